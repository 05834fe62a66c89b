package cn.pririrex.www.activities;

import android.widget.RelativeLayout;

import cn.pririrex.www.functions.advertisement.AdLoader;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Timer task for the native banner (SDK type 5). Each run stamps the load time, requests an ad and
 * reposts itself 30 s later on the activity's handler.
 */
class ResultListActivity$1$1 implements Runnable {
    final ResultListActivity$1 configCallback;

    ResultListActivity$1$1(
            final ResultListActivity$1 configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void run() {
        // Stamped before the request so onResume can compute its delay from it.
        configCallback.activity.lastAdTime = System.currentTimeMillis();
        AdLoader.loadNativeAd(configCallback.activity, "YOUR_AD_SLOT_ID",
                this::showBanner);
        // reload the banner every 30 seconds
        configCallback.activity.handler.postDelayed(this, 30000);
    }

    final void showBanner(final TTNativeAd ad) {
        RelativeLayout rl = (RelativeLayout) configCallback.activity.findViewById(R.id.bannerContainer);
        // Binding is posted to the container so it runs on the main thread.
        rl.post(() -> bindBanner(ad));
    }

    final void bindBanner(final TTNativeAd ad) {
        // The view is removed before it is added, because addView throws when the view already has
        // a parent.
        AdLoader.bindNativeAd(configCallback.activity, configCallback.activity.adBannerView, ad,
                new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
        ((RelativeLayout) configCallback.activity.findViewById(R.id.bannerContainer)).removeView(configCallback.activity.adBannerView);
        ((RelativeLayout) configCallback.activity.findViewById(R.id.bannerContainer)).addView(configCallback.activity.adBannerView);
    }
}
