/*
 * Shows a paged list of lottery results for one game, with an optional ad row at the head of the
 * list. initView reads the game, name and category from the intent extras and calls loadData. When
 * no ad view exists yet, loadData first asks the ad service for a config, and onAdConfig sets up
 * either a native banner on a 30 s timer or a BannerView before it requests the first page.
 * RecyclerViewLoadingManager drives paging through the LoadingListener methods here. parseResponse
 * tags each result and keeps the remaining count that hasMoreData reads. The banner timer stops in
 * onPause, restarts in onResume, and the ad views are released in onDestroy.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import api.ApiClient;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.entities.LotteryResultList;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.qq.e.ads.banner.BannerView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ResultListActivity extends BaseActivity
        implements RecyclerViewLoadingManager.LoadingListener, CalendarPickerView.OnDateSelectedListener {


    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    protected List<LotteryResult> resultList;
    protected String realName;
    protected String game;
    /**
     * Read from the extra keyed "categrory". It is copied onto every result and handed to the
     * adapter.
     */
    protected int category;
    /**
     * Number of further results reported by the last parsed response. A value of 0 or less ends
     * paging.
     */
    protected int residue;
    protected AlertDialog dateDialog;
    /**
     * Time in ms of the last native ad request, or 0 when none has run. onResume and onAdConfig
     * use it to keep the 30 s spacing across pauses.
     */
    protected long lastAdTime = 0;

    /**
     * If any of the three ad views is non-null, getItemCount reserves one extra row for it.
     */
    protected View adBannerView;

    BannerView bannerView;
    private AdView baiduAd;

    /**
     * Both are created only in the native-banner case. Until then startAdRefresh and stopAdRefresh
     * do nothing.
     */
    protected Handler handler;
    protected Runnable refreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_result_list);

        initView();
    }

    protected void initView() {

        // Without extras, game, realName and category keep their defaults: null, null and 0.
        if (getIntent().getExtras() != null) {
            game = getIntent().getExtras().getString("game");
            realName = getIntent().getExtras().getString("real_name", "");
            category = getIntent().getExtras().getInt("categrory");
        }

        Toolbar toolbar = setupToolbar(realName, null, 0, false, R.id.root);

        toolbar.setNavigationIcon(R.drawable.back_btn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        // The manager must exist before loadData, because every request path calls its
        // createCallback.
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);

        loadData(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void loadData(boolean isContinous) {

        // Each load starts a fresh list. parseResponse fills this same instance and returns it.
        resultList = new ArrayList<>();

        // The ad config is fetched only while no ad view exists. In that case the config callback
        // issues the first-page request instead of this method.
        if (bannerView == null && baiduAd == null && adBannerView == null) {
            final String historyKey = AdLoader.historyKey;
            // Failure, error and success (through onAdConfig) all end in a first-page request, so
            // the list loads whatever happens with the ad config.
            ApiClient.getInstance().getAdService().getAdConfig(historyKey, MyApplication.APP_PLATFORM)
                    .enqueue(new ResponseCallback<AdConfig>() {
                        @Override
                        public void onFailure(Call<AdConfig> call, Throwable t) {
                            createFirstPageCall().enqueue(loadingManager.createCallback(100));
                        }

                        @Override
                        protected void onError(Response<AdConfig> response) {
                            createFirstPageCall().enqueue(loadingManager.createCallback(100));
                        }

                        @Override
                        protected void onSuccess(Response<AdConfig> response) {
                            onAdConfig(response.body(), historyKey);
                        }
                    });
        } else {
            // mode 100 is a full refresh; parseResponse clears the list for it
            createFirstPageCall().enqueue(loadingManager.createCallback(100));
        }
    }

    @Override
    public Call createFirstPageCall() {
        // The first page carries no issue bound and so holds the newest results of the game.
        return ApiClient.getInstance().getLotteryService().getResultList(game);
    }

    @Override
    public Call createPageCall(final int refreshMode, int startIndex) {

        // The entry at startIndex supplies the issue number, and the next page asks for results
        // before that issue.
        LotteryResult lotteryResult = ((ResultlListAdapter) recyclerView.getAdapter()).getItem(startIndex);

        return ApiClient.getInstance().getLotteryService().getResultListBefore(
                game,
                lotteryResult.getIssue());
    }

    @Override
    public void onPageStart(final int refreshMode, int startIndex) {

    }

    @Override
    public boolean hasMoreData() {
        return residue > 0;
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List dataList) {
        return new ResultlListAdapter(bannerView, baiduAd, adBannerView, dataList, category);
    }

    @Override
    public List parseResponse(Object response, final int refreshMode) {

        // New entries are appended to resultList, which only mode 100 clears first. For example, a
        // first page of 20 followed by a next page of 20 leaves 40 entries.
        LotteryResultList responseData = (LotteryResultList) response;

        this.residue = responseData.getResidue();

        if (resultList != null && refreshMode == 100) {
            resultList.clear();
        }

        for (int k = 0; k < responseData.getList().size(); k++) {

            LotteryResult lotteryResult = (LotteryResult) responseData.getList().get(k);
            // Each result carries its own game, name and category for the adapter rows.
            lotteryResult.setGame(game);
            lotteryResult.setRealName(realName);
            lotteryResult.setCategory(category);
            resultList.add(lotteryResult);
        }
        return resultList;
    }

    @Override
    public List parseFallback(final String message, int refreshMode) {
        // Any failure message yields null, and no fallback list is built.
        return null;
    }

    @Override
    public int getItemCount() {
        // One row is added when any ad view exists, so 20 results with a banner give 21 items.
        int count = resultList.size();
        return (bannerView != null || baiduAd != null || adBannerView != null) ? count + 1 : count;
    }

    /**
     * Every row is rebound after each load, including the ad row.
     */
    @Override
    public void onDataLoaded(List dataList) {

        ((ResultlListAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onDateSelected(Date date) {
        // Closes the dialog that showDatePicker created, so showDatePicker must have run first.
        // The picked date is not stored.
        dateDialog.dismiss();
    }

    @Override
    public void onDateUnselected(Date date) {
        // do nothing
    }

    // Picks the ad kind from the first SDK entry (5: native banner refreshed by a timer, 3:
    // BannerView), then starts the first-page load; no ads configured loads the list without one.
    void onAdConfig(AdConfig cfg, String adKey) {
        try {
            // A type of -1, or a missing or empty SDK list, maps to 0. That matches no case, so no
            // ad is set up. Only the first SDK entry is read.
            switch (cfg.getType() == -1 || cfg.getSdkList() == null || cfg.getSdkList().length == 0 ? 0 : cfg.getSdkList()[0]) {
                case 5:
                    // Only one native banner view is created per activity.
                    if (adBannerView != null) break;
                    adBannerView = LayoutInflater.from(this).inflate(R.layout.item_ad_banner_pic, null, false);
                    if (handler == null) handler = new Handler();
                    // Because the runnable reposts itself, a single post keeps the chain running
                    // until stopAdRefresh removes it.
                    if (refreshTask == null) refreshTask = new Runnable() {
                        @Override
                        public void run() {
                            lastAdTime = System.currentTimeMillis();
                            AdLoader.loadNativeAd(ResultListActivity.this, "YOUR_AD_SLOT_ID", ResultListActivity.this::showBanner);
                            // reload the banner every 30 seconds
                            handler.postDelayed(this, 30000);
                        }
                    };
                    long curTime = System.currentTimeMillis();
                    // On first setup lastAdTime is 0, so the first native ad loads at once. After
                    // a recent load, the wait is the rest of the 30 s.
                    startAdRefresh(lastAdTime != 0 && curTime - lastAdTime < 30000 ? 30000 - (curTime - lastAdTime) : 0);
                    break;
                case 3:
                    bannerView = AdLoader.createBannerView(this, adKey, this::scrollToTop);
                    bannerView.loadAD();
                    break;
            }
        } catch (final Exception err) {
            // Ad setup errors, including a null config, are only printed, so the first-page
            // request below still runs.
            err.printStackTrace();
        }
        createFirstPageCall().enqueue(loadingManager.createCallback(100));
    }

    /**
     * Given to the BannerView as a callback. It moves the list back to its first row.
     */
    final void scrollToTop() {
        recyclerView.scrollVerticallyToPosition(0);
    }

    final void showBanner(final TTNativeAd ad) {
        // Binding is posted to the list so it runs on the main thread.
        recyclerView.post(() -> bindBanner(ad));
    }

    final void bindBanner(final TTNativeAd ad) {
        // Fills the shared adBannerView with the ad content, then moves the view into the
        // on-screen container if that container exists.
        AdLoader.bindNativeAdToView(this, adBannerView, ad,
                new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
        RelativeLayout container = (RelativeLayout) findViewById(R.id.bannerContainer);
        // The ad row may be off screen; the adapter adds the view when the row is bound.
        if (container != null && adBannerView.getParent() != container) {
            // A View can have only one parent, and addView throws if the view is still attached
            // elsewhere. The view is therefore detached from its old parent first.
            if (adBannerView.getParent() != null) ((ViewGroup) adBannerView.getParent()).removeView(adBannerView);
            container.addView(adBannerView);
        }
    }

    /**
     * Builds a calendar dialog whose selections call back into onDateSelected, which dismisses it.
     */
    public void showDatePicker() {
        final CalendarPickerView calendarPicker = (CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);
        calendarPicker.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
            }
        });

        // Adding to DAY_OF_WEEK shifts by days. The selectable range runs from 365 days ago to
        // tomorrow.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_WEEK, 1);
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.DAY_OF_WEEK, -365);

        calendarPicker.init(yearAgo.getTime(), tomorrow.getTime())
                .withSelectedDate(new Date());

        calendarPicker.setOnDateSelectedListener(this);

        dateDialog = new AlertDialog.Builder(this)
                .setView(calendarPicker)
                .create();

        // fixDialogDimens runs from onShow, once the dialog's window exists.
        dateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                calendarPicker.fixDialogDimens();
            }
        });
        dateDialog.show();
    }

    /**
     * Removes any pending run of refreshTask. This is a no-op before onAdConfig has set up the
     * native banner.
     */
    private void stopAdRefresh() {
        try {
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    /**
     * Posts refreshTask after the given delay in ms. A delay of 0 loads the next ad at once.
     */
    protected void startAdRefresh(long delay) {
        try {
            if (handler != null && refreshTask != null) {
                handler.postDelayed(refreshTask, delay);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    private void releaseAds() {
        try {
            // Resetting lastAdTime stops a later onResume from rescheduling the timer.
            lastAdTime = 0;
            stopAdRefresh();
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (baiduAd != null) {
                baiduAd.destroy();
                baiduAd = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A refresh is rescheduled only if a native ad has loaded before (lastAdTime is not 0).
        // The delay is the rest of the 30 s period, otherwise 0. For example, a load 12 s ago
        // gives 18000 ms, and one 45 s ago refreshes at once.
        long curTime = 0;
        if (lastAdTime != 0) {
            curTime = System.currentTimeMillis();
            curTime = (curTime - lastAdTime < 30000) ?
                    30000 - (curTime - lastAdTime) : 0;
            startAdRefresh(curTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is halted while paused. onResume restarts it with the remaining delay.
        stopAdRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and destroys the banner ads so that no callbacks reach the finished
        // activity.
        releaseAds();
    }
}
