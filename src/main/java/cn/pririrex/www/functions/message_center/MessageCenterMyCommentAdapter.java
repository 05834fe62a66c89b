/*
 * Binds the current user's own comments in the message center's comment list. Instead of a name,
 * the user-name slot shows a fixed grey label: "my reply" when the comment has replies and "my
 * comment" otherwise. The time goes into tvTime through AppUtils.formatTime.
 */
package cn.pririrex.www.functions.message_center;

import android.view.View;

import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentItemInfo;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageCenterMyCommentAdapter extends MessageCenterBaseAdapter<MessageCenterMyCommentItemInfo> {

    public MessageCenterMyCommentAdapter(List<MessageCenterMyCommentItemInfo> data) {
        super(data);
        // Both types share one layout, so rows look the same whatever type an item reports.
        addItemType(TYPE_COMMENT, R.layout.item_message_center_my_comment);
        addItemType(TYPE_COMMENT_OTHER, R.layout.item_message_center_my_comment);
    }

    @Override
    protected void bindItemView(AQuery aq, BaseViewHolder helper, MessageCenterMyCommentItemInfo item) {
        super.bindItemView(aq, helper, item);
    }

    @Override
    protected void bindReplyText(MessageCenterMyCommentItemInfo item, AQuery aq, int type, int contentColor, int
            contentColorTwo, int textSize) {
        // Only the first reply is shown, prefixed by its author's
        // nickname. breakPoint is the prefix length, e.g. "Ann : " gives 6, so the prefix takes
        // contentColor and the reply text takes contentColorTwo.
        if (item.getReplies() != null && item.getReplies().size() > 0) {
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的回复");
            String replyName = item.getReplies().get(0).getNickname() + " : ";
            aq.id(R.id.reply).visibility(View.VISIBLE).text(buildStyledText(replyName + item.getReplies().get(0)
                    .getContent(), aq.getContext(), replyName.length(), contentColor, contentColorTwo, textSize));
        } else {
            // Without replies the reply view is hidden, so a recycled row does not keep the
            // previous row's reply.
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的评论");
            aq.id(R.id.reply).visibility(View.GONE);
        }
    }

    @Override
    public void bindTime(AQuery aq, Date updateTime) {
        aq.id(R.id.tvTime).text(AppUtils.formatTime(updateTime));
    }

    @Override
    public boolean showsReplies() {
        // Opening a post from this list passes reply=false to CirclePostItemDetailActivity.
        return false;
    }
}
