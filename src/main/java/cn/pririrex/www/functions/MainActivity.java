/*
 * Hosts the bottom-tab screen: a drawer with a side menu, and a radio group whose selection
 * creates one fragment per tab on demand, then hides the others and shows the chosen one. onCreate
 * adds the live fragment up front. Like switchTab, it posts small Runnable tasks that call back
 * into package-private notify methods, which make this activity each fragment's toolbar left-icon
 * listener. One second after creation the startup network calls run and any push carried by the
 * launch intent is routed. Sticky EventBus registration delivers push, message-refresh and
 * tab-switch events, and onDestroy unregisters the bus and the notification receiver.
 */
package cn.pririrex.www.functions;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cn.pririrex.www.action.LiveActionHandler;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.application.AppExitHelper;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.common.MessageRefreshEvent;
import cn.pririrex.www.common.PushEvent;
import cn.pririrex.www.common.TabSwitchEvent;
import cn.pririrex.www.dialog.AppUpdateManager;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.entities.PushSwitchInfo;
import cn.pririrex.www.entities.StatisticsInfo;
import cn.pririrex.www.entities.VidInfo;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.functions.advertisement.MainAdActivity;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.circle.hot.CircleHotFragment;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.home.lottery.MainLotteryFragment;
import cn.pririrex.www.functions.home.lotteryresult.ResultNewLobbyFragement;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.left_side_menu.LeftSideMenu;
import cn.pririrex.www.functions.main_live.LiveLobbyFragment;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;
import cn.pririrex.www.greendao.AdInfoRecord;
import cn.pririrex.www.greendao.MainAdInfoDao;
import cn.pririrex.www.greendao.query.AdRecordQuery;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.manager.WebConfigManager;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.service.GeTuiIntentService;
import cn.pririrex.www.service.GeTuiPushService;
import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ConfirmDialog;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import api.ApiClient;

import cai88.common.StringUtil;

