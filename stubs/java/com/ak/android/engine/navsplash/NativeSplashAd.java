// Stand-in for an AK native splash ad: content built from its ad space id; a click opens no page and reports the landing page as opened (1) and closed (2).
package com.ak.android.engine.navsplash;

import android.app.Activity;
import android.view.View;

import com.ak.android.engine.navbase.NativeAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSplashAd {

    private final JSONObject content = new JSONObject();
    private NativeAdListener listener;

    public NativeSplashAd(String adSpaceId) {
        try {
            content.put("title", "Ad " + adSpaceId);
            content.put("contentimg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getContent() {
        return content;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void onAdShowed(View view) {
    }

    public void onAdClick(Activity activity, View view) {
        if (listener != null) {
            listener.onLandingPageChange(1);
            listener.onLandingPageChange(2);
        }
    }
}
