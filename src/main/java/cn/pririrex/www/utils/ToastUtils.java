/*
 * Shows a toast from the application context, short by default.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        // Using the application context keeps no Activity reference alive.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
