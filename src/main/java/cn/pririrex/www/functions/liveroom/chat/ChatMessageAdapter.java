/*
 * Binds chat messages as text or image rows on top of the shared binding in LiveChatBaseAdapter,
 * and can keep the list scrolled to the top as rows arrive. Rows of any other view type get only
 * the base binding and no listeners. Each text or image row posts a CopyMessageEvent on long
 * press. Rows whose item.getC().getL() is non-null also get a click handler.
 */
package cn.pririrex.www.functions.liveroom.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.pririrex.www.common.CopyMessageEvent;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.live.LiveMessageAdapter;
import de.greenrobot.event.EventBus;

import com.app.qqzb.R;

/**
 * Chat rows: text (and "@name:" replies) and images; a long press copies the text.
 */
public class ChatMessageAdapter extends LiveChatBaseAdapter<ChatMessage> {
    /**
     * While true, inserts that start at position 0 scroll the list to the top; setAutoScroll lets
     * the owner switch this off.
     */
    private boolean autoScroll = true;

    public ChatMessageAdapter(List<ChatMessage> data, Context context) {
        super(data, context);
        addItemType(0, R.layout.item_live_text);
        addItemType(LiveMessageAdapter.TYPE_LIVE_IMAGE, R.layout.item_live_image);
    }

    @Override
    protected void bindByType(BaseViewHolder helper, ChatMessage item) {
        super.bindByType(helper, item);
        switch (helper.getItemViewType()) {
            case 0:
                bindHostAndTime(helper, item);
                bindTextMessage(helper, item);
                break;
            case LiveMessageAdapter.TYPE_LIVE_IMAGE:
                bindHostAndTime(helper, item);
                bindImage(helper, item);
                break;
            default:
                // Unknown view types return before any listener is set, so they neither copy nor
                // react to taps.
                return;
        }
        // Set on every bind because holders are recycled. Returning true consumes the long press,
        // so no click fires after it.
        helper.itemView.setOnLongClickListener(v -> {
            CopyMessageEvent event = new CopyMessageEvent();
            event.setMessage(item.getC().getM());
            EventBus.getDefault().post(event);
            return true;
        });
        if (item.getC().getL() != null) helper.itemView.setOnClickListener(v -> handleItemClick(item));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only inserts that start at position 0 scroll: adding 1 row at 0 jumps to it,
                // while rows added lower down leave the view where it is.
                if (autoScroll && positionStart == 0) recyclerView.scrollToPosition(0);
            }
        });
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
