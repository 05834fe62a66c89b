/*
 * Runs the live room screen for a lottery draw on top of LiveRoomBaseActivity. Match info from
 * getMatchInfoObservable reaches onMatchInfoLoaded, which binds it and branches on the model's
 * videoState: -1 shows the final result, 0 runs a per-second countdown to the match time, and 1
 * tries to start video. Video is started by posting a LiveSignalEvent on EventBus, handled in
 * onEventMainThread, which shows the player and hides the status area; closeVideoIfShowing and
 * hideVideoPlayer restore the status views according to videoState. The pager holds chat, an
 * optional guessing tab, two web tabs and a playback tab, and LotteryPagerAdapter assigns their
 * arguments by position.
 */
package cn.pririrex.www.functions.liveroom;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiClient;
import cai88.common.DateUtil;
import cn.pririrex.www.common.LiveSignalEvent;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveRoomItem;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.fragments.DigitLotteryPlayBackFragment;
import cn.pririrex.www.fragments.LiveTabWebViewFragment;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.liveroom.bet.BetManager;
import cn.pririrex.www.functions.liveroom.bet.LiveBetLotteryFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomLotteryRoom;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.NetworkUtil;

import com.app.qqzb.R;
import com.app.vipc.livelobby.LiveRoomDigitBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 数字彩开奖页面
 */

public class LiveRoomDigitLotteryActivity extends LiveRoomBaseActivity {

    /**
     * Binding for activity_live_room_digit, created once in initContentView; it holds the status,
     * countdown and result views.
     */
    private LiveRoomDigitBinding binding;

