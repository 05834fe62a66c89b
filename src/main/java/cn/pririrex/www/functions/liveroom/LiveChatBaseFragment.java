/*
 * Keeps a RecyclerView of live chat messages whose adapter is built by the subclass over the list
 * created here. Single messages arrive through onMessageReceived, and history pages arrive through
 * replaceMessages and appendMessages; each of these posts its view work to the UI thread and drops
 * rows whose sender vid MessageUtils.findBlocked returns non-null for. Pull-to-refresh and
 * load-more are forwarded to the LiveChatCallback given to setChatListener, and the indicators are
 * stopped by onRefreshDone, stopSwipeRefresh, a failing request or an arriving page. A one-item
 * copy dialog is built in initView and opened when a CopyMessageEvent arrives over EventBus while
 * the fragment is shown.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.common.CopyMessageEvent;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.MySHSwipeRefreshLayout;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base for live chat lists. New messages go in at adapter position 0, so the top of the list is
 * the newest. Subclasses supply the adapter, the live type and the placeholder text.
 */
public abstract class LiveChatBaseFragment<T extends LiveMessageInfo, K extends LiveChatBaseAdapter<T>> extends BaseFragment implements LiveChatBaseAdapter.FirstItemListener, MySHSwipeRefreshLayout.LoadListener {

    protected RecyclerView recyclerView;

    protected K adapter;

    protected LiveChatCallback listener;

    protected TextView newMessageHint;

    protected MySHSwipeRefreshLayout refreshLayout;

    /**
     * Built once in initView and reused for every copy request; copyText is swapped in before each
     * show.
     */
    private AlertDialog copyDialog;

    /**
     * Text for the next copy action, set by showCopyMenu and read when the dialog item is tapped.
     */
    private String copyText;

    /**
     * onRefresh and onLoadMore call into this with getLiveType(); onLoadMore also passes
     * getLastMessageId().
     */
    public interface LiveChatCallback {
        void onRequestHistory(int type);
        void onRequestMore(int type, int lastId);// 分页加载
        void onSendMessage(JSONObject json);
        void sendVote(JSONObject json);
    }

    /**
     * Handed to createAdapter in initView; getLastMessageId reads its last element.
     */
    protected List<T> messages;

    /**
     * Messages received while the list was not scrolled to the top; cleared by resetUnreadHint.
     */
    protected int unreadCount = 0;

    protected String chatRoomId;

    protected String chatRoomName;

