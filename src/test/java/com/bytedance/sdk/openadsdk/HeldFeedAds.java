package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** An ad SDK that holds each feed request, by its code id, until the test answers it. */
public class HeldFeedAds extends TTAdManager {
    public final List<String> codeIds = new ArrayList<>();
    public final List<TTAdNative.FeedAdListener> requests = new ArrayList<>();

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context) {
            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                codeIds.add(slot.codeId);
                requests.add(listener);
            }
        };
    }
}
