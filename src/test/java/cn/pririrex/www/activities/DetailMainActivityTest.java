/*
 * Tests for the detail screen, which serves a game page (page_index 0) or a site page (page_index
 * 1 with second_page), chosen by channel_id. Each test opens the screen through Screens and polls
 * for server text in the header and list. It then reads back the intents that the bottom buttons
 * and the menu start, using shadowOf(...).getNextStartedActivity. The site comment test signs in
 * inside try/finally, so it signs out whether or not an assertion fails.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.widget.ListView;


import com.app.qqzb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailMainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Counts data rows in the pull-to-refresh list. The adapter count includes header views, so
     * they are subtracted: 3 adapter items with 1 header give 2. With no adapter yet the result is
     * 0.
     */
    static int rows(DetailMainActivity detail) {
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.detailListView)).getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void gameDetailWithNewsThenSkillsTabAndSynopsis() throws Exception {
        DetailMainActivity detail = Screens.open(DetailMainActivity.class,
                new Intent().putExtra("channel_id", "ssq").putExtra("page_index", 0));
        Screens.waitUntil("header", () -> Screens.shows(detail, "奖金高，玩法简单"));
        Screens.waitUntil("news rows", () -> Screens.shows(detail, "双色球玩法说明"));
        assertEquals(2, rows(detail));

        detail.findViewById(R.id.detail_bottom_btn1).performClick();
        // getNextStartedActivity removes the intent it returns, so the later menu check reads the
        // synopsis intent and not this one.
        Intent results = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResultListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("ssq", results.getStringExtra("game"));

        shadowOf(detail).clickMenuItem(R.id.synopsis_menu);
        Intent synopsis = shadowOf(detail).getNextStartedActivity();
        assertEquals(SynopsisDialogActivity.class.getName(), synopsis.getComponent().getClassName());
        // The synopsis intent is then launched for real to check the draw days it shows.
        SynopsisDialogActivity dialog = Screens.open(SynopsisDialogActivity.class, synopsis);
        assertTrue(Screens.shows(dialog, "每周二、四、日开奖"));
    }

    @Test
    public void siteCommentButtonNeedsALogin() throws Exception {
        TestServer.logout();
        DetailMainActivity detail = Screens.open(DetailMainActivity.class,
                new Intent().putExtra("channel_id", "s1").putExtra("page_index", 1).putExtra("second_page", true));
        Screens.waitUntil("site comments", () -> Screens.shows(detail, "数据更新很快"));
        detail.findViewById(R.id.detail_bottom_btn2).performClick();
        // Signed out, the comment button starts LoginActivity instead of the rating screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("u1001");
        try {
            detail.findViewById(R.id.detail_bottom_btn2).performClick();
            Intent rate = shadowOf(detail).getNextStartedActivity();
            assertEquals(WebsitesCommentsActivity.class.getName(), rate.getComponent().getClassName());
            assertEquals("s1", rate.getStringExtra("channel_id"));
            // real_name is only checked to be present, since its value comes from the loaded
            // header.
            assertNotNull(rate.getStringExtra("real_name"));
        } finally {
            TestServer.logout();
        }
    }

    @Test
    public void noExtrasGivesTheToastAndCloses() throws Exception {
        DetailMainActivity detail = Screens.open(DetailMainActivity.class, new Intent());
        Screens.waitForToast("加载出错");
        // No channel_id means nothing can be loaded, so the screen shows the load-error toast and
        // finishes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSiteNobodyHasScored() throws Exception {
        DetailMainActivity detail = Screens.open(DetailMainActivity.class,
                new Intent().putExtra("channel_id", "s3").putExtra("page_index", 1).putExtra("second_page", true));
        // The rating label is checked with nothing inside its brackets before the text, which is
        // how the header reads when nobody has rated the site.
        Screens.waitUntil("header", () -> Screens.shows(detail, "新开资讯站") && Screens.shows(detail, "(人评价)"));
        assertTrue(Screens.shows(detail, "体验    分析"));
    }
}
