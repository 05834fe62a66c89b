/*
 * Checks the about screen: the info text ends with the version, the about-us button starts the
 * in-app browser, and tapping the info text shows a debug toast on the fourth tap.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.qqzb.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionOpensAboutPageAndDebugInfoOnFourthTap() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView info = a.findViewById(R.id.tvInfo);
        assertTrue(info.getText().toString().endsWith("\nV 1.0.0"));
        a.findViewById(R.id.btAboutUs).performClick();
        assertEquals(BrowserWebviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Three taps stay below the threshold, so no toast may appear yet; only the fourth tap
        // brings the version toast.
        for (int i = 0; i < 3; i++) info.performClick();
        assertNull(ShadowToast.getLatestToast());
        info.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("version 1.0.0"));
    }
}
