/*
 * Tests the follow and fan lists of a logged-in user against the local test server. Each test
 * starts logged out, logs in as a test user, and may make that user follow another through the API
 * client. It then opens the list screen and waits for the expected name or the empty row.
 */
package cn.pririrex.www.activities;

import host.TestServer;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttentionFansActivitiesTest {

    /**
     * A login left by another test would change whose lists are shown.
     */
    @Before
    public void logout() {
        TestServer.logout();
    }

    @Test
    public void theUsersFollows() throws Exception {
        host.TestServer.start();
        TestServer.login("u1002");
        // u1002 follows u1001, so u1001 shows in u1002's follows.
        api.ApiClient.getInstance().getContentService().followUser("u1001").execute();
        MyAttentionActivity page = Screens.open(MyAttentionActivity.class, new Intent());
        assertEquals("我的关注", page.getSupportActionBar().getTitle());
        Screens.waitUntil("follows", () -> Screens.shows(page, "球迷老王"));
    }

    @Test
    public void noFansShowsTheEmptyRow() throws Exception {
        TestServer.login("u1002");
        // Nothing in this test makes anyone follow u1002, so its fan list is expected to show only
        // the empty row.
        MyFansActivity page = Screens.open(MyFansActivity.class, new Intent());
        Screens.waitUntil("empty row", () -> Screens.shows(page, "还没有粉丝哦"));
    }

    @Test
    public void theFans() throws Exception {
        host.TestServer.start();
        TestServer.login("u1002");
        api.ApiClient.getInstance().getContentService().followUser("u1001").execute();
        // Switching to the followed user makes the same follow appear as a fan.
        TestServer.login("u1001");
        MyFansActivity page = Screens.open(MyFansActivity.class, new Intent());
        Screens.waitUntil("fans", () -> Screens.shows(page, "彩民小李"));
    }
}
