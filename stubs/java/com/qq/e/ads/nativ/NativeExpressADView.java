// Stand-in for a GDT (Tencent ads) native express ad view: render shows a plain ad and reports render, exposure and clicks on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final AdData data;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, final String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        data = new AdData() {
            // Title and description come from posId, not from a served ad as in the SDK.
            @Override
            public String getTitle() {
                return "Ad " + posId;
            }

            @Override
            public String getDesc() {
                return "Stand-in ad for position " + posId;
            }

            // Fixed here; the SDK reports the received ad's pattern.
            @Override
            public int getAdPatternType() {
                return 1;
            }
        };
    }

    public AdData getBoundData() {
        return data;
    }

    /**
     * Always succeeds; the SDK calls onRenderFail when rendering fails.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText(data.getTitle() + "\n" + data.getDesc());
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked(NativeExpressADView.this);
                        }
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(size.width, size.height));
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
