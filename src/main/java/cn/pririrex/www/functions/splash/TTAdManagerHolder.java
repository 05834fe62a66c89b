/*
 * Initializes the TouTiao ad SDK lazily on first use and then returns its manager; the
 * synchronized second check keeps two threads from both running init.
 */
package cn.pririrex.www.functions.splash;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.functions.advertisement.AdSlotIds;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getAdManager() {
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    TTAdSdk.init(MyApplication.appContext, buildConfig(MyApplication.appContext));
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds the SDK settings from the app id and the app name resource, with debug and
     * multi-process support turned off and TextureView rendering on.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdSlotIds.appId)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(-1)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }
}
