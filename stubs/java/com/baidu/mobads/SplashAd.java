// Stand-in for the Baidu Mobads splash: shows a plain view in the container for 5 s, then dismisses it. Callbacks on the main thread.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    /**
     * onAdFailed is never called here, because every splash shows; the Baidu SDK calls it when no
     * ad loads.
     */
    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener, String adPlaceId, final boolean canClick) {
        final TextView ad = new TextView(context);
        ad.setText("Ad " + adPlaceId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        if (canClick) {
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
                listener.onAdPresent();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, 5000);
    }
}
