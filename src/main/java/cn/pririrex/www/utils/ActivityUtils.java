/*
 * Small static helpers for screens. They open the login screen from any context, read the visitor
 * id from UserManager, log an error with a network-error toast, and show a two-button confirmation
 * dialog.
 */
package cn.pririrex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.app.qqzb.R;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.user.UserManager;

public class ActivityUtils {

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getVid() {
        return UserManager.getInstance().getUser().getVId();
    }

    public static void showError(Throwable e) {
        e.printStackTrace();
        ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.networkError));
    }

    // Without a listener the positive button leaves the screen.
    public static void showConfirmDialog(String title, String message, String positive, String negative,
                                         final Activity activity, DialogInterface.OnClickListener listener) {
        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            };
        }
        // The negative button has no listener, so it only dismisses the dialog. Showing the dialog
        // needs an activity whose window is still attached.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, null).show();
    }
}
