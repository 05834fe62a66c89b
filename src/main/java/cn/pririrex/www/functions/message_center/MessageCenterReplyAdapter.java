/*
 * Binds replies that other users made to the current user. On top of the shared row binding it
 * adds an avatar, the replier's nickname, a source label and an unread red dot. The time goes into
 * tvTimeTwo, and tvTime is hidden.
 */
package cn.pririrex.www.functions.message_center;

import android.view.View;

import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageCenterReplyAdapter extends MessageCenterBaseAdapter<MessageCenterReplyItemInfo> {

    public MessageCenterReplyAdapter(List<MessageCenterReplyItemInfo> data) {
        super(data);
        addItemType(TYPE_REPLY, R.layout.item_message_center_reply);
        addItemType(TYPE_REPLY_OTHER, R.layout.item_message_center_reply);
    }

    @Override
    protected void bindItemView(AQuery aq, BaseViewHolder helper, MessageCenterReplyItemInfo item) {
        super.bindItemView(aq, helper, item);
        // 未读回复显示红点
        if (helper.getAdapterPosition() < MessageCenterManager.getInstance().getUnreadReplyCount()) {
            aq.id(R.id.redPoint).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.redPoint).visibility(View.GONE);
        }
        Glide.with(helper.itemView.getContext()).load(item.getAvatar()).dontAnimate().placeholder(R.drawable.avatar_place_holder)
                .into(aq.id(R.id.ivAvatar).getImageView());
        // This runs after super.bindItemView, so the nickname replaces any label bindReplyText
        // wrote into tvUserName. The grey color set there stays.
        aq.id(R.id.tvUserName).text(item.getNickname());
        aq.id(R.id.tvTime).gone();
        // A from value of 1 is labelled news (资讯) and any other value circle (圈子). The same value
        // decides, in the base click handler, whether an article row opens a page.
        aq.id(R.id.from).text(item.getFrom() == 1?"来自：资讯":"来自：圈子");
    }

    @Override
    protected void bindReplyText(MessageCenterReplyItemInfo item, AQuery aq, int type, int contentColor, int
            contentColorTwo, int textSize) {
        if (item.getReplies() != null && item.getReplies().size() > 0) {
            // "我 : " is 4 characters, so breakPoint 4 gives the prefix contentColor and the reply
            // text contentColorTwo at textSize dp.
            final String replyName = "我 : ";
            aq.id(R.id.reply).visibility(View.VISIBLE).text(buildStyledText(replyName + item.getReplies().get(0)
                    .getContent(), aq.getContext(), replyName.length(), contentColor, contentColorTwo, textSize));
        } else {
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的评论");
            aq.id(R.id.reply).visibility(View.GONE);
        }

    }

    @Override
    public void bindTime(AQuery aq, Date updateTime) {
        aq.id(R.id.tvTimeTwo).visibility(View.VISIBLE).text(AppUtils.formatTime(updateTime));
    }

    @Override
    public boolean showsReplies() {
        return true;
    }
}
