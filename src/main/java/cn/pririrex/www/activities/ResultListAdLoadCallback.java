package cn.pririrex.www.activities;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import cn.pririrex.www.functions.advertisement.AdLoader.NativeAdCallback;


final class ResultListAdLoadCallback implements NativeAdCallback {
    private final ResultListActivity$1$1 owner;

    private ResultListAdLoadCallback(ResultListActivity$1$1 owner) {
        this.owner = owner;
    }

    public static NativeAdCallback create(ResultListActivity$1$1 owner) {
        return new ResultListAdLoadCallback(owner);
    }

    private static NativeAdCallback newInstance(ResultListActivity$1$1 owner) {
        return new ResultListAdLoadCallback(owner);
    }

    @Override
    public void onAdLoaded(TTNativeAd tTNativeAd) {
        this.owner.showBanner(tTNativeAd);
    }
}
