/*
 * Test helpers that put a live-tab fragment into a bare Robolectric activity, pump the main looper
 * until a condition holds, and read back the match rows it renders. Call host first so the
 * fragment has a view. After that, page picks the list or results child of a tabs fragment, list
 * finds its RecyclerView, rows reads the adapter's items, matches keeps the match rows, and match
 * looks one up by id. If the page, its view or its adapter is still missing, rows returns an empty
 * list, so a waitUntil condition can poll it before data arrives.
 */
package cn.pririrex.www.functions.main_live;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.entities.LiveMatchInfo;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Hosts the live tab's fragments in a plain activity and waits for the stub server's answers. */
public final class LiveTestHost {
    private LiveTestHost() {
    }

    public static AppCompatActivity host(Fragment fragment) {
        // As after the first tap on the toolbar avatar: its endless pulse would keep Robolectric drawing frames.
        cn.pririrex.www.utils.MessageUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because setup creates the activity and its views are
        // inflated with whatever theme is set by then.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        controller.setup();
        // commitNow runs the transaction at once, so the fragment's view exists when host returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Polls at most 500 times with a 10 ms sleep each, so roughly five seconds plus looper work.
     * It returns quietly on timeout, and callers assert afterwards.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            // Draining the main looper lets callbacks posted from network threads run, which is
            // what can make the condition true.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more drain runs work posted after the condition became true, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The list page (0) or results page (1) of a live tab. */
    public static LiveRealTimeFragment page(MainLiveTabsBaseFragment tabs, int index) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // The two booleans must agree. For index 1 the page must be a MainLiveResultFragment;
            // for any other index it must not be one. So index 0 yields the first plain
            // LiveRealTimeFragment.
            if (f instanceof LiveRealTimeFragment && (f instanceof MainLiveResultFragment) == (index == 1)) {
                return (LiveRealTimeFragment) f;
            }
        }
        // Null while the tabs fragment has not added that page.
        return null;
    }

    public static RecyclerView list(LiveRealTimeFragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    public static List<StickyListItem<LiveMatchInfo>> rows(LiveRealTimeFragment page) {
        RecyclerView list = page == null || page.getView() == null ? null : list(page);
        // Assumes the adapter is a LiveLobbyTabAdapter; any other adapter throws
        // ClassCastException.
        return list == null || list.getAdapter() == null ? new ArrayList<StickyListItem<LiveMatchInfo>>() : ((LiveLobbyTabAdapter) list.getAdapter()).getItems();
    }

    public static List<LiveMatchInfo> matches(LiveRealTimeFragment page) {
        List<LiveMatchInfo> matches = new ArrayList<>();
        for (StickyListItem<LiveMatchInfo> row : rows(page)) {
            // Only item types 1 and 5 carry a match; rows of every other type are dropped.
            if (row.getItemType() == 1 || row.getItemType() == 5) {
                matches.add(row.getData());
            }
        }
        return matches;
    }

    public static LiveMatchInfo match(LiveRealTimeFragment page, String matchId) {
        for (LiveMatchInfo m : matches(page)) {
            // Comparing from matchId means a null matchId throws, while a match whose model id is
            // null is simply skipped.
            if (matchId.equals(m.getModel().getMatchId())) {
                return m;
            }
        }
        return null;
    }
}
