/*
 * Robolectric tests of the live match list pages and LiveListDataPresenter. They cover day-header
 * paging, the results tab's backward paging, score refresh and row clicks. They also cover answers
 * dropped for a collected view, late answers after the tab is removed, and the feed advert row.
 * For one step, the test object itself subscribes to EventBus for TabSwitchEvent and keeps the
 * event in a field. Two tests subclass LiveListDataPresenter and override fetchPage to count or
 * watch page requests.
 */
package cn.pririrex.www.functions.main_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.common.TabSwitchEvent;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import api.ApiClient;

import rx.Observable;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRealTimeFragmentTest {
    /**
     * Holds the last TabSwitchEvent delivered to onEvent. It stays null unless the test is
     * registered with the bus when one is posted.
     */
    private TabSwitchEvent tabSwitch;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * greenrobot EventBus 2 finds public methods named onEvent, so this one receives
     * TabSwitchEvent while the test is registered.
     */
    public void onEvent(TabSwitchEvent event) {
        tabSwitch = event;
    }

    @Test
    public void footballPageListsDaysPagesScoresAndOpensRooms() throws Exception {
        final MainLiveFootballFragment tabs = new MainLiveFootballFragment();
        LiveTestHost.host(tabs);
        final LiveRealTimeFragment page = LiveTestHost.page(tabs, 0);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3004") != null);

        // today's and tomorrow's matches under their day headers; finished ones are left out
        List<StickyListItem<LiveMatchInfo>> rows = LiveTestHost.rows(page);
        int firstHeader = -1;
        for (int i = 0; i < rows.size() && firstHeader < 0; i++) {
            if (rows.get(i).getItemType() == 2) firstHeader = i;
        }
        assertTrue(firstHeader >= 0);
        assertNotNull(rows.get(firstHeader).getStickyHeadName());
        assertNotNull(LiveTestHost.match(page, "f3007"));
        // f3000, a finished match, and f3009, which only arrives with a later page, are not in the
        // first load.
        assertNull(LiveTestHost.match(page, "f3000"));
        assertNull(LiveTestHost.match(page, "f3009"));
        for (int i = 0; i < firstHeader; i++) {
            assertTrue(rows.get(i).getItemType() == 4 || rows.get(i).getItemType() == 7 || rows.get(i).getItemType() == 8 || rows.get(i).getItemType() == 9);
        }

        // a failed page request leaves the list as it was and stops the spinner
        int before = rows.size();
        // An unknown day tag makes the request fail. The spinner must stop and the row count stay
        // at its earlier value.
        page.presenter.loadNext("not-a-day", "football");
        LiveTestHost.waitUntil(() -> !refreshing(page));
        assertFalse(refreshing(page));
        assertEquals(before, LiveTestHost.rows(page).size());

        // later days are paged in at the end, then the list says it is complete
        page.loadMoreData(true);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3009") != null);
        assertNotNull(LiveTestHost.match(page, "f3009"));
        rows = LiveTestHost.rows(page);
        // After the later days are paged in, the last row has type 3, which the step's comment
        // calls the list saying it is complete.
        assertEquals(3, rows.get(rows.size() - 1).getItemType());

        // the score refresh puts the server's scores back into the rows
        final LiveMatchInfo live = LiveTestHost.match(page, "f3004");
        final int score = live.getModel().getHomeScore();
        // The home score is raised by 40 locally so the refresh's effect can be seen. For example,
        // a score of 1 becomes 41 and must return to 1 once loadFirst has answered.
        live.getModel().setHomeScore(score + 40);
        page.presenter.loadFirst("football");
        LiveTestHost.waitUntil(() -> live.getModel().getHomeScore() == score);
        assertEquals(score, live.getModel().getHomeScore());

        // a row opens its room
        RecyclerView list = LiveTestHost.list(page);
        // findRow only matches rows of type 1 or 5. If no row holds f3004, indexOf returns -1.
        int position = LiveTestHost.rows(page).indexOf(findRow(page, "f3004"));
        list.scrollToPosition(position);
        LiveTestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The room is started through the application, so the intent is read from the
        // application's shadow.
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("f3004", room.getStringExtra("matchId"));
        assertEquals("football", room.getStringExtra("type"));

        // the "more news" row sends the user to the home tab
        int more = -1;
        for (int i = 0; i < LiveTestHost.rows(page).size(); i++) {
            if (LiveTestHost.rows(page).get(i).getItemType() == 8) more = i;
        }
        if (more >= 0) {
            final int morePosition = more;
            // The test registers only around this click, so onEvent cannot pick up events from
            // other steps.
            EventBus.getDefault().register(this);
            list.scrollToPosition(more);
            LiveTestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(morePosition) != null);
            list.findViewHolderForAdapterPosition(more).itemView.findViewById(R.id.headerContainer).performClick();
            EventBus.getDefault().unregister(this);
            assertNotNull(tabSwitch);
        }
    }

    @Test
    public void resultsPageShowsFinishedMatchesOfEarlierDays() throws Exception {
        final MainLiveFootballFragment tabs = new MainLiveFootballFragment();
        LiveTestHost.host(tabs);
        ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.viewPager);
        final LiveRealTimeFragment results = LiveTestHost.page(tabs, 1);
        // The counter sits in a one-element array so the anonymous subclass can increment it.
        final int[] prevPages = {0};
        // The presenter is built but not kept. The test relies on its constructor attaching it to
        // the results page, so its fetchPage override counts each "prev" request that page makes.
        new LiveListDataPresenter(results, new MainLiveTabsPresenter(tabs)) {
            @Override
            protected Observable<LiveListResult> fetchPage(String tag, String dir, String type) {
                if ("prev".equals(dir)) prevPages[0]++;
                return super.fetchPage(tag, dir, type);
            }
        };
        // 赛果, loaded out of sight with the first page, is shown: it reloads, and today's finished matches fit the
        // screen, so one page of earlier days is paged in without a scroll
        LiveTestHost.waitUntil(() -> !LiveTestHost.rows(results).isEmpty());
        // This is the adapter installed while 赛果 was out of sight. A different adapter afterwards
        // marks the reload triggered by showing the tab.
        final RecyclerView.Adapter outOfSight = LiveTestHost.list(results).getAdapter();
        pager.setCurrentItem(1);
        LiveTestHost.waitUntil(() -> LiveTestHost.list(results).getAdapter() != outOfSight && LiveTestHost.match(results, "f3002") != null && LiveTestHost.match(results, "f3000") != null);
        // Exactly one page of earlier days was fetched without any scroll.
        assertEquals(1, prevPages[0]);
        assertNotNull(LiveTestHost.match(results, "f3003"));
        for (LiveMatchInfo m : LiveTestHost.matches(results)) {
            // The results page holds only finished matches, whose states are negative.
            assertTrue(m.getModel().getMatchState() < 0);
        }
        List<StickyListItem<LiveMatchInfo>> rows = LiveTestHost.rows(results);
        assertEquals(3, rows.get(rows.size() - 1).getItemType());
        assertFalse(LiveTestHost.matches(results).isEmpty());

        // a pull on 即时 reloads 赛果 out of sight with today's page only; shown again, 赛果 pages in the earlier days
        pager.setCurrentItem(0);
        // A pull on the first page also reloads 赛果 out of sight with today's page only, which
        // drops f3000 until the tab is shown again.
        LiveTestHost.page(tabs, 0).onRefresh();
        LiveTestHost.waitUntil(() -> LiveTestHost.match(results, "f3000") == null);
        assertNull(LiveTestHost.match(results, "f3000"));
        pager.setCurrentItem(1);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(results, "f3000") != null);
        assertNotNull(LiveTestHost.match(results, "f3000"));
    }

    @Test
    public void answersForAListThatIsGoneAreDropped() throws Exception {
        final List<Throwable> errors = new ArrayList<>();
        // Resets the plugins first, since only one error handler can be registered, then records
        // every RxJava error that reaches the handler. The finally block resets them again so
        // other tests get the defaults.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            // The fragment is held only in this array slot, so clearing the slot drops the test's
            // last strong reference to it.
            final LiveRealTimeFragment[] view = {new LiveRealTimeFragment()};
            final int[] answered = {0};
            // null is passed as the second argument, so no tabs presenter takes part.
            LiveListDataPresenter presenter = new LiveListDataPresenter(view[0], null) {
                @Override
                protected Observable<LiveListResult> fetchPage(String tag, String dir, String type) {
                    // doOnTerminate counts each page request that completes or fails.
                    return super.fetchPage(tag, dir, type).doOnTerminate(() -> answered[0]++);
                }
            };
            // the list asks for its scores and pages, then is closed and collected before the answers
            presenter.loadFirst("football");
            presenter.loadNext("today", "football");
            presenter.loadPrev("today", "football", false);
            view[0] = null;
            // System.gc is only a request, so it is repeated up to 50 times until the presenter's
            // view reads null.
            for (int i = 0; i < 50 && presenter.getView() != null; i++) System.gc();
            assertNull(presenter.getView());
            // Two of the three calls are page requests that go through fetchPage. Both must be
            // answered, and dropped, without any error reaching the handler.
            LiveTestHost.waitUntil(() -> answered[0] == 2);
            assertEquals(2, answered[0]);
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
    }

    @Test
    public void answersAfterTheTabIsClosedNeitherCrashNorStartItsTimer() throws Exception {
        final MainLiveFootballFragment tabs = new MainLiveFootballFragment();
        AppCompatActivity host = LiveTestHost.host(tabs);
        final LiveRealTimeFragment page = LiveTestHost.page(tabs, 0);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3004") != null);
        // Fetches today's football page directly and blocks for its first value, so
        // onTabDataLoaded can be fed by hand.
        LiveListResult today = ApiClient.getInstance().getLiveService().getMatches("football", "today", "next").toBlocking().first();
        final RecyclerView list = LiveTestHost.list(page);
        final RecyclerView.Adapter before = list.getAdapter();
        // a refresh's answer asks for the list's advert, then the user leaves before the advert's answer
        tabs.onTabDataLoaded(today, null);
        // commitNow removes the tabs at once, before the advert request started by the line above
        // has been answered.
        host.getSupportFragmentManager().beginTransaction().remove(tabs).commitNow();
        // The list still gets a new adapter after the removal, so the late answer is applied
        // without a crash.
        LiveTestHost.waitUntil(() -> list.getAdapter() != before);
        assertTrue(list.getAdapter() != before);
        // a tab answer that comes after the pause starts no reload timer
        tabs.onTabDataLoaded(today, null);
        // executor is private and is read through reflection. null means no reload timer was
        // started.
        assertNull(ReflectionHelpers.getField(tabs, "executor"));
    }

    @Test
    public void aLaterFeedAdReplacesTheAdRowAndTellsTheList() throws Exception {
        final MainLiveFootballFragment tabs = new MainLiveFootballFragment();
        LiveTestHost.host(tabs);
        final LiveRealTimeFragment page = LiveTestHost.page(tabs, 0);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3004") != null);
        RecyclerView.Adapter adapter = LiveTestHost.list(page).getAdapter();
        final int rows = adapter.getItemCount();
        final int[] inserted = {0};
        final int[] removed = {0};
        // The observer adds up the rows the adapter reports as inserted and removed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });
        // a second feed ad for the same list takes the place of the first one's row
        ReflectionHelpers.callInstanceMethod(page, "loadFeedAd");
        LiveTestHost.waitUntil(() -> inserted[0] > 0);
        // An unchanged row count with removals equal to insertions shows the new ad row replaced
        // the old one and the list was told of both.
        assertEquals(rows, adapter.getItemCount());
        assertEquals(inserted[0], removed[0]);
    }

    /**
     * Reports whether the page's SwipeRefreshLayout is still showing its spinner.
     */
    private static boolean refreshing(LiveRealTimeFragment page) {
        return ((SwipeRefreshLayout) page.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /**
     * Rows of type 1 or 5 hold a match. Returns the first of these whose match id equals matchId,
     * or null when none does.
     */
    private static StickyListItem<LiveMatchInfo> findRow(LiveRealTimeFragment page, String matchId) {
        for (StickyListItem<LiveMatchInfo> row : LiveTestHost.rows(page)) {
            if ((row.getItemType() == 1 || row.getItemType() == 5) && matchId.equals(row.getData().getModel().getMatchId())) {
                return row;
            }
        }
        return null;
    }
}
