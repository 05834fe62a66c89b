package cn.pririrex.www.greendao.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pririrex.www.application.MyApplication;

// Remembers, per ad place, the SDK code that last failed to fill it, so the next load tries another.
public class AdErrorRecorder {

    private static SharedPreferences prefs() {
        return MyApplication.appContext.getSharedPreferences("ad_errors", Context.MODE_PRIVATE);
    }

    public static void recordError(String key, int sdkCode) {
        prefs().edit().putInt(key, sdkCode).apply();
    }

    public static int getEmptyAdId(String key) {
        return prefs().getInt(key, -1);
    }
}
