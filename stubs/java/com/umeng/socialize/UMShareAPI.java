// Stand-in for the Umeng share and sign-in API: no platform is contacted; sign-in answers with a fixed test identity derived from the platform name (STAND-IN SIGN-IN, not a real account).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Always true; the library's API checks that the platform's client app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.US);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", name + "-standin-user");
        data.put("openid", name + "-standin-user");
        data.put("unionid", name + "-standin-user");
        data.put("access_token", name + "-standin-token");
        data.put("expires_in", "7200");
        data.put("name", "Stand-in " + name + " user");
        data.put("iconurl", "");
        data.put("gender", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    /**
     * Empty here; the library's API passes the platform app's result on to the waiting listener,
     * which this stub answers directly.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
