/*
 * Tests the collection of circle posts for one lottery, chosen by the LOTTERY_TYPE_KEY extra. The
 * first test adds a post, then scrolls the list step by step while polling until the oldest ssq
 * post loads, and checks along the way that no post of another lottery ever appeared. The second
 * test passes an unknown type and expects an empty title and an empty list.
 */
package cn.pririrex.www.activities;

import host.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import api.ApiClient;
import cn.pririrex.www.entities.CircleSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleLotteryCollectionsActivityTest {

    /**
     * The 300dp-high screen leaves the list needing a scroll to reach its end and load further
     * pages.
     */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void theLotterysPlansPageByPage() throws Exception {
        // Other tests post to the circle too: this one adds a plan so that the ssq plans always fill more than a page.
        host.TestServer.start();
        TestServer.login("u1002");
        // Posts under the red-ball topic as u1002; logging out afterwards means the screen is
        // opened as a visitor.
        ApiClient.getInstance().getContentService().sendCircle(new CircleSettings("胆码拖10", "#红球分析#", null)).execute();
        TestServer.logout();

        CircleLotteryCollectionsActivity page = Screens.open(CircleLotteryCollectionsActivity.class,
                new Intent().putExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY, "ssq"));
        assertEquals("双色球汇总", page.getSupportActionBar().getTitle());
        Screens.waitUntil("the newest plan", () -> Screens.shows(page, "胆码拖10"));
        RecyclerView list = CircleActivityTest.list(page.getWindow().getDecorView());
        // A one-element array, so the lambda can record whether the other lottery's post was ever
        // seen.
        boolean[] dlt = {false};
        // The oldest ssq plan comes on the last page, loaded as the list is scrolled to its end.
        Screens.waitUntil("the oldest plan", () -> {
            // Each poll scrolls 200 pixels further; reaching the end of the list brings the next
            // page.
            list.scrollBy(0, 200);
            // OR-ed across polls, so a foreign post shown at any point is caught even if it later
            // scrolls off.
            dlt[0] |= Screens.shows(list, "后区01 08");
            return Screens.shows(list, "红球看好03 07 11");
        });
        // More than three rows, so pages past the first were appended.
        assertTrue(list.getAdapter().getItemCount() > 3);
        assertFalse(dlt[0]);
    }

    @Test
    public void anUnknownTypeGivesAnEmptyTitleAndList() throws Exception {
        CircleLotteryCollectionsActivity page = Screens.open(CircleLotteryCollectionsActivity.class,
                new Intent().putExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY, "xyz"));
        // An unknown type maps to no name, which leaves the title empty.
        assertEquals("", page.getSupportActionBar().getTitle());
        RecyclerView list = CircleActivityTest.list(page.getWindow().getDecorView());
        Screens.waitUntil("empty page", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
