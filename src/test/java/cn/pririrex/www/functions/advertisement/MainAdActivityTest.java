/*
 * Tests the full-screen advert activity, which receives its AdvertInfo in the "info" extra,
 * fetched here from the test server for "home-pop-frame". Each way out (a picture click, back, or
 * close) plays an exit animation on the root view. The activity only finishes after that animation
 * ends, which endAnimation forces.
 */
package cn.pririrex.www.functions.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import api.ApiClient;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.AdvertInfo;
import com.app.qqzb.R;
import host.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAdActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    // Robolectric draws no frames: the exit animation is run to its end here.
    private static void endAnimation(android.view.View v) {
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        // A transformation at time 0 starts the animation. One at 100000 ms lies past any
        // duration, so the animation ends. The idle then runs what was posted to the main thread.
        v.getAnimation().getTransformation(0, t);
        v.getAnimation().getTransformation(100000, t);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageOpensTheAdvertsTargetAndLeaves() throws Exception {
        AdvertInfo info = ApiClient.getInstance().getAdService().getAdvert("home-pop-frame").execute().body();
        MainAdActivity a = Robolectric.buildActivity(MainAdActivity.class, new Intent().putExtra("info", info)).setup().get();
        android.widget.ImageView picture = a.findViewById(R.id.imageView);
        // The picture loads asynchronously, and a click before it arrives is not the case under
        // test.
        Screens.waitUntil("the advert's picture", () -> picture.getDrawable() != null);
        picture.performClick();
        Intent target = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), target.getComponent().getClassName());
        // The target is MAIN_SERVER with "m/activity/welcome" appended, passed as the web view
        // parameter.
        assertEquals(ApiUrls.MAIN_SERVER + "m/activity/welcome", target.getStringExtra("webview_params"));
        endAnimation(a.findViewById(R.id.root));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeAndBackLeaveThroughTheExitAnimation() throws Exception {
        AdvertInfo info = ApiClient.getInstance().getAdService().getAdvert("home-pop-frame").execute().body();
        MainAdActivity a = Robolectric.buildActivity(MainAdActivity.class, new Intent().putExtra("info", info)).setup().get();
        a.onBackPressed();
        // Back starts the exit animation and does not finish at once.
        assertFalse(a.isFinishing());
        endAnimation(a.findViewById(R.id.root));
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingInfoStillCloses() {
        // No "info" extra is given, yet the close button still leads out through the animation.
        MainAdActivity a = Robolectric.buildActivity(MainAdActivity.class).setup().get();
        a.findViewById(R.id.close).performClick();
        endAnimation(a.findViewById(R.id.root));
        assertTrue(a.isFinishing());
    }
}
