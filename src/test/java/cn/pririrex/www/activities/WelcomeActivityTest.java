/*
 * Tests the splash screen by advancing Robolectric's main looper clock. All three permissions are
 * granted first so the screen goes straight to its ad step. The first test follows the skip
 * countdown and checks that the main screen is started once and only once. The second calls onNoAD
 * after the main screen has already opened, with the network failing, and checks that only the
 * error toast follows.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.pririrex.www.functions.MainActivity;
import com.app.qqzb.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void theGdtAdCountsDownThenMainOpensOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Back is consumed during the splash, so it can't leave the screen early.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        // After 2.5 s the skip label counts 3.
        assertEquals("点击跳过 3", ((TextView) a.findViewById(R.id.skip_view)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // About 5.5 s in, the countdown has ended, the main screen is started and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Five more seconds start nothing else, so main opens once.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // The main screen is open when the SDK reports no ad and the fallback image's request fails (no network).
    @Test
    public void aFailedImageRequestAfterMainOpenedOpensNoSecondMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Seven seconds let the main screen open before the late onNoAD call.
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Clearing the static instance makes getInstance build a new client, whose dispatcher is
        // then shut down so the fallback image request fails.
        ReflectionHelpers.setStaticField(api.ApiClient.class, "instance", null);
        try {
            api.ApiClient.getInstance().getHttpClient().dispatcher().executorService().shutdown();
            a.onNoAD(null);
            // Two idle passes let the failure callback and the toast it posts run.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(a.getString(R.string.networkError), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            // Cleared again so later tests get a client with a working dispatcher.
            ReflectionHelpers.setStaticField(api.ApiClient.class, "instance", null);
        }
    }
}
