/*
 * Implements AdvertUtils.AdvertCallback for ResultDetailActivity, passing each AdvertInfo
 * delivered through onAdvertLoaded straight to the activity's updateBottomBar.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.utils.AdvertUtils;


final class ResultDetailAdvertCallback implements AdvertUtils.AdvertCallback {
    private final ResultDetailActivity activity;

    private ResultDetailAdvertCallback(ResultDetailActivity resultDetailActivity) {
        this.activity = resultDetailActivity;
    }

    public static AdvertUtils.AdvertCallback create(ResultDetailActivity resultDetailActivity) {
        return new ResultDetailAdvertCallback(resultDetailActivity);
    }

    @Override
    public void onAdvertLoaded(AdvertInfo advertInfo) {
        // No filtering happens here, so whatever arrives, null included, reaches updateBottomBar.
        this.activity.updateBottomBar(advertInfo);
    }
}
