/*
 * Refreshes the user's points from the server. The user-info request is enqueued, and when it
 * succeeds with status code 0 and a non-null addition, the cached UserInfo from UserManager gets
 * the new integration value. An EventMessage carrying the money and integration is then posted on
 * the default EventBus.
 */
package cn.pririrex.www.functions;

import cn.pririrex.www.common.EventMessage;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.UserInfoResponse;
import cn.pririrex.www.entities.UserAddition;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Response;

import api.ApiClient;

/**
 * 更新用户积分.
 */
public class UserIntegrationHelper {
    public static void refreshIntegration() {
        ApiClient.getInstance().getUserService().getUserInfo().enqueue(new ResponseCallback<UserInfoResponse>() {
            @Override public void onSuccess(Response<UserInfoResponse> response) {
                super.onSuccess(response);
                UserAddition userAddition = response.body().getAddition();
                if (response.body().getStatusCode() == 0 && userAddition != null) {
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    // The integration value is narrowed to int by the cast; when no user is
                    // cached, only the event below is posted.
                    if (userInfo != null) userInfo.setIntegration((int) userAddition.getIntegration());
                    EventMessage eventMessage = new EventMessage(userAddition.getMoney(),
                            userAddition.getIntegration());
                    de.greenrobot.event.EventBus.getDefault().post(eventMessage);
                }
            }
        });
    }
}
