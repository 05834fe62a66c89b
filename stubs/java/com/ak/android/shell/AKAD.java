// Stand-in for the AK ad SDK entry point: answers each splash request with one plain ad, on the main thread.
package com.ak.android.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ak.android.engine.navsplash.NativeSplashAd;
import com.ak.android.engine.navsplash.NativeSplashAdLoaderListener;

public class AKAD {

    public static void getNativeSplashAd(Context context, final String adSpaceId, int type, final NativeSplashAdLoaderListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess(new NativeSplashAd(adSpaceId));
            }
        });
    }
}