import com.app.qqzb.R;
import com.app.vipc.GTPushActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the tab group's check listener and as the left-icon listener handed to each tab
 * fragment through the notify methods.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ToolbarLeftClickListener {
    /**
     * Extra key under which handleLaunchPush looks for a serialized PushMessageInfo in the launch
     * intent.
     */
    public static final String PUSH_MESSAGE_KEY = "pushMessage";
    /**
     * Tab ids 1 to 5 are what currentTab stores and what switchTab and showTab take;
     * onCheckedChanged maps radio buttons a to e onto them in that order.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_LOTTERY = 2;
    public static final int TAB_LIVE = 3;
    public static final int TAB_RESULT = 4;
    public static final int TAB_CIRCLE = 5;

    /**
     * Routes push actions; built in handleLaunchPush, or on demand by the PushEvent handler if an
     * event arrives first.
     */
    private LiveActionHandler pushRouter;
    private RadioGroup tabGroup;
    private DrawerLayout drawerLayout;
    private LeftSideMenu sideMenu;
    /**
     * Each tab fragment stays null until its tab is first selected, except liveFragment, which
     * onCreate creates; a non-null field means the fragment was already added.
     */
    private MainFragment mainFragment;
    private LiveLobbyFragment liveFragment;
    private CircleHotFragment circleFragment;
    private MainLotteryFragment lotteryFragment;
    private ResultNewLobbyFragement resultFragment;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * Set when the user leaves the app and cleared by onResume once it posts a live refresh;
     * public and static, so it is shared beyond this instance.
     */
    public static boolean leftAppRecently = false;
    /**
     * Starts at TAB_LIVE because onCreate shows the live fragment first; switchTab overwrites it
     * on each selection.
     */
    public static int currentTab = TAB_LIVE;
    /**
     * Moment of the last onUserLeaveHint, which onResume measures the time away against.
     */
    private long leaveTime = 0L;
    /**
     * onHomeTabClick refreshes the home fragment only if this is already true, then sets it; home
     * becoming checked clears it again, so one click after each switch to home is needed before
     * clicks refresh.
     */
    private boolean homeRefreshed = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NotificationClickReceiver notificationReceiver;
    /**
     * Cleared when the live tab becomes checked, so the click that selected it skips the animation
     * and refresh; animateLiveTab sets it back afterwards.
     */
    private boolean liveAnimationEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        applyTranslucentPadding(R.id.root);

        tabGroup = findViewById(R.id.tabs_rg);

        // While CheckManager reports the app under check, tabs b, d and e are hidden, leaving only
        // the home and live buttons visible.
        if (CheckManager.getInstance().isUnderCheck(getApplicationContext())) {
            query.id(R.id.tab_rb_b).visibility(View.GONE);
            query.id(R.id.tab_rb_d).visibility(View.GONE);
            query.id(R.id.tab_rb_e).visibility(View.GONE);
        }

        // Registered after the hiding above; the first live fragment is added directly below
        // rather than through a check change.
        tabGroup.setOnCheckedChangeListener(this);

        // Push setup failures are only printed, so the rest of onCreate still runs; the ad
        // permission request next is guarded the same way.
        try {
            initPush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TTAdManagerHolder.getAdManager().requestPermissionIfNecessary(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // drawer layout
        drawerLayout = findViewById(R.id.root);
        // The root view doubles as the drawer; the side menu is built on it, and onBackPressed,
        // onResume and the toolbar icon handler query its open state.
        sideMenu = new LeftSideMenu(drawerLayout);

        // Added eagerly to match the default currentTab. Its listener is set 500 ms later by
        // DelayedLiveAttachTask, because the commit is asynchronous and the fragment may not be
        // attached at once.
        liveFragment = new LiveLobbyFragment();
        addFragment(liveFragment);
        drawerLayout.postDelayed(DelayedLiveAttachTask.create(this), 500);

        // Index 1 of the compound drawables is the top icon; the layout must give it an animation
        // drawable or the cast throws. The click listener gets that drawable to animate.
        RadioButton liveBtn = findViewById(R.id.tab_rb_c);
        liveBtn.setOnClickListener(
                LiveTabClickListener.create(this, (AnimationDrawable) liveBtn.getCompoundDrawables()[1].getCurrent())
        );

        // Posted on a Handler bound to the main looper, one second after creation.
        new Handler().postDelayed(InitDataTask.create(this), 1000);
        // Sticky registration also delivers, right away, the latest sticky event of each
        // subscribed type posted before this point.
        EventBus.getDefault().registerSticky(this);
        // Counts this creation as one app open.
        showGoodUsedDialog();

        // Listens for broadcasts with the default category and this action string until onDestroy
        // unregisters it.
        notificationReceiver = new NotificationClickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("cn.pririrex.www.service.GeTuiIntentService");
        registerReceiver(notificationReceiver, filter);
    }

    /**
     * Guarded by isAdded because the 500 ms delay does not guarantee attachment; if the fragment
     * is not added yet, this path leaves the listener unset.
     */
    final void notifyLiveFragmentIfAdded() {
        if (null != liveFragment && liveFragment.isAdded()) {
            liveFragment.setLeftIconListener(MainActivity.this);
        }
    }

    /**
     * Does nothing while the live fragment is not attached. When enabled, it restarts the icon
     * animation, posts a second restart 360 ms later and refreshes the live fragment. The flag is
     * set true afterwards in both cases, so only the click that follows a check change is skipped.
     */
    void animateLiveTab(AnimationDrawable anim, View v) {
        if (null != liveFragment && liveFragment.isAdded()) {
            if (liveAnimationEnabled) {
                anim.stop();
                anim.start();
                drawerLayout.postDelayed(AnimationRestartTask.create(anim), 360);
                liveFragment.refreshAll();
            }
            liveAnimationEnabled = true;
        }
    }

    /**
     * Stops first because start has no effect on an animation that is already running, so this
     * replays it from its first frame.
     */
    static void restartAnimation(AnimationDrawable anim) {
        anim.stop();
        anim.start();
    }

    /**
     * Logs a tab analytics event, then opens the web view activity with ApiUrls.DAREN_ENTER as its
     * parameter.
     */
    void openDarenPage(View v) {
        MobclickAgent.onEvent(getApplicationContext(), "v6_tab6");
        final Intent intent = new Intent(this, BrowserWebviewActivity.class);
        intent.putExtra("webview_params", ApiUrls.DAREN_ENTER);
        startActivity(intent);
    }

    /**
     * Runs the startup network calls. Push data carried by the launch intent is routed from here
     * too, through handleLaunchPush.
     */
    final void initData() {
        // 加载vid
        loadVid();

        // Routes any push from the launch intent; the requests around this call only enqueue and
        // return at once, so their responses arrive in no fixed order.
        handleLaunchPush();

        // 加载域名接口
        loadDomainConfig();

        AppUpdateManager.getInstance().checkUpdate(this, false);

        // 上报统计信息
        reportStatistics();

        // 获取开关信息
        syncPushSwitch();

        // AuthManager gets the application context, not this activity.
        new AuthManager().init(getApplicationContext());

        // 加载弹出广告
        loadHomePopAd();
    }

    /**
     * Reads the open counter (0 if absent), adds one and always saves it back. The dialog appears
     * only when the new count is exactly 3: a stored 2 becomes 3 and shows it, while 3 becomes 4
     * and never shows it again. It cannot be cancelled, so only its two text views close it.
     */
    private void showGoodUsedDialog() {
        // 开启app次数+1
        int openTimes = MessageUtils.getInt(getApplicationContext(), "open_times", 0);
        openTimes = openTimes + 1;
        if (openTimes == 3) {
            final ConfirmDialog dialog = new ConfirmDialog(this, R.layout.dialog_good_used, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.infoTv1).setOnClickListener(FeedbackClickListener.create(dialog));
            dialog.findViewById(R.id.infoTv2).setOnClickListener(DismissClickListener.create(dialog));
            dialog.show();
        }
        MessageUtils.putInt(getApplicationContext(), "open_times", openTimes);
    }

    /**
     * Starts the feedback web page from the clicked view's context, then dismisses the dialog.
     */
    static void onFeedbackClick(ConfirmDialog dialog, View v) {
        Context context = v.getContext();
        final Intent intent = new Intent(context, BrowserWebviewActivity.class);
        intent.putExtra("webview_params", ApiUrls.FEED_BACK);
        context.startActivity(intent);
        dialog.dismiss();
    }

    static void onDismissClick(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Two presses within one second exit. Example: with the last press at 0, a press at 5000 ms
     * gives 5000 > 1000, so it shows the toast and records 5000. A press at 5600 ms then gives 600
     * and exits, while one at 6200 ms gives 1200 and only shows the toast again.
     */
    public void exitApp() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
            ToastUtils.show(this, getString(R.string.exit));
            lastBackPressTime = System.currentTimeMillis();
            MobclickAgent.onEvent(this, "app_exit_of_one_click");
        } else {

            // 重置通知点击计数
            NotificationClickReceiver.clickCount = 0;

            // The static click counter is reset before exiting, so it starts from zero on a later
            // launch in the same process.
            AppExitHelper.exit(this);
            finish();
        }
    }

    /**
     * 加载vid
     */
    private void loadVid() {
        // A stored vid is copied onto the current user without a network call. Only when it is
        // empty is one requested; the success callback then sets it on the user and stores it, so
        // later launches skip the request.
        String vid = MessageUtils.getString(this, "vid");
        if (StringUtil.isEmpty(vid)) {
            final Call<VidInfo> c = ApiClient.getInstance().getUserService().getVid();
            c.enqueue(new ResponseCallback<VidInfo>() {
                @Override
                protected void onSuccess(Response<VidInfo> response) {
                    super.onSuccess(response);
                    String vid = response.body().getVid();
                    AccountInfo user = UserManager.getInstance().getUser();
                    user.setVId(vid);
                    UserManager.getInstance().setUser(user);
                    MessageUtils.putString(MainActivity.this, "vid", vid);
                }
            });
        } else {
            AccountInfo user = UserManager.getInstance().getUser();
            user.setVId(vid);
            UserManager.getInstance().setUser(user);
        }
    }

    /**
     * 上报统计信息
     */
    private void reportStatistics() {
        // Reports device model, OS release, app version, channel and IMEI; both the response and
        // any failure are ignored.
        HashMap<String, String> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("sys_version", Build.VERSION.RELEASE);
        info.put("soft_version", AppUtils.getVersionName(this));
        info.put("channel", AppUtils.getChannel(this));
        info.put("imei", AppUtils.getImei(this));
        ApiClient.getInstance().getUserService().uploadStatistics(info).enqueue(new Callback<StatisticsInfo>() {
            @Override
            public void onResponse(Call<StatisticsInfo> call, Response<StatisticsInfo> response) {

            }

            @Override
            public void onFailure(Call<StatisticsInfo> call, Throwable t) {

            }
        });
    }

    /**
     * 加载域名接口
     */
    private void loadDomainConfig() {
        // The current time is sent as the version argument, so every request carries a different
        // value.
        long version = System.currentTimeMillis();
        boolean isBeta = false;
        // If the beta check throws, isBeta stays false and the production "domain" key is used.
        try {
            isBeta = AppUtils.isBeta(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String domainParam = isBeta ? "domain-beta" : "domain";

        ApiClient.getInstance().getUserService()
                .getWebConfig(domainParam, version)
                .enqueue(new Callback<WebConfig>() {
                    @Override
                    public void onResponse(Call<WebConfig> call, Response<WebConfig> response) {
                        // Only a successful response replaces the stored config; a failure or an
                        // error status leaves whatever WebConfigManager already holds.
                        if (response.isSuccessful()) {
                            WebConfigManager.getInstance().setWebConfig(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<WebConfig> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The side menu is released and its field nulled; the receiver is unregistered only if
        // onCreate got as far as creating it.
        sideMenu.release();
        sideMenu = null;
        if (null != notificationReceiver) {
            unregisterReceiver(notificationReceiver);
        }
    }

    /**
     * A fresh router replaces any one the PushEvent handler made. A serialized PushMessageInfo
     * takes precedence over the "d" string extra. Any exception, such as missing nested data, is
     * only printed.
     */
    private void handleLaunchPush() {
        try {
            pushRouter = new LiveActionHandler("", this, null, 0);
            if (getIntent().getExtras() != null) {
                // 获取通知栏点击事件数据
                PushMessageInfo pushMessageInfo = (PushMessageInfo) getIntent().getSerializableExtra(PUSH_MESSAGE_KEY);
                if (null != pushMessageInfo) {
                    pushRouter.handleAction(pushMessageInfo.getData().getType(), pushMessageInfo.getData().getArguments().getItem0(), pushMessageInfo.getData().getArguments().getItem1());
                } else {
                    String pushData = getIntent().getStringExtra("d");
                    if (StringUtil.isNotEmpty(pushData)) {
                        // The extra is Base64-decoded, then turned into text with the platform
                        // charset, UTF-8 on Android, before being passed to handlePushData.
                        byte[] pushDataByte = Base64.decode(pushData, Base64.DEFAULT);
                        pushData = new String(pushDataByte);
                        pushRouter.handlePushData(pushData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPush() throws Exception {
        try {
            // Registers the push activity through reflection on a declared method, made accessible
            // first; any Throwable, including a missing method, is printed and setup continues.
            Method m = PushManager.class.getDeclaredMethod(
                    "registerPushActivity", Context.class, Class.class);
            m.setAccessible(true);
            m.invoke(PushManager.getInstance(), getApplicationContext(),
                    GTPushActivity.class);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        PackageManager pm = getPackageManager();
        boolean permission;

        permission = (PackageManager.PERMISSION_GRANTED == pm
                .checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        getPackageName()));
        boolean isReadPhoneState = (PackageManager.PERMISSION_GRANTED == pm
                .checkPermission("android.permission.READ_PHONE_STATE",
                        getPackageName()));

        // Phone-state permission is required on every API level, storage only on 23 and above.
        // Example: API 22 with phone state granted initializes the push SDK whatever the storage
        // state, while API 23 without storage calls requestStoragePermissions instead. The intent
        // service registration and client info upload below run in both branches.
        if ((Build.VERSION.SDK_INT >= 23 && !permission) || !isReadPhoneState) {
            requestStoragePermissions();
        } else {
            // 注册 SDK
            PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        }

        // 注册推送处理类
        PushManager.getInstance().registerPushIntentService(
                getApplicationContext(), GeTuiIntentService.class);

        // 上报cid
        uploadClientInfo();
    }

    /**
     * pushRouter may still be null if this event arrives before handleLaunchPush has run, so
     * it is created on demand. Only type 1 events are routed, and any exception is only logged.
     */
    public void onEventMainThread(PushEvent event) {
        try {
            if (null == pushRouter) {
                pushRouter = new LiveActionHandler("", this, null, 0);
            }
            PushMessageInfo pushInfo = event.getPushMessageInfo();
            if (event.getType() == 1) {
                pushRouter.handleAction(pushInfo.getData().getType(), pushInfo.getData().getArguments().getItem0(), pushInfo.getData().getArguments().getItem1());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadClientInfo() {
        // Sends the push client id, app name, version, channel and the fixed platform "android" as
        // a JSON body, with the IMEI as a separate argument. The app name falls back to an empty
        // string if its lookup throws, and the response is not acted on.
        String clientId = PushManager.getInstance().getClientid(getApplicationContext());
        Context context = getApplicationContext();
        String appName = "";

        try {
            appName = AppUtils.getAppName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appVer = AppUtils.getVersionName(context);
        String channel = AppUtils.getChannel(context);
        String imei = AppUtils.getImei(context);
        JsonObject param = new JsonObject();
        param.addProperty("clientId", clientId);
        param.addProperty("appName", appName);
        param.addProperty("appVersion", appVer);
        param.addProperty("channel", channel);
        param.addProperty("platform", "android");
        ApiClient.getInstance().getUserService().uploadClientInfo(imei, param).enqueue(new Callback<ClientInfoResult>() {
            @Override
            public void onResponse(Call<ClientInfoResult> call, Response<ClientInfoResult> response) {
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<ClientInfoResult> call, Throwable t) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Runs on every check change, including those made by the TabSwitchEvent handler. The live
        // button's label switches between two texts depending on whether live is selected; ids
        // outside the five buttons match no case and do nothing.
        if (R.id.tab_rb_a == checkedId) {
            homeRefreshed = false;
        }
        if (R.id.tab_rb_c == checkedId) {
            liveAnimationEnabled = false;
            ((RadioButton) query.id(R.id.tab_rb_c).getView()).setText("刷新");
        } else {
            ((RadioButton) query.id(R.id.tab_rb_c).getView()).setText("直播");
        }
        switch (checkedId) {
            case R.id.tab_rb_a:
                switchTab(TAB_HOME);
                break;
            case R.id.tab_rb_b:
                switchTab(TAB_LOTTERY);
                break;
            case R.id.tab_rb_c:
                switchTab(TAB_LIVE);
                break;
            case R.id.tab_rb_d:
                switchTab(TAB_RESULT);
                break;
            case R.id.tab_rb_e:
                switchTab(TAB_CIRCLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the press goes only to the video player manager, with errors printed. In
        // portrait an open drawer is closed first, and only a press with the drawer closed leads
        // to exitApp.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                VideoPlayerManager.getInstance().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                exitApp();
            }
        }
    }

    @Override
    public void onToolbarLeftIconClick() {
        // Toggles the start-edge drawer.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void onEventMainThread(MessageRefreshEvent event) {
        // Marks new messages both in the side menu's red point and in MessageCenterManager.
        sideMenu.showSettingRedPoint();
        MessageCenterManager.getInstance().setHasNewMessage(true);
    }

    private void syncPushSwitch() {
        String deviceId = AppUtils.getImei(getApplicationContext());
        ApiClient.getInstance().getUserService().getPushSwitch(deviceId).enqueue(new ResponseCallback<PushSwitchInfo>() {
            @Override
            protected void onSuccess(Response<PushSwitchInfo> response) {
                super.onSuccess(response);
                // Any flags value above 0 means push is on; 0 or a negative value turns it off on
                // the current user object.
                boolean isOpen = response.body().getFlags() > 0;
                AccountInfo user = UserManager.getInstance().getUser();
                user.setPushSwitch(isOpen);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Integration is refreshed only when the drawer is open and a user is logged in.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            if (UserManager.getInstance().isLogin()) {
                UserIntegrationHelper.refreshIntegration();
            }
        }
        // 从后台切换回前台
        if (leftAppRecently && System.currentTimeMillis() - leaveTime > MainTopNewsFragment.refreshInterval) {
            leftAppRecently = false;
            EventBus.getDefault().post(new LiveRefreshEvent());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // The system calls this when the user sends the activity to the background by choice, such
        // as pressing Home; it records the flag and the time that onResume checks.
        super.onUserLeaveHint();
        leftAppRecently = true;
        leaveTime = System.currentTimeMillis();
    }

    private void addFragment(Fragment fragment) {
        // Hides every fragment the manager already holds and adds the new one to the tab container
        // in the same transaction. Plain commit runs asynchronously and throws if called after
        // state has been saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment shown : getSupportFragmentManager().getFragments()) fragmentTransaction.hide(shown);
        fragmentTransaction.add(R.id.tab_content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 切换底部tab
     */
    private void switchTab(int index) {
        // currentTab changes before any fragment work. The transaction begun here is committed
        // only by showTab; on a first selection, addFragment opens and commits its own instead.
        currentTab = index;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case TAB_HOME:
                MobclickAgent.onEvent(getApplicationContext(), "v6_tab1");
                // A fragment is created and added on its first selection only, and its listener is
                // wired once the post runs. Later selections go through showTab.
                if (null == mainFragment) {
                    mainFragment = new MainFragment();
                    if (!mainFragment.isAdded()) {
                        addFragment(mainFragment);
                        tabGroup.post(MainFragmentAttachTask.create(this));
                        // The home button's click listener is installed on this first selection
                        // only and stays for later clicks.
                        findViewById(R.id.tab_rb_a).setOnClickListener(HomeTabClickListener.create(this));
                    }

                } else {
                    showTab(index, fragmentTransaction);
                }
                break;
            // The remaining tabs follow the home pattern, each logging its own analytics event,
            // without an extra click listener.
            case TAB_LOTTERY:
                MobclickAgent.onEvent(getApplicationContext(), "v6_tab2");
                if (null == lotteryFragment) {
                    lotteryFragment = new MainLotteryFragment();
                    if (!lotteryFragment.isAdded()) {
                        addFragment(lotteryFragment);
                        tabGroup.post(LotteryFragmentAttachTask.create(this));
                    }
                } else {
                    showTab(index, fragmentTransaction);
                }

                break;
            case TAB_LIVE:
                MobclickAgent.onEvent(getApplicationContext(), "v6_tab3");
                // liveFragment is created in onCreate, so this case normally goes straight to
                // showTab.
                if (null == liveFragment) {
                    liveFragment = new LiveLobbyFragment();
                    if (!liveFragment.isAdded()) {
                        addFragment(liveFragment);
                        tabGroup.post(LiveFragmentAttachTask.create(this));
                    }
                } else {
                    showTab(index, fragmentTransaction);
                }
                break;
            case TAB_RESULT:
                MobclickAgent.onEvent(getApplicationContext(), "v6_tab4");
                if (null == resultFragment) {
                    resultFragment = new ResultNewLobbyFragement();
                    if (!resultFragment.isAdded()) {
                        addFragment(resultFragment);
                        tabGroup.post(ResultFragmentAttachTask.create(this));
                    }
                } else {
                    showTab(index, fragmentTransaction);
                }
                break;
            case TAB_CIRCLE:
                MobclickAgent.onEvent(getApplicationContext(), "v6_tab5");
                if (null == circleFragment) {
                    circleFragment = new CircleHotFragment();
                    if (!circleFragment.isAdded()) {
                        addFragment(circleFragment);
                        tabGroup.post(CircleFragmentAttachTask.create(this));
                    }
                } else {
                    showTab(index, fragmentTransaction);
                }
                break;
        }
    }

    /**
     * mainFragment must be non-null when this runs; the lottery, live, result and circle notify
     * methods below have the same precondition for their own fragment.
     */
    final void notifyMainFragment() {
        mainFragment.setLeftIconListener(this);
    }

    /**
     * Ignored until the home fragment is attached; see homeRefreshed for when a click refreshes.
     */
    void onHomeTabClick(View v) {
        if (null != mainFragment && mainFragment.isAdded()) {
            if (homeRefreshed) {
                mainFragment.refresh();
            }
            homeRefreshed = true;
        }
    }

    final void notifyLotteryFragment() {
        lotteryFragment.setLeftIconListener(this);
    }

    final void notifyLiveFragment() {
        liveFragment.setLeftIconListener(this);
    }

    final void notifyResultFragment() {
        resultFragment.setLeftIconListener(this);
    }

    final void notifyCircleFragment() {
        circleFragment.setLeftIconListener(this);
    }

    /**
     * Shows the chosen fragment and hides every other one that exists; null fragments are skipped
     * when hiding, but the chosen one must be non-null. Example: TAB_RESULT with home and live
     * created hides both and shows result. commitAllowingStateLoss lets the switch go through even
     * after state has been saved.
     */
    private void showTab(int index, FragmentTransaction fragmentTransaction) {
        //以Add 和 Hide的方式切换fragment

        if (TAB_HOME == index) {
            fragmentTransaction.show(mainFragment);
        } else {
            if (null != mainFragment) {
                fragmentTransaction.hide(mainFragment);
            }
        }
        if (TAB_LOTTERY == index) {
            fragmentTransaction.show(lotteryFragment);
        } else {
            if (null != lotteryFragment) {
                fragmentTransaction.hide(lotteryFragment);
            }
        }
        if (TAB_LIVE == index) {
            fragmentTransaction.show(liveFragment);
        } else {
            if (null != liveFragment) {
                fragmentTransaction.hide(liveFragment);
            }
        }
        if (TAB_RESULT == index) {
            fragmentTransaction.show(resultFragment);
        } else {
            if (null != resultFragment) {
                fragmentTransaction.hide(resultFragment);
            }
        }
        if (TAB_CIRCLE == index) {
            fragmentTransaction.show(circleFragment);
        } else {
            if (null != circleFragment) {
                fragmentTransaction.hide(circleFragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 加载首页加载弹窗
     */
    private void loadHomePopAd() {
        // Requests the home-pop-frame advert; failures and error responses are swallowed by the
        // empty overrides.
        final Call<AdvertInfo> c = ApiClient.getInstance().getAdService().getAdvert("home-pop-frame");
        c.enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {

            }

            @Override
            protected void onError(Response<AdvertInfo> response) {

            }

            @Override
            protected void onSuccess(Response<AdvertInfo> response) {
                super.onSuccess(response);
                // A never-seen aid is shown and recorded with today's date. A known aid shows
                // again only when it is not once-only and its stored date is not today, and its
                // stored date then moves to today. The record is written at once, while the
                // showing itself waits two seconds.
                if (response.body().getContent() != null) {
                    MainAdInfoDao mainAdInfoDao = MyApplication.getInstance().getDaoSession().getMainAdInfoDao();
                    AdInfoRecord adInfoRecord = AdRecordQuery.findByAid(response.body().getContent().getAid());
                    if (null == adInfoRecord) {
                        showAdDelayed(response);
                        mainAdInfoDao.insert(buildAdRecord(response));

                    } else {

                        // 是否需要重复弹出，是否是当天弹出的
                        if (!adInfoRecord.isOnce() && !AppUtils.getToday().equalsIgnoreCase(adInfoRecord.getDate())) {

                            showAdDelayed(response);
                            adInfoRecord.setDate(AppUtils.getToday());
                            mainAdInfoDao.update(adInfoRecord);
                        }
                    }
                }
            }
        });
    }

    @NonNull
    private AdInfoRecord buildAdRecord(Response<AdvertInfo> response) {
        AdInfoRecord adInfoRecord = new AdInfoRecord();
        adInfoRecord.setAid(response.body().getContent().getAid());
        // A freq of 0 marks the ad once-only, so it never shows after its first time; any other
        // value allows one showing per day.
        adInfoRecord.setOnce(response.body().getContent().getFreq() == 0);
        adInfoRecord.setDate(AppUtils.getToday());
        return adInfoRecord;
    }

    private void showAdDelayed(Response<AdvertInfo> response) {
        // Delays the ad screen by 2000 ms on a Handler bound to the main looper.
        new Handler().postDelayed(DelayedAdShowTask.create(this, response), 2000);
    }

    final void showAdActivity(Response response) {
        Bundle b = new Bundle();
        // The response body must implement Serializable or the cast throws; it travels as the
        // "info" extra, and the zero transition ids turn off the opening animation.
        b.putSerializable("info", (Serializable) response.body());
        Intent i = new Intent(this, MainAdActivity.class);
        i.putExtras(b);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    public void onEventMainThread(TabSwitchEvent event) {
        // Only the home and result tabs are handled. Checking a button fires onCheckedChanged and
        // so switchTab, while a button that is already checked produces no change. Other tab
        // values are ignored.
        int tab = event.getTab();
        switch (tab) {
            case TAB_HOME:
                RadioButton rb = findViewById(R.id.tab_rb_a);
                rb.setChecked(true);
                break;
            case TAB_RESULT:
                RadioButton lr = findViewById(R.id.tab_rb_d);
                lr.setChecked(true);
                break;
        }
    }
}
