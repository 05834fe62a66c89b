package cn.pririrex.www.activities;

import com.bytedance.sdk.openadsdk.TTNativeAd;


final class ResultListAdRunnable implements Runnable {
    private final ResultListActivity$1$1 owner;
    private final TTNativeAd ad;

    private ResultListAdRunnable(ResultListActivity$1$1 owner, TTNativeAd tTNativeAd) {
        this.owner = owner;
        this.ad = tTNativeAd;
    }

    public static Runnable create(ResultListActivity$1$1 owner, TTNativeAd tTNativeAd) {
        return new ResultListAdRunnable(owner, tTNativeAd);
    }

    private static Runnable newInstance(ResultListActivity$1$1 owner, TTNativeAd tTNativeAd) {
        return new ResultListAdRunnable(owner, tTNativeAd);
    }

    @Override
    public void run() {
        this.owner.bindBanner(this.ad);
    }
}
