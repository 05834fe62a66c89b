/*
 * Splash screen tests. The first waits for the server's welcome image and for check mode to clear.
 * It then confirms that back is consumed without starting anything, and that five seconds of
 * looper time start MainActivity exactly once and finish the splash. The second sets the check
 * flag directly, feeds the presenter an ad config, shows the ad, and checks that the skip view
 * starts MainActivity at once.
 */
package cn.pririrex.www.functions.splash;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.check.CheckManager;
import com.app.qqzb.R;
import host.TestServer;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsServerImageLeavesReviewModeThenOpensMainOnce() throws Exception {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions come from server answers that may arrive in either order, so the test
        // waits for the two together.
        waitFor(() -> a.findViewById(R.id.ivWelcomeImage).getVisibility() == View.VISIBLE && !CheckManager.getInstance().isUnderCheck(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivWelcomeImage).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.containerRoot).getVisibility());
        assertFalse(CheckManager.getInstance().isUnderCheck(a));
        // A true return means the back key was consumed; the next line confirms that nothing was
        // started by it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // idleFor advances the main looper's clock and runs the delayed tasks due within five
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A second five-second advance must start nothing, which proves the main screen opens only
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void underReviewShowsDefaultImageAndSkipLeavesAtOnce() {
        CheckManager.getInstance();
        cn.pririrex.www.utils.MessageUtils.putBoolean(cn.pririrex.www.application.MyApplication.appContext, "IS_UNDER_CHECK_VIPC", true);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gson builds the AdImageInfo from inline JSON, giving type 1, one image path and a single
        // size of 720.
        new SplashPresenter(a).onAdConfigLoaded(new com.google.gson.Gson().fromJson("{\"type\":1,\"image\":\"splash/s1.png\",\"sizes\":[720]}", cn.pririrex.www.entities.AdImageInfo.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivWelcomeImage).getVisibility());
        a.showTencentAd();
        // Runs the tasks that showTencentAd posted before the skip view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.skip_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
