/*
 * Base activity for a live room: subclasses supply the layout, the match-info source, the pager
 * adapter, signal playback and score refresh, while this class wires the shared views and drives
 * the flow. loadData fetches match info, and onMatchInfoLoaded builds the tabs once, starts the
 * score timer and calls initChatRoom on every load. startChat creates one LiveRoomRequests whose
 * answers come back through the View methods here. A single Handler runs the score refresh and a
 * 10-second chat poll that stops once isMatchOngoing is false, and onDestroy clears both; unread
 * counts build up in messageCount until the chat page is selected.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveRoomItem;
import cn.pririrex.www.entities.MatchItem;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.functions.MatchReservation;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.manager.LiveRoomListener;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.SimpleSubscriber;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.ShareHelper;
import cn.pririrex.www.views.SlidingTabLayout;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The match, lottery-draw and special-event rooms: header, tabs, player, comment bar, the chat
 * room's requests and the polling while the match is on.
 */
public abstract class LiveRoomBaseActivity extends BaseActivity implements LiveChatBaseFragment.LiveChatCallback, LiveRoomListener, LiveRoomRequests.View {
    /**
     * Delay between chat polls: 10 000 ms.
     */
    private static final int POLL_MS = 10 * 1000;

    protected LiveMatchInfo matchInfo;
    protected View playerRootView;
    protected Toolbar toolbar;
    protected ExoUserPlayer videoPlayer;
    protected VideoPlayerView videoPlayerView;
    protected TextView videoSourceText;
    protected TextView statusText;
    protected TextView titleText;
    protected TextView countText;
    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;
    protected ChatRoomFragment chatFragment;
    protected LiveBetFragment betFragment;
    protected LiveRoomRequests chatController;
    protected int chatPageIndex;
    protected int liveTabIndex;
    /**
     * Starts true so startChat schedules polling; once false, pollChat stops reposting and the
     * match-end notice can show.
     */
    protected boolean isMatchOngoing = true;
    /**
     * Set by setupInput; until then the comment bar and the match-end notice stay hidden.
     */
    protected boolean commentEnabled;
    /**
     * Guards startChat so that only one LiveRoomRequests is created per activity.
     */
    protected boolean chatStarted;
    protected boolean initialized;
    protected boolean fullscreenRequested;
    protected boolean matchFinished;
    /**
     * Messages received by polling since the chat page was last selected; showCount(0) resets it.
     */
    private int messageCount;
    private final Handler handler = new Handler();
    /**
     * Both runnables are fields so removeCallbacks and onDestroy cancel the exact instances that
     * were posted.
     */
    private final Runnable refreshRunnable = this::refreshScore;
    private final Runnable pollRunnable = this::pollChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initViews();
        // greenrobot EventBus throws when the subscriber has no event handler methods; catching it
        // lets rooms without handlers still open.
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            // rooms without event handlers
        }
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        titleView = titleText;
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        statusText = (TextView) findViewById(R.id.statusText);
        playerRootView = findViewById(R.id.playerRoot);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.videoPlayerView);
        // The null check keeps a player that already exists instead of creating a second one.
        if (videoPlayer == null) videoPlayer = new ExoUserPlayer(this, videoPlayerView);
        videoSourceText = (TextView) findViewById(R.id.videoSourceText);
        videoSourceText.setOnClickListener(v -> onLiveVideoButton());
        findViewById(R.id.playerClose).setOnClickListener(v -> closeVideoIfShowing());
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        query.id(R.id.share).clicked(v -> share());
        query.id(R.id.bookmark).clicked(v -> toggleBookmark());
        query.id(R.id.commentSend).clicked(v -> sendComment());
        LiveMessageSelectionView selection = (LiveMessageSelectionView) findViewById(R.id.messageSelection);
        // The selection view is optional in a layout and is wired only when the subclass
        // implements the listener.
        if (selection != null && this instanceof LiveMessageSelectionView.OnMessageTypeSelectedListener)
            selection.setOnMessageTypeSelectedListener((LiveMessageSelectionView.OnMessageTypeSelectedListener) this);
    }

    protected void initIntentData() {
        // The "mark" extra sets the starting bookmark icon; it is false when missing.
        updateBookmarkState(getIntent().getBooleanExtra("mark", false));
    }

    protected String getTypeExtra() {
        return getIntent().getStringExtra("type");
    }

    protected String getMatchIdExtra() {
        return getIntent().getStringExtra("matchId");
    }

    protected String getTabIndexExtra() {
        return getIntent().getStringExtra("tab");
    }

    protected abstract void initContentView();

    protected abstract Call<List<LiveRoomItem>> getSignalsCall();

    protected abstract rx.Observable<LiveMatchInfo> getMatchInfoObservable();

    protected abstract ShareInfo getShareInfo();

    protected abstract CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo matchInfo);

    protected abstract void initChatRoom(LiveMatchInfo matchInfo);

    protected abstract int getChatPageIndex();

    protected abstract void onSignalClicked(LiveRoomItem item);

    protected abstract void playSignal(LiveRoomItem item);

    protected abstract void closeVideoIfShowing();

    protected abstract void refreshScore();

    protected abstract boolean hasLiveTab();

    protected void updateBetTeams(LiveMatchInfo matchInfo) {
    }

    protected int getTabLayoutId() {
        return R.layout.item_indicator_tab;
    }

    /**
     * Default passes the body through; a null body is treated like an empty list by
     * onLiveVideoButton.
     */
    protected List<LiveRoomItem> buildSignalList(Response<List<LiveRoomItem>> response) {
        return response.body();
    }

    protected void loadData() {
        // Results are observed on the main thread because onNext and onError touch views.
        getMatchInfoObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<LiveMatchInfo>() {
            @Override
            public void onNext(LiveMatchInfo info) {
                // Info without a model shows a status message and returns, so matchInfo keeps its
                // previous value.
                if (info == null || info.getModel() == null) {
                    showStatusMessage("直播间信息获取失败");
                    return;
                }
                // Falls back to the intent's type extra when the server sends no type.
                if (info.getType() == null) info.setType(getTypeExtra());
                onMatchInfoLoaded(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressViews();
                ToastUtils.show(getApplicationContext(), "直播间信息获取失败，请重试");
            }
        });
    }

    protected void onMatchInfoLoaded(LiveMatchInfo m) {
        // Only the first load builds the tabs and starts the timer; later loads refresh only the
        // bets, the chat room and the comment bar.
        boolean first = matchInfo == null;
        matchInfo = m;
        hideProgressViews();
        if (first) {
            setupTabs(m);
            // State 0 refreshes after 30 s, a positive state after 5 s, and a negative state
            // starts no timer; e.g. state 1 posts refreshScore after 5000 ms.
            if (m.getModel().getMatchState() >= 0) startRefreshTimer(m.getModel().getMatchState() == 0 ? 30 * 1000 : 5 * 1000);
        }
        updateBetTeams(m);
        initChatRoom(m);
        updateCommentBar(viewPager.getCurrentItem());
    }

    protected void onMatchInfoUpdated(LiveMatchInfo m) {
        // Marked when the server says so or when the match is among the local reservations.
        updateBookmarkState(m.getModel().isMark() || MatchReservation.isReserved(toMatchItem(m)));
    }

    protected void setupTabs(LiveMatchInfo m) {
        viewPager.setAdapter(createPagerAdapter(m));
        // Every page is kept alive, so the chat and bet fragments keep their state while other
        // tabs are shown.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.setCustomTabView(getTabLayoutId(), R.id.tabText);
        // Five or fewer tabs share the width equally; more tabs are not spread evenly.
        tabLayout.setDistributeEvenly(viewPager.getAdapter().getCount() <= 5);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChatPageSelected(position);
            }
        });
        // Runs the adapter's queued fragment transactions now rather than on a later pass of the
        // main loop.
        getSupportFragmentManager().executePendingTransactions();
    }

    protected void onChatPageSelected(int position) {
        updateCommentBar(position);
        // Opening the chat tab clears both the badge and the unread counter.
        if (position == getChatPageIndex()) showCount(0);
    }

    protected void updateCommentBar(int position) {
        // The comment bar needs commenting enabled and the chat page current; the match-end notice
        // needs commenting enabled and the match no longer ongoing.
        query.id(R.id.commentBar).visibility(commentEnabled && position == getChatPageIndex() ? View.VISIBLE : View.GONE);
        query.id(R.id.matchEnd).visibility(commentEnabled && !isMatchOngoing ? View.VISIBLE : View.GONE);
    }

    protected void startRefreshTimer(int ms) {
        // Removing first keeps at most one refresh pending, so repeated calls replace the timer
        // rather than stacking it.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, ms);
    }

    protected void updateBookmarkState(boolean marked) {
        query.id(R.id.bookmark).image(marked ? R.drawable.live_bookmark_on : R.drawable.live_bookmark_off);
    }

    private MatchItem toMatchItem(LiveMatchInfo m) {
        // Copies the model into a MatchItem through a JSON tree, matching fields by JSON name and
        // adding the intent's type.
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(m.getModel()).getAsJsonObject();
        json.addProperty("type", getTypeExtra());
        return gson.fromJson(json, MatchItem.class);
    }

    private void toggleBookmark() {
        // Ignored until match info has loaded.
        if (matchInfo == null) return;
        MatchItem item = toMatchItem(matchInfo);
        // A marked or reserved match is cancelled; otherwise a login is required before reserving.
        // The icon is not changed here.
        if (matchInfo.getModel().isMark() || MatchReservation.isReserved(item)) MatchReservation.cancelReservation(item);
        else if (!AppUtils.isLogin()) ActivityUtils.startLogin(this);
        else MatchReservation.reserve(item);
    }

    private void share() {
        // Sharing is ignored until match info has loaded.
        if (matchInfo != null) new ShareHelper(this).show(getShareInfo());
    }

    protected void hideProgressViews() {
        query.id(R.id.progressBar).gone();
    }

    protected void showStatusMessage(String msg) {
        // Hides statusText and uses statusTv instead; a null msg hides statusTv.
        statusText.setVisibility(View.GONE);
        query.id(R.id.statusTv).visibility(msg == null ? View.GONE : View.VISIBLE).text(msg);
    }

    protected void showInputHint(String hint) {
        EditText edit = (EditText) findViewById(R.id.commentEdit);
        edit.setText("");
        edit.setHint(hint);
        // Input and send button are both disabled, leaving only the hint visible.
        edit.setEnabled(false);
        query.id(R.id.commentSend).enabled(false);
    }

    // ---- video ----

    protected void onLiveVideoButton() {
        // The signal list is fetched again on every tap.
        getSignalsCall().enqueue(new ResponseCallback<List<LiveRoomItem>>() {
            @Override
            protected void onSuccess(Response<List<LiveRoomItem>> response) {
                List<LiveRoomItem> list = buildSignalList(response);
                // A null or empty list shows a toast and plays nothing; one signal plays at once;
                // several open a chooser listing each signal's title.
                if (list == null || list.isEmpty()) {
                    ToastUtils.show(getApplicationContext(), "直播未开始");
                } else if (list.size() == 1) {
                    onSignalSelected(list, 0);
                } else {
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) names[i] = list.get(i).getTitle();
                    new AlertDialog.Builder(LiveRoomBaseActivity.this).setTitle("选择信号源")
                            .setItems(names, (dialog, which) -> onSignalSelected(list, which)).show();
                }
            }

            @Override
            public void onFailure(Call<List<LiveRoomItem>> call, Throwable t) {
                ToastUtils.show(getApplicationContext(), "直播信号获取失败");
            }
        });
    }

    protected void onSignalSelected(List<LiveRoomItem> list, int index) {
        // Signals with status 3 are ignored; any other status goes to onSignalClicked.
        if (list.get(index).getStatus() != 3) onSignalClicked(list.get(index));
    }

    protected void loadLiveSignal(LiveRoomItem item) {
        // Items without a signal are ignored.
        if (item != null && item.getSignal() != null) playSignal(item);
    }

    protected void hideVideoPlayer() {
        playerRootView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        // Releases the player's resources, so playback must be set up again before video can show.
        videoPlayer.releasePlayers();
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible player first; only a later press leaves the room.
        if (playerRootView != null && playerRootView.getVisibility() == View.VISIBLE) closeVideoIfShowing();
        else super.onBackPressed();
    }

    // ---- chat ----

    protected void setupInput(String roomId) {
        // Enables commenting and recomputes the bar for the current page.
        commentEnabled = true;
        updateCommentBar(viewPager.getCurrentItem());
    }

    protected void startChat(String roomId) {
        // Later calls return early, so only the first room id is used.
        if (chatStarted) return;
        chatStarted = true;
        chatController = new LiveRoomRequests(roomId, this);
        // Enters the room, loads the newest chat page and, for rooms with a live tab, the live
        // rows.
        chatController.enterRoom();
        chatController.loadMessages(true);
        if (hasLiveTab()) chatController.loadLive();
        // The first poll runs 10 s later, and only if the match is ongoing at this moment.
        if (isMatchOngoing) handler.postDelayed(pollRunnable, POLL_MS);
    }

    private void pollChat() {
        // Not reposting ends the loop once the match is over or no controller exists.
        if (!isMatchOngoing || chatController == null) return;
        chatController.pollMessages();
        // Each poll also refreshes the live fragment in rooms with a live tab.
        if (hasLiveTab()) onLiveDataChanged();
        handler.postDelayed(pollRunnable, POLL_MS);
    }

    private void sendComment() {
        EditText edit = (EditText) findViewById(R.id.commentEdit);
        // Trimmed so that input made only of whitespace counts as empty.
        String text = edit.getText().toString().trim();
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (text.isEmpty()) {
            ToastUtils.show(getApplicationContext(), "请输入评论内容");
        } else {
            try {
                // Sends {"m": text}; the field is cleared right after the hand-off, before any
                // server answer and even when no chat room is open.
                onSendMessage(new JSONObject().put("m", text));
                edit.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendMessage(JSONObject json) {
        if (chatController == null) {
            ToastUtils.show(getApplicationContext(), "聊天室未开放");
            return;
        }
        // Tagged "send", so a failed request reaches onRequestFailed, which shows the send-failure
        // toast.
        chatController.sendMessage(json.toString(), chatController.new RequestCallback<ApiStatus>("send") {
            @Override
            public Type getType() {
                return new TypeToken<ApiStatus>() {
                }.getType();
            }

            @Override
            public void onSuccess(ApiStatus status) {
                // Any status other than "ok" counts as a failed send.
                if ("ok".equals(status.getStatus())) chatFragment.showCommentSentToast();
                else ToastUtils.show(getApplicationContext(), "发送失败");
            }
        });
    }

    @Override
    public void sendVote(JSONObject json) {
        // Votes are dropped while no chat room exists, and their response is ignored.
        if (chatController != null) chatController.sendVote(json.toString());
    }

    @Override
    public void onRequestHistory(int type) {
        // Without a controller only the refresh indicator stops. Type 2 reloads the newest chat
        // page, type 1 the live rows; other types do nothing.
        if (chatController == null) {
            stopRefreshing();
        } else if (type == 2) {
            chatController.loadMessages(true);
        } else if (type == 1) {
            chatController.loadLive();
        }
    }

    @Override
    public void onRequestMore(int type, int lastId) {
        // Only chat messages (type 2) page further back, and the controller pages from its own
        // recorded last id.
        if (chatController == null) {
            stopRefreshing();
        } else if (type == 2) {
            chatController.loadMessages(false);
        }
    }

    private void stopRefreshing() {
        if (chatFragment != null && chatFragment.isAdded()) chatFragment.onRefreshDone();
    }

    @Override
    public void setMessages(List<ChatMessage> messages) {
        // Ignored while the chat fragment is absent or detached.
        if (chatFragment == null || !chatFragment.isAdded()) return;
        // The controller's appending flag, set when the request was made, picks append or replace.
        if (chatController.isAppending()) chatFragment.appendMessages(messages);
        else chatFragment.refreshMessages(messages, chatController.getType());
    }

    @Override
    public void addMessages(List<ChatMessage> messages) {
        // Walks the page from the end so that index 0, which pollMessages treats as the newest, is
        // added last.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage message = messages.get(i);
            if (chatFragment != null && chatFragment.isAdded())
                chatFragment.addFilteredMessage(message, 1);
            // Passes the message text, or null when the message has no content object.
            onChatMessage(message.getC() != null ? message.getC().getM() : null);
        }
        messageCount += messages.size();
        // Example: two polls of 3 messages while another tab is shown give a count of 6; the badge
        // updates only when the chat page is not current.
        if (viewPager.getCurrentItem() != getChatPageIndex()) onMessageCountChanged(1, messageCount);
    }

    @Override
    public void setBets(List<BetListItem> bets) {
        // Uses the same appending flag as setMessages; the default bet methods here do nothing.
        if (chatController.isAppending()) appendBetItems(bets);
        else setBetItems(bets);
    }

    @Override
    public void onRequestFailed(String tag) {
        stopRefreshing();
        // Every failure stops the refresh indicator; only the "send" tag also shows a toast.
        if ("send".equals(tag)) ToastUtils.show(getApplicationContext(), "发送失败");
    }

    @Override
    public void onRoomEntered(FirstVisitLiveDataInfo.RoomEntity room) {
        onChatRoomEntered(0, room);
    }

    @Override
    public void showCount(int count) {
        // Zero also resets the unread counter so that counting starts over.
        if (count == 0) messageCount = 0;
        if (countText == null) return;
        countText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // A negative count shows an empty badge, and anything above 99 shows "99+"; e.g. 150 shows
        // "99+".
        countText.setText(count < 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
    }

    protected void onChatRoomEntered(int i, FirstVisitLiveDataInfo.RoomEntity room) {
    }

    protected void onChatMessage(String msg) {
    }

    protected void onMessageTypeSelected(int type) {
        if (chatFragment != null) chatFragment.setFilterType(type);
        if (chatController != null) chatController.setType(type);
    }

    protected void onMessageCountChanged(int type, int count) {
    }

    protected void refreshLiveFragment(String matchId) {
    }

    public void onPageResumed() {
        // Reloads the newest chat page.
        if (chatController != null) chatController.loadMessages(true);
    }

    @Override
    public void onLiveDataChanged() {
        // Uses the matchId extra from the intent, not matchInfo.
        refreshLiveFragment(getMatchIdExtra());
    }

    @Override
    public void addBetItem(BetListItem betListItem) {
    }

    @Override
    public void setBetItems(List<BetListItem> betListItems) {
    }

    @Override
    public void appendBetItems(List<BetListItem> betListItems) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after startChat has run; reloads the newest chat page when the activity returns.
        if (chatStarted) onPageResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so neither the refresh nor the poll loop runs
        // again.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) videoPlayer.releasePlayers();
    }
}
