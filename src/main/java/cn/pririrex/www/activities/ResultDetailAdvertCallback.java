package cn.pririrex.www.activities;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.utils.AdvertUtils;

import java.lang.invoke.LambdaForm$Hidden;

final class ResultDetailAdvertCallback implements AdvertUtils.AdvertCallback {
    private final ResultDetailActivity activity;

    private ResultDetailAdvertCallback(ResultDetailActivity resultDetailActivity) {
        this.activity = resultDetailActivity;
    }

    public static AdvertUtils.AdvertCallback create(ResultDetailActivity resultDetailActivity) {
        return new ResultDetailAdvertCallback(resultDetailActivity);
    }

    private static AdvertUtils.AdvertCallback newInstance(ResultDetailActivity resultDetailActivity) {
        return new ResultDetailAdvertCallback(resultDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onAdvertLoaded(AdvertInfo advertInfo) {
        ResultDetailActivity.access$3400(this.activity, advertInfo);
    }
}
