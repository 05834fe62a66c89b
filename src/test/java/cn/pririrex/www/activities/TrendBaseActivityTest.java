/*
 * Checks the 七乐彩 and 七星彩 trend screens, whose fragments list holds one page per tab, each with a
 * RecyclerView under R.id.recyclerView. The tests wait until each needed page's list has rows,
 * then bind single rows by hand through the adapter to read what a row shows. drawnValue returns
 * the marked cell of a digit-chart row and historyRow the first two cells of a history row. A
 * third test checks that an unknown issue ends loading with no chart.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.fragments.QlcTrendResultFragment;
import cn.pririrex.www.fragments.TrendQlcRedFragment;
import cn.pririrex.www.fragments.TrendQxcRedFragment;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrendBaseActivityTest {

    /**
     * Null until the fragment's view exists, so waits can call this before the tab is created.
     */
    private static RecyclerView list(android.support.v4.app.Fragment page) {
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * True only once the view, its adapter and at least one row all exist.
     */
    private static boolean filled(android.support.v4.app.Fragment page) {
        return list(page) != null && list(page).getAdapter() != null && list(page).getAdapter().getItemCount() > 0;
    }

    @Test
    public void qlcTrendShowsTheDrawsTheRedBallTrendAndTheHistory() throws Exception {
        QlcTrendActivity activity = Screens.open(QlcTrendActivity.class, new Intent());
        Screens.waitUntil("qlc red-ball trend", () -> filled(activity.fragments.get(1)));
        Screens.waitUntil("qlc draws", () -> filled(activity.fragments.get(0)));
        Screens.waitUntil("qlc history", () -> filled(activity.fragments.get(2)));
        // For 七乐彩, index 0 is the draws page and index 1 the red-ball trend.
        assertTrue(activity.fragments.get(0) instanceof QlcTrendResultFragment);
        assertTrue(activity.fragments.get(1) instanceof TrendQlcRedFragment);
        assertTrue(Screens.shows(activity, "七乐彩走势"));
    }

    @Test
    public void qxcShowsTheDrawsEachDigitsChartAndTheHistory() throws Exception {
        QxcTrendActivity activity = Screens.open(QxcTrendActivity.class, new Intent());
        // For 七星彩, index 0 holds the draws, 1 to 7 one chart per number and 8 the history, as the
        // casts and waits below use them.
        Screens.waitUntil("digit tabs", () -> filled(activity.fragments.get(1)) && filled(activity.fragments.get(7)));
        Screens.waitUntil("draws and history", () -> filled(activity.fragments.get(0)) && filled(activity.fragments.get(8)));
        // The stub's latest qxc draw is 6 6 6 1 7 6: the fourth digit's chart marks a 1, the first's a 6.
        TrendQxcRedFragment seventh = (TrendQxcRedFragment) activity.fragments.get(7);
        // The newest draw is the last row of a chart.
        int newest = list(seventh).getAdapter().getItemCount() - 1;
        // Fragment 4 charts the fourth number and fragment 1 the first.
        assertEquals("1", drawnValue((TrendQxcRedFragment) activity.fragments.get(4), newest));
        assertEquals("6", drawnValue((TrendQxcRedFragment) activity.fragments.get(1), newest));
        // The seventh number runs 00 to 14: every draw's, 10 too, is marked.
        for (int row = 0; row <= newest; row++) assertNotNull(drawnValue(seventh, row));
        // The history counts the digits 0-9 and the seventh number 0-14: row 00 shows the three 0s drawn.
        RecyclerView history = list(activity.fragments.get(8));
        int count = history.getAdapter().getItemCount();
        // Row 1 reads 00 and its count, 3. The last 15 rows cover the seventh number from 00 at
        // count-15 to 14 at count-1.
        assertEquals("00 3", historyRow(history, 1));
        assertTrue(historyRow(history, count - 15).startsWith("00 "));
        assertTrue(historyRow(history, count - 1).startsWith("14 "));
    }

    private static String historyRow(RecyclerView history, int position) {
        // A fresh holder bound at the given position reads any row whether or not it is laid out
        // on screen.
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, history.getAdapter().getItemViewType(position));
        history.getAdapter().bindViewHolder(row, position);
        LinearLayout cells = (LinearLayout) row.itemView;
        return ((TextView) cells.getChildAt(0)).getText() + " " + ((TextView) cells.getChildAt(1)).getText();
    }

    @Test
    public void anUnknownIssueLeavesTheTabsEmptyAndLoadingOff() throws Exception {
        // 1999001 is an issue the stub has no data for; the wait ends when the screen clears its
        // loading flag.
        QlcTrendActivity activity = Screens.open(QlcTrendActivity.class, new Intent().putExtra("issue", "1999001"));
        Screens.waitUntil("request over", () -> !activity.loading);
        // The red-ball tab never gets an adapter.
        assertTrue(list(activity.fragments.get(1)).getAdapter() == null);
    }

    // The value marked (drawn) in a row of a digit chart.
    private static String drawnValue(TrendQxcRedFragment page, int position) {
        RecyclerView.Adapter chart = list(page).getAdapter();
        // View type 0 is used for every chart row.
        RecyclerView.ViewHolder row = chart.createViewHolder(list(page), 0);
        chart.bindViewHolder(row, position);
        LinearLayout cells = (LinearLayout) row.itemView;
        // Cell 0 is skipped; the first later cell with a background is the drawn value, and null
        // is returned when no cell has one.
        for (int v = 1; v < cells.getChildCount(); v++) {
            TextView cell = (TextView) cells.getChildAt(v);
            if (cell.getBackground() != null) return cell.getText().toString();
        }
        return null;
    }
}
