/*
 * Tests the circle screens: the home feed with its topic header and post button, liking a post,
 * and the topic page the header opens. Every test starts logged out, so the first like sends the
 * user to login. list finds the first RecyclerView in a view tree and is also used by
 * CircleLotteryCollectionsActivityTest.
 */
package cn.pririrex.www.activities;

import host.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;


import com.app.qqzb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    @Before
    public void logout() {
        TestServer.logout();
    }

    /**
     * Depth-first with children in order: returns the root if it is a RecyclerView, else the first
     * one found under it, or null if there is none.
     */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeShowsThePostsUnderTheTopicAndFillsTheScreen() throws Exception {
        CircleActivity home = Screens.open(CircleActivity.class, new Intent());
        Screens.waitUntil("posts", () -> Screens.shows(home, "#双色球晒票#"));
        // The post button lives in the action bar's custom view, not in the content.
        assertTrue(Screens.shows(home.getSupportActionBar().getCustomView(), "发表"));
        RecyclerView posts = list(home.getWindow().getDecorView());
        // The topic header and the first page's 3 posts fit the screen: the next page comes without a scroll.
        Screens.waitUntil("second page", () -> posts.getAdapter().getItemCount() > 4);

        home.getSupportActionBar().getCustomView().findViewById(R.id.send).performClick();
        assertEquals(SendCircleChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeOpensTheLoginWhenLoggedOutAndIsSentWhenLoggedIn() throws Exception {
        CircleActivity home = Screens.open(CircleActivity.class, new Intent());
        Screens.waitUntil("posts", () -> home.findViewById(R.id.likeRoot) != null);
        // While logged out, the like button opens the login screen instead of liking.
        home.findViewById(R.id.likeRoot).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logs in on the server with the screen still open; the same like button then sends the
        // like.
        TestServer.login("u1002");
        home.findViewById(R.id.likeRoot).performClick();
        // Once the like is accepted, the unlike control shows and the like control hides.
        Screens.waitUntil("liked", () -> home.findViewById(R.id.unlikeRoot).getVisibility() == View.VISIBLE);
        assertFalse(home.findViewById(R.id.likeRoot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTopicHeaderOpensTheTopicsPosts() throws Exception {
        CircleActivity home = Screens.open(CircleActivity.class, new Intent());
        Screens.waitUntil("posts", () -> Screens.shows(home, "#双色球晒票#"));
        // Child 0 is the topic header row.
        list(home.getWindow().getDecorView()).getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleTopicActivity.class.getName(), started.getComponent().getClassName());

        CircleTopicActivity topic = Screens.open(CircleTopicActivity.class, started);
        assertEquals("#双色球晒票#", topic.getSupportActionBar().getTitle());
        Screens.waitUntil("topic posts", () -> Screens.shows(topic, "红球看好03 07 11"));
        // A post outside the topic must not appear on the topic page.
        assertFalse(Screens.shows(topic, "后区01 08"));
    }
}