    /**
     * Non-null once a countdown has started; it is not cleared on completion, so later state-0
     * loads start no new timer until cancelCountdown resets it.
     */
    private Subscription countdownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment bar is hidden before the first loadData request.
        query.id(R.id.commentBar).visibility(View.GONE);
        loadData();
        showStatusMessage(null);
    }

    /**
     * If the player is showing and videoState is 0 or -1, hideVideoPlayer handles it. Otherwise
     * the player view is hidden and the status area rebuilt: the drawing label for a state above
     * 0, the countdown for 0, and neither for -1. Players are released only on this second path.
     */
    @Override
    public void closeVideoIfShowing() {
        if (playerRootView.getVisibility() == View.VISIBLE && matchInfo.getModel().getVideoState() <= 0) {
            hideVideoPlayer();
        } else {
            playerRootView.setVisibility(View.GONE);
            if (matchInfo.getModel().getVideoState() > 0) {
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.countdownLayout.setVisibility(View.INVISIBLE);
                binding.statusLabel.setText("正在开奖");
                statusText.setVisibility(View.VISIBLE);
            } else  if (matchInfo.getModel().getVideoState() == 0) {
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.countdownLayout.setVisibility(View.VISIBLE);
                binding.statusLabel.setText("倒计时");
                statusText.setVisibility(View.GONE);
            }
            toolbar.setVisibility(View.VISIBLE);
            if (videoPlayer != null) {
                videoPlayer.releasePlayers();
            }
        }
    }

    /**
     * A new signal is loaded only while videoState is above 0, the state labelled as drawing.
     */
    @Override
    public void onSignalClicked(LiveRoomItem item) {
        if (matchInfo.getModel().getVideoState() > 0) {
            loadLiveSignal(item);
        }
    }

    @Override
    protected void hideVideoPlayer() {
        super.hideVideoPlayer();
        // The status area stays shown for states 0 and 1 and becomes INVISIBLE, keeping its space,
        // for -1.
        if (matchInfo.getModel().getVideoState() >= 0) {
            binding.statusLayout.setVisibility(View.VISIBLE);
        } else {
            binding.statusLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setupTabs(LiveMatchInfo result) {
        super.setupTabs(result);
        ViewGroup tabStrip = tabLayout.getTabStrip();
        View tabView = tabStrip.getChildAt(0);
        // countText, a field this class does not declare, is filled from the commentCount view of
        // tab 0, the chat tab.
        countText = (TextView) tabView.findViewById(R.id.commentCount);
    }

    @Override
    protected boolean hasLiveTab() {
        return false;
    }

    @Override
    protected Call<List<LiveRoomItem>> getSignalsCall() {
        // Uses the raw matchId intent extra, while the match info request uses getMatchIdExtra().
        return ApiClient.getInstance().getLiveService().getLiveSignals(getTypeExtra(), getIntent().getStringExtra("matchId"));
    }

    @Override
    protected void playSignal(LiveRoomItem item) {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // The player is not started here; onEventMainThread receives this event and starts it.
        EventBus.getDefault().post(new LiveSignalEvent(item.getSignal(), item.getTitle()));
    }

    /**
     * Runs once per instance. On API level 26 exactly, the layout is inflated and set by hand; on
     * other levels that path is only the fallback if DataBindingUtil.setContentView throws.
     */
    @Override
    public void initContentView()
    {
        if (binding == null) {
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_live_room_digit, null, false);
                setContentView(binding.getRoot());
            } else {
                try {
                    binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room_digit);
                } catch (Exception e) {
                    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_live_room_digit, null, false);
                    setContentView(binding.getRoot());
                }
            }
        }
    }


    @Override
    protected Observable<LiveMatchInfo> getMatchInfoObservable() {

        return ApiClient.getInstance().getLiveService().getLiveMatchInfo(getTypeExtra(), getMatchIdExtra());
    }

    /**
     * Starts video for events from playSignal and applyMatchInfo. Playback events show the
     * progress bar and time views and clear the source-select arrow; live events hide those views
     * and show the arrow. A null signal updates only the views.
     */
    public void onEventMainThread(final LiveSignalEvent event) {
        videoSourceText.setText(event.getTitle());
        playerRootView.setVisibility(View.VISIBLE);
        binding.statusLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        if (event.isPlayback()) {
            videoPlayerView.getPlaybackControlView()
                    .findViewById(R.id.exo_progress).setVisibility(View.VISIBLE);
            videoPlayerView.getPlaybackControlView()
                    .findViewById(R.id.timeRoot).setVisibility(View.VISIBLE);
        } else {
            videoPlayerView.getPlaybackControlView()
                    .findViewById(R.id.exo_progress).setVisibility(View.INVISIBLE);
            videoPlayerView.getPlaybackControlView()
                    .findViewById(R.id.timeRoot).setVisibility(View.INVISIBLE);
        }

        if (event.isPlayback()) {
            videoSourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            videoSourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.source_select, 0);
        }

        if (event.getSignal() != null) {
            videoPlayer.setPlayUri(event.getSignal());
            videoPlayer.startPlayer();
        }
    }

    @Override
    protected void refreshScore() {
        // A score refresh reloads the whole match info, which re-enters onMatchInfoLoaded.
        loadData();
    }

    @Override
    protected ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        String url = "";
        String title = "";
        // The type extra "fucai" selects the fucai link and title, and any other type selects the
        // ticai ones; the display name can then swap in a game-specific title.
        if ("fucai".equals(getTypeExtra())) {
            url = "https://share.example/live/fucai/" + matchInfo.getModel().getMatchId();
            title = "福彩开奖直播，和彩友们一起见证大奖诞生！";
            if (matchInfo.getModel().getDisplayName().contains("双色球")) {
                title = "双色球开奖直播，和彩友们一起见证大奖诞生！";
            }
        } else {
            url = "https://share.example/live/ticai/" + matchInfo.getModel().getMatchId();
            title = "体彩开奖直播，和彩友们一起见证大奖诞生！";
            if(matchInfo.getModel().getDisplayName().contains("大乐透")) {
                title = "大乐透开奖直播，和彩友们一起见证大奖诞生！";
            }
        }
        String des = "开奖时间：" + matchInfo.getModel().getMatchTime();
        shareInfo.setType("browser");
        shareInfo.setPutUrl(url);
        shareInfo.setmDescription(des);
        shareInfo.setmTitle(title);
        return shareInfo;
    }

    @Override
    protected void onMatchInfoLoaded(final LiveMatchInfo result)
    {
        super.onMatchInfoLoaded(result);

        // Binding runs before the state switch, so the layout holds the new info before any view
        // is toggled; unknown states reach default and change nothing else.
        binding.setInfo(result);
        binding.executePendingBindings();
        switch (result.getModel().getVideoState()) {
            case -1:
                setToolbarTitle("");
                binding.statusLayout.setVisibility(View.INVISIBLE);
                SpannableString text = new SpannableString("直播结束 \n" + result.getModel().getResult());
                // The span covers the first five characters, the four-character ended label and
                // its trailing space, at 18dp; the result follows after the line break.
                text.setSpan(new AbsoluteSizeSpan(18, true), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.resultText.setText(text);
                break;
            case 0:
                // Only starts a countdown when none has been created yet.
                if (countdownSubscription == null) {
                    setToolbarTitle("");
                    final Date matchDate = DateUtil.parse(result.getModel().getMatchTime(), "yyyy-MM-dd HH:mm");
                    long timeleft = matchDate.getTime() - System.currentTimeMillis();
                    if (timeleft > 0) {
                        // times is the whole seconds left plus one, so ticks continue until the
                        // match time is reached; for example, 90.5 s left gives 90 + 1 = 91 ticks.
                        int times = (int) ((matchDate.getTime() - System.currentTimeMillis()) / 1000 + 1);
                        // Ticks on the computation scheduler and is observed on the main thread,
                        // so onNext may touch views; each tick recomputes the remaining time from
                        // the clock instead of decrementing a counter.
                        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                .take(times)
                                .map(new Func1<Object, Long>() {
                                    @Override
                                    public Long call(Object o) {
                                        return matchDate.getTime() - System.currentTimeMillis();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.Observer() {
                                    @Override
                                    public void onCompleted() {
                                        // After the last tick the draw is due, so video or the
                                        // drawing state is chosen; applyMatchInfo checks
                                        // fullscreenRequested itself.
                                        applyMatchInfo(result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        long time = (Long) (o);
                                        // Hours absorb whole days, so no day field is shown.
                                        // Example: 93784000 ms is 1 day 2 h 3 min 4 s, giving hour
                                        // 2 + 24 = 26 and the display 26:03:04.
                                        int day = (int) (time / (24 * 60 * 60 * 1000));
                                        int hour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000) + day * 24);
                                        int minute = (int) (time % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
                                        int second = (int) (time % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000);

                                        binding.hourText.setText(hour < 10 ? "0" + hour : "" + hour);
                                        binding.minuteText.setText(minute < 10 ? "0" + minute : "" + minute);
                                        binding.secondText.setText(second < 10 ? "0" + second : "" + second);
                                    }
                                });
                    } else {
                        // The match time has already passed while the state is still 0, so the
                        // video-or-drawing choice is made at once.
                        if (!fullscreenRequested) {
                            applyMatchInfo(result);
                        }
                    }
                }
                break;
            case 1:
                // For state 1, video is started or the drawing state shown, unless fullscreen was
                // requested.
                if (!fullscreenRequested) {
                    applyMatchInfo(result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only logs when the player is already visible or fullscreen was requested. On Wi-Fi it posts
     * the first signal as a live event; if that throws, for example with an empty signal list, or
     * on any other network, it shows the drawing state instead.
     */
    private void applyMatchInfo(final LiveMatchInfo result) {
        if (!(playerRootView.getVisibility() == View.VISIBLE) && !fullscreenRequested) {
            if ("wifi".equalsIgnoreCase(NetworkUtil.getNetworkType(getApplicationContext()))) {
                Log.e("netWork", "wifi");
                try {
                    EventBus.getDefault().post(new LiveSignalEvent(result.getSignals().get(0).getSignal(), result.getSignals().get(0).getTitle(), false));
                } catch (Exception e) {
                    e.printStackTrace();
                    showDrawingState(result);
                }
            } else {
                showDrawingState(result);
            }
        } else {
            Log.e("VideoState", "Playing");
        }
    }

    private void showDrawingState(LiveMatchInfo result) {
        setToolbarTitle("正在开奖");
        statusText.setVisibility(View.VISIBLE);
        // The status area is made INVISIBLE so the countdown no longer shows while statusText is
        // visible.
        binding.statusLayout.setVisibility(View.INVISIBLE);
        // Sets videoState to 1 locally, so closeVideoIfShowing and onSignalClicked treat the match
        // as live.
        result.getModel().setVideoState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its main-thread observer no longer writes to binding after the
        // activity is destroyed.
        cancelCountdown();
    }

    @Override
    protected int getChatPageIndex() {
        // The chat fragment is always added first in createFragments.
        return 0;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo result) {
        // lightMode comes from CheckManager.isUnderCheck; the same flag goes to both list builders
        // so fragments and titles stay aligned by index.
        boolean lightMode = CheckManager.getInstance().isUnderCheck(getApplicationContext());


        return new LotteryPagerAdapter(getSupportFragmentManager(),
                createFragments(lightMode), createTabTitles(lightMode), lightMode);
    }

    private void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    /**
     * Pages come from fragment instances built in advance; createItem only attaches arguments by
     * position. Without the guessing tab, positions 1 and 2 are the web tabs and 3 is playback;
     * with it, each of these moves up by one.
     */
    private class LotteryPagerAdapter extends CacheFragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;
        private boolean lightMode;

        private LotteryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, boolean lightMode) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.lightMode = lightMode;
        }

        @Override
        protected Fragment createItem(int i) {
            Fragment fragment = fragments.get(i);
            Bundle bundle = new Bundle();
            // Both web tabs share this base URL and differ only in the fragment suffix.
            String strUrl = ApiUrls.LIVE_ROOM_NESTED_URL+getTypeExtra()+"/"+getMatchIdExtra();
            // This is the inverse of the condition createFragments uses to add the guessing tab;
            // if the two differ, arguments land on the wrong page.
            if (lightMode || AppUtils.isBetHidden(getApplicationContext())) {
                switch (i) {
                    case 1:
                        bundle.putString("webview_params", strUrl + "#/gj");
                        fragment.setArguments(bundle);
                        break;
                    case 2:
                        bundle.putString("webview_params", strUrl + "#/yc");
                        fragment.setArguments(bundle);
                        break;
                    case 3:
                        bundle.putString("type", getIntent().getStringExtra("type"));
                        fragment.setArguments(bundle);
                        break;
                }
            } else {
                switch (i) {
                    case 2:
                        bundle.putString("webview_params", strUrl + "#/gj");
                        fragment.setArguments(bundle);
                        break;
                    case 3:
                        bundle.putString("webview_params", strUrl + "#/yc");
                        fragment.setArguments(bundle);
                        break;
                    case 4:
                        bundle.putString("type", getIntent().getStringExtra("type"));
                        fragment.setArguments(bundle);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles != null && titles.size() > 0 ? titles.get(i) : "";
        }
    }

    private List<Fragment> createFragments(boolean lightMode) {
        List<Fragment> fragments = new ArrayList<>();

        // The bet fragment is built whenever bets are not hidden, even in light mode, where it is
        // then left out of the pager.
        if (!AppUtils.isBetHidden(getApplicationContext())) {
            betFragment = new LiveBetLotteryFragment();

            Bundle bundle = new Bundle();
            bundle.putString("matchId", getMatchIdExtra());
            bundle.putString("type", getIntent().getStringExtra("type"));

            betFragment.setArguments(bundle);
        }

        chatFragment = new ChatRoomLotteryRoom();
        // The activity receives the chat tab's history, paging and send requests.
        chatFragment.setChatListener(this);
        fragments.add(chatFragment);

        if (!lightMode && !AppUtils.isBetHidden(getApplicationContext()))
            fragments.add(betFragment);//竞猜
        fragments.add(new LiveTabWebViewFragment());//工具
        fragments.add(new LiveTabWebViewFragment());//预测
        fragments.add(new DigitLotteryPlayBackFragment());//回放

        return fragments;
    }

    /**
     * Titles must be added in the same order and under the same conditions as the fragments in
     * createFragments.
     */
    private List<String> createTabTitles(boolean lightMode) {
        List<String> titles = new ArrayList<>();

        titles.add("聊天");

        if (!lightMode && !AppUtils.isBetHidden(getApplicationContext())) {
            titles.add("竞猜");
        }
        titles.add("工具");
        titles.add("预测");
        titles.add("回放");
        return titles;
    }

    @Override
    protected void initChatRoom(LiveMatchInfo result)
    {
        // Runs only once. initialized is set even when there is no room.
        if (!initialized) {
            if (result.getRoom() != null && result.getRoom().get_id() != null) {
                // A room with no end time counts as ongoing.
                isMatchOngoing = result.getRoom().getEndTime() == null;
                // startChat runs here when commentEnabled is false, and again below whenever
                // chatStarted is false.
                if (!commentEnabled) {
                    startChat(result.getRoom().get_id());
                    setupInput(result.getRoom().get_id());
                }
                if (!chatStarted) {
                    startChat(result.getRoom().get_id());
                }
            } else {
                // The placeholder is added only if the chat fragment is attached; adding it also
                // turns off the chat's paging.
                if (chatFragment.isAdded()) {
                    chatFragment.sendPlaceholderMessage();
                }
            }

            initialized = true;
        }
    }

    @Override
    protected void updateBetTeams(LiveMatchInfo result) {
        try {
            // Marks the match as ended in BetManager when matchState is negative; any exception,
            // such as a missing model, is only logged.
            BetManager.getInstance().setMatchEnded(result.getModel().getMatchState() < 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
