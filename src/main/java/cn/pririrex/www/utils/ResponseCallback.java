/*
 * Retrofit callback meant for subclassing: onSuccess and onError are empty hooks, and transport
 * failures raise a network-error toast.
 */
package cn.pririrex.www.utils;

import com.app.qqzb.R;

import cn.pririrex.www.application.MyApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A 2xx response with a body goes to onSuccess, any other response to onError.
public class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx with a null body, such as 204, still goes to onError.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelling a call also reaches onFailure, and no toast is shown then.
        if (!call.isCanceled()) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.networkError));
        }
    }

    protected void onSuccess(Response<T> response) {
    }

    protected void onError(Response<T> response) {
    }
}
