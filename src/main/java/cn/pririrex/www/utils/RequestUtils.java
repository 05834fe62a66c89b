package cn.pririrex.www.utils;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.functions.UserIntegrationHelper;
import cn.pririrex.www.user.UserManager;

public class RequestUtils {

    // Sent with every request: who the client is and, once logged in, who the user is.
    public static Map<String, String> getCommonHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", MyApplication.APP_PLATFORM);
        headers.put("version", AppUtils.getVersionName(context));
        headers.put("channel", AppUtils.getChannel(context));
        headers.put("imei", AppUtils.getImei(context));
        AccountInfo account = UserManager.getInstance().getUser();
        headers.put("vid", account.getVId());
        if (UserManager.getInstance().isLogin()) {
            headers.put("uid", account.get_id());
            headers.put("utk", account.getToken());
        }
        headers.values().removeAll(Collections.singleton(null));
        return headers;
    }

    // A finished task in the response changes the user's points, so they are fetched again.
    public static void handleAssignment(Context context, Object assignmentProxy) {
        if (assignmentProxy != null && UserManager.getInstance().isLogin()) {
            UserIntegrationHelper.refreshIntegration();
        }
    }

    public static void onLoginSuccess(Context context) {
        UserIntegrationHelper.refreshIntegration();
    }
}
