/*
 * Tests the home tab and its child fragments. The headline feed must show matches, server adverts
 * and an SDK feed ad, and must open articles and albums. The video page must play a row's video.
 * The helpers reach the data through the fragment tree: find locates the home fragment, child
 * locates its child fragments, and rows reads the adapter data of a fragment's recycler view. Two
 * further tests call VideoListFragment directly with empty answers, and replace the ad SDK's
 * static manager with HeldFeedAds. The HeldFeedAds instance keeps each request's code id and
 * listener until answerEmpty answers them.
 */
package cn.pririrex.www.functions.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.entities.home.AdvertItem;
import cn.pririrex.www.entities.home.HomeMatchItem;
import cn.pririrex.www.entities.home.VideoItem;
import cn.pririrex.www.entities.home.VideoListModel;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.image_browser.NewsAlbumImageBrowserActivity;
import cn.pririrex.www.functions.home.video.VideoListFragment;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.HeldFeedAds;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Needs the fragment's view, and reads the data behind the adapter rather than the bound
     * views, so rows scrolled off screen count too.
     */
    private static List<?> rows(Fragment feed) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * True if any row is an instance of type, false on an empty list.
     */
    private static boolean has(List<?> rows, Class<?> type) {
        for (Object row : rows) if (type.isInstance(row)) return true;
        return false;
    }

    /**
     * Returns the first child fragment of that type, or null while none has been added yet.
     */
    private static <T extends Fragment> T child(MainFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void homeTabShowsHeadlinesAdvertsFeedAdsAndVideos() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_rb_a).performClick();
        // find is checked for null before getView, because the fragment is added asynchronously.
        Screens.waitUntil("home tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.tab_content) != null
                && find(main) != null && find(main).getView() != null);
        MainFragment home = find(main);
        Screens.waitUntil("headlines", () -> child(home, MainTopNewsFragment.class) != null
                && child(home, MainTopNewsFragment.class).getView() != null
                && has(rows(child(home, MainTopNewsFragment.class)), HomeMatchItem.class));
        List<?> news = rows(child(home, MainTopNewsFragment.class));
        assertTrue(Screens.shows(main, "英超前瞻：阿森纳主场迎战切尔西"));
        assertTrue("server advert row", has(news, AdvertItem.class));
        // the stub serves the first and third server adverts, so the SDK's feed ad takes the second one's row
        MainTopNewsFragment headlines = child(home, MainTopNewsFragment.class);
        Screens.waitUntil("SDK feed ad placed", () -> has(rows(headlines), FeedAdItem.class));

        RecyclerView list = headlines.getView().findViewById(R.id.recyclerView);
        // Every child row showing the headline text is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), "英超前瞻：阿森纳主场迎战切尔西")) list.getChildAt(i).performClick();
        }
        Intent reader = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), reader.getComponent().getClassName());
        // The article opens by its id, "n101".
        assertEquals("n101", reader.getStringExtra("webview_params"));
        // a row of the pictures type opens its album
        List<?> feed = rows(headlines);
        int albumRow = 0;
        while (!(feed.get(albumRow) instanceof HomeMatchItem && "n103".equals(((HomeMatchItem) feed.get(albumRow)).get_id()))) albumRow++;
        // Scrolling binds a holder for the row, so findViewHolderForAdapterPosition has one after
        // the idle.
        list.scrollToPosition(albumRow);
        Screens.idle();
        list.findViewHolderForAdapterPosition(albumRow).itemView.performClick();
        Intent album = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsAlbumImageBrowserActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("n103", album.getStringExtra("articleId"));

        ((ViewPager) home.getView().findViewById(R.id.homePager)).setCurrentItem(1);
        Screens.waitUntil("videos", () -> child(home, VideoListFragment.class).getView() != null
                && has(rows(child(home, VideoListFragment.class)), VideoItem.class));
        assertEquals(R.id.video, ((android.widget.RadioGroup) home.getView().findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

        RecyclerView videos = child(home, VideoListFragment.class).getView().findViewById(R.id.recyclerView);
        android.view.View row = null;
        // The walk runs from the last child to the first, so row ends as the lowest-placed child
        // that has a thumbnail.
        for (int i = videos.getChildCount() - 1; i >= 0; i--) {
            if (videos.getChildAt(i).findViewById(R.id.thumbnail) != null) row = videos.getChildAt(i);
        }
        // The row's adapter position picks the matching VideoItem, whose address the player must
        // then load.
        VideoItem first = (VideoItem) rows(child(home, VideoListFragment.class)).get(videos.getChildAdapterPosition(row));
        row.findViewById(R.id.thumbnail).performClick();
        android.widget.VideoView player = row.findViewById(R.id.videoView);
        assertEquals(first.getVideo(), org.robolectric.Shadows.shadowOf(player).getVideoPath());
        // A separate request confirms that the test server answers the video address with 200.
        assertEquals("the server serves the video", 200, ((java.net.HttpURLConnection) new java.net.URL(first.getVideo()).openConnection()).getResponseCode());
        assertTrue("the video plays", player.isPlaying());
    }

    // An answer without a body, then three without items, and a failed load: none of them breaks the feed.
    @Test
    public void videoAnswersWithoutBodyOrItems() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        VideoListFragment videos = new VideoListFragment();
        // commitNow creates the view synchronously, so onResponse has a list to fill.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        // A successful answer with a null body.
        videos.onResponse(Response.success(null), true);
        videos.setupEmptyRetry(true);
        // A parsed model with an empty list, fed three times in a row.
        VideoListModel none = new Gson().fromJson("{\"list\":[]}", VideoListModel.class);
        for (int i = 0; i < 3; i++) videos.onResponse(Response.success(none), true);
        videos.setupEmptyRetry(true);
        // Only the divider row is left, and no item was added.
        assertEquals("the divider alone", 1, rows(videos).size());
    }

    // The SDK has no ad the headlines can place: the requests end, and an answer that comes after the screen
    // is gone asks nothing more.
    @Test
    public void feedAdRequestsStopWhenNoAdCanBePlaced() throws Exception {
        cn.pririrex.www.functions.splash.TTAdManagerHolder.getAdManager();
        HeldFeedAds sdk = new HeldFeedAds();
        // From here on, feed requests are held in sdk and not answered. The finally block restores
        // a new TTAdManager even if an assertion fails.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "manager", sdk);
        try {
            cn.pririrex.www.utils.MessageUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
            org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().findViewById(R.id.tab_rb_a).performClick();
            Screens.waitUntil("headlines", () -> find(c.get()) != null && child(find(c.get()), MainTopNewsFragment.class) != null
                    && child(find(c.get()), MainTopNewsFragment.class).getView() != null
                    && has(rows(child(find(c.get()), MainTopNewsFragment.class)), HomeMatchItem.class));
            // Answering each held request empty must run out before the cap of 20. Reaching 20
            // would mean the headlines kept asking.
            assertTrue("the requests end", answerEmpty(sdk, 0) < 20);
            // Counts the requests so far, so that the next round's request can be told apart.
            int round = sdk.codeIds.size();
            // A live refresh event starts a new round. The wait below needs an "AD_PLACEMENT_ID_1"
            // request at or after index round.
            child(find(c.get()), MainTopNewsFragment.class).onEventMainThread(new LiveRefreshEvent());
            Screens.waitUntil("a new round", () -> sdk.codeIds.lastIndexOf("AD_PLACEMENT_ID_1") >= round);
            // The screen is destroyed while that round's request is still held.
            c.pause().stop().destroy();
            int asked = sdk.codeIds.size();
            // From the newest "AD_PLACEMENT_ID_1" request on, exactly one request is held.
            // Answering it must not add requests, as the size check after shows.
            assertEquals(1, answerEmpty(sdk, sdk.codeIds.lastIndexOf("AD_PLACEMENT_ID_1")));
            assertEquals(asked, sdk.codeIds.size());
        } finally {
            ReflectionHelpers.setStaticField(TTAdSdk.class, "manager", new TTAdManager());
        }
    }

    // Answers the headlines' held feed requests from the given one on with no ads, at most 20.
    private static int answerEmpty(HeldFeedAds sdk, int from) {
        int answered = 0;
        for (int i = from; i < sdk.requests.size() && answered < 20; i++) {
            if (sdk.codeIds.get(i).startsWith("AD_PLACEMENT_ID_")) {
                sdk.requests.get(i).onFeedAdLoad(new ArrayList<>());
                answered++;
            }
        }
        return answered;
    }

    /**
     * The first top-level fragment that is a MainFragment, or null before the home tab is created.
     */
    private static MainFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }
}
