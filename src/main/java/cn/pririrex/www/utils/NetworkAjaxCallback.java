package cn.pririrex.www.utils;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;

public class NetworkAjaxCallback<T> extends AjaxCallback<T> {

  protected boolean connected = true;
  private Context context;

  public NetworkAjaxCallback(Context context) {
    this.context = context;
  }

  @Override
  public void callback(String url, T object, AjaxStatus status) {
    super.callback(url, object, status);

    switch (status.getCode()) {
      case -103:
      case -102:
      case -101:
        connected = false;
        ToastUtils.show(context, context.getString(R.string.networkError));
        break;
      default:
    }
  }
}
