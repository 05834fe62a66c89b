/*
 * Robolectric tests of the live lobby fragment, hosted in a plain activity by LiveTestHost. They
 * cover its hot page, floating advert, quiz card, sport radio tabs, filter menu item, refresh-all
 * and sign-in event. They also check how child fragments survive recreation and how they are
 * hidden. The lobby keeps one child fragment for each sport tab picked so far, shows the picked
 * one and hides the rest. The tests find these children through the lobby's child fragment
 * manager.
 */
package cn.pririrex.www.functions.main_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.common.ActivityOpenEvent;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomForSpecialEventActivity;
import cn.pririrex.www.functions.live_competition.LiveCompetitionManager;
import cn.pririrex.www.utils.MessageUtils;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveLobbyFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void liveTabShowsHotPagesAdvertAndSwitchesToFootball() throws Exception {
        MessageUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        final LiveLobbyFragment lobby = new LiveLobbyFragment();
        AppCompatActivity activity = LiveTestHost.host(lobby);
        // On first show, the fragment in containerLayout is the hot tab.
        final MainLiveTabsBaseFragment hot = (MainLiveTabsBaseFragment) lobby.getChildFragmentManager().findFragmentById(R.id.containerLayout);
        assertTrue(hot instanceof MainLiveHotFragment);
        // The hot page's first match and the advert image arrive separately, so the test waits for
        // both.
        LiveTestHost.waitUntil(() -> LiveTestHost.match(LiveTestHost.page(hot, 0), "f3006") != null
                && lobby.findView(R.id.datiIv).getVisibility() == View.VISIBLE);

        // the hot page holds today's hot matches still to finish, the floating advert is shown
        assertNotNull(LiveTestHost.match(LiveTestHost.page(hot, 0), "b3021"));
        // f3004 is not among the hot page's matches.
        assertEquals(null, LiveTestHost.match(LiveTestHost.page(hot, 0), "f3004"));
        for (LiveMatchInfo m : LiveTestHost.matches(LiveTestHost.page(hot, 0))) {
            // Every hot match has a non-negative state. Finished matches, which the results page
            // in LiveRealTimeFragmentTest holds with negative states, are left out.
            assertTrue(m.getModel().getMatchState() >= 0);
        }
        assertEquals(View.VISIBLE, lobby.findView(R.id.datiIv).getVisibility());
        // the event room is among them, and its row opens it
        LiveRealTimeFragment hotPage = LiveTestHost.page(hot, 0);
        int event = 0;
        while (LiveTestHost.rows(hotPage).get(event).getData() != LiveTestHost.match(hotPage, "e5001")) event++;
        RecyclerView rows = LiveTestHost.list(hotPage);
        final int row = event;
        // A RecyclerView only has holders for laid-out positions, so the row is scrolled into view
        // and awaited before it is clicked.
        rows.scrollToPosition(row);
        LiveTestHost.waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The room is started through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        assertEquals(LiveRoomForSpecialEventActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Toolbar toolbar = (Toolbar) lobby.findView(R.id.toolbar);
        // On the hot tab, the filter item is hidden.
        assertFalse(toolbar.getMenu().findItem(R.id.action_right1).isVisible());

        // the floating advert opens the live quiz: the card of the quiz's stage on the server shows over the screen
        lobby.findView(R.id.datiIv).performClick();
        // The quiz card is a DialogFragment added to the host activity, found by quizCard.
        LiveTestHost.waitUntil(() -> quizCard(activity) != null);
        assertTrue(quizCard(activity).getDialog().isShowing());
        // Stops the quiz manager singleton so it does not run on into the later steps.
        LiveCompetitionManager.getInstance().stop();

        // football: its page is shown in place of the hot one, the filter item appears
        ((RadioButton) lobby.findView(R.id.football)).performClick();
        MainLiveFootballFragment football = null;
        // If the list held more than one football child, the last one would be kept.
        for (Fragment f : lobby.getChildFragmentManager().getFragments()) {
            if (f instanceof MainLiveFootballFragment) {
                football = (MainLiveFootballFragment) f;
            }
        }
        assertNotNull(football);
        assertFalse(football.isHidden());
        // Switching to football makes the filter item visible.
        assertTrue(toolbar.getMenu().findItem(R.id.action_right1).isVisible());
        final MainLiveTabsBaseFragment footballTabs = football;
        LiveTestHost.waitUntil(() -> LiveTestHost.match(LiveTestHost.page(footballTabs, 0), "f3004") != null);
        assertNotNull(LiveTestHost.match(LiveTestHost.page(footballTabs, 0), "f3004"));

        // the tab's refresh reloads every page that exists
        final RecyclerView.Adapter before = LiveTestHost.list(LiveTestHost.page(hot, 0)).getAdapter();
        lobby.refreshAll();
        LiveTestHost.waitUntil(() -> LiveTestHost.list(LiveTestHost.page(hot, 0)).getAdapter() != before);
        assertNotSame(before, LiveTestHost.list(LiveTestHost.page(hot, 0)).getAdapter());
        assertNotNull(LiveTestHost.match(LiveTestHost.page(hot, 0), "f3006"));

        // the sign-in entry
        EventBus.getDefault().post(new ActivityOpenEvent());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theLiveAndMatchPagesStayTwoWhenTheScreenIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen = org.robolectric.Robolectric.buildActivity(AppCompatActivity.class);
        MessageUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        // An AppCompat theme without an action bar is set before setup creates the activity's
        // views.
        screen.get().setTheme(R.style.AppTheme_NoActionBar);
        // commitNow adds MainLiveRoomFragment under the tag "main" at once, so it can be found by
        // that tag after recreation.
        screen.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new cn.pririrex.www.functions.liveroom.MainLiveRoomFragment(), "main").commitNow();
        // recreate tears the activity down and restores its fragments, children included, from
        // saved state.
        screen.recreate();
        // Exactly two children after recreation, so restored children are not joined by freshly
        // made duplicates.
        assertEquals(2, screen.get().getSupportFragmentManager().findFragmentByTag("main").getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aTabPickedForTheFirstTimeHidesTheShownOne() throws Exception {
        LiveLobbyFragment lobby = new LiveLobbyFragment();
        LiveTestHost.host(lobby);
        Fragment hot = lobby.getChildFragmentManager().findFragmentById(R.id.containerLayout);
        ((RadioButton) lobby.findView(R.id.basketball)).performClick();
        // Picking basketball for the first time hides the hot child instead of removing it.
        assertTrue(hot.isHidden());
        ((RadioButton) lobby.findView(R.id.football)).performClick();
        // Three children now, hot, basketball and football, each added once.
        assertEquals(3, lobby.getChildFragmentManager().getFragments().size());
        for (Fragment f : lobby.getChildFragmentManager().getFragments()) {
            // Only the football child is shown, and every other child is hidden.
            assertEquals(f instanceof MainLiveFootballFragment, !f.isHidden());
        }
    }

    /**
     * Returns the first DialogFragment among the activity's top-level fragments, or null. The test
     * takes it to be the quiz card.
     */
    private static DialogFragment quizCard(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        return null;
    }
}
