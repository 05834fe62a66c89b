/*
 * Runs the live room screen for one football or basketball match, choosing the tab set, header
 * background and opening tab from the intent's type. It overrides hooks of LiveRoomBaseActivity:
 * match info arrives through getMatchInfoObservable and onMatchInfoLoaded, which rebind the
 * header, and refreshScore keeps polling the score. buildFragments and buildTabTitles build two
 * parallel lists that LivePagerSportsAdapter serves by position; the index fields, the position
 * switches and pickOpeningTab all assume that same order. Choosing a stream either plays it in the
 * native player or, for entries with status 3, loads it into an embedded WebView with auto-hiding
 * controls. Bet, chat and match events are forwarded to the child fragments only while they are
 * attached.
 */
package cn.pririrex.www.functions.liveroom;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.MatchEvent;
import cn.pririrex.www.common.VideoSourceEvent;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchModel;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.LiveRoomItem;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.fragments.LiveTabWebViewFragment;
import cn.pririrex.www.fragments.RadioGroupWebFragment;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.liveroom.bet.BetManager;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.functions.liveroom.daren.LiveRoomDarenFragment;
import cn.pririrex.www.functions.liveroom.live.LiveRoomFragment;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragment;
import cn.pririrex.www.manager.LiveRoomListener;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;
import com.app.vipc.databinding.ActivityLiveRoomBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

import api.ApiClient;

/**
 * 直播间Activity
 */

