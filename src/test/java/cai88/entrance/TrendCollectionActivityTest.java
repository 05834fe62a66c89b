/*
 * Opens the trend collection screen and checks that picking rows in its national-games list starts
 * the matching chart screens. The list is built asynchronously inside a fragment, so the test
 * polls through Screens.waitUntil until the fragment, its view and the list's adapter all exist.
 * Each part of the wait condition guards the next one against null.
 */
package cai88.entrance;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.activities.QxcTrendActivity;
import cn.pririrex.www.activities.Screens;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendCollectionActivityTest {

    /**
     * Returns the first attached fragment of the given class, or null while none is attached, so
     * callers can poll it until it appears.
     */
    private static <T extends Fragment> T page(TrendCollectionActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void nationalGamesOpenTheirTrendCharts() throws Exception {
        TrendCollectionActivity activity = Screens.open(TrendCollectionActivity.class, new Intent());
        Screens.waitUntil("national games", () -> page(activity, TrendNationalFragment.class) != null
                && page(activity, TrendNationalFragment.class).getView() != null
                && ((ListView) page(activity, TrendNationalFragment.class).getView().findViewById(R.id.listView)).getAdapter() != null);
        ListView games = page(activity, TrendNationalFragment.class).getView().findViewById(R.id.listView);
        // Header rows are counted by the adapter too, so they are subtracted; four game rows must
        // remain once the headers are taken out.
        assertEquals(4, games.getAdapter().getCount() - games.getHeaderViewsCount());
        // Row positions include the headers, so the first game sits at the header count: with one
        // header it is position 1.
        games.performItemClick(null, games.getHeaderViewsCount(), 0);
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendChartsSsqActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("ssq", chart.getStringExtra("gamecode"));
        assertEquals("001-00-01", chart.getStringExtra("playcode"));
        // Three rows past the first game is the fourth and last game, which must start a different
        // trend screen from the first.
        games.performItemClick(null, games.getHeaderViewsCount() + 3, 0);
        assertEquals(QxcTrendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
