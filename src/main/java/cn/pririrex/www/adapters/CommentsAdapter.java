/*
 * Feeds a multi-type quick adapter with a mixed list of comments and placeholder rows. Headers and
 * the hint share one layout and show the placeholder's title. Comment rows show text, quoted
 * replies and the avatar, and the article row hosts a WebView. Tapping reply posts a
 * CommentReplyEvent on the default EventBus for any registered subscriber.
 */
package cn.pririrex.www.adapters;

import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.common.CommentReplyEvent;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.PlaceholderEntity;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

// Comment list rows: 0 "no comments" hint, 1 comment, 2 section header, 3 the article WebView.
public class CommentsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CommentsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 0 and 2 share the header layout; convert tells them apart from comments and the
        // WebView by item type.
        addItemType(0, R.layout.item_comment_header);
        addItemType(1, R.layout.item_comment);
        addItemType(2, R.layout.item_comment_header);
        addItemType(3, R.layout.item_article_webview);
    }

    // Paging cursor: the id of the last comment shown.
    public String getLastId() {
        // Walks back from the end, skipping any trailing placeholder rows. If no CommentInfo
        // exists at all, it returns the fallback below.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof CommentInfo) return ((CommentInfo) mData.get(i)).get_id();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 3:
                JsInteractiveWebview webView = holder.getView(R.id.articleWebview);
                String link = ((PlaceholderEntity) item).getLink();
                // The link is kept as the WebView's tag, so rebinding a row with the same link
                // does not reload the page; only a new link loads.
                if (!link.equals(webView.getTag())) {
                    webView.setTag(link);
                    webView.loadUrl(link);
                }
                break;
            case 1:
                bindComment(holder, (CommentInfo) item);
                break;
            default:
                // Types 0 and 2, like any type not matched above, are cast to PlaceholderEntity
                // and show its title.
                holder.setText(R.id.title, ((PlaceholderEntity) item).getTitle());
                break;
        }
    }

    private void bindComment(BaseViewHolder holder, final CommentInfo comment) {
        holder.setText(R.id.nickname, comment.getNickname());
        holder.setText(R.id.submitTime, comment.getSubmitTime());
        holder.setText(R.id.content, comment.getContent());
        StringBuilder quoted = new StringBuilder();
        if (comment.getReplies() != null) {
            for (CommentInfo.Reply reply : comment.getReplies()) {
                // Each reply becomes a line "//@nickname: content". Two replies give two lines,
                // and trim removes the final newline.
                quoted.append("//@").append(reply.getNickname()).append(": ").append(reply.getContent()).append('\n');
            }
        }
        holder.setText(R.id.replies, quoted.toString().trim());
        // Hidden when there are no replies, so the empty view takes no space.
        holder.getView(R.id.replies).setVisibility(quoted.length() == 0 ? View.GONE : View.VISIBLE);
        AppUtils.loadImage(holder.<ImageView>getView(R.id.avatar), comment.getAvatar(), mContext.getResources().getDrawable(R.drawable.new_avatar_place_holder));
        // The listener is set again on every bind, so a recycled row always replies to the comment
        // it now shows.
        holder.getView(R.id.reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommentReplyEvent(comment, comment.get_id(), comment.getNickname()));
            }
        });
    }
}
