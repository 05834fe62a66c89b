/*
 * Configures the shared live-chat list as the commentary tab and adds thin wrappers that feed it
 * bet list items. The base fragment drives loading. This class supplies the adapter, live type 1,
 * the placeholder text and a BetListItem as the placeholder message. The add, set and append
 * methods hand their items to onMessageReceived, replaceMessages and appendMessages.
 */
package cn.pririrex.www.functions.liveroom.live;

import java.util.List;

import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;

/**
 * The 直播 tab: the match's commentary rows, newest first.
 */
public class LiveRoomFragment extends LiveChatBaseFragment {

    @Override
    protected LiveChatBaseAdapter createAdapter(List messages) {
        return new LiveMessageAdapter(messages, getActivity());
    }

    @Override
    protected int getLiveType() {
        return 1;
    }

    @Override
    protected String getPlaceholderText() {
        return "直播未开始";
    }

    @Override
    protected LiveMessageInfo createPlaceholderMessage() {
        return new BetListItem();
    }

    public void addBetItem(BetListItem item) {
        onMessageReceived(item);
    }

    public void setBetItems(List<BetListItem> items) {
        replaceMessages(items);
    }

    public void appendBetItems(List<BetListItem> items) {
        appendMessages(items);
    }

    public void refreshMessages() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void refreshLive() {
        onRefresh();
    }

    public void updateCount(int position) {
        // Ignores calls made before the adapter exists and positions outside 0 to itemCount-1; for
        // example, position 5 with 3 rows does nothing.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) adapter.notifyItemChanged(position);
    }

    public void selectChatMessages() {
        // Jumps to the first row, and does nothing before the list has been created.
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }
}
