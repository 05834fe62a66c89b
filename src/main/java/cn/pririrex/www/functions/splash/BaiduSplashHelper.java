/*
 * Adapts the Baidu splash SDK listener to the shared SplashCallback. Creating the helper starts
 * the ad in the given container, dismissal reports onFinished and a click reports onClicked.
 */
package cn.pririrex.www.functions.splash;

import android.view.ViewGroup;

import cn.pririrex.www.greendao.helper.AdErrorRecorder;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class BaiduSplashHelper implements SplashAdListener {

    private TencentSplashHelper.SplashCallback listener;

    /**
     * Not changed inside this class; SplashActivity sets and reads it to decide when to leave the
     * splash.
     */
    private boolean skipped = false;

    public BaiduSplashHelper(ViewGroup container) {
        new SplashAd(container.getContext(), container, this, "YOUR_BAIDU_SPLASH_AD_ID", true);
    }

    @Override
    public void onAdPresent() {

    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // A failure only records an error under the splash key with source code 4, and no callback
        // is made.
        AdErrorRecorder.recordError("error_advert_type_splash", 4);
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    public void setListener(TencentSplashHelper.SplashCallback listener) {
        this.listener = listener;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
