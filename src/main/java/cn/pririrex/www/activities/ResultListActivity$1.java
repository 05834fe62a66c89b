package cn.pririrex.www.activities;

import android.os.Handler;
import android.view.LayoutInflater;

import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the ad config response. It picks the ad kind from the first SDK entry, then starts the
 * first-page load.
 */
class ResultListActivity$1 extends ResponseCallback<AdConfig> {
    final String adKey;
    final ResultListActivity activity;

    ResultListActivity$1(final ResultListActivity activity, final String adKey) {
        super();
        this.activity = activity;
        this.adKey = adKey;
    }

    @Override
    public void onFailure(final Call<AdConfig> call, final Throwable t) {
        // Without a config, the list still loads without ads.
        activity.createFirstPageCall().enqueue(activity.loadingManager.createCallback(100));
    }

    @Override
    protected void onError(final Response<AdConfig> response) {
        activity.createFirstPageCall().enqueue(activity.loadingManager.createCallback(100));
    }

    @Override
    protected void onSuccess(final Response<AdConfig> response) {
        final AdConfig cfg = response.body();
        // A missing body or an empty SDK list returns here, before the first-page request below.
        if (cfg == null && cfg.getType() != -1 || cfg == null || cfg.getSdkList().length == 0) {
            return;
        }
        try {
            // 5: native banner refreshed by a timer, 3: BannerView
            switch (response.body().getSdkList()[0]) {
                case 5:
                    // Only one native banner view is created per activity. Later config responses
                    // leave it as it is.
                    if (activity.adBannerView != null) return;
                    activity.adBannerView = LayoutInflater.from(activity).inflate(R.layout.item_ad_banner_pic, null, false);
                    // The handler and task are created once and reused, so pause, resume and
                    // destroy all act on the same task.
                    if (activity.handler == null) activity.handler = new Handler();
                    if (activity.refreshTask == null) activity.refreshTask = new ResultListActivity$1$1(this);
                    long curTime = System.currentTimeMillis();
                    // Same delay rule as onResume. On the first load lastAdTime is 0, so the
                    // refresh starts immediately.
                    activity.startAdRefresh(activity.lastAdTime != 0 && curTime - activity.lastAdTime < 30000
                            ? Math.abs(curTime - activity.lastAdTime) : 0);
                    break;
                case 3:
                    activity.bannerView = AdLoader.createBannerView(activity, adKey, this::scrollToTop);
                    activity.bannerView.loadAD();
                    break;
            }
        } catch (final Exception err) {
            err.printStackTrace();
        }
        activity.createFirstPageCall().enqueue(activity.loadingManager.createCallback(100));
    }

    final void scrollToTop() {
        activity.recyclerView.a(0);
    }
}
