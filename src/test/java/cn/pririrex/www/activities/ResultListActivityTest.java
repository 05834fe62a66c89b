/*
 * Drives the lottery result-list screens in Robolectric against the stub server, which open starts
 * before building each screen. Each test puts the game's extras on the intent, waits in bounded
 * steps until the list's adapter has rows, then checks the title text, the first row and what a
 * tap on a row starts. The cases are a regular game's draws with their detail page, an unknown
 * game, high-frequency dice rows that start nothing, and switching the high-frequency list to a
 * picked day.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.adapters.ResultlListAdapter;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.TestServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultListActivityTest {

    /**
     * The cast assumes the list's adapter is a ResultlListAdapter. The result is null until the
     * screen sets an adapter, which is why every wait checks for null before counting rows.
     */
    private static ResultlListAdapter adapter(ResultListActivity activity) {
        return (ResultlListAdapter) activity.recyclerView.getAdapter();
    }

    // Opened with the app's no-action-bar theme: these screens make their toolbar the action bar.
    private static <T extends ResultListActivity> T open(Class<T> screen, Intent intent) throws Exception {
        TestServer.start();
        // setClass points the intent at the screen asked for, so callers only add extras; get()
        // returns the built activity before setup() runs its lifecycle, which lets the theme be
        // set first.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        T activity = controller.setup().get();
        // Lets the first request's callbacks posted to the main looper run before the test starts
        // waiting.
        Screens.idle();
        return activity;
    }

    @Test
    public void pastDrawsOfAGamePageAndOpenTheirDetail() throws Exception {
        ResultListActivity activity = open(ResultListActivity.class, new Intent()
                .putExtra("game", "ssq").putExtra("real_name", "双色球").putExtra("categrory", 1));
        Screens.waitUntil("draws", () -> adapter(activity) != null && adapter(activity).getAdapterItemCount() > 0);
        assertTrue(Screens.shows(activity, "双色球"));
        // Row 0 is the newest draw the stub serves for ssq.
        assertEquals("2026020", adapter(activity).getItem(0).getIssue());
        int firstPage = adapter(activity).getAdapterItemCount();
        RecyclerView list = activity.recyclerView.mRecyclerView;
        // getChildAt(0) is the first laid-out row, adapter position 0, so the detail page must
        // carry that row's issue and the game from the extras.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2026020", detail.getStringExtra("issue"));
        assertEquals("ssq", detail.getStringExtra("game"));
        // The first page can't hold more rows than the stub has ssq draws.
        assertTrue("the stub serves six ssq draws", firstPage <= 6);
    }

    @Test
    public void anUnknownGameLeavesTheListEmpty() throws Exception {
        ResultListActivity activity = open(ResultListActivity.class, new Intent().putExtra("game", "nosuchgame"));
        // Two idle passes give the failing or empty response time to land; the check then accepts
        // both an adapter that was never set and one with no rows.
        Screens.idle();
        Screens.idle();
        assertTrue(adapter(activity) == null || adapter(activity).getAdapterItemCount() == 0);
    }

    @Test
    public void kuai3DrawsOfTheDayShowAsDice() throws Exception {
        // Same yyyy-MM-dd form as the extra, so the title reads the game name, a space, then this
        // string.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Kuai3ResultListActivity activity = open(Kuai3ResultListActivity.class, new Intent().putExtra("game", "k3")
                .putExtra("real_name", "快3").putExtra("categrory", 4).putExtra("date", today));
        Screens.waitUntil("k3 draws", () -> adapter(activity) != null && adapter(activity).getAdapterItemCount() > 0);
        assertTrue(Screens.shows(activity, "快3 " + today));
        RecyclerView list = activity.recyclerView.mRecyclerView;
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.diceLayout).getVisibility());
        list.getChildAt(0).performClick();
        // getNextStartedActivity returns null when the tap started nothing.
        assertNull("high-frequency draws have no detail page", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPickedDayListsItsOwnDraws() throws Exception {
        // 86400000 ms is 24 hours, so this is the same time of day one day back.
        Date day = new Date(System.currentTimeMillis() - 86400000L);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day);
        HighFrequencyListActivity activity = open(HighFrequencyListActivity.class, new Intent().putExtra("game", "11x5")
                .putExtra("real_name", "11选5").putExtra("categrory", 3).putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        Screens.waitUntil("today's draws", () -> adapter(activity) != null && adapter(activity).getAdapterItemCount() > 0);
        // showDatePicker then onDateSelected follow a user picking the day; the wait passes only
        // once row 0's time begins with that day's date, not while today's rows are still shown.
        activity.showDatePicker();
        activity.onDateSelected(day);
        Screens.waitUntil("yesterday's draws", () -> adapter(activity).getAdapterItemCount() > 0 && adapter(activity).getItem(0).getTime().startsWith(yesterday));
        assertTrue(Screens.shows(activity, "11选5 " + yesterday));
        // The list starts at the picked day's last draw; earlier days' draws follow it.
        assertTrue(adapter(activity).getItem(0).getIssue().startsWith(new SimpleDateFormat("yyyyMMdd").format(day)));
    }
}
