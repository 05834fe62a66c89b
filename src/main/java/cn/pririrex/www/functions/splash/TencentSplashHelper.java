/*
 * Wraps the Tencent GDT splash ad and declares the SplashCallback interface that all the splash
 * helpers report through. The constructor only stores views. load() creates the SplashAD, which
 * shows the ad in the container, drives the countdown on the skip view and calls back here.
 * Dismissal becomes onFinished and a click becomes onClicked, and exposure and clicks are also
 * counted as analytics events.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.functions.advertisement.GdtAdIds;
import cn.pririrex.www.greendao.helper.AdErrorRecorder;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class TencentSplashHelper implements SplashADListener {

    private SplashCallback listener;

    private TextView skipView;

    private RelativeLayout container;
    private Activity activity;

    private boolean skipped = false;

    private final String skipText = "点击跳过 %d";

    public TencentSplashHelper(TextView skipView, RelativeLayout container, Activity activity)
    {
        this.skipView = skipView;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // No ad only records an error with source code 3, and the listener is not called.
        AdErrorRecorder.recordError("error_advert_type_splash", 3);
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(activity.getApplicationContext(),"splashClicked");
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onADTick(long millisLeft) {
        // Milliseconds are rounded to whole seconds, so 4400 shows 4 and 4600 shows 5.
        skipView.setText(String.format(skipText, Math.round(millisLeft / 1000f)));
    }

    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(activity.getApplicationContext(),"splashExposed");
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void load(){
        // 5 * 1000 = 5000 ms is the fetch wait given to the SDK.
        new SplashAD(activity, container, skipView, GdtAdIds.appId, "YOUR_GDT_SPLASH_POS_ID", this, 5 * 1000);
    }

    public void setListener(SplashCallback listener) {
        this.listener = listener;
    }

    public interface SplashCallback {
        void onClicked();
        void onFinished();
    }
}
