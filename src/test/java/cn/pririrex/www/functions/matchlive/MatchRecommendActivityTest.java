/*
 * Opens the recommendation screen with defaultLive set to 1 and waits for the basketball adapter.
 * It then switches to soccer through tabLeft. It finds the first soccer row of the percent type,
 * checks that its home percentage text ends in "%", and checks that tapping it starts
 * LiveRoomActivity with type "football". The shared test server is started once for the class.
 */
package cn.pririrex.www.functions.matchlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.adapters.BasketballRecommendRecyclerViewAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.main_live.LiveTestHost;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MatchRecommendActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsTheDaysRecommendationsPerSportAndOpensTheRoom() throws Exception {
        MatchRecommendActivity activity = Robolectric.buildActivity(MatchRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchRecommendActivity.class).putExtra("defaultLive", 1)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The adapter is replaced once the server answers, so the test waits on the adapter's type
        // rather than on its count.
        LiveTestHost.waitUntil(() -> list.getAdapter() instanceof BasketballRecommendRecyclerViewAdapter);
        assertTrue(list.getAdapter() instanceof BasketballRecommendRecyclerViewAdapter);
        assertTrue(list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.tabLeft).performClick();
        // Also waiting for position 0's holder ensures rows are laid out before the adapter is
        // searched.
        LiveTestHost.waitUntil(() -> list.getAdapter() instanceof SoccerRecommendRecyclerViewAdapter && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.getAdapter() instanceof SoccerRecommendRecyclerViewAdapter);
        int rows = list.getAdapter().getItemCount();
        assertTrue(rows > 0);
        int percentRow = -1;
        // The loop stops at the first match, because percentRow becomes non-negative.
        for (int i = 0; i < rows && percentRow < 0; i++) {
            if (((SoccerRecommendRecyclerViewAdapter) list.getAdapter()).getItemType(i) == SoccerRecommendRecyclerViewAdapter.Type.MATCH_RECOMMEND_PERCENT) {
                percentRow = i;
            }
        }
        assertTrue(percentRow >= 0);
        final int position = percentRow;
        // A row that is not laid out has no holder, so the test scrolls to it and waits until
        // findViewHolderForAdapterPosition returns one.
        list.scrollToPosition(position);
        LiveTestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        TextView percent = (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textHomePercent);
        assertTrue(percent.getText().toString().endsWith("%"));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records the started intent instead of launching it, and the assertions read
        // it here.
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("football", room.getStringExtra("type"));
    }
}
