/*
 * Loads a native splash ad through the AK SDK and draws it in its own views. load() requests the
 * ad, onAdLoadSuccess registers this helper as the ad's listener and shows its image, and
 * landing-page changes are turned into SplashCallback events. Nothing is shown until load() is
 * called, and a failed load only records an error.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ak.android.engine.navbase.NativeAdListener;
import com.ak.android.engine.navsplash.NativeSplashAd;
import com.ak.android.engine.navsplash.NativeSplashAdLoaderListener;
import com.ak.android.shell.AKAD;
import com.bumptech.glide.Glide;

import cn.pririrex.www.greendao.helper.AdErrorRecorder;

public class NativeSplashHelper implements NativeAdListener, NativeSplashAdLoaderListener {

    private ImageView imageView;
    private View adContainer;

    private TencentSplashHelper.SplashCallback listener;
    private Activity activity;

    public NativeSplashHelper(ImageView imageView, View adContainer, Activity activity) {
        this.imageView = imageView;
        this.adContainer = adContainer;
        this.activity = activity;
    }

    public void load(){
        // The request uses the application context, while clicks and image loading use the
        // activity.
        AKAD.getNativeSplashAd(activity.getApplicationContext(), "YOUR_AK_SPLASH_AD_ID", 0, this);
    }

    private void showNativeAd(final NativeSplashAd ad) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.onAdClick(activity, v);
                }
            }
        });
        // The picture comes from the contentimg field of the ad content; when that field is
        // missing, Glide is given an empty string.
        Glide.with(activity)
                .load(ad.getContent().optString("contentimg", ""))
                .into(imageView);
        //AK广告-上报广告在屏幕中显示
        ad.onAdShowed(adContainer);
    }

    @Override
    public void onAdLoadSuccess(NativeSplashAd ad) {
        if (ad != null) {
            // Registering before showing lets landing-page events from this ad reach
            // onLandingPageChange.
            ad.setAdListener(this);
            showNativeAd(ad);
        }
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        AdErrorRecorder.recordError("error_advert_type_splash", 2);
    }

    @Override
    public void onAlertChange(int i) {

    }

    @Override
    public void onLandingPageChange(int type) {
        // Type 1 is forwarded as a click and type 2 as finished; other values are ignored.
        switch (type) {
            case 1: {
                if (listener != null) {
                    listener.onClicked();
                }
                break;
            }
            case 2:{
                if (listener != null) {
                    listener.onFinished();
                }
                break;
            }
        }
    }

    @Override
    public void onLeftApplication() {

    }

    public void setListener(TencentSplashHelper.SplashCallback listener) {
        this.listener = listener;
    }
}
