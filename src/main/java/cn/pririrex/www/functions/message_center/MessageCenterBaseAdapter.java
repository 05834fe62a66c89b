/*
 * Shared row binding for the message center lists. The base class fills the content, the quoted
 * article or post, click navigation and the time, and leaves the reply line, the time view and the
 * reply flag to subclasses. convert goes through convertItem to bindItemView, which wraps the row
 * in an AQuery and finishes by calling bindReplyText and then bindTime. Subclasses register item
 * types and layouts, and may extend bindItemView after calling super.
 */
package cn.pririrex.www.functions.message_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class MessageCenterBaseAdapter<T extends MessageItemInfo>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * Row view types. Each subclass maps both of its types to a single layout, so the type value
     * does not change which layout is used.
     */
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_REPLY_OTHER = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_COMMENT_OTHER = 4;

    public MessageCenterBaseAdapter(List<T> data) {
        super(data);
    }

    /**
     * Characters before breakPoint take color front and the rest take behind. size is in dp
     * because of the true flag, and 0 skips the size span. breakPoint must not exceed the string
     * length, or setSpan throws.
     */
    protected SpannableString buildStyledText(String string, Context context,
                                              int breakPoint, int front, int behind, int size) {
        SpannableString spannableString = new SpannableString(string);
        // 断点前后分别着色，后半段可另设字号
        spannableString.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(front)), 0,
                breakPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(behind)), breakPoint, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size != 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(size, true),
                    breakPoint, string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    /**
     * Sent as the "reply" extra when a post row is opened; the reply adapter returns true and the
     * comment adapter false.
     */
    public abstract boolean showsReplies();


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, T item) {
        bindItemView(new AQuery(helper.itemView), helper, item);
    }

    protected void bindItemView(final AQuery aq, final BaseViewHolder helper, final T item) {
        helper.setText(R.id.tvContent, item.getContent());
        if (item.getArticle() != null) {
            // breakPoint 4 colors only the "#原文#" label grey. The colon, the space and the title,
            // from index 4 on, are black at 15 dp.
            aq.id(R.id.PostText).text(buildStyledText("#原文#: " + item.getArticle().getTitle(), aq.getContext(), 4,
                    R.color.textGrey, R.color.textBlack, 15));
            aq.id(helper.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only rows whose from value is 1 navigate; other rows only clear the red
                        // dot. An article URL is cut to its last path segment, so
                        // ".../article/123" opens ArticleWebviewActivity with "123". Any other URL
                        // is passed whole to BrowserWebviewActivity.
                        if (item.getFrom() == 1) {
                            if (item.getArticle().getUrl().contains("article")) {
                                String[] pathSegments = item.getArticle().getUrl().split("/");
                                String articleId = pathSegments[pathSegments.length - 1];
                                aq.getContext().startActivity(new Intent(aq.getContext(),
                                        ArticleWebviewActivity.class).putExtra("webview_params",
                                        articleId));
                            } else {
                                aq.getContext().startActivity(new Intent(aq.getContext(),
                                        BrowserWebviewActivity.class).putExtra("webview_params",
                                        item.getArticle().getUrl()));
                            }
                        }
                        if (aq.id(R.id.redPoint).getImageView().getVisibility() == View.VISIBLE) {
                            aq.id(R.id.redPoint).visibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        // If a row has both an article and a chat, it ends up with the chat's text and click
        // listener, because these calls run later on the same views.
        if (item.getChat() != null) {
            aq.id(R.id.PostText).text(buildStyledText("#原帖#: "
                    + item.getChat().getContent(), aq.getContext(), 4,
                    R.color.textGrey, R.color.textBlack, 15));
            aq.id(helper.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The chat object is filled in place with the row's post id and fixed types
                    // before it is sent, so the item keeps these values afterwards.
                    item.getChat().setPostId(item.getPostId());
                    item.getChat().setType(1);
                    item.getChat().setPostType(1);
                    bundle.putSerializable("info", item.getChat());
                    bundle.putSerializable("messageInfo", item);
                    bundle.putBoolean("reply", showsReplies());
                    view.getContext().startActivity(new Intent(view.getContext(), CirclePostItemDetailActivity.class)
                            .putExtras(bundle));

                }
            });
        }
        bindReplyText(item, aq, helper.getItemViewType(), R.color.textBlue, R.color.textGrey, 12);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date updateTime = null;
        try {
            // Formatting to whole seconds and parsing back drops any milliseconds. If parsing
            // fails, updateTime stays null and bindTime receives null.
            updateTime = sdf.parse(sdf.format(item.getSubmitTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bindTime(aq, updateTime);
    }

    protected abstract void bindReplyText(T item, AQuery aq, int type, int checkedColor, int uncheckedColor, int
            textSize);

    public abstract void bindTime(AQuery aq, Date updateTime);

    //id of the last item in the list, empty if none
    public String getLastItemId() {
        String result = "";
        try {
            // On an empty list, get(-1) throws, and the catch leaves the initial result.
            MessageItemInfo dataModel = getData().get(getData().size() - 1);
            result = dataModel.get_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
