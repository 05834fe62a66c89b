/*
 * Shows a pre-start card for the live quiz: a minute:second countdown taken from the fragment
 * arguments, a status hint, and either login options or the signed-in user's avatar and name.
 * initViews picks the not-started, started or ended state, then refreshLoginState swaps the login
 * panel for the user panel. A WeChat login goes through UMShareAPI. Its AuthInfo flows through
 * createAuthSubscriber into uploadUserId, saveUserInfo and RequestUtils.onLoginSuccess, and then
 * the card dismisses itself.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import api.ApiClient;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.LoginEvent;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.RequestUtils;
import cn.pririrex.www.wxapi.WxAuthListener;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cn.pririrex.www.utils.SimpleSubscriber;

public class StartHintsDialogFragment extends BaseCardViewFragment
{
    public static final String FRAGMENT_TAG = "startHintsDialogFragment";
    /**
     * Seconds left before the quiz starts. initViews sets it from the arguments, and the posted
     * runnable reads and decrements this field once per second.
     */
    private int remainingSeconds;

    @Override
    protected int getLayoutRes()
    {
        return R.layout.dialog_live_dati_nostart;
    }

    @Override
    protected void initViews(final View view)
    {
        // Both arguments default to 0 when absent, so a missing time shows the already-started
        // state.
        remainingSeconds = getArguments().getInt("timeBundle", 0);
        int liveState = getArguments().getInt("stateBundle", 0);
        if (remainingSeconds <= 0)
        {
            aq.id(R.id.infoTv1).text("答题已开始");
            aq.id(R.id.stateHint).text("正在准备题目……");
            aq.id(R.id.countDownText).text("").background(R.drawable.compitition_has_started);
        }
        else
        {
            // Only the hint differs by login state here; refreshLoginState below handles the login
            // and user panels.
            if (UserManager.getInstance().isLogin())
            {
                aq.id(R.id.stateHint).text("正在准备题目……");
            }
            else
            {
                aq.id(R.id.stateHint).text("登录账号, 马上参加答题");
            }
            aq.id(R.id.countDownText).text(formatCountdown(remainingSeconds));
            // The runnable re-posts itself every 1000 ms while time remains. Starting at 2, the
            // first tick shows 00:01 and the second shows 00:00. The third finds 0, switches to
            // the started texts and stops posting.
            view.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (remainingSeconds > 0)
                    {
                        remainingSeconds--;
                        aq.id(R.id.countDownText).text(formatCountdown(remainingSeconds));
                        view.postDelayed(this, 1000);
                    }
                    else
                    {
                        aq.id(R.id.infoTv1).text("答题已开始");
                        aq.id(R.id.stateHint).text("正在准备题目……");
                        aq.id(R.id.countDownText).text("00:00");
                    }
                }
            }, 1000);
        }
        // Runs after the countdown setup, so for a logged-in user its stateHint text replaces the
        // one chosen above.
        refreshLoginState();
        // State 3 is checked last, so the ended texts and background override everything set
        // before it.
        if (liveState == 3)
        {
            aq.id(R.id.infoTv1).text("答题已结束");
            aq.id(R.id.stateHint).text("");
            aq.id(R.id.countDownText).text("").background(R.drawable.compitition_has_ended);
        }
    }

    /**
     * Each call re-reads UserManager's login state. When logged out it only wires the two login
     * buttons. When logged in it hides the login panel, clears those listeners and fills in the
     * user panel.
     */
    public void refreshLoginState()
    {
        if (!UserManager.getInstance().isLogin())
        {
            aq.id(R.id.login).clicked(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The login screen takes over, so the card dismisses itself right after
                    // starting it.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    dismiss();
                }
            });
            aq.id(R.id.btn_login_wx).clicked(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // WxAuthListener receives the subscriber built below, whose onNext completes
                    // the login.
                    UMShareAPI.get(MyApplication.appContext).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new WxAuthListener(createAuthSubscriber(), ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, getActivity()));
                }
            });
        }
        else
        {
            aq.id(R.id.loginRoot).visibility(View.GONE);
            aq.id(R.id.login).clicked(null);
            aq.id(R.id.btn_login_wx).clicked(null);
            aq.id(R.id.userInfoRoot).visibility(View.VISIBLE);
            // getUserInfo() is used without a null check, so this branch relies on isLogin()
            // meaning a user is stored.
            Glide.with(getContext()).load(UserManager.getInstance().getUserInfo().getAvatar())
                    .dontAnimate()
                    .placeholder(R.drawable.new_avatar_place_holder)
                    .into(aq.id(R.id.avatar).getImageView());
            aq.id(R.id.username).text(UserManager.getInstance().getUserInfo().getNickname());
            aq.id(R.id.stateHint).text("正在准备题目……");
        }
    }

    /**
     * Each AuthInfo the subscriber receives reports the user id, stores the user, runs the shared
     * login-success step and closes the card, in that order.
     */
    @NonNull
    private SimpleSubscriber<AuthInfo> createAuthSubscriber()
    {
        return new SimpleSubscriber<AuthInfo>()
        {
            @Override
            public void onNext(AuthInfo authInfo)
            {

                handleAuthInfo(authInfo);
            }

            public void handleAuthInfo(AuthInfo info)
            {
                uploadUserId(info);
                saveUserInfo(info);
                RequestUtils.onLoginSuccess(MyApplication.appContext);
                dismiss();
            }
        };
    }

    private void uploadUserId(AuthInfo info)
    {
        String deviceId = AppUtils.getImei(MyApplication.appContext);
        // Sends the device IMEI with the user id. The callback ignores both success and failure,
        // so login continues whatever this request returns.
        Call<ClientInfoResult> clientInfoCall = ApiClient.getInstance().getUserService().postUserId(deviceId, info.get_id());
        clientInfoCall.enqueue(new Callback<ClientInfoResult>()
        {
            @Override
            public void onResponse(Call<ClientInfoResult> call, Response<ClientInfoResult> response)
            {
            }

            @Override
            public void onFailure(Call<ClientInfoResult> call, Throwable t)
            {
            }
        });
    }

    // 格式化为 分:秒
    private String formatCountdown(int remainingSeconds)
    {
        // Formats only the part below one hour as MM:SS, each field zero-padded to two digits. 125
        // gives 02:05, and 3725 also gives 02:05 because 3725 % 3600 is 125.
        String countdown = "";
        countdown += ((remainingSeconds % 3600 / 60 > 9) ? (remainingSeconds % 3600 / 60) : ("0" + remainingSeconds % 3600 / 60)) + ":";
        countdown += ((remainingSeconds % 3600 % 60 > 9) ? (remainingSeconds % 3600 % 60) : ("0" + remainingSeconds % 3600 % 60));
        return countdown;
    }

    //存储用户数据
    private void saveUserInfo(AuthInfo authInfo)
    {
        // Copies the auth fields, including both token fields, into a new UserInfo and stores it
        // in UserManager. It then posts a LoginEvent carrying that user on the default EventBus.
        UserInfo userInfo = new UserInfo();
        userInfo.set_id(authInfo.get_id());
        userInfo.setAvatar(authInfo.getAvatar());
        userInfo.setMobile(authInfo.getMobile());
        userInfo.setNickname(authInfo.getNickname());
        userInfo.setToken(authInfo.getUtk());
        userInfo.setNutk(authInfo.getNutk());
        userInfo.setRenamed(authInfo.getRenamed());
        userInfo.setHasPassword(authInfo.getHasPassword());
        userInfo.setThird(authInfo.getThird());
        UserManager.getInstance().setUser(userInfo);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(loginEvent);
    }
}
