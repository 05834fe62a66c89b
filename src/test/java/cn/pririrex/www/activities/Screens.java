package cn.pririrex.www.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.TestServer;

import static org.junit.Assert.assertTrue;

/** Opens screens against the stub server and waits, in bounded steps, for what they show. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        TestServer.start();
        // As after the first tap on the toolbar avatar: its endless pulse would keep Robolectric drawing frames.
        cn.pririrex.www.utils.MessageUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        T activity = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    public static void idle() throws Exception {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // At least 300 steps (30 s of the looper's clock) and 30 s of real time: CI's CPU is shared and slow.
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; i < 300 || System.currentTimeMillis() < end; i++) {
            if (Boolean.TRUE.equals(condition.call())) return;
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    public static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void waitForToast(String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
