/*
 * Drives the live score screen through one ActivityController. The test waits for a bound first
 * row of the score adapter and checks that its score text is set. It then advances the main looper
 * past the refresh period and expects rows again. Last, it switches to the right tab, whose day
 * has no finished match, and expects the empty-day row with today's date from
 * MatchRecommendActivity.today().
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.adapters.MatchLiveRecyclerViewAdapter;
import cn.pririrex.www.functions.main_live.LiveTestHost;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;

import com.app.qqzb.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MatchLiveActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsTodaysScoresRefreshesThemAndTellsAnEmptyDay() throws Exception {
        ActivityController<MatchLiveActivity> controller = Robolectric.buildActivity(MatchLiveActivity.class).setup();
        MatchLiveActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The wait checks the adapter's type as well as a bound first row, because the empty state
        // uses a different adapter.
        LiveTestHost.waitUntil(() -> list.getAdapter() instanceof MatchLiveRecyclerViewAdapter && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.getAdapter().getItemCount() > 0);
        TextView score = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bf);
        assertTrue(score.getText().length() > 0);

        // while shown, the scores are asked for again every 30 s
        assertNotNull(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Idling 31 s, one second past the 30 s period, lets that refresh run, and the list must
        // still hold rows afterward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        LiveTestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.getAdapter().getItemCount() > 0);

        // no match of today is over: the empty-day row
        activity.findViewById(R.id.tabRight).performClick();
        // The wait ends only once the adapter is no longer MatchLiveRecyclerViewAdapter, which
        // marks the switch to the empty-day row.
        LiveTestHost.waitUntil(() -> !(list.getAdapter() instanceof MatchLiveRecyclerViewAdapter) && list.findViewHolderForAdapterPosition(0) != null);
        TextView empty = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_not_attentionOrFans);
        // The message is today's date followed by a fixed text.
        assertEquals(MatchRecommendActivity.today() + " 这一天没有数据喔~", empty.getText().toString());
    }
}
