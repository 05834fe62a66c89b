/*
 * Tests the lottery results lobby. Its child fragments show nationwide, local and high-frequency
 * results, each bound from the test server. The first test reads the nationwide rows by their
 * index in lobbyLayout and follows two of them to their detail screens. The second test hosts the
 * lobby in ResultLobbyActivity and calls bindResults directly with JSON that lacks test numbers
 * and sporttery data, checking that the other rows still bind.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.functions.MainActivity;

import com.app.qqzb.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultNewLobbyFragementTest {

    /**
     * Finds a lobby tab among the lobby's child fragments, or null before it is added.
     */
    private static <T extends Fragment> T tab(ResultNewLobbyFragement lobby, Class<T> type) {
        for (Fragment f : lobby.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Results are children of lobbyLayout, so the tests address each game by its child index.
     */
    private static LinearLayout rows(Fragment tab) {
        return tab.getView().findViewById(R.id.lobbyLayout);
    }

    @Test
    public void resultsTabBindsTheLatestDrawsOfEveryGameAndOpensADraw() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_rb_d).performClick();
        Screens.waitUntil("results tab", () -> lobby(main) != null && lobby(main).getView() != null);
        ResultNewLobbyFragement lobby = lobby(main);
        // Child 1 is the ssq row, and issue 2026020 shows that the server's answer has been bound.
        Screens.waitUntil("nationwide rows", () -> tab(lobby, NationwideLotteryResultFragment.class) != null
                && Screens.shows(rows(tab(lobby, NationwideLotteryResultFragment.class)).getChildAt(1), "2026020期"));
        LinearLayout nationwide = rows(tab(lobby, NationwideLotteryResultFragment.class));
        assertTrue(Screens.shows(nationwide.getChildAt(1), "双色球"));
        // Child 3 is fc3d, which shows its test numbers.
        assertTrue("fc3d test numbers", Screens.shows(nationwide.getChildAt(3), "试机号: 3 5 8"));
        // Child 4 is the sporttery row, which shows match-day counts.
        assertTrue("sports-lottery counts", Screens.shows(nationwide.getChildAt(4), "比赛日"));
        Screens.waitUntil("local rows", () -> Screens.shows(rows(tab(lobby, LocalLotteryResultFragment.class)).getChildAt(0), "15选5"));
        ExpandableListView highFrequency = tab(lobby, HighFrequencyLotteryFragment.class).getView().findViewById(R.id.listView);
        // The high-frequency list must reach four groups.
        Screens.waitUntil("high-frequency groups", () -> highFrequency.getExpandableListAdapter() != null
                && highFrequency.getExpandableListAdapter().getGroupCount() == 4);

        nationwide.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ssq", detail.getStringExtra("game"));
        assertEquals("2026020", detail.getStringExtra("issue"));
        // The extra key is spelled "categrory", and its 0 default sets a missing extra apart from
        // 1.
        assertEquals(1, detail.getIntExtra("categrory", 0));
        // The sporttery row opens the soccer result screen, not the draw detail.
        nationwide.getChildAt(4).performClick();
        assertEquals(SoccerLotteryResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDigitGameWithoutTestNumbersOrAMissingSectionLeavesTheOtherRowsBound() throws Exception {
        ResultLobbyActivity activity = Screens.open(ResultLobbyActivity.class, new Intent());
        // Here the lobby is a fragment declared in ResultLobbyActivity's layout, found by its id.
        ResultNewLobbyFragement lobby = (ResultNewLobbyFragement) activity.getSupportFragmentManager().findFragmentById(R.id.resultNewLobbyFragement);
        Screens.waitUntil("nationwide tab", () -> tab(lobby, NationwideLotteryResultFragment.class) != null
                && tab(lobby, NationwideLotteryResultFragment.class).getView() != null);
        NationwideLotteryResultFragment nationwide = tab(lobby, NationwideLotteryResultFragment.class);
        // fc3d and pl3 come without test numbers, and sporttery is an empty object.
        nationwide.bindResults(new JSONObject("{\"digit\":{\"fc3d\":{\"name\":\"福彩3D\",\"game\":\"fc3d\",\"issue\":\"2026099\",\"numbers\":[\"1\",\"2\",\"3\"]},"
                + "\"pl3\":{\"name\":\"排列三\",\"game\":\"pl3\",\"issue\":\"2026098\",\"numbers\":[\"4\",\"5\",\"6\"]}},\"sporttery\":{}}"));
        assertTrue(Screens.shows(rows(nationwide).getChildAt(3), "2026099期"));
        // With no test numbers, the fc3d row shows its hint.
        assertEquals("no test numbers yet: the hint shows", View.VISIBLE, rows(nationwide).getChildAt(3).findViewById(R.id.hint).getVisibility());
        // pl3 binds at child 11 even though the sporttery data was empty.
        assertTrue(Screens.shows(rows(nationwide).getChildAt(11), "2026098期"));
    }

    /**
     * The first top-level fragment that is the lobby, or null before the results tab is first
     * selected.
     */
    private static ResultNewLobbyFragement lobby(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ResultNewLobbyFragement) return (ResultNewLobbyFragement) f;
        return null;
    }
}
