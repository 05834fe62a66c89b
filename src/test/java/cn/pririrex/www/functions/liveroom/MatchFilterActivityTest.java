/*
 * Robolectric test of the league filter. It loads the football live page, opens
 * MatchFilterActivity through the fragment's filter action, and drives its invert button, grid
 * checkboxes and confirm menu item. The intent the football fragment starts is captured and handed
 * to a newly built MatchFilterActivity, so the filter gets the leagues the page put in it. After
 * the filter finishes and the main looper runs, the page must hold only matches of the chosen
 * league.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchFilterEntity;
import cn.pririrex.www.functions.main_live.LiveRealTimeFragment;
import cn.pririrex.www.functions.main_live.LiveTestHost;
import cn.pririrex.www.functions.main_live.MainLiveFootballFragment;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MatchFilterActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void leagueFilterKeepsOnlyTheChosenLeagues() throws Exception {
        final MainLiveFootballFragment football = new MainLiveFootballFragment();
        AppCompatActivity host = LiveTestHost.host(football);
        final LiveRealTimeFragment page = LiveTestHost.page(football, 0);
        // Waits for a loaded match so the page has leagues to hand to the filter.
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3004") != null);

        // the toolbar's filter item opens the filter with the leagues of the page
        football.openFilter();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the intent instead of launching it, so the test builds the filter
        // activity from that intent itself.
        MatchFilterActivity filter = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup().get();
        GridView grid = (GridView) filter.findViewById(R.id.gridView);
        ListAdapter leagues = grid.getAdapter();
        // At least three leagues, so picking one of them is a real subset.
        assertTrue(leagues.getCount() >= 3);
        Toolbar toolbar = (Toolbar) filter.findViewById(R.id.toolbar);

        // none selected: confirming is refused
        filter.findViewById(R.id.reverseBtn).performClick();
        for (int i = 0; i < leagues.getCount(); i++) {
            assertFalse(((MatchFilterEntity) leagues.getItem(i)).isSelected());
        }
        // action_right1 is the confirm item. With nothing selected it shows the "请选择赛事" toast and
        // keeps the activity open.
        toolbar.getMenu().performIdentifierAction(R.id.action_right1, 0);
        assertEquals("请选择赛事", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // a second tap inverts again, a third back to none
        filter.findViewById(R.id.reverseBtn).performClick();
        for (int i = 0; i < leagues.getCount(); i++) {
            assertTrue(((MatchFilterEntity) leagues.getItem(i)).isSelected());
        }
        // The third tap returns to none selected, so the next step picks from an empty selection.
        filter.findViewById(R.id.reverseBtn).performClick();

        // some: only 英超
        for (int i = 0; i < leagues.getCount(); i++) {
            if ("英超".equals(((MatchFilterEntity) leagues.getItem(i)).getName())) {
                ((CheckBox) leagues.getView(i, null, grid)).setChecked(true);
            }
        }
        toolbar.getMenu().performIdentifierAction(R.id.action_right1, 0);
        // With a league picked, confirming finishes the filter.
        assertTrue(filter.isFinishing());
        // Runs the queued main-looper work so the page applies the returned choice before its
        // matches are read.
        ShadowLooper.idleMainLooper();
        // Non-empty first, so the loop below cannot pass with no matches at all.
        assertFalse(LiveTestHost.matches(page).isEmpty());
        for (LiveMatchInfo m : LiveTestHost.matches(page)) {
            assertEquals("英超", m.getModel().getLeagueName());
        }
    }
}
