// Stand-in for the GDT (Tencent ads) native express loader: loadAD answers with plain ad views built from the position id, on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * appId is unused here; the SDK requests ads with it.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Always gives count views and never calls onNoAD; the SDK's answer depends on what its server
     * returns.
     */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, size, posId, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
