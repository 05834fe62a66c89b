/*
 * Fetches the advert for one fixed ad space through the app's Retrofit ad service and passes the
 * parsed AdvertInfo to the caller's callback.
 */
package cn.pririrex.www.utils;

import com.androidquery.AQuery;

import api.ApiClient;
import cn.pririrex.www.entities.AdvertInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertUtils {
    private static final String RESULT_ADVERT_SPACE = "kaijiangshouye";

    public interface AdvertCallback {
        void onAdvertLoaded(AdvertInfo advertInfo);
    }

    // The advert of the lottery-result screens; the callback runs only for a 2xx reply with a body.
    public static void requestAdvert(AQuery query, final AdvertCallback callback) {
        ApiClient.getInstance().getAdService().getAdvert(RESULT_ADVERT_SPACE).enqueue(new Callback<AdvertInfo>() {
            @Override
            public void onResponse(Call<AdvertInfo> call, Response<AdvertInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onAdvertLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {
                // A failure or a non-2xx reply never reaches the callback; a failure only prints
                // its stack trace.
                t.printStackTrace();
            }
        });
    }
}
