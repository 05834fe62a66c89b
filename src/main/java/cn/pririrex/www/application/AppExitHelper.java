package cn.pririrex.www.application;

import android.app.Activity;

public class AppExitHelper {

    // Closes every screen of the app's task, not only the one exiting.
    public static void exit(Activity activity) {
        activity.finishAffinity();
    }
}
