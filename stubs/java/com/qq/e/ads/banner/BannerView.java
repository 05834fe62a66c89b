// Stand-in for the GDT (Tencent ads) banner: loadAD shows a plain banner built from the position id and reports receipt, exposure and clicks on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {

    private final String posId;
    private AbstractBannerADListener listener;

    /**
     * size and appId are unused here; the SDK uses them to request its ad.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports onNoAD, which the SDK's banner calls when no ad is returned.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("Ad " + posId);
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(-1, (int) (50 * getResources().getDisplayMetrics().density)));
                listener.onADReceiv();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
