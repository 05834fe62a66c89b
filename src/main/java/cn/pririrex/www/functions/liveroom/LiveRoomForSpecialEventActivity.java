/*
 * Shows one event's live room: match details in a header, a play link or status line, a video
 * player, and pager tabs for live and chat content. Match info drives everything:
 * onMatchInfoLoaded fills the header and picks play link or status through applyMatchInfo,
 * createPagerAdapter builds one page per tab name, and initChatRoom starts input and chat once the
 * room id is known. refreshScore re-fetches match info and makes the same choice again, which is
 * where isMatchOngoing can turn false. chatPageIndex and liveTabIndex are set while the pages are
 * built, and setupTabs and onPageResumed read them later. Bet and count callbacks reach the live
 * page only while it is attached.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import api.ApiClient;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveRoomItem;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.functions.liveroom.live.LiveRoomFragment;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 直播间Activity
 */
public class LiveRoomForSpecialEventActivity extends LiveRoomBaseActivity {
    /**
     * Set only when the room's tab list contains "live", so it stays null otherwise; every use
     * checks it first.
     */
    private LiveRoomFragment liveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideProgressViews();
        // The tab strip stays hidden until onMatchInfoLoaded finds more than one tab.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.TabTextSelect));//设置选中时下划线颜色
        loadData();
        // Tapping the status text retries playback through onLiveVideoButton.
        AppUtils.setOnClickAction(statusText, clicked -> retryVideo(clicked));
    }

    private void retryVideo(Object clicked) {
        onLiveVideoButton();
    }

    @Override
    protected int getTabLayoutId() {
        return R.layout.item_indicator_tab_for_special_event;
    }

    @Override
    protected void closeVideoIfShowing() {
        if (playerRootView.getVisibility() == View.VISIBLE) {//拦截Back Pressed事件
            hideVideoPlayer();
        }
    }

    @Override
    protected void hideVideoPlayer() {
        super.hideVideoPlayer();
        // Brings back the header that startPlayback hides when playback starts.
        query.id(R.id.header).getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSignalClicked(LiveRoomItem info) {
        loadLiveSignal(info);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_live_room_imagetext);
    }

    @Override
    protected Call<List<LiveRoomItem>> getSignalsCall() {
        return ApiClient.getInstance().getLiveService().getLiveRooms(getTypeExtra(), getMatchIdExtra());
    }

    @Override
    protected void playSignal(LiveRoomItem room) {
        videoSourceText.setText(room.getTitle());
        startPlayback(room.getSignal());
    }

    /**
     * The signal is trimmed of surrounding whitespace before it reaches the player, and the header
     * and toolbar are hidden so the player root stands in their place.
     */
    private void startPlayback(String stream) {
        stream = stream.trim();
        query.id(R.id.header).getView().setVisibility(View.GONE);
        playerRootView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        videoPlayer.setPlayUri(stream);
        videoPlayer.startPlayer();
    }

    @Override
    protected void loadLiveSignal(LiveRoomItem room) {
        // There are three outcomes. If the match claims a signal but the list is empty, a "not
        // started" toast appears. If the list has entries, the base class loads the chosen room.
        // Otherwise nothing happens. Exceptions are printed and not rethrown.
        try {
            if (matchInfo.isHasSignal() && matchInfo.getSignals().size() == 0) {
                ToastUtils.show(getApplicationContext(), "直播未开始");
            } else if (matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) {
                super.loadLiveSignal(room);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getChatPageIndex() {
        return chatPageIndex;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo info) {
        // One page is built per entry of the room's tab list, in list order, so a tab's index in
        // the list is its pager position. "live" builds the live page and records liveTabIndex;
        // "chat" and any other name build a chat page. Example: tabs ["live", "chat"] give
        // liveTabIndex 0 and chatPageIndex 1, while ["chat", "x"] builds two chat pages and leaves
        // chatPageIndex at 1.
        List<Fragment> frags = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        try {
            for (int i = 0; i < info.getRoom().getTabs().size(); i++) {
                switch ((String) info.getRoom().getTabs().get(i)) {
                    case "live": {
                        liveFragment = new LiveRoomFragment();
                        liveFragment.setChatListener(this);
                        frags.add(liveFragment);
                        titles.add("直播");
                        liveTabIndex = i;
                        break;
                    }
                    case "chat": {
                        addChatTab(frags, titles, i);
                        break;
                    }
                    default:
                        addChatTab(frags, titles, i);
                        break;
                }
            }
        } catch (Exception e) {
            // If reading the tabs throws, a chat page is appended after any pages already built,
            // and chatPageIndex is set to 0.
            e.printStackTrace();
            addChatTab(frags, titles, 0);
        }
        return new LiveRoomPagerAdapter(getSupportFragmentManager(), frags, titles);
    }

    /**
     * Each call replaces chatFragment and chatPageIndex, so with several chat pages only the last
     * one built is reachable through these fields.
     */
    private void addChatTab(List<Fragment> fragments, List<String> titles, int index) {
        chatFragment = new ChatRoomFragment();
        chatFragment.setChatListener(this);
        fragments.add(chatFragment);
        titles.add("聊天");
        chatPageIndex = index;
    }

    @Override
    protected void onMatchInfoLoaded(LiveMatchInfo info) {
        super.onMatchInfoLoaded(info);
        // onMatchInfoUpdated has an empty body in this class, so this call does nothing here.
        onMatchInfoUpdated(info);
        // A missing room or tab list only skips showing the strip; the header below is still
        // filled.
        try {
            if (info.getRoom().getTabs().size() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        query.id(R.id.headerText).text(info.getModel().getNote());
        query.id(R.id.titleTv).text(info.getModel().getTitle());
        com.bumptech.glide.Glide.with(this.getApplicationContext()).load(info.getModel().getImage()).dontAnimate().into(query.id(R.id.imageIv).getImageView());
        applyMatchInfo(info);
    }

    /**
     * Chooses between the play link and a status line from matchState and the signals. At state 0
     * or above, any entry in the signal list or a set hasSignal flag shows the play link. Without
     * either, state 0 shows the display time and a positive state shows the "live now" text. A
     * negative state shows the play link only when a room exists with no end time and at least one
     * signal. Otherwise it shows the "ended" text and clears isMatchOngoing. This method never
     * sets isMatchOngoing back to true. Example: state -1 with a room end time set gives the ended
     * text and isMatchOngoing false.
     */
    private void applyMatchInfo(LiveMatchInfo info) {
        if (info.getModel().getMatchState() == 0) {
            if (info.getSignals().size() > 0 || info.isHasSignal()) {
                showPlayLink();
            } else {
                showStatusMessage("直播时间： " + info.getModel().getDisplayTime());
            }
        } else if (info.getModel().getMatchState() > 0) {
            if (info.getSignals().size() > 0 || info.isHasSignal()) {
                showPlayLink();
            } else {
                showStatusMessage("正在直播……");
            }

        } else if (info.getRoom() != null && info.getRoom().getEndTime() == null
                && info.getSignals() != null && info.getSignals().size() > 0) {
            showPlayLink();
        } else {
            showStatusMessage("直播结束");
            isMatchOngoing = false;
        }
    }

    @Override
    protected void setupTabs(LiveMatchInfo matchInfo) {
        super.setupTabs(matchInfo);
        // Finds the comment counter inside the tab view at chatPageIndex, so that index must refer
        // to a tab that exists in the strip.
        countText = (TextView) tabLayout.getTabStrip().getChildAt(chatPageIndex).findViewById(R.id.commentCount);
    }

    /**
     * Hides the tappable play link and shows msg in the plain status view instead.
     */
    protected void showStatusMessage(String msg) {
        statusText.setVisibility(View.GONE);
        query.id(R.id.statusTv).visibility(View.VISIBLE).text(msg);
    }

    /**
     * This does the reverse of showStatusMessage. setOnClickListener replaces any listener already
     * set on statusText.
     */
    private void showPlayLink() {
        statusText.setVisibility(View.VISIBLE);
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLiveVideoButton();
            }
        });
        query.id(R.id.statusTv).visibility(View.GONE);
    }

    @Override
    protected boolean hasLiveTab() {
        return true;
    }

    @Override
    protected rx.Observable<LiveMatchInfo> getMatchInfoObservable() {
        return ApiClient.getInstance().getLiveService().getMatchInfo(getMatchIdExtra());
    }

    /**
     * A room counts as present only when it exists and carries a non-null id; that id is what
     * setupInput and startChat receive.
     */
    private boolean hasLiveRoom(LiveMatchInfo info) {
        boolean liveRoomAvailable = info.getRoom() != null
                && info.getRoom().get_id() != null;
        return liveRoomAvailable;
    }

    @Override
    protected void initChatRoom(LiveMatchInfo info) {
        try {
            // This runs once. initialized is set even when the room is missing, so later updates
            // don't retry. An exception skips the flag, so the next call tries again.
            if (!initialized) {
                if (hasLiveRoom(info)) {
                    // Ongoing means the room has no end time yet; applyMatchInfo can later clear
                    // the flag.
                    isMatchOngoing = info.getRoom().getEndTime() != null ? false : true;
                    // setupInput and startChat are each skipped when commentEnabled or chatStarted
                    // is already set.
                    if (!commentEnabled) {
                        setupInput(info.getRoom().get_id());
                    }
                    if (!chatStarted) {
                        startChat(info.getRoom().get_id());
                    }
                } else {
                    // 直播间信息获取失败
                    if (chatFragment != null && chatFragment.isAdded()) {
                        // Without a room, state 0 adds a match info message to each attached page;
                        // any other state posts a placeholder message instead.
                        if (info.getModel().getMatchState() == 0) {
                            chatFragment.addMatchInfoMessage(info);
                        } else {
                            chatFragment.sendPlaceholderMessage();
                        }
                    }
                    if (isLiveFragmentAdded()) {
                        if (info.getModel().getMatchState() == 0) {
                            liveFragment.addMatchInfoMessage(info);
                        } else {
                            liveFragment.sendPlaceholderMessage();
                        }
                    }
                }
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMatchInfoUpdated(LiveMatchInfo info) {

    }


    @Override
    protected void refreshScore() {
        // Re-fetches match info and repeats the play-link or status choice inside runOnUiThread,
        // since no thread is chosen for the subscriber here. When the result leaves the match no
        // longer ongoing, the input hint switches to the "ended, thanks for taking part" text. A
        // failed request shows the load error.
        ApiClient.getInstance().getLiveService().getMatchInfo(getMatchIdExtra())
                .subscribe(new cn.pririrex.www.utils.SimpleSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleMatchEnd((LiveMatchInfo) o);
                    }


                    public void handleMatchEnd(final LiveMatchInfo info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyMatchInfo(info);
                                if (!isMatchOngoing) {
                                    showInputHint("直播已结束，感谢您的参与");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showLoadError(getApplicationContext());
                    }
                });
    }

    @Override
    protected ShareInfo getShareInfo() {
        // Share data comes from the last loaded matchInfo, and the page link is built from the
        // match id extra.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setType("browser");
        shareInfo.setmTitle(matchInfo.getModel().getTitle());
        shareInfo.setmDescription("精彩直播，尽在" + getResources().getString(R.string.app_name) + "！");
        shareInfo.setImage(matchInfo.getModel().getImage());
        shareInfo.setPutUrl("https://share.example/live//room/" + getMatchIdExtra());
        return shareInfo;
    }

    @Override
    protected void updateCommentBar(int position) {
        // Shows the comment bar only when comments are enabled, plus the match-end marker when the
        // match is not ongoing or already finished. Nothing is hidden here when comments are
        // disabled.
        if (commentEnabled) {
            if (!isMatchOngoing || matchFinished) {
                query.id(R.id.matchEnd).visibility(View.VISIBLE);
            }
            query.id(R.id.commentBar).visibility(View.VISIBLE);
        }
    }

    @Override
    protected void onChatPageSelected(int position) {
        super.onChatPageSelected(position);
    }

    @Override
    public void addBetItem(BetListItem item) {
        // Bet updates reach the live page only while it is attached; otherwise they are dropped.
        if (isLiveFragmentAdded()) {
            liveFragment.addBetItem(item);
        }
    }

    @Override
    public void appendBetItems(List<BetListItem> data) {
        if (isLiveFragmentAdded()) {
            liveFragment.appendBetItems(data);
        }
    }

    protected boolean isLiveFragmentAdded() {
        return liveFragment != null && liveFragment.isAdded();
    }

    @Override
    public void setBetItems(List<BetListItem> data) {
        if (isLiveFragmentAdded()) {
            // Replaces the live page's messages with data rather than appending to them.
            liveFragment.replaceMessages(data);
        }
    }

    @Override
    protected void refreshLiveFragment(String matchId) {
        super.refreshLiveFragment(matchId);
        if (isLiveFragmentAdded()) {
            liveFragment.refreshLive();
        }
    }

    @Override
    public void onPageResumed() {
        super.onPageResumed();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // liveFragment can exist without being on screen, so selectChatMessages is called
                // only while its tab is the current page.
                if (liveFragment != null && viewPager.getCurrentItem() == liveTabIndex) {
                    liveFragment.selectChatMessages();
                }
            }
        });
    }

    @Override
    public void onCountChanged(int position) {
        if (isLiveFragmentAdded()) {
            liveFragment.updateCount(position);
        }
    }

    @Override
    public void onRequestHistory(int startPage) {
        super.onRequestHistory(startPage);
        if (isMatchOngoing) {
            switch (startPage) {
                case 1:
                    if (liveFragment != null) {
                        liveFragment.selectChatMessages();
                    }
                    break;
            }
        } else {
            switch (startPage) {
                case 1:
                    chatController.loadMessages(true);
                    break;
            }
        }
    }

    @Override
    public void onRequestMore(int page, int lastItemId) {
        super.onRequestMore(page, lastItemId);
        switch (page) {
            case 1: {
                // A live match pages back from lastItemId; an ended one uses
                // loadMessages(false). Only page 1 is handled.
                if (isMatchOngoing) {
                    chatController.loadLiveBefore(lastItemId);
                } else {
                    chatController.loadMessages(false);
                }
                break;
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones. Titles are added in
     * step with fragments in createPagerAdapter, so both lists line up by position.
     */
    private class LiveRoomPagerAdapter extends CacheFragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public LiveRoomPagerAdapter(FragmentManager fm, List<Fragment> roomFragments, List<String> titles) {
            super(fm);
            fragments = roomFragments;
            this.titles = titles;
        }

        @Override
        protected Fragment createItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null ? titles.get(position) : super.getPageTitle(position);
        }
    }
}
