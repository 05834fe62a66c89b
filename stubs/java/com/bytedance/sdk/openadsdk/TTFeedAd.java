// Stand-in for a Pangle (TT) feed ad: a large-image native ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(AdSlot slot) {
        super(slot);
    }

    public int getImageMode() {
        return 3;
    }
}
