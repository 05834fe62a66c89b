/*
 * Tests the draw detail screen, opened with the game, real_name, issue and categrory extras, where
 * categrory is 1 for the number games and 2 for the football pool. Each test polls for rows from
 * the test server and then checks the prize tiers for that game: the usual tiers for ssq, the 3D
 * tiers without a first prize for fc3d, and team names for scjqc. The ssq test also follows both
 * bottom buttons and opens the trend chart with the intent it received. Without extras the screen
 * shows a toast and finishes.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.widget.ListView;

import cai88.ssq.TrendChartsSsqActivity;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultDetailActivityTest {

    @Test
    public void aDrawShowsItsPrizesAndItsButtonsOpenTheHelperAndTheTrendChart() throws Exception {
        ResultDetailActivity activity = Screens.open(ResultDetailActivity.class, new Intent()
                .putExtra("game", "ssq").putExtra("real_name", "双色球").putExtra("issue", "2026019").putExtra("categrory", 1));
        ListView list = activity.findViewById(R.id.lvListView);
        // Rows come from the server, so the test polls until the adapter holds more than one.
        Screens.waitUntil("prize rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(Screens.shows(activity, "一等奖"));
        // the header reads the draw itself: an older one too
        assertTrue(Screens.shows(activity, "双色球 第2026019期"));
        // The sales figure is shown with thousands separators and a currency unit.
        assertTrue(Screens.shows(activity, "本期销量：370,502,000元"));
        activity.findViewById(R.id.bottomTwo).performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendChartsSsqActivity.class.getName(), chart.getComponent().getClassName());
        // The trend chart intent carries the play code for ssq.
        assertEquals("001-00-01", chart.getStringExtra("playcode"));
        activity.findViewById(R.id.bottomOne).performClick();
        Intent helper = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberLotteryHelperActivity.class.getName(), helper.getComponent().getClassName());
        // For ssq the helper opens at page 0, while the helper test shows page 1 as the other
        // game's page.
        assertEquals(0, helper.getIntExtra("viewpager_position", -1));

        TrendChartsSsqActivity trend = Screens.open(TrendChartsSsqActivity.class, chart);
        android.support.v7.widget.RecyclerView chartView = trend.findViewById(R.id.recyclerView);
        // The chart screen is launched with the received intent and must fill its list from the
        // server.
        Screens.waitUntil("trend chart", () -> chartView.getAdapter() != null && chartView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aFc3dDrawShowsThe3dTiers() throws Exception {
        ResultDetailActivity activity = Screens.open(ResultDetailActivity.class, new Intent()
                .putExtra("game", "fc3d").putExtra("real_name", "福彩3D").putExtra("issue", "2026020").putExtra("categrory", 1));
        Screens.waitUntil("prize rows", () -> Screens.shows(activity, "单选"));
        assertTrue(Screens.shows(activity, "组三") && Screens.shows(activity, "组六") && Screens.shows(activity, "1040"));
        // The fc3d tiers replace the usual ones, so no first prize row appears.
        assertFalse(Screens.shows(activity, "一等奖"));
    }

    @Test
    public void aFootballPoolDrawShowsItsPrizesAndMatchResults() throws Exception {
        ResultDetailActivity activity = Screens.open(ResultDetailActivity.class, new Intent()
                .putExtra("game", "scjqc").putExtra("real_name", "四场进球").putExtra("issue", "2026020").putExtra("categrory", 2));
        Screens.waitUntil("match rows", () -> Screens.shows(activity, "阿森纳"));
        assertTrue(Screens.shows(activity, "一等奖"));
    }

    @Test
    public void withoutExtrasTheScreenSaysSoAndCloses() throws Exception {
        ResultDetailActivity activity = Screens.open(ResultDetailActivity.class, new Intent());
        // The screen is already finishing right after it opens, and the latest toast is the
        // load-error text.
        assertTrue(activity.isFinishing());
        assertEquals("加载出错", ShadowToast.getTextOfLatestToast());
    }
}
