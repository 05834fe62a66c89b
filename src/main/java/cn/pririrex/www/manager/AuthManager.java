/*
 * When a login token is remembered, sends this device's id (the telephony device id, else
 * ANDROID_ID) together with the user's id to the user service in the background. The reply body is
 * not read, and a failure only prints its stack trace. For a visitor nothing is sent.
 */
package cn.pririrex.www.manager;

import android.content.Context;

import api.ApiClient;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// On start, binds this device to the remembered login, as a fresh login does.
public class AuthManager {

    public void init(Context context) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        ApiClient.getInstance().getUserService().postUserId(AppUtils.getImei(context), UserManager.getInstance().getUserInfo().get_id())
                .enqueue(new Callback<ClientInfoResult>() {
                    @Override
                    public void onResponse(Call<ClientInfoResult> call, Response<ClientInfoResult> response) {
                    }

                    @Override
                    public void onFailure(Call<ClientInfoResult> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
