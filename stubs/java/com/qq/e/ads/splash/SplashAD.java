// Stand-in for the GDT (Tencent ads) splash: shows a plain view in the container for 5 s, ticking each second; the skip view or the end dismisses it. Callbacks on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long remaining = 5000;
    private boolean dismissed;

    /**
     * appId and fetchDelay go unused and no ad is requested, so onNoAD never comes; the SDK's
     * splash fetches an ad and calls onNoAD when none arrives in time.
     */
    public SplashAD(Activity activity, final ViewGroup container, View skipContainer, String appId, final String posId, final SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        final TextView ad = new TextView(activity);
        ad.setText("Ad " + posId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        if (skipContainer != null) {
            skipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.addView(ad, 0, new ViewGroup.LayoutParams(-1, -1));
                listener.onADPresent();
                listener.onADExposure();
                tick();
            }
        });
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (remaining <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(remaining);
        remaining -= 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