public class LiveRoomActivity extends LiveRoomBaseActivity implements LiveChatBaseFragment.LiveChatCallback, LiveMessageSelectionView.OnMessageTypeSelectedListener, LiveRoomListener {
    /**
     * Tab positions set per sport in setupLiveRoom; pickOpeningTab picks among them, and
     * finishedTabIndex also marks the situation tab in onChatPageSelected.
     */
    protected int liveTabIndex;
    protected int upcomingTabIndex;
    protected int finishedTabIndex;
    protected int pendingTabIndex;
    private LiveSituationFragment situationFragment;                        //战况Fragment
    private LiveRoomDarenFragment darenFragment;                            //达人Fragment
    private String issue;
    private LiveRoomFragment liveRoomFragment;            //直播Fragment
    /**
     * The first time the situation tab is selected, no refresh is sent. Each later selection calls
     * situationFragment.onRefresh().
     */
    private boolean skipFirstRefresh = true;
    private Handler handler;
    /**
     * Static because the two static binding adapters below have no activity to read the string
     * from. It stays empty until setupLiveRoom fills it.
     */
    private static String liveVideoLabel = "";
    /**
     * Last non-null animation entry from match info. buildSignalList appends it as an extra
     * stream, and a later response without an animation does not clear it.
     */
    private LiveMatchInfo.AnimationEntity mAnimation;
    /**
     * Stays null until the web view stub is first inflated in onSignalSelected, so it also serves
     * as the "already inflated" marker. handler and hideControlsRunnable are created in the same
     * step.
     */
    private View controlPanel;
    /**
     * Hides the web controls three seconds after showControls posts it, unless a tap cancels it
     * first.
     */
    private Runnable hideControlsRunnable;
    private ActivityLiveRoomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupLiveRoom writes to binding, so the binding must exist before it runs. It also sets
        // chatPageIndex and the tab indices that setupTabs and pickOpeningTab read after data
        // arrives.
        super.onCreate(savedInstanceState);
        initViews();
        setupLiveRoom();
        loadData();
        // The header's live label opens the choice of streams.
        AppUtils.setOnClickAction(statusText, obj -> onLiveVideoButton());
    }

    /**
     * Tab indices per sport, matching the order built in buildFragments(). Football upcoming is
     * 4 (analysis) and basketball upcoming is 5 (analysis). Review mode removes the odds and
     * analysis tabs, so upcoming falls back to 0.
     */
    protected void setupLiveRoom() {
        // Copied into the static field so that applyLiveStyle shows the same text that
        // loadLiveSignal later compares statusText against.
        liveVideoLabel = getString(R.string.liveVideo);
        initIntentData();
        // The type match ignores case here, as in isBasketball. Basketball puts the live tab
        // first, so chat moves to position 1 and the situation tab to 3.
        if ("basketball".equalsIgnoreCase(getTypeExtra())) {
            chatPageIndex = 1;
            liveTabIndex = 2;
            finishedTabIndex = 3;
            upcomingTabIndex = 5;
            binding.headerLayout.setBackgroundResource(R.drawable.live_basketball_bg);
        } else {
            chatPageIndex = 0;
            upcomingTabIndex = 4;
            liveTabIndex = 2;
            finishedTabIndex = 1;
            binding.headerLayout.setBackgroundResource(R.drawable.new_football_bg);
        }
        if (isReviewMode()) {
            upcomingTabIndex = 0;
        }
    }

    @Override
    protected List<LiveRoomItem> buildSignalList(Response<List<LiveRoomItem>> response) {
        // The server list is changed in place. The animation becomes one more entry with status 3,
        // which onSignalSelected treats as a web page rather than a video stream. For example, two
        // signals plus an animation give three choices, with the animation last.
        List<LiveRoomItem> body = response.body();
        if (mAnimation != null) {
            LiveRoomItem item = new LiveRoomItem();
            item.setStatus(3);
            item.setSignal(mAnimation.getLink());
            item.setTitle(mAnimation.getTitle());
            body.add(item);
        }

        return body;
    }

    @Override
    protected void closeVideoIfShowing() {
        // Only hides the player when it is showing, so the header is not forced visible when no
        // video was open.
        if (playerRootView.getVisibility() == View.VISIBLE)
            hideVideoPlayer();
    }

    @Override
    protected void onSignalClicked(LiveRoomItem item) {
        // Goes through this class's loadLiveSignal override, so the not-started and live-label
        // checks below also apply to list clicks.
        loadLiveSignal(item);
    }

    @Override
    protected void initContentView() {
        // On API 26 the layout is inflated and set by hand. Other versions try
        // DataBindingUtil.setContentView first and fall back to the same manual path if it throws,
        // so binding is set on both paths.
        if (Build.VERSION.SDK_INT == 26) {
            binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_live_room, null, false);
            setContentView(binding.getRoot());
        } else {
            try {
                binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room);
            } catch (Exception e) {
                binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_live_room, null, false);
                setContentView(binding.getRoot());
            }
        }

    }

    @Override
    protected void loadLiveSignal(LiveRoomItem item) {
        try {
            // A match flagged as having signals but with an empty list only shows a "not started"
            // toast. Otherwise the choice opens only while the status text shows the live label
            // and there is either a signal or an animation. With neither, the click does nothing.
            if (matchInfo.isHasSignal() && matchInfo.getSignals().size() == 0) {
                ToastUtils.show(getApplicationContext(), "直播未开始");
            } else if (getString(R.string.liveVideo).equals(statusText.getText().toString())
                    && matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) {
                super.loadLiveSignal(item);
            } else if (getString(R.string.liveVideo).equals(statusText.getText().toString())
                    && matchInfo.getAnimation() != null) {
                super.loadLiveSignal(item);
            }
        } catch (Exception e) {
            // Any exception thrown while checking the match info is printed and ignored, so a
            // click here does not reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    protected void playSignal(LiveRoomItem item) {
        // The source label shows the chosen entry's title before playback starts.
        videoSourceText.setText(item.getTitle());
        startPlayback(item.getSignal());
    }

    @Override
    protected int getChatPageIndex() {
        return chatPageIndex;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo matchInfo) {
        // The fragment list and the title list are built in separate calls, so both must use the
        // same sport and review conditions to stay equal in length.
        return new LivePagerSportsAdapter(
                getSupportFragmentManager(),
                buildFragments(),
                buildTabTitles());
    }

    @Override
    protected void hideVideoPlayer() {
        // Undoes the header hiding done by startPlayback and onSignalSelected.
        super.hideVideoPlayer();
        binding.headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Call<List<LiveRoomItem>> getSignalsCall() {
        // Unlike refreshScore, this reads the match id straight from the intent's "matchId" extra.
        return ApiClient.getInstance().getLiveService().getLiveSignals(getTypeExtra(), getIntent().getStringExtra("matchId"));
    }

    private void startPlayback(String signal) {
        // Surrounding whitespace in the signal string is removed before it is used as the play
        // URI.
        signal = signal.trim();
        // Header and toolbar are hidden so the player takes the top of the screen. hideVideoPlayer
        // brings the header back.
        binding.headerLayout.setVisibility(View.GONE);
        playerRootView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        videoPlayer.setPlayUri(signal);
        videoPlayer.startPlayer();
    }

    @Override
    protected void refreshScore() {
        // Each response copies five fields into the existing model instead of replacing matchInfo,
        // so other fields loaded earlier are kept.
        ApiClient.getInstance().getLiveService().getScoreUpdate(getTypeExtra(), getMatchIdExtra()).observeOn(AndroidSchedulers.mainThread()).subscribe(new cn.pririrex.www.utils.SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                updateScore((MatchModel) o);
            }

            public void updateScore(MatchModel model) {
                // State, scores, display state and time are copied in before the rebind, so the
                // binding adapters see the new state.
                matchInfo.getModel().setMatchState(model.getMatchState());
                matchInfo.getModel().setHomeScore(model.getHomeScore());
                matchInfo.getModel().setGuestScore(model.getGuestScore());
                matchInfo.getModel().setDisplayState(model.getDisplayState());
                matchInfo.getModel().setTime(model.getTime());
                binding.setMatchInfo(matchInfo);
                binding.executePendingBindings();
                // The polling interval follows the state. State 0 asks for a refresh in 30 000 ms
                // and any positive state in 5 000 ms. A negative state schedules nothing, so
                // polling ends once the match is over.
                switch (matchInfo.getModel().getMatchState()) {
                    case 0:
                        startRefreshTimer(30 * 1000);
                        break;
                }
                if (matchInfo.getModel().getMatchState() > 0)
                    startRefreshTimer(5 * 1000);
            }
        });

    }

    @Override
    protected ShareInfo getShareInfo() {
        ShareInfo mShareInfo = new ShareInfo();
        String shareUrl;
        String title, desc;
        // The share link is a fixed base plus the sport segment and the model's match id.
        if (isBasketball()) {
            shareUrl = "https://sports.example/live/basketball/" + matchInfo.getModel().getMatchId();
        } else {
            shareUrl = "https://sports.example/live/football/" + matchInfo.getModel().getMatchId();
        }
        // State 0 gives "game info：home VS guest" with the match time. A positive state gives a
        // live-score title, and a negative state gives a full-match review title with the game
        // info as description.
        if (matchInfo.getModel().getMatchState() == 0) {
            title = matchInfo.getModel().getGameInfo() + "：" + buildVsTitle();
            desc = "比赛时间：" + matchInfo.getModel().getDisplayMatchTime();
        } else if (matchInfo.getModel().getMatchState() > 0) {
            title = "[正在直播] " + buildScoreText();
            desc = "小伙伴们一起来看比赛吧！";
        } else {
            title = "[全场回顾] " + buildScoreText();
            desc = matchInfo.getModel().getGameInfo();
        }
        mShareInfo.setType("browser");
        mShareInfo.setPutUrl(shareUrl);
        mShareInfo.setmDescription(desc);
        mShareInfo.setmTitle(title);
        return mShareInfo;
    }

    @Override
    protected rx.Observable<LiveMatchInfo> getMatchInfoObservable() {
        return ApiClient.getInstance().getLiveService().getLiveMatchInfo(getTypeExtra(), getMatchIdExtra());
    }

    @Override
    protected void onMatchInfoLoaded(LiveMatchInfo m) {
        super.onMatchInfoLoaded(m);
        // A null animation does not overwrite one kept from an earlier load.
        if (m.getAnimation() != null)
            mAnimation = m.getAnimation();

        onMatchInfoUpdated(m);
        binding.setMatchInfo(m);
        binding.executePendingBindings();

        // While the video player is visible the toolbar stays hidden. Otherwise the title is
        // filled only when it is still empty, so it is written once and not on every reload.
        switch (playerRootView.getVisibility()) {
            case View.VISIBLE:
                toolbar.setVisibility(View.GONE);
                break;
            default:
                toolbar.setVisibility(View.VISIBLE);
                if (titleText != null && StringUtils.isEmpty(titleText.getText().toString()))
                    titleText.setText(buildTitle(m));
                break;
        }

        // Kept for loadExpertIssue, which passes it to the expert fragment when that tab is
        // selected.
        issue = m.getModel().getIssue();
    }

    @NonNull
    private SpannableString buildTitle(LiveMatchInfo newLiveMatchInfo) {
        String title;
        // Precedence is league plus display time, then game info alone, then league alone. An
        // empty string counts as missing, the same as null.
        if (newLiveMatchInfo.getModel().getDisplayTime() != null &&
                !"".equalsIgnoreCase(newLiveMatchInfo.getModel().getDisplayTime())) {
            title = newLiveMatchInfo.getModel().getLeague() + " " + newLiveMatchInfo.getModel().getDisplayTime();
        } else if (newLiveMatchInfo.getModel().getGameInfo() != null &&
                !"".equalsIgnoreCase(newLiveMatchInfo.getModel().getGameInfo())) {
            title = newLiveMatchInfo.getModel().getGameInfo();
        } else {
            title = newLiveMatchInfo.getModel().getLeague();
        }
        SpannableString ss = new SpannableString(title);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected void setupTabs(LiveMatchInfo matchInfo) {
        try {
            // chatPageIndex must point at an existing tab, because its tab view is looked up to
            // find the comment counter.
            super.setupTabs(matchInfo);
            countText = (TextView) tabLayout.getTabStrip().getChildAt(chatPageIndex).findViewById(R.id.commentCount);
            int index = pickOpeningTab(matchInfo);
            // The page is set without animation. If any step fails, a "retry" toast is shown
            // instead and the pager keeps its current page.
            viewPager.setCurrentItem(index, false);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "直播间初始化失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    protected void onChatPageSelected(int position) {
        super.onChatPageSelected(position);
        // Refresh applies only while the situation fragment is attached. The first selection only
        // clears skipFirstRefresh.
        if (position == finishedTabIndex && situationFragment != null && situationFragment.isAdded()) {
            if (skipFirstRefresh) skipFirstRefresh = false;
            else situationFragment.onRefresh();
        }
        // Positions with no analytics name leave this empty. They load the expert issue instead.
        String eventName = "";
        // The same position means different tabs per sport. For example, 1 is chat for basketball
        // but situation for football, following the buildFragments order.
        switch (position) {
            case 0:
                eventName = isBasketball() ? "v6_live_liveroom" : "v6_live_chatroom";
                break;
            case 1:
                eventName = isBasketball() ? "v6_live_chatroom" : "v6_live_situations";
                break;
            case 2:
                eventName = "v6_live_statistic";
                break;
            case 3:
                eventName = isBasketball() ? "v6_live_situations" : "v6_live_odds";
                break;
            case 4:
                eventName = isBasketball() ? "v6_live_odds" : "v6_live_analysis";
                break;
            case 5:
                if (isBasketball()) {
                    eventName = "v6_live_analysis";
                } else {
                    // isBetTabHidden always returns true, so this branch loads the expert issue,
                    // and so does position 6 for basketball.
                    if (!isBetTabHidden()) {
                        eventName = "v6_live_bet";
                    } else {
                        loadExpertIssue();
                    }
                }
                break;

            case 6:
                if (isBasketball()) {
                    if (!isBetTabHidden()) {
                        eventName = "v6_live_bet";
                    } else {
                        loadExpertIssue();
                    }
                } else {
                    loadExpertIssue();
                }
                break;

            case 7:
                loadExpertIssue();
                break;
        }
        // Sent on every page change, including the expert positions where the name stayed empty.
        MobclickAgent.onEvent(getApplicationContext(), eventName);
    }

    /**
     * isExpertTabHidden() is tested first because darenFragment is only created when not restricted, so
     * this order keeps the call off a null field. issue stays null until the first
     * onMatchInfoLoaded().
     */
    private void loadExpertIssue() {
        //初始化达人页
        if (!isExpertTabHidden() && darenFragment.isAdded())
            darenFragment.loadIssue(issue);
    }

    @Override
    protected boolean hasLiveTab() {
        // Only basketball puts liveRoomFragment into the pager, at position 0.
        return isBasketball();
    }

    protected int pickOpeningTab(LiveMatchInfo matchInfo) {
        // Stays 0 when matchInfo is null or no branch applies. For basketball that is the live
        // tab, and for football it is chat.
        int index = 0;
        if (matchInfo != null) {
            //判断是否进入专家页
            if ("darenTab".equals(getTabIndexExtra()) && !isExpertTabHidden()) {
                // Index of the expert tab, counted from the tab list. Basketball has 7 slots
                // before removals and football 6; the bet tab is never added because isBetTabHidden()
                // is always true, so basketball gives 7 - 0 - 1 = 6 and football 6 - 1 = 5. This
                // branch needs !isExpertTabHidden(), and review mode counts as restricted, so the
                // review term is 0 whenever it is reached.
                index = (isBasketball() ? 7 : 6) - (isReviewMode() ? 2 : 0) - (isBetTabHidden() ? 1 : 0);
            } else if (!isBasketball()) {
                //足球
                if (matchInfo.getRoom() != null) {
                    // A room without a start time means the room has not opened. A match with no
                    // issue and no display time opens on liveTabIndex, and any other such match
                    // opens on upcomingTabIndex.
                    if (StringUtils.isEmpty(matchInfo.getRoom().getStartTime())) {
                        if (hasNoSchedule(matchInfo)) {
                            index = liveTabIndex;
                        } else {
                            index = upcomingTabIndex;
                        }
                    } else if (StringUtils.isEmpty(matchInfo.getRoom().getEndTime())) {
                        // Started but not ended: football opens on chat. For example, start time
                        // set and end time empty gives 0.
                        index = chatPageIndex;
                    } else {
                        index = finishedTabIndex;
                    }
                } else {
                    // Without a room, state -1 or a positive state opens the situation tab, which
                    // is position 1 for football.
                    if (matchInfo.getModel().getMatchState() == -1 || matchInfo.getModel().getMatchState() > 0) {
                        index = finishedTabIndex;
                    } else {
                        if (hasNoSchedule(matchInfo)) {
                            index = liveTabIndex;
                        } else {
                            index = upcomingTabIndex;
                        }
                    }
                }
            } else {
                //篮球

                if (matchInfo.getRoom() != null) {
                    // The same not-opened test as football. A room that is open but not ended
                    // leaves index at 0, the basketball live tab.
                    if (StringUtils.isEmpty(matchInfo.getRoom().getStartTime())) {
                        if (hasNoSchedule(matchInfo)) {
                            index = liveTabIndex;
                        } else {
                            index = upcomingTabIndex;
                        }
                    } else if (!StringUtils.isEmpty(matchInfo.getRoom().getEndTime())) {
                        // A room with an end time opens the situation tab, which is position 3 for
                        // basketball.
                        index = finishedTabIndex;
                    }
                } else {
                    // Without a room, state 0 follows the schedule test and -1 opens the situation
                    // tab. Every other state, including other negative ones, opens liveTabIndex.
                    if (matchInfo.getModel().getMatchState() == 0) {
                        if (hasNoSchedule(matchInfo)) {
                            index = liveTabIndex;
                        } else {
                            index = upcomingTabIndex;
                        }
                    } else if (matchInfo.getModel().getMatchState() == -1) {
                        index = finishedTabIndex;
                    } else {
                        // liveTabIndex is 2 for basketball, so this opens the stats tab, not
                        // position 0.
                        index = liveTabIndex;
                    }
                }
            }
        }
        return index;
    }

    private boolean hasNoSchedule(LiveMatchInfo matchInfo) {
        // True only when both the issue and the display time are empty.
        return StringUtils.isEmpty(matchInfo.getModel().getIssue()) &&
                StringUtils.isEmpty(matchInfo.getModel().getDisplayTime());
    }

    @BindingAdapter(
            "bind:liveRoomTime"
    )
    public static void setLiveRoomTime(TextView view, LiveMatchInfo model) {
        // Nothing is written when the model or its match time is missing, so the view keeps its
        // previous text.
        if (model != null && model.getModel() != null &&
                model.getModel().getMatchTime() != null) {
            // The listed states show the scheduled match time. All other states, for example any
            // positive value or -6 to -9, show the display state, a space and the running time.
            switch (model.getModel().getMatchState()) {
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -5:
                case -4:
                case -3:
                case -2:
                case -1:
                case 0:
                    view.setText(model.getModel().getDisplayMatchTime());
                    break;
                default:
                    view.setText(model.getModel().getDisplayState() + " " + model.getModel().getTime());
                    break;
            }

        }
    }

    @BindingAdapter(
            "bind:liveRoomState"
    )
    public static void setLiveRoomState(TextView view, LiveMatchInfo model) {
        if (model != null) {
            // Background and drawable are cleared first so that a view reused after the live style
            // does not keep the red badge.
            view.setBackgroundResource(0);
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            int state = model.getModel().getMatchState();
            // Counts as having a signal only when the list is non-null and non-empty.
            boolean hasSignal = model.getSignals() != null && model.getSignals().size() > 0;
            // The live style applies when any of these holds: a not-started match flagged as
            // having signals, a non-negative state with a signal or animation, or an open room
            // with a signal or animation. For example, state -1 with an open room and an animation
            // still shows live.
            if ((state == 0 && model.isHasSignal()) ||
                    (state >= 0 && (hasSignal || model.getAnimation() != null)) ||
                    (model.getRoom() != null && model.getRoom().getEndTime() == null && (hasSignal || model.getAnimation() != null))) {
                applyLiveStyle(view);
            } else if (state <= 0) {
                // A positive state that does not qualify for the live style keeps the text already
                // set and only loses the style.
                view.setText(model.getModel().getDisplayState());
            }
        }
    }

    private static void applyLiveStyle(TextView view) {
        // Shows the live label. loadLiveSignal compares statusText to this same text to decide
        // whether a click opens the stream choice.
        view.setText(liveVideoLabel);
        view.setBackgroundResource(R.drawable.shape_live_status_red_bg);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_video_arrow, 0);
    }

    @Override
    public void addBetItem(BetListItem betListItem) {
        // liveRoomFragment is created for both sports but added to the pager only for basketball.
        // For football isAdded() stays false, and the bet items are dropped.
        if (liveRoomFragment != null && liveRoomFragment.isAdded())
            liveRoomFragment.addBetItem(betListItem);
    }

    @Override
    public void setBetItems(List<BetListItem> betListItems) {
        if (liveRoomFragment != null && liveRoomFragment.isAdded())
            liveRoomFragment.setBetItems(betListItems);
    }

    @Override
    public void appendBetItems(List<BetListItem> betListItems) {
        if (liveRoomFragment != null && liveRoomFragment.isAdded())
            liveRoomFragment.appendBetItems(betListItems);
    }

    @Override
    protected void onChatRoomEntered(int i, FirstVisitLiveDataInfo.RoomEntity mChatRoom) {
        super.onChatRoomEntered(i, mChatRoom);
        // The vote bar is bound only while the room has no end time. isGuestFirst decides the team
        // order.
        if (chatFragment.isAdded() && isMatchOngoing)
            chatFragment.bindRoomVote(mChatRoom, isGuestFirst(matchInfo));
    }

    @Override
    protected void onChatMessage(String msg) {
        super.onChatMessage(msg);
        if (liveRoomFragment != null && liveRoomFragment.isAdded())
            liveRoomFragment.refreshMessages();
    }

    @Override
    public void onLiveDataChanged() {
        super.onLiveDataChanged();
        // The callback may arrive off the main thread, so the refresh is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes only when the basketball live tab, position 0, is the current page.
                if (liveRoomFragment != null && liveRoomFragment.isAdded() && isBasketball() && viewPager.getCurrentItem() == 0)
                    liveRoomFragment.refreshLive();
            }
        });
    }

    @Override
    public void onCountChanged(int count) {
        // Basketball only. For football the fragment is never attached, so the update is skipped.
        if (isBasketball() && liveRoomFragment.isAdded())
            liveRoomFragment.updateCount(count);
    }

    @Override
    public void onMessageTypeSelected(int type) {
        super.onMessageTypeSelected(type);
        // Only type 1 is handled. During a match it switches the live fragment to chat messages;
        // after the match it shows the chat badge.
        if (isMatchOngoing) {
            switch (type) {
                case 1:
                    if (liveRoomFragment != null) {
                        liveRoomFragment.selectChatMessages();
                    }
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    chatController.showBadge(true);
                    break;
            }
        }

    }

    @Override
    public void onMessageCountChanged(int type, int count) {
        super.onMessageCountChanged(type, count);
        // For type 1 the count is shown while the match is ongoing, and after it the badge is
        // hidden. Other types are ignored here.
        switch (type) {
            case 1:
                if (isMatchOngoing) {
                    chatController.showCount(count);
                } else {
                    chatController.showBadge(false);
                }
                break;
        }
    }

    @Override
    protected void updateBetTeams(LiveMatchInfo matchInfo) {
        // Guest-first order swaps the sides. For example, a non-CBA basketball match with home A
        // and guest B sets left B and right A. Any other match sets left A and right B.
        try {
            // 用来更新竞彩时 BetManager中的主客队名
            if (this.isGuestFirst(matchInfo)) {
                // 篮球 非中国篮球
                BetManager.getInstance().setRightTeamName(matchInfo.getModel().getHome());
                BetManager.getInstance().setLeftTeamName(matchInfo.getModel().getGuest());
            } else {
                BetManager.getInstance().setLeftTeamName(matchInfo.getModel().getHome());
                BetManager.getInstance().setRightTeamName(matchInfo.getModel().getGuest());
            }

            // Any negative state counts as ended.
            BetManager.getInstance().setMatchEnded(matchInfo.getModel().getMatchState() < 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the type from the match info with an exact, case-sensitive match, unlike isBasketball,
     * which reads the intent extra and ignores case.
     */
    private boolean isGuestFirst(LiveMatchInfo matchInfo) {
        // 判断是否是反客为主的队名显示方式
        return "basketball".equals(matchInfo.getType()) && !"CBA".equals(matchInfo.getModel().getLeague());
    }

    @Override
    protected void initChatRoom(LiveMatchInfo matchInfo) {
        try {
            // Runs its body once. initialized is set at the end of both branches, so an exception
            // before that point leaves it false and a later call tries again.
            if (!initialized) {
                if (hasRoom(matchInfo)) {
                    // The match counts as ongoing while the room has no end time. Vote binding and
                    // message routing elsewhere read this flag.
                    isMatchOngoing = matchInfo.getRoom().getEndTime() == null;
                    // Status polling is started for football only.
                    if (chatFragment.isAdded() && !isBasketball()) {
                        chatFragment.startStatusPolling(matchInfo.getModel().getMatchId(), matchInfo.getModel().getMatchState());
                    }

                    // The vote bar appears only for a football match that has not started and
                    // whose room is still open.
                    if (!isBasketball() && matchInfo.getModel().getMatchState() == 0 &&
                            chatFragment.isAdded() && isMatchOngoing) {
                        chatFragment.initVoteBar();
                        // The logos fill a missing room id or name. Values already set are kept.
                        if (chatFragment.getChatRoomId() == null ||
                                chatFragment.getChatRoomName() == null) {
                            if(isGuestFirst(matchInfo)) {
                                chatFragment.setChatRoomId(matchInfo.getModel().getGuestLogo());
                                chatFragment.setChatRoomName(matchInfo.getModel().getHomeLogo());
                            } else {
                                chatFragment.setChatRoomId(matchInfo.getModel().getHomeLogo());
                                chatFragment.setChatRoomName(matchInfo.getModel().getGuestLogo());
                            }
                        }
                    }

                    // Input setup and chat start are each guarded by a flag, so a second room load
                    // does not repeat them.
                    if (!commentEnabled) {
                        setupInput(matchInfo.getRoom().get_id());
                    }
                    if (!chatStarted) {
                        startChat(matchInfo.getRoom().get_id());
                    }
                } else {
                    // Without a room, each attached fragment gets a match-info message before
                    // kick-off (state 0) and a placeholder message otherwise.
                    if (chatFragment != null && chatFragment.isAdded()) {
                        if (matchInfo.getModel().getMatchState() == 0) {
                            chatFragment.addMatchInfoMessage(matchInfo);
                        } else {
                            chatFragment.sendPlaceholderMessage();
                        }

                    }

                    if (liveRoomFragment != null && liveRoomFragment.isAdded()) {
                        if (matchInfo.getModel().getMatchState() == 0) {
                            liveRoomFragment.addMatchInfoMessage(matchInfo);
                        } else {
                            liveRoomFragment.sendPlaceholderMessage();
                        }
                    }
                }
                // Set even when no room existed, so a room that appears later is not joined
                // through this method.
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasRoom(LiveMatchInfo matchInfo) {
        // A room object without an id is treated the same as no room.
        return matchInfo.getRoom() != null && matchInfo.getRoom().get_id() != null;
    }

    private boolean isBasketball() {
        // Uses the intent type, so it is known before any match info loads.
        return "basketball".equalsIgnoreCase(getTypeExtra());
    }

    public void onEventMainThread(MatchEvent event) {
        try {
            // Copies only the bookmark flag into the local model. The event's full match info goes
            // to the attached fragments.
            if (event.getMatchInfo().getModel().isMark())
                matchInfo.getModel().setMark(true);
            else matchInfo.getModel().setMark(false);

            // Applied after the model changes so the bookmark display matches the copied flag.
            updateBookmarkState(event.getMatchInfo().getModel().isMark());
            if (liveRoomFragment != null && liveRoomFragment.isAdded())
                liveRoomFragment.updateMatchInfo(event.getMatchInfo());
            if (chatFragment != null && chatFragment.isAdded())
                chatFragment.updateMatchInfo(event.getMatchInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(VideoSourceEvent event) {
        // Null events are ignored. Any other event starts native playback with its signal, which
        // hides the header and toolbar.
        if (event != null)
            startPlayback(event.getSignal());
    }

    /**
     * @return 包含各个Fragment的集合
     */
    protected List<Fragment> buildFragments() {
        // The order of this list is the tab order. It must match buildTabTitles(), the index
        // fields set in setupLiveRoom(), the position switches in onChatPageSelected() and
        // createItem(), and the daren formula in pickOpeningTab(). Basketball: live 0, chat 1,
        // stats 2, situation 3, odds 4, analysis 5, expert 6. Football: chat 0, situation 1,
        // record 2, odds 3, analysis 4, expert 5. Review mode drops odds, analysis and expert.
        List<Fragment> compositeFragmentList = new ArrayList<Fragment>();
        //直播
        liveRoomFragment = new LiveRoomFragment();
        // Created and wired to chat for both sports, though only basketball adds it to the list.
        // The forwarding methods check isAdded() for that reason.
        liveRoomFragment.setChatListener(this);
        //竞猜
        if (!isExpertTabHidden()) {
            if (!isBetTabHidden()) {
                betFragment = new LiveBetFragment();
                Bundle betParam = new Bundle();
                betParam.putString("matchId", getIntent().getStringExtra("matchId"));
                betParam.putString("type", getIntent().getStringExtra("type"));
                betFragment.setArguments(betParam);
            }
        }
        //聊天
        chatFragment = new ChatRoomFragment();
        chatFragment.setChatListener(this);
        //战况
        situationFragment = new LiveSituationFragment();
        Bundle situationParam = new Bundle();
        situationParam.putString("matchId", getIntent().getStringExtra("matchId"));
        situationParam.putString("type", getIntent().getStringExtra("type"));
        // True when the match has started or not yet ended (state 0 or more), or when a room is
        // still open. For example, state -1 with an open room gives true.
        situationParam.putBoolean("matchState", (matchInfo.getModel().getMatchState() >= 0) ||
                (matchInfo.getRoom() != null && matchInfo.getRoom().getEndTime() == null));
        situationFragment.setArguments(situationParam);

        // Basketball starts the list with the live fragment, so every later basketball position is
        // one higher than in football.
        if ("basketball".equalsIgnoreCase(getTypeExtra())) {
            compositeFragmentList.add(liveRoomFragment);
        }
        compositeFragmentList.add(chatFragment);
        if ("basketball".equalsIgnoreCase(getTypeExtra())) {
            compositeFragmentList.add(new RadioGroupWebFragment());
            compositeFragmentList.add(situationFragment);
        } else {
            compositeFragmentList.add(situationFragment);
            compositeFragmentList.add(new RadioGroupWebFragment());
        }
        if (!isReviewMode()) {
            compositeFragmentList.add(new RadioGroupWebFragment());
            compositeFragmentList.add(new LiveTabWebViewFragment());
        }
        if (!isExpertTabHidden()) {
            if (!isBetTabHidden()) {
                compositeFragmentList.add(betFragment);
            }
            darenFragment = new LiveRoomDarenFragment();
            compositeFragmentList.add(darenFragment);
        }
        return compositeFragmentList;
    }

    public boolean isBetTabHidden() {
        // Constant, so the bet fragment and the bet title are never added, and the pickOpeningTab
        // formula always subtracts 1.
        return true;
    }

    private boolean isExpertTabHidden() {
        // Review mode always hides the expert tab. A restricted channel also hides it.
        return isReviewMode() || AppUtils.isChannelRestricted(getApplicationContext());
    }

    private boolean isReviewMode() {
        // Review mode drops the odds and analysis tabs in both list builders. createItem also
        // guards against it.
        return CheckManager.getInstance().isUnderCheck(getApplicationContext());
    }

    /**
     * 标题构造
     *
     * @return 各个Tab的标题
     */
    private List<String> buildTabTitles() {
        // Must give one title per fragment from buildFragments, in the same order, because
        // getPageTitle indexes this list by pager position.
        List<String> compositeTabTitles = new ArrayList<String>();
        //直播
        if ("basketball".equalsIgnoreCase(getTypeExtra())) {
            compositeTabTitles.add("直播");
        }
        //聊天
        compositeTabTitles.add("聊天");
        if ("basketball".equalsIgnoreCase(getTypeExtra())) {
            compositeTabTitles.add("统计");
            compositeTabTitles.add("赛况");
        } else {
            compositeTabTitles.add("赛况");
            compositeTabTitles.add("战绩");
        }
        //赔率
        if (!isReviewMode()) {
            compositeTabTitles.add("赔率");
            compositeTabTitles.add("分析");
        }
        //竞彩
        if (!isExpertTabHidden()) {
            if (!isBetTabHidden()) {
                compositeTabTitles.add("竞猜");
            }
            //专家
            compositeTabTitles.add("专家");
        }
        return compositeTabTitles;
    }

    private String buildVsTitle() {
        String home, guest;
        // In guest-first order the guest name comes first in the "A VS B" title.
        if (isGuestFirst(matchInfo)) {
            home = matchInfo.getModel().getGuest();
            guest = matchInfo.getModel().getHome();
        } else {
            home = matchInfo.getModel().getHome();
            guest = matchInfo.getModel().getGuest();
        }
        return home + " VS " + guest;
    }

    private String buildScoreText() {
        String home, guest;
        // For example, home A 2 and guest B 1 give "A 2 : 1 B". In guest-first order the same
        // match gives "B 1 : 2 A", so each score stays beside its own team.
        if (isGuestFirst(matchInfo)) {
            home = matchInfo.getModel().getGuest() + " " + matchInfo.getModel().getGuestScore();
            guest = matchInfo.getModel().getHomeScore() + " " + matchInfo.getModel().getHome();
        } else {
            home = matchInfo.getModel().getHome() + " " + matchInfo.getModel().getHomeScore();
            guest = matchInfo.getModel().getGuestScore() + " " + matchInfo.getModel().getGuest();
        }
        return home + " : " + guest;
    }

    @Override
    protected void onSignalSelected(final List<LiveRoomItem> list, final int index) {
        super.onSignalSelected(list, index);
        // Status 3 is the animation entry added by buildSignalList. It is shown as a web page, not
        // played as a video.
        if (list.get(index).getStatus() == 3) {
            // Header, player and toolbar are all hidden so the web view takes the screen.
            binding.headerLayout.setVisibility(View.GONE);
            playerRootView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            // The native player is released instead of only hidden, since the web page replaces
            // it.
            if (videoPlayer != null) {
                videoPlayer.releasePlayers();
            }
            // A ViewStub can be inflated only once. A null controlPanel means this is the first
            // web selection, so the view is built here. Later selections only make it visible
            // again and load no new URL.
            if (controlPanel == null) {
                // The stub is replaced in the hierarchy, so the inflated root is kept for the
                // listener lookups that follow.
                final View webviewRoot = ((ViewStub) findViewById(R.id.webviewRoot)).inflate();
                WebView webView = (WebView) webviewRoot.findViewById(R.id.webView);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    // The setter exists only from Lollipop on, hence the version check.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // Every navigation is turned into a reload of the selected entry's URL. The list
                // and index are captured at first inflation, so links inside the page never lead
                // elsewhere.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(list.get(index).getSignal());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The same redirect on systems before 7.0, which call only this form.
                        view.loadUrl(list.get(index).getSignal());
                        return true;
                    }
                });
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setJavaScriptEnabled(true);
                // Extends the default user agent with the app tag, version name and channel,
                // separated by slashes.
                String ua = webView.getSettings().getUserAgentString();
                ua += " " + MyApplication.TOOLS_TAG + "/" + AppUtils.getVersionName(this) + "/" + AppUtils.getChannel(this);
                //设置UserAgent
                webView.getSettings().setUserAgentString(ua);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadUrl(list.get(index).getSignal());
                // Back closes the whole activity, not just the web view.
                webviewRoot.findViewById(R.id.controls_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Hides the web root, and hideVideoPlayer then shows the header again.
                webviewRoot.findViewById(R.id.exitFullScreen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webviewRoot.setVisibility(View.GONE);
                        hideVideoPlayer();
                    }
                });
                // Reopens the stream choice so the user can switch from the web page to a video
                // signal.
                webviewRoot.findViewById(R.id.videoSourceFromWebview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLiveVideoButton();
                    }
                });
                View mask = webviewRoot.findViewById(R.id.mask);
                // The handler, runnable and panel are created together here. showControls needs
                // all three, so it must not run before the first status-3 selection.
                handler = new Handler();
                hideControlsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (controlPanel.getVisibility() == View.VISIBLE) {
                            controlPanel.setVisibility(View.GONE);
                        }
                    }
                };
                // Tapping the panel hides it at once and cancels any pending auto-hide.
                controlPanel = webviewRoot.findViewById(R.id.controlerPanel);
                controlPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(hideControlsRunnable);
                        controlPanel.setVisibility(View.GONE);
                    }
                });
                mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the pending hide before showControls posts a new one, so the
                        // three-second delay restarts from this tap.
                        handler.removeCallbacks(hideControlsRunnable);
                        showControls();
                    }
                });
            } else {
                // The page loaded at first inflation is shown again as it was.
                findViewById(R.id.webviewRoot).setVisibility(View.VISIBLE);
            }
            // Controls show on every web selection and hide again after three seconds.
            showControls();
        } else {
            // Any other entry hides the web view.
            findViewById(R.id.webviewRoot).setVisibility(View.GONE);
            // Status 2 leaves the player state as it is. Other statuses also hide the player and
            // restore the header.
            if (list.get(index).getStatus() != 2) {
                hideVideoPlayer();
            }
        }
    }

    private void showControls() {
        controlPanel.setVisibility(View.VISIBLE);
        // Each call posts another callback. The tap handlers remove pending ones first, so taps do
        // not stack hides.
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Serves the prebuilt fragment and title lists by pager position and adds web arguments to the
     * tab fragments as they are created.
     */
    public class LivePagerSportsAdapter extends CacheFragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public LivePagerSportsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            // The lists are used directly, not copied, so their order must stay as buildFragments
            // and buildTabTitles produced it.
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment createItem(final int position) {
            // Positions here must follow the fragment order from buildFragments(). Arguments are
            // set only on the web tabs; other fragments are returned unchanged.
            Fragment fragment = fragments.get(position);
            Bundle webViewParams = new Bundle();
            // Per-tab URLs are this base plus the type, the match id and a suffix. For example,
            // type football and match 123 give base + "football/123" and then "/fx" for analysis.
            String urlHead = ApiUrls.LIVE_ROOM_NESTED_URL + getTypeExtra() + "/" + getMatchIdExtra();
            if ("basketball".equalsIgnoreCase(getTypeExtra())) {
                //篮球
                switch (position) {
                    case 2:
                        //数据
                        int defaultTabIndex = 0;
                        try {
                            // The stats tab opens on its third page (index 2) once the match is
                            // running or at state -1, and on its first page otherwise. If reading
                            // the state fails, it uses 0.
                            defaultTabIndex = (matchInfo.getModel().getMatchState() > 0 ||
                                    matchInfo.getModel().getMatchState() == -1) ? 2 : 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        webViewParams.putInt("DEFAULT_INDEX", defaultTabIndex);
                        // The three titles line up with the three URLs by index.
                        webViewParams.putStringArray("string_array", new String[]{"战绩", "排名", "实况"});
                        String[] urls = new String[]{urlHead + "/tj-zj", urlHead + "/tj-pm", urlHead + "/tj-sk"};
                        webViewParams.putStringArray("webview_params_urls", urls);
                        fragment.setArguments(webViewParams);
                        break;
                    // In basketball review mode the pager has only four tabs, so positions 4 and 5
                    // are not reached. The guard keeps arguments off in that case.
                    case 4:
                        //赔率
                        if (!isReviewMode()) {
                            webViewParams.putStringArray("string_array", buildOddsTypeNames());
                            webViewParams.putStringArray("webview_params_urls", buildOddsUrls(urlHead));
                            fragment.setArguments(webViewParams);
                        }
                        break;
                    case 5:
                        //分析
                        if (!isReviewMode()) {
                            webViewParams.putString("webview_params", urlHead + "/fx");
                            fragment.setArguments(webViewParams);
                        }
                        break;
                }
            } else {
                // Football uses the same URL suffixes for its data tab as basketball's first two
                // stats pages, without a default index.
                switch (position) {
                    case 2:
                        //数据
                        webViewParams.putStringArray("string_array", new String[]{"数据", "排名"});
                        webViewParams.putStringArray("webview_params_urls", new String[]{urlHead + "/tj-zj", urlHead + "/tj-pm"});
                        fragment.setArguments(webViewParams);
                        break;
                    // Football odds have no review guard here, but in review mode football has
                    // only three tabs, so position 3 is not reached.
                    case 3:
                        //赔率
                        webViewParams.putStringArray("string_array", buildOddsTypeNames());
                        webViewParams.putStringArray("webview_params_urls", buildOddsUrls(urlHead));
                        fragment.setArguments(webViewParams);
                        break;
                    case 4:
                        //分析
                        if (!isReviewMode()) {
                            webViewParams.putString("webview_params", urlHead + "/fx");
                            fragment.setArguments(webViewParams);
                        }
                        break;
                }
            }
            return fragment;
        }

        private String[] buildOddsTypeNames() {
            String[] typeNames = null;
            // Exact type match. Any type other than the two listed returns null, and buildOddsUrls
            // does the same.
            switch (getTypeExtra()) {
                case "football":
                    typeNames = new String[]{"欧赔", "亚盘", "大小球", "竞彩", "冷热"};
                    break;
                case "basketball":
                    typeNames = new String[]{"欧赔", "让分盘", "大小分", "竞彩"};
                    break;
            }
            return typeNames;
        }

        private String[] buildOddsUrls(String urlHead) {
            String[] urls = null;
            // Five football URLs and four basketball URLs, index-aligned with buildOddsTypeNames.
            switch (getTypeExtra()) {
                case "football":
                    urls = new String[]{urlHead + "/pl-op", urlHead + "/pl-yp", urlHead + "/pl-dxq", urlHead + "/pl-jc", urlHead + "/pl-lr"};
                    break;
                case "basketball":
                    urls = new String[]{urlHead + "/pl-op", urlHead + "/pl-rfp", urlHead + "/pl-dxf", urlHead + "/pl-jc"};
                    break;
            }
            return urls;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of an exception.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes the titles list is at least as long as the fragments list.
            return titles.get(position);
        }
    }
}
