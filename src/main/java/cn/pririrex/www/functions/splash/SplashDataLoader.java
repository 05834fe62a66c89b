/*
 * Fetches the splash configuration for this app platform over Retrofit and passes a non-null body
 * to the presenter's onAdConfigLoaded.
 */
package cn.pririrex.www.functions.splash;

import api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdImageInfo;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

public class SplashDataLoader implements SplashContract.SplashDataSource {

    private SplashContract.Presenter presenter;

    public SplashDataLoader(SplashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData() {
        Call<AdImageInfo> call = ApiClient.getInstance().getAdService().getSplashAd(MyApplication.APP_PLATFORM);
        // The call runs asynchronously. On a network failure, an error response or an empty body
        // the presenter is not called, so the activity's 5 second timeout is what moves the screen
        // on.
        call.enqueue(new ResponseCallback<AdImageInfo>() {

            @Override
            public void onFailure(Call<AdImageInfo> call, Throwable t) {

            }

            @Override
            protected void onError(Response<AdImageInfo> response) {
            }

            @Override
            protected void onSuccess(Response<AdImageInfo> response) {
                super.onSuccess(response);
                if (response.body() != null) {
                    presenter.onAdConfigLoaded(response.body());
                }
            }
        });
    }
}
