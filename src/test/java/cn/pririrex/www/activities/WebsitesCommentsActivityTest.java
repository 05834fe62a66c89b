/*
 * Rates a site and comments on it through the site-comments screen against the stub server,
 * started once for the class, with user u1001 logged in before each test and out after. The first
 * test sends a two-star rating with text and expects the success toast, the screen finishing and
 * the comment on the site's detail page. The second sends nothing and expects the empty-comment
 * toast with the screen kept open.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;


import com.app.qqzb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsitesCommentsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("u1001");
    }

    @After
    public void logout() {
        TestServer.logout();
    }

    private static WebsitesCommentsActivity open() throws Exception {
        return Screens.open(WebsitesCommentsActivity.class, new Intent().putExtra("channel_id", "s2").putExtra("real_name", "比分数据站"));
    }

    @Test
    public void scoresAndCommentAreSentAndShownOnTheSite() throws Exception {
        WebsitesCommentsActivity rate = open();
        ((RatingBar) rate.findViewById(R.id.rbWebsiteExpRatingbar)).setRating(2);
        // Two stars show the label held in R.string.WebsiteExpTwo.
        assertTrue(Screens.shows(rate, rate.getString(R.string.WebsiteExpTwo)));
        ((EditText) rate.findViewById(R.id.etComments)).setText("界面清爽好用");
        shadowOf(rate).clickMenuItem(R.id.send);
        Screens.waitForToast(rate.getString(R.string.SendWebsiteCommentSuccess));
        assertTrue(rate.isFinishing());

        DetailMainActivity site = Screens.open(DetailMainActivity.class,
                new Intent().putExtra("channel_id", "s2").putExtra("page_index", 1).putExtra("second_page", true));
        Screens.waitUntil("the new comment on the site", () -> Screens.shows(site, "界面清爽好用"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        WebsitesCommentsActivity rate = open();
        shadowOf(rate).clickMenuItem(R.id.send);
        Screens.waitForToast(rate.getString(R.string.SendWebsiteCommentEmpty));
        // An empty comment leaves the screen open.
        assertFalse(rate.isFinishing());
    }
}
