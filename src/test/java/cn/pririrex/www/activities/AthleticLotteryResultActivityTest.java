/*
 * Tests three lottery result screens: football, single-match win/lose and basketball, each an
 * expandable list grouped by day. Each test opens a screen and waits for the asynchronous load to
 * give the list an adapter. The football and basketball tests then open the calendar from the menu
 * and pick a past day, after which the list reloads from that day. groupsShow scans the group
 * headers for a day's date text.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AthleticLotteryResultActivityTest {

    /**
     * Whether any group header contains the text; false while no adapter is set, so it can be
     * polled before the load finishes.
     */
    private static boolean groupsShow(ExpandableListView list, String text) {
        if (list.getExpandableListAdapter() == null) return false;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Group items are the header strings themselves, so they are cast and searched as
            // text.
            if (((String) list.getExpandableListAdapter().getGroup(i)).contains(text)) return true;
        }
        return false;
    }

    @Test
    public void footballResultsOfTwoDaysGroupedByDayWithTheirColumns() throws Exception {
        SoccerLotteryResultActivity activity = Screens.open(SoccerLotteryResultActivity.class, new Intent());
        ExpandableListView list = activity.findViewById(R.id.listView);
        // Both conditions are needed: the adapter may be set before any group has arrived.
        Screens.waitUntil("result groups", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(Screens.shows(activity, "竞彩足球"));
        assertTrue(Screens.shows(activity, "单场推荐"));
        assertTrue("a finished match with its score", list.getExpandableListAdapter().getChildrenCount(0) > 0);

        // a day picked in the calendar heads the list with its matches
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_right1));
        // Two days before now, at 86,400,000 ms a day, so the calendar is given a past date.
        Date picked = new Date(System.currentTimeMillis() - 2 * 86400000L);
        activity.onDateSelected(picked);
        // Formatted in the default time zone, the same way the group headers show their date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(picked);
        // The picked day becomes the first group, not one appended below the others.
        Screens.waitUntil("the picked day", () -> ((String) list.getExpandableListAdapter().getGroup(0)).contains(day));
        assertTrue(list.getExpandableListAdapter().getChildrenCount(0) > 0);
        // its last match, 0:0 at half time too: the half-time score, 半全场 平平 and the odds
        Screens.waitUntil("half time and odds", () -> Screens.shows(activity, "0:0(0:0)") && Screens.shows(activity, "平平")
                && Screens.shows(activity, "9.5") && Screens.shows(activity, "1.42"));
    }

    @Test
    public void winLoseHandicapsCountHalfGoals() throws Exception {
        DCSFCLotteryResultActivity activity = Screens.open(DCSFCLotteryResultActivity.class, new Intent());
        ExpandableListView list = activity.findViewById(R.id.listView);
        Screens.waitUntil("result groups", () -> list.getExpandableListAdapter() != null);
        // yesterday's 2:2 and 1:3 under a -0.5 handicap are both home losses
        Screens.waitUntil("the handicap column", () -> Screens.shows(activity, "负(-0.5)"));
        // No row may read a draw with a zero handicap, because a -0.5 handicap leaves no draws.
        assertFalse(Screens.shows(activity, "平(0)"));
    }

    @Test
    public void basketballCalendarLoadsThePickedDay() throws Exception {
        BasketBallLotteryResultActivity activity = Screens.open(BasketBallLotteryResultActivity.class, new Intent());
        ExpandableListView list = activity.findViewById(R.id.listView);
        Screens.waitUntil("result groups", () -> list.getExpandableListAdapter() != null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_right1));
        // Five days before now.
        Date picked = new Date(System.currentTimeMillis() - 5 * 86400000L);
        activity.onDateSelected(picked);
        // The group checked is the day before the picked one: picking five days back must show
        // results from six days back among the groups.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(picked.getTime() - 86400000L));
        Screens.waitUntil("the picked days", () -> groupsShow(list, day));
    }
}
