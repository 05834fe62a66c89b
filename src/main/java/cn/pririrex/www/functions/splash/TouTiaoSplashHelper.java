/*
 * Loads a TouTiao splash ad into a container as soon as the helper is constructed and maps its
 * events to SplashCallback. The constructor gets an ad-native client from TTAdManagerHolder, which
 * initializes the SDK on first use, and then calls loadAd. Load results come back through the SDK
 * listener, where success swaps the splash view into the container and installs an interaction
 * listener. Skipped is only stored here and is driven by SplashActivity.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.greendao.helper.AdErrorRecorder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

public class TouTiaoSplashHelper {

    private RelativeLayout container;
    private Activity activity;

    private TTAdNative mTTAdNative;

    private boolean skipped = false;

    /**
     * Read each time an interaction fires rather than captured at load time, so a listener set
     * after construction still receives events.
     */
    private TencentSplashHelper.SplashCallback listener;

    private final String splashAdId = "YOUR_TT_SPLASH_CODE_ID";

    public TouTiaoSplashHelper(RelativeLayout container, Activity activity)
    {
        // Any exception from SDK setup or the load request is printed and caught, and the
        // constructor returns normally with no ad shown.
        try {
            this.container = container;
            this.activity = activity;
            mTTAdNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
            loadAd();
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Requests a 1080 x 1920 image with deep links allowed; the 2000 passed to loadSplashAd is
        // the load timeout in milliseconds, after which onTimeout runs.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                //开屏广告加载失败回调
                AdErrorRecorder.recordError("error_advert_type_splash", 5);
                Log.e("iws", "ttAdError:" + message);
            }

            @Override
            public void onTimeout() {
                //开屏广告超时回调
                AdErrorRecorder.recordError("error_advert_type_splash", 5);
            }

            // Without an ad or a container there is nothing to show, so the result is dropped.
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //开屏广告加载回调
                //获取SplashView
                if(ad == null || container == null)
                {
                    return;
                }
                // Clearing first leaves the splash view as the container's only child.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),"splashClicked_5");
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),"splashExposed_5");
                    }

                    // Both a skip and the natural end of the countdown report onFinished, so
                    // SplashActivity treats them alike.
                    @Override
                    public void onAdSkip() {
                        //开屏广告跳过结束回调
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                });
            }
        }, 2000);
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setListener(TencentSplashHelper.SplashCallback listener) {
        this.listener = listener;
    }
}
