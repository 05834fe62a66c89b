package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;

import com.app.qqzb.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import api.ApiClient;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.LoginEvent;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.RequestUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.SimpleSubscriber;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.wxapi.WxAuthListener;
import de.greenrobot.event.EventBus;

// Sign-in through WeChat: the authorisation goes to the server, whose user is kept by UserManager
// and announced with a LoginEvent.
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar("登录", null, 0, true, R.id.root);
        query.id(R.id.btn_login_wx).clicked(v -> UMShareAPI.get(MyApplication.appContext).doOauthVerify(this, SHARE_MEDIA.WEIXIN,
                new WxAuthListener(new SimpleSubscriber<AuthInfo>() {
                    @Override
                    public void onNext(AuthInfo info) {
                        onLogin(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(getApplicationContext(), "登录失败，请重试");
                    }
                }, ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, this)));
    }

    private void onLogin(AuthInfo info) {
        ApiClient.getInstance().getUserService().postUserId(AppUtils.getImei(this), info.get_id()).enqueue(new ResponseCallback<>());
        UserInfo user = new UserInfo();
        user.set_id(info.get_id());
        user.setAvatar(info.getAvatar());
        user.setMobile(info.getMobile());
        user.setNickname(info.getNickname());
        user.setToken(info.getUtk());
        user.setNutk(info.getNutk());
        user.setRenamed(info.getRenamed());
        user.setHasPassword(info.getHasPassword());
        user.setThird(info.getThird());
        UserManager.getInstance().setUser(user);
        LoginEvent event = new LoginEvent();
        event.setUserInfo(user);
        EventBus.getDefault().post(event);
        RequestUtils.onLoginSuccess(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
