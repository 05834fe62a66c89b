/*
 * Runs the app under Robolectric as a command, not a check. It starts the stub server, opens the
 * activity named by system properties and runs the main looper so the splash can hand over. It
 * then prints each visible text in reading order and saves a PNG of the window, and does the last
 * two again after an optional tap, given by view id name.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app in its host, Robolectric, against the stub server on this machine, and prints what
 * the screen shows. mvn test -Dtest=Start [-Dscreen=ACTIVITY_CLASS] [-Dextras=k=v,k:int=1,k:bool=true] [-Dtap=VIEW_ID]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private Activity current;
    /**
     * After the first hand-over, later starts are printed but not opened.
     */
    private boolean followed;

    @Test
    public void run() throws Exception {
        System.out.println("stub server: " + TestServer.start());
        // As after the user's first tap on the toolbar avatar: its endless pulse would keep Robolectric drawing frames.
        cn.pririrex.www.utils.MessageUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        String screen = System.getProperty("screen", "cn.pririrex.www.functions.splash.SplashActivity");
        Intent intent = new Intent().setClassName("com.app.qqzb", screen);
        String extras = System.getProperty("extras", "");
        // Pairs are key=value or key:type=value, with type int, bool or, by default, string; e.g.
        // age:int=7 puts the int 7 under age, and split's limit of 2 keeps later = signs in the
        // value.
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] kv = pair.split("=", 2);
            String[] key = kv[0].split(":");
            String type = key.length > 1 ? key[1] : "string";
            if (type.equals("int")) intent.putExtra(key[0], Integer.parseInt(kv[1]));
            else if (type.equals("bool")) intent.putExtra(key[0], Boolean.parseBoolean(kv[1]));
            else intent.putExtra(key[0], kv[1]);
        }
        open(intent);
        settle(8000);
        show();
        String tap = System.getProperty("tap");
        if (tap != null) {
            // getIdentifier gives 0 for a name the package has no id for.
            int id = current.getResources().getIdentifier(tap, "id", "com.app.qqzb");
            View view = current.findViewById(id);
            System.out.println(view == null ? "no view " + tap : "tap " + tap + ": " + view.performClick());
            settle(3000);
            show();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the app run for about the given time, following the first activity it starts (the splash's hand-over). */
    private void settle(long millis) throws Exception {
        // Each round sleeps 20 ms of real time and advances the looper 100 ms, so settle(8000)
        // runs 80 rounds: 8 s of app time in about 1.6 s of sleeping.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each start is
            // reported once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName() + (followed ? " (started, not followed)" : ""));
                if (!followed) {
                    followed = true;
                    open(next);
                }
            }
        }
    }

    private void show() {
        View root = current.getWindow().getDecorView();
        System.out.println("== " + current.getClass().getName());
        List<Object[]> texts = new ArrayList<>();
        collect(root, texts);
        // Orders by top edge, then by left edge; e.g. texts at (y 40, x 200) and (y 40, x 10)
        // print the one at x 10 first.
        texts.sort((a, b) -> (int) a[0] != (int) b[0] ? (int) a[0] - (int) b[0] : (int) a[1] - (int) b[1]);
        for (Object[] t : texts) System.out.println(t[2]);
        // Best effort: a window of zero width or height makes createBitmap throw, which is printed
        // as no screenshot.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Overwritten by each show, so after a tap it holds the second screen.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }

    private static void collect(View view, List<Object[]> texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        // Leaves out empty texts and views with no area on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            texts.add(new Object[]{at[1], at[0], ((TextView) view).getText().toString()});
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
