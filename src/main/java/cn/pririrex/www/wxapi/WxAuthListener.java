/*
 * Receives the social SDK's authorisation callbacks for WeChat. A successful authorisation sends
 * the returned fields, plus the login type, to the server's third-party login. A failure or cancel
 * shows a toast instead.
 */
package cn.pririrex.www.wxapi;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import api.ApiClient;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.utils.ToastUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

// Hands the WeChat authorisation to the server, whose login result goes to the subscriber.
public class WxAuthListener implements UMAuthListener {
    private final Subscriber<AuthInfo> subscriber;
    private final ThirdPartyLoginFragment.LOGIN_TYPE loginType;
    private final Activity activity;

    public WxAuthListener(Subscriber<AuthInfo> subscriber, ThirdPartyLoginFragment.LOGIN_TYPE loginType, Activity activity) {
        this.subscriber = subscriber;
        this.loginType = loginType;
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The login type enum's name is added to the map the SDK passed in, so it travels with the
        // other fields.
        data.put("loginType", loginType.name());
        // The "weixin" channel and the fields go to the server; results are observed on the main
        // thread so the subscriber can touch views.
        ApiClient.getInstance().getUserService().thirdLogin("weixin", data)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Only a toast is shown here and on cancel; the subscriber receives nothing in either
        // case.
        ToastUtils.show(activity, "微信授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.show(activity, "已取消微信授权");
    }
}
