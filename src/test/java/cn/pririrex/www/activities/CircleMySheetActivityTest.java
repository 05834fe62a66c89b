/*
 * Robolectric tests that open the circle sheet screen for one poster's uid, show the nickname
 * extra in the toolbar, and poll the rendered text with Screens.waitUntil until the server's plans
 * arrive. The follow test signs in as a different user first, taps the row's follow button, and
 * signs out at the end.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.view.View;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleMySheetActivityTest {

    @Test
    public void oneUsersPlans() throws Exception {
        CircleMySheetActivity page = Screens.open(CircleMySheetActivity.class,
                new Intent().putExtra("nickName", "球迷老王").putExtra("uid", "u1001"));
        assertTrue(Screens.shows(page.findViewById(R.id.toolbar_title), "球迷老王"));
        Screens.waitUntil("plans", () -> Screens.shows(page, "红球看好03 07 11"));
        // This text exists on the server but is not among this uid's plans, so its absence shows
        // the list is limited to the poster named by the uid extra.
        assertFalse(Screens.shows(page, "后区01 08"));
    }

    @Test
    public void plusFollowOnARowFollowsItsPoster() throws Exception {
        TestServer.login("u1002");
        CircleMySheetActivity page = Screens.open(CircleMySheetActivity.class,
                new Intent().putExtra("nickName", "球迷老王").putExtra("uid", "u1001"));
        Screens.waitUntil("plans", () -> page.findViewById(R.id.my_attention_button) != null);
        View follow = page.findViewById(R.id.my_attention_button);
        follow.performClick();
        // The toast is awaited before the visibility check because the button only changes after
        // the server answers the follow request.
        Screens.waitForToast("关注成功");
        // A successful follow hides the row's follow button rather than leaving it tappable.
        assertEquals(View.GONE, follow.getVisibility());
        TestServer.logout();
    }
}
