// Stand-in for the AK ad SDK native splash loader listener.
package com.ak.android.engine.navsplash;

public interface NativeSplashAdLoaderListener {
    void onAdLoadSuccess(NativeSplashAd ad);

    void onAdLoadFailed(int code, String message);
}