    /**
     * EventBus registration comes after createCopyDialog, so a CopyMessageEvent can only arrive
     * once copyDialog exists.
     */
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);

        setContentLayout(R.layout.view_chat_live);

        messages = new ArrayList<>();

        adapter = createAdapter(messages);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        newMessageHint = (TextView) findView(R.id.newMessageHint);

        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the hint view is hidden here; unreadCount keeps its value until
                // resetUnreadHint runs.
                view.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
            }
        });

        adapter.setListener(this);

        refreshLayout = (MySHSwipeRefreshLayout) findView(R.id.mySHSwipeRefreshLayout);

        refreshLayout.setListener(this);

        createCopyDialog();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Pairs with the register in initView, so the bus stops delivering CopyMessageEvent once
        // the views are gone.
        EventBus.getDefault().unregister(this);
    }

    protected void showCopyMenu(String text) {

        copyText = text;

        copyDialog.show();
    }

    @Override
    public void onRefresh() {

        // If the listener throws, both refresh and load-more indicators are stopped so the gesture
        // does not stay pending.
        try {
            if (listener != null) {
                listener.onRequestHistory(getLiveType());
            }
        }catch (Exception e){
            e.printStackTrace();
            stopRefreshing();
        }

    }

    @Override
    public void onLoadMore() {

        try {
            if (listener != null) {
                // Passes -1 when the list is empty.
                listener.onRequestMore(getLiveType(), getLastMessageId());
            }
        }catch (Exception e){
            e.printStackTrace();
            stopRefreshing();
        }
    }

    protected abstract K createAdapter(List<T> messages);


    protected abstract int getLiveType();
    protected abstract String getPlaceholderText();


    /**
     * May be called from any thread; all view work is posted to the UI thread. Example: with 99
     * unread the hint reads 99, and the 100th message switches it to three dots.
     */
    protected void onMessageReceived(final T message)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // messages from filtered senders are not shown
                if (MessageUtils.findBlocked(getAppContext(), message.getVid()) != null) {
                    return;
                }

                adapter.addData(0, message);

                // At the top, the new row is scrolled into view and the counter cleared; otherwise
                // the count grows and is shown in the hint.
                if (AppUtils.isAtTop(recyclerView)) {
                    recyclerView.smoothScrollToPosition(0);
                    resetUnreadHint();
                } else {
                    unreadCount += 1;
                    newMessageHint.setVisibility(View.VISIBLE);

                    if (unreadCount > 99) {
                        newMessageHint.setText("...");
                    } else {
                        newMessageHint.setText(unreadCount + "");
                    }
                }
            }
        });
    }


    private void resetUnreadHint(){
        unreadCount = 0;
        newMessageHint.setVisibility(View.GONE);
    }

    @Override
    public void onFirstItem() {
        resetUnreadHint();
    }

    public void replaceMessages(final List<T> messages)
    {
        try {

            // The clear and the filtered refill both run on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    if (adapter != null) {
                        adapter.clearMessages();
                        List<T> list = new ArrayList<>();
                        for (T m : messages) {
                            if (MessageUtils.findBlocked(getAppContext(), m.getVid()) == null) {
                                list.add(m);
                            }
                        }
                        adapter.addData(list);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void appendMessages(final List<T> messages)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    stopRefreshing();
                    // size is the row count before the page is added, so the scroll lands on the
                    // first new row if addData appends; with 20 rows it targets position 20.
                    int size = adapter.getItemCount();
                    if (adapter != null) {
                        List<T> list = new ArrayList<T>();
                        for (T m : messages) {
                            if (MessageUtils.findBlocked(getAppContext(), m.getVid()) == null) {
                                list.add(m);
                            }
                        }
                        adapter.addData(list);
                    }
                    recyclerView.smoothScrollToPosition(size);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes only the first row whose getI() equals id. If nothing matches, the list is unchanged.
     */
    public void removeMessageById(final int id){

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        for (int j = 0; j < adapter.getItemCount(); j++) {
                            T message = (T) adapter.getData().get(j);

                            if (message.getI() == id) {
                                adapter.remove(j);
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends both indicators directly on the calling thread, unlike stopSwipeRefresh, which posts to
     * the UI thread and only ends the refresh.
     */
    public void onRefreshDone() {
        stopRefreshing();
    }

    protected void stopRefreshing() {
        // The null check covers calls made before initView has found the layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void createCopyDialog()
    {
        // A single item, so position 0 is the copy action handled in onCopyMenuClicked.
        List<String> items = new ArrayList<>();

        items.add("复制");

        copyDialog = new AlertDialog.Builder(getActivity())

                .setItems(items.toArray(new CharSequence[items.size()]), (dialog, which) -> onCopyMenuClicked(dialog, which))

                .create();
    }

    /**
     * Item 0 puts copyText on the clipboard as plain text with no label and shows a confirmation
     * toast; any other id does nothing.
     */
    private void onCopyMenuClicked(DialogInterface dialog, int id)
    {
        switch (id)
        {
            case 0:

                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText(null, copyText);

                cm.setPrimaryClip(clip);

                ToastUtils.show(getAppContext(), "复制成功");
        }
    }

    public void setChatListener(LiveChatCallback chatListener) {
        listener = chatListener;
    }

    /**
     * Returns getI() of the last element of messages, or -1 when the list is empty or reading it
     * throws.
     */
    public int getLastMessageId() {
        int result = -1;
        try {
            if (messages.size() > 0) {
                result = messages.get(messages.size() - 1).getI();
            }
        }catch (Exception e){e.printStackTrace();}

        return result;
    }
    
    public void stopSwipeRefresh() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * Each call must return a new row, because sendPlaceholderMessage and addMatchInfoMessage
     * overwrite its content and type.
     */
    protected abstract T createPlaceholderMessage();

    public void sendPlaceholderMessage() {

        // Paging is switched off once a placeholder is shown; nothing in this class turns it back
        // on. The placeholder's content carries only the placeholder text.
        disableRefresh();

        T holder = createPlaceholderMessage();
        LiveMessageInfo.ContentEntity contentEntity = new LiveMessageInfo.ContentEntity();

        contentEntity.setM(getPlaceholderText());

        holder.setC(contentEntity);
        holder.setT(LiveChatBaseAdapter.ITEM_TYPE_NOT_OPEN);

        adapter.addData(holder);
    }

    /**
     * notifyDataSetChanged rebinds every row after the adapter's match info is replaced.
     */
    public void updateMatchInfo(LiveMatchInfo info) {

        adapter.setMatchInfo(info);
        adapter.notifyDataSetChanged();
    }

    public void addMatchInfoMessage(LiveMatchInfo info) {
        disableRefresh();

        T holder = createPlaceholderMessage();

        holder.setC(new LiveMessageInfo.ContentEntity());
        // This row gets type ITEM_TYPE_TO_MARK. The info is handed to the adapter before the row is
        // added.
        holder.setT(LiveChatBaseAdapter.ITEM_TYPE_TO_MARK);

        adapter.setMatchInfo(info);
        adapter.addData(holder);
    }

    private void disableRefresh() {
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setLoadmoreEnable(false);
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    /**
     * Handled only when the fragment is both visible and user-visible, so among several chat
     * fragments in a pager only the shown one opens the dialog.
     */
    public void onEventMainThread(CopyMessageEvent event) {
        if (isVisible() && getUserVisibleHint()) showCopyMenu(event.getMessage());
    }

    public void showCommentSentToast() {
        ToastUtils.show(getAppContext(), "发送成功，评论将在聊天室展示");
    }
}
