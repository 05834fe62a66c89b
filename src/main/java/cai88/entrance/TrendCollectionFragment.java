/*
 * Abstract list fragment that parses navigation entries from subclass-supplied JSON and shows
 * them, optionally above an advertisement header. The first load asks the ad service for a config.
 * SDK type 3 adds a banner header, and type 5 starts a native ad that a Handler reloads every 30
 * s. The list is shown whether the request succeeds, fails or throws. The refresh loop is
 * cancelled in onPause, rescheduled in onResume from the time since the last refresh, and fully
 * released in onDestroy. Subclasses provide the JSON and the click handling.
 */
package cai88.entrance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import api.ApiClient;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.fragments.NavigationLotteryFragment;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TrendCollectionFragment extends NavigationLotteryFragment {

    /**
     * Once any of these ad fields is set, loadData skips the ad request on later loads.
     */
    BannerView bannerView = null;
    private com.baidu.mobads.AdView adView = null;
    Handler handler;  //线程消息处理器，可以执行消息的发送和处理
    Runnable refreshRunnable;
    /**
     * Start time of the latest native-ad refresh; 0 means none has run. onResume and the delay
     * calculation both depend on this.
     */
    long lastRefreshTime = 0;
    View adHeaderView = null;

    @Override
    public void loadData() {
        showLoading(false);
        String paramJson = getNavigationJson();
        final List<NavigationInfo> navigationList = new Gson().fromJson(paramJson, new TypeToken<List<NavigationInfo>>(){}.getType());

        // Later loads with an ad already in place go straight to showing the list.
        if (bannerView == null && adView == null && adHeaderView == null)
        {
            final String adCode = AdLoader.trendKey;
            ApiClient.getInstance().getAdService().getAdConfig(adCode, MyApplication.APP_PLATFORM).enqueue(new ResponseCallback<AdConfig>() {
                @Override
                public void onFailure(Call<AdConfig> call, Throwable t) {
                    // A failed or rejected ad request still shows the list, just without an ad.
                    showNavigationList(navigationList);
                }

                @Override
                protected void onError(Response<AdConfig> r) {

                    showNavigationList(navigationList);
                }

                @Override
                protected void onSuccess(Response<AdConfig> r) {

                    try{
                        View adContainer = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.view_advert, null, false);
                        // A missing or empty SDK list means no ad; the method returns early after
                        // showing the list.
                        if (r.body().getSdkList() == null || r.body().getSdkList().length == 0) {
                            showNavigationList(navigationList);
                            return;
                        }
                        // Only the first SDK entry is used. Values other than 3 and 5 add no
                        // header.
                        switch (r.body().getSdkList()[0]) {
                            case 3:
                                bannerView = AdLoader.createBannerView(getActivity(), adCode);
                                RelativeLayout bannerContainer = adContainer.findViewById(R.id.bannerContainer);
                                bannerContainer.addView(bannerView);
                                // The header is added here, before showNavigationList sets the
                                // adapter at the end of this method.
                                listView.addHeaderView(adContainer);
                                bannerView.loadAD();
                                break;
                            case 5://tt
                                // This header view is created once and reused by every refresh,
                                // which rebinds a new ad into it.
                                adHeaderView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.item_ad_banner_pic, null, false);

                                // The Handler is created lazily on the first type-5 response and
                                // then reused.
                                if (handler == null) {
                                    handler = new Handler();
                                }

                                if(refreshRunnable == null) {
                                    refreshRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The timestamp records when a refresh starts, not
                                            // when the ad arrives.
                                            lastRefreshTime = System.currentTimeMillis();

                                            AdLoader.loadNativeAd(getActivity(), "919446746", ad -> {
                                                // The header swap is posted to listView so the view
                                                // changes happen on the UI thread.
                                                listView.post(() -> {
                                                    // The old header is removed before the new one is
                                                    // added, so at most one ad header is in the list.
                                                    if (adHeaderView != null && listView.getHeaderViewsCount() > 0) {
                                                        listView.removeHeaderView(adHeaderView);
                                                    }

                                                    String[] eventIds = {
                                                            "ttLotteryOpenChartClicked",
                                                            "ttLotteryOpenChartExposed",
                                                    };
                                                    AdLoader.bindNativeAdToView(getActivity(), adHeaderView, ad, eventIds);
                                                    listView.addHeaderView(adHeaderView);
                                                });
                                            });

                                            // The runnable reposts itself every 30 s whether or
                                            // not an ad loads, until cancelRefresh removes it.
                                            handler.postDelayed(this, 30 * 1000);
                                        }
                                    };
                                }

                                long refreshDelay = 0;
                                long curTime = System.currentTimeMillis();
                                long procDuration = curTime - lastRefreshTime;
                                // Example: if the last refresh started 10 s ago, the next is
                                // posted 20 s from now. With no earlier refresh, or 30 s or more
                                // elapsed, it runs at once. abs keeps a negative gap from a clock
                                // change non-negative.
                                if (lastRefreshTime != 0 && procDuration < 30 * 1000) {
                                    refreshDelay = 30 * 1000 - Math.abs(procDuration);
                                }

                                scheduleRefresh(refreshDelay);
                                break;

                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }


                    showNavigationList(navigationList);
                }
            });
        }
        else
            showNavigationList(navigationList);

    }

    @Override
    public void showNavigationList(List<NavigationInfo> navigationList) {
        NavigationGameAdapter adapter = new NavigationGameAdapter(navigationList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so the header count is subtracted. With one ad
                // header, position 1 maps to entry 0, and a click on the header itself gives -1
                // and is ignored.
                int idx = position - listView.getHeaderViewsCount();
                if(idx >= 0) {
                    NavigationInfo item = navigationList.get(idx);
                    Bundle trendBundle = new Bundle();
                    trendBundle.putString("gamecode", item.get_id());
                    trendBundle.putString("playcode", item.getPlayCode());
                    onNavigationItemClick(idx, navigationList, trendBundle);
                }
            }
        });
    }

    /**
     * This removes any pending run of the refresh runnable. It does nothing before a type-5 ad has
     * set up the Handler and runnable.
     */
    private void cancelRefresh() {
        try {
            if (handler != null && refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does nothing until a type-5 ad has created both the Handler and the runnable.
     */
    private void scheduleRefresh(long delayMillis) {
        try {
            if (handler != null && refreshRunnable != null) {
                // 如果Handler之前没有被destroy，那么就会重新post这个refreshRunnable
                handler.postDelayed(refreshRunnable, delayMillis);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseAd() {

        try {
            // Resetting the timestamp stops onResume from restarting the loop after the ad is
            // released.
            lastRefreshTime = 0;
            cancelRefresh();
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (adView != null) {
                adView.destroy();
                adView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // resume后检查是否需要刷新广告
        if (lastRefreshTime != 0) {
            // For example, resuming 12 s after the last refresh schedules the next one in 18 s,
            // while resuming after 45 s schedules it at once.
            long curTime = System.currentTimeMillis();
            long procDuration = curTime - lastRefreshTime;
            long refreshDelay = 0;
            if (lastRefreshTime != 0 && procDuration < 30 * 1000) {
                refreshDelay = 30 * 1000 - Math.abs(procDuration);
            }

            // 30s刷新，这里重启时，30s后还未刷新，立即刷新
            scheduleRefresh(refreshDelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling here stops ad reloads while the fragment is not visible.
        cancelRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // releaseAd cancels the refresh loop and destroys the banner views.
        releaseAd();
    }

    protected abstract void onNavigationItemClick(int idx, List<NavigationInfo> navigationList, Bundle trendBundle);
    protected abstract String getNavigationJson();
}
