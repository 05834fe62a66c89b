/*
 * Robolectric tests that open live rooms against the local TestServer and check their tabs,
 * header, situation list, live text, stream picker, bookmark and experts list. Each test that
 * needs a ready room opens it through open, which waits until the room has both its match info and
 * a pager adapter. The helpers then read the screen by walking the tab strip, the pager's child
 * pages and the support fragment manager. The IS_UNDER_CHECK_VIPC preference is written before
 * several rooms open because the tab set depends on it. The tests here that sign in to TestServer
 * sign out again at their end.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragment;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragmentAdapter;
import cn.pririrex.www.functions.main_live.LiveTestHost;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    /**
     * Runs once for the class, before any test opens a room.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Drives the given room class through Robolectric's setup() with the matchId, type and
     * mark=false extras. It then blocks until the room has match info and a pager adapter, so
     * callers can read tabs and pages straight away. LiveRoomOtherRoomsTest reuses it for the
     * other room kinds.
     */
    static <T extends LiveRoomBaseActivity> T open(Class<T> room, String type, String matchId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), room).putExtra("matchId", matchId).putExtra("type", type).putExtra("mark", false);
        T activity = Robolectric.buildActivity(room, intent).setup().get();
        // Both conditions are checked, so a room whose info has arrived but whose pages are not
        // yet built is never returned.
        LiveTestHost.waitUntil(() -> activity.matchInfo != null && activity.viewPager.getAdapter() != null);
        return activity;
    }

    /**
     * Joins the text of every tab in the SlidingTabLayout strip, in strip order, with single
     * spaces. For example, five tabs give "聊天 赛况 战绩 赔率 分析". An empty strip gives the empty string.
     */
    static String tabTitles(LiveRoomBaseActivity room) {
        StringBuilder titles = new StringBuilder();
        LinearLayout strip = ((SlidingTabLayout) room.findViewById(R.id.tabLayout)).getTabStrip();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i).findViewById(R.id.tabText)).getText()).append(' ');
        // The trim removes the space appended after the last title.
        return titles.toString().trim();
    }

    @Test
    public void footballRoomShowsHeaderTabsAndTheSituationOfAFinishedRoom() throws Exception {
        // With the flag false the room may add an expert tab at the end, so the next line strips "
        // 专家" from the titles before comparing them to the five base tabs.
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", false);
        LiveRoomActivity room = open(LiveRoomActivity.class, "football", "f3000");
        assertEquals("聊天 赛况 战绩 赔率 分析", tabTitles(room).replace(" 专家", ""));
        // The toolbar title of match f3000 starts with its league name.
        assertTrue(((TextView) room.findViewById(R.id.toolbar_title)).getText().toString().startsWith("英超"));
        // the room has ended (it has an end time): the situation tab opens, the chat says the live is over
        ViewPager pager = room.viewPager;
        // Index 1 is the second tab in the order checked above, the situation tab. A finished room
        // opens there rather than on the chat at index 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.matchEnd).getVisibility());
        // The situation rows arrive after the room has opened, so the test waits for more than one
        // of them.
        LiveTestHost.waitUntil(() -> situationRows(pager) > 1);
        // each event shows once, and each refresh replaces the list instead of appending to it
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (Object row : situation(pager).getData())
            if (row instanceof cn.pririrex.www.entities.MatchEventInfo) assertTrue(titles.add(((cn.pririrex.www.entities.MatchEventInfo) row).getTitle()));
        assertTrue(titles.contains("阿森纳 23' 进球"));
        // This is the row count before the refresh. It must stay the same afterwards, which would
        // not hold if a refresh appended its events to the old ones.
        int rows = situationRows(pager);
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveSituationFragment) {
                // onRefresh is posted to the fragment's view, so it runs from the main looper's
                // queue rather than directly inside this loop.
                f.getView().post(() -> ((LiveSituationFragment) f).onRefresh());
            }
        }
        // Gives the refresh's request real time to be answered before the rows are counted again.
        Thread.sleep(500);
        LiveTestHost.waitUntil(() -> false);
        assertEquals(rows, situationRows(pager));
    }

    @Test
    public void aLiveFootballRoomOpensOnItsPolledChatWithItsStatusBarAndPlaysAPickedStream() throws Exception {
        LiveRoomActivity room = open(LiveRoomActivity.class, "football", "f3004");
        // the match is on (its room has no end time yet): the score shows, the chat opens and is polled
        assertTrue(Screens.shows(room, "1 : 0"));
        // While the match is on, the room opens on index 0, the chat tab.
        assertEquals(0, room.viewPager.getCurrentItem());
        assertTrue(room.isMatchOngoing);
        assertEquals(android.view.View.GONE, room.findViewById(R.id.matchEnd).getVisibility());
        // Waits until the status bar shows the corner and dangerous-attack counts that the server
        // holds for f3004.
        Screens.waitUntil("the status bar", () -> Screens.shows(room, "角球 4:2") && Screens.shows(room, "危险进攻 32:20"));
        // the live label offers the streams; the picked one plays
        room.statusText.performClick();
        Screens.waitUntil("the stream choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.widget.ListView streams = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the second stream. performItemClick needs a row view, so the view is built from
        // the adapter for position 1, and 1 is passed as both the position and the id.
        streams.performItemClick(streams.getAdapter().getView(1, null, streams), 1, 1);
        Screens.idle();
        assertEquals(android.view.View.VISIBLE, room.playerRootView.getVisibility());
        // After the pick, the source label shows the chosen stream's name.
        assertEquals("标清直播", room.videoSourceText.getText().toString());
        // the bookmark button opens the login while signed out; signed in, it books the match and a second tap cancels
        TestServer.logout();
        room.findViewById(R.id.bookmark).performClick();
        // Robolectric records started activities instead of launching them, so the next started
        // intent is read from the room's shadow.
        assertEquals(cn.pririrex.www.activities.LoginActivity.class.getName(), org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        TestServer.login("u1001");
        room.findViewById(R.id.bookmark).performClick();
        // Booking changes the model's mark flag only after the server answers, so the test waits
        // for the change instead of asserting at once.
        Screens.waitUntil("the booking", () -> room.matchInfo.getModel().isMark());
        room.findViewById(R.id.bookmark).performClick();
        Screens.waitUntil("the cancel", () -> !room.matchInfo.getModel().isMark());
        // Signs out again so later tests do not inherit the signed-in state.
        TestServer.logout();
    }

    @Test
    public void situationWithoutEventsSaysSo() throws Exception {
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", true);
        LiveRoomActivity room = open(LiveRoomActivity.class, "basketball", "b3022");
        // Index 3 is 赛况 in the four-tab order that the flag-true room is shown to have in
        // reviewModeDropsOddsAnalysisAndExperts.
        room.viewPager.setCurrentItem(3);
        // The placeholder is itself a row, so waiting for any row is enough.
        LiveTestHost.waitUntil(() -> situationRows(room.viewPager) > 0);
        RecyclerView list = null;
        // Looks through the pager's created pages for the RecyclerView backed by a
        // LiveSituationFragmentAdapter. If several match, the last one wins.
        for (int i = 0; i < room.viewPager.getChildCount(); i++) {
            RecyclerView l = (RecyclerView) room.viewPager.getChildAt(i).findViewById(R.id.recyclerView);
            if (l != null && l.getAdapter() instanceof LiveSituationFragmentAdapter) list = l;
        }
        LiveTestHost.waitUntil(() -> false);
        boolean placeholder = false;
        // The |= lets any single row satisfy the check. That row must be a PlaceholderEntity
        // titled 暂无赛况.
        for (Object row : ((LiveSituationFragmentAdapter) list.getAdapter()).getData())
            placeholder |= row instanceof cn.pririrex.www.entities.PlaceholderEntity && "暂无赛况".equals(((cn.pririrex.www.entities.PlaceholderEntity) row).getTitle());
        assertTrue(placeholder);
    }

    @Test
    public void reviewModeDropsOddsAnalysisAndExperts() throws Exception {
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", true);
        LiveRoomActivity room = open(LiveRoomActivity.class, "basketball", "b3021");
        // With the flag true, this basketball room has exactly these four tabs, in this order,
        // with no odds, analysis or expert tab.
        assertEquals("直播 聊天 统计 赛况", tabTitles(room));
    }

    @Test
    public void unknownMatchTellsTheRoomFailed() throws Exception {
        // The room is built directly rather than through open, because open would wait forever for
        // match info that never arrives for the id "nope".
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "nope").putExtra("type", "football")).setup().get();
        // ShadowToast keeps the most recent toast, so the test waits until one exists and then
        // reads its text.
        LiveTestHost.waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("直播间信息获取失败，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // When the room info fails, no pages are created.
        assertEquals(null, room.viewPager.getAdapter());
    }

    @Test
    public void basketballLiveTextShowsTheCommentaryNewestFirst() throws Exception {
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", false);
        LiveRoomActivity room = open(LiveRoomActivity.class, "basketball", "b3021");
        room.viewPager.setCurrentItem(0);
        LiveChatBaseFragment live = fragment(room, cn.pririrex.www.functions.liveroom.live.LiveRoomFragment.class);
        // while the match is on, the shown live tab is refreshed at the next poll
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        LiveTestHost.waitUntil(() -> liveText(live).contains("第二节 辽宁 60:54 广东"));
        java.util.List<String> rows = liveText(live);
        assertTrue(rows.indexOf("第二节 辽宁 60:54 广东") >= 0);
        // Newest first means the second-period line sits at a lower index than the match-start
        // line.
        assertTrue(rows.indexOf("第二节 辽宁 60:54 广东") < rows.indexOf("比赛开始"));
        // a row names its speaker; a basketball chat has no football status bar
        assertTrue(Screens.shows(live.getView(), "@主播小美:第二节 辽宁 60:54 广东"));
        // A ViewStub is replaced in the hierarchy once it is inflated. Finding the stub still in
        // place shows the status bar was never built.
        assertTrue(room.chatFragment.getView().findViewById(R.id.statusRoot) instanceof android.view.ViewStub);
        // a page of rows given from another thread reaches the shown list on the main thread only
        // (once the polls on their way have landed; the looper's clock stays, so no new poll starts)
        Thread.sleep(1000);
        // idle() runs only the tasks already due without moving the clock, so the answers that
        // have landed are applied and no new poll is started.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int shown = live.adapter.getItemCount();
        // A one-row page made from the current first row, so the list equality at the end can
        // compare it with the adapter's data.
        java.util.List<Object> page = java.util.Collections.singletonList(live.adapter.getData().get(0));
        // replaceMessages is called from a plain thread that is joined, so the call has fully
        // returned before the count is read.
        Thread network = new Thread(() -> live.replaceMessages(page));
        network.start();
        network.join();
        // The count is unchanged right after the call, which shows the replacement was posted to
        // the main thread rather than applied on the calling thread.
        assertEquals(shown, live.adapter.getItemCount());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the main looper has run, the adapter's data equals the one-row page.
        assertEquals(page, live.adapter.getData());
    }

    @Test
    public void aFootballRoomWithoutLiveTabDropsALiveTextRow() throws Exception {
        LiveRoomActivity room = open(LiveRoomActivity.class, "football", "f3004");
        // There is no assertion. The test passes as long as adding a bet row to a room with no
        // live tab throws nothing.
        room.addBetItem(new cn.pririrex.www.entities.BetListItem());
    }

    @Test
    public void aRecycledExpertRowWithoutForecastShowsNoHitRate() {
        // Builds the adapter directly from two items parsed by Gson. The first item has forecast
        // text and the second has none.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Class<cn.pririrex.www.entities.LiveRoomDarenInfo.ModelBean.LiveRoomDarenItemInfo> item = cn.pririrex.www.entities.LiveRoomDarenInfo.ModelBean.LiveRoomDarenItemInfo.class;
        cn.pririrex.www.functions.liveroom.daren.LiveRoomDarenAdapter adapter = new cn.pririrex.www.functions.liveroom.daren.LiveRoomDarenAdapter(java.util.Arrays.asList(
                gson.fromJson("{nickname:'a',forecasttext:{item1:'80%',item2:'5中4'}}", item), gson.fromJson("{nickname:'b'}", item)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder of view type 1 is created and bound to item 0 and then to item 1, as a
        // recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Each hit-rate field must be blank after the second bind, so nothing from item 0's
        // forecast is left in the row.
        for (int id : new int[]{R.id.zhanjiTv, R.id.infoTv2, R.id.infoTv3})
            assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
    }

    @Test
    public void expertsTabListsTheMatchsPlansAndARowOpensItsPage() throws Exception {
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", false);
        LiveRoomActivity room = open(LiveRoomActivity.class, "football", "f3004");
        // With the flag false, this room's titles end with the expert tab.
        assertTrue(tabTitles(room).endsWith("专家"));
        // The expert tab comes after the five base tabs, so it is at index 5.
        room.viewPager.setCurrentItem(5);
        RecyclerView list = (RecyclerView) fragment(room, cn.pririrex.www.functions.liveroom.daren.LiveRoomDarenFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the list has items and its first row is laid out, because
        // findViewHolderForAdapterPosition returns null for rows without a view.
        LiveTestHost.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("足球老李", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        row.performClick();
        Intent page = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(cn.pririrex.www.activities.BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webview_params");
        // The expected URL is ApiConfig.SERVER followed by the plan path for f3004.
        assertEquals(cn.pririrex.www.entities.ApiConfig.SERVER + "m/expert/plan/f3004-1", url);
        // Fetches the URL with the app's own OkHttp client. The test expects the server's page to
        // repeat the path in its h1 heading. try-with-resources closes the response.
        try (okhttp3.Response plan = api.ApiClient.getInstance().getHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(plan.isSuccessful() && plan.body().string().contains("<h1>m/expert/plan/f3004-1</h1>"));
        }
    }

    /**
     * Returns the first top-level fragment of the room that is an instance of the class, cast to
     * that class, or null if there is none.
     */
    private static <F extends android.support.v4.app.Fragment> F fragment(LiveRoomActivity room, Class<F> type) {
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Collects message texts in adapter order and skips rows whose getC() is null. Every row is
     * cast to LiveMessageInfo.
     */
    private static java.util.List<String> liveText(LiveChatBaseFragment live) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Object row : live.adapter.getData()) {
            cn.pririrex.www.entities.LiveMessageInfo m = (cn.pririrex.www.entities.LiveMessageInfo) row;
            if (m.getC() != null) texts.add(m.getC().getM());
        }
        return texts;
    }

    /**
     * Returns zero while no situation page is attached, so waitUntil can poll it before the page
     * exists.
     */
    private static int situationRows(ViewPager pager) {
        return situation(pager) == null ? 0 : situation(pager).getItemCount();
    }

    /**
     * Scans the pager's child pages and returns the adapter of the first RecyclerView that is a
     * LiveSituationFragmentAdapter. Returns null when no such page is attached.
     */
    private static LiveSituationFragmentAdapter situation(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() instanceof LiveSituationFragmentAdapter)
                return (LiveSituationFragmentAdapter) list.getAdapter();
        }
        return null;
    }
}
