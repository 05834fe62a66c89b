/*
 * Extends AQuery's callback. After the normal callback has run, a transform, auth or network error
 * sets connected to false and shows a network-error toast.
 */
package cn.pririrex.www.utils;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;

public class NetworkAjaxCallback<T> extends AjaxCallback<T> {

  /**
   * Starts true; this class only ever sets it to false and never back.
   */
  protected boolean connected = true;
  private Context context;

  public NetworkAjaxCallback(Context context) {
    this.context = context;
  }

  @Override
  public void callback(String url, T object, AjaxStatus status) {
    super.callback(url, object, status);

    switch (status.getCode()) {
      case AjaxStatus.TRANSFORM_ERROR:
      case AjaxStatus.AUTH_ERROR:
      case AjaxStatus.NETWORK_ERROR:
        connected = false;
        ToastUtils.show(context, context.getString(R.string.networkError));
        break;
      default:
    }
  }
}
