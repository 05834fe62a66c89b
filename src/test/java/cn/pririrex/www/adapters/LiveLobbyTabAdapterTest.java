/*
 * Runs one long booking scenario for football matches through the live lobby against the stub
 * server. The football and hot tabs are hosted with LiveTestHost, and their first pages are read
 * for match f3006. A bell tap books it, which shows in both pages' marks and in preferences under
 * the key matchId plus type. A bookmarks page then lists it, MatchReservation books f3008 the same
 * way, a second tap cancels f3006, a refused booking undoes its mark, and a logged-out tap opens
 * the login. The user in UserManager, the preferences and the stub's bookings are shared across
 * these steps, so their order matters, and f3008 is cancelled at the end.
 */
package cn.pririrex.www.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchItem;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.functions.MatchReservation;
import cn.pririrex.www.functions.main_live.LiveRealTimeFragment;
import cn.pririrex.www.functions.main_live.LiveTestHost;
import cn.pririrex.www.functions.main_live.MainLiveFootballFragment;
import cn.pririrex.www.functions.main_live.MainLiveHotFragment;
import cn.pririrex.www.functions.main_live.MainLiveTabsBaseFragment;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.MessageUtils;

import com.app.vipc.livelobby.ItemLiveLobbyMatchNewBinding;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveLobbyTabAdapterTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Sets a user holding only the given token; the logged-out step passes null.
     */
    private static void login(String token) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        UserManager.getInstance().setUser(user);
    }

    @Test
    public void bellBooksAMatchInEveryPageAndTheBookmarksListIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        login("token-1");
        final MainLiveFootballFragment football = new MainLiveFootballFragment();
        final MainLiveHotFragment hot = new MainLiveHotFragment();
        LiveTestHost.host(hot);
        // The football host's activity is kept to read which screen a tap starts.
        AppCompatActivity activity = LiveTestHost.host(football);
        final LiveRealTimeFragment page = LiveTestHost.page(football, 0);
        final LiveRealTimeFragment hotPage = LiveTestHost.page(hot, 0);
        // Both pages must have loaded f3006 before the bell is tapped.
        LiveTestHost.waitUntil(() -> LiveTestHost.match(page, "f3006") != null && LiveTestHost.match(hotPage, "f3006") != null);

        // the bell of the not-started match f3006 books it
        clickBell(page, "f3006");
        // Once booked, the preference under matchId plus type holds the matchId; after a cancel it
        // reads "".
        LiveTestHost.waitUntil(() -> "f3006".equals(MessageUtils.getString(app, "f3006football", "")));
        assertEquals("f3006", MessageUtils.getString(app, "f3006football", ""));
        // The hot page's row for the same match is marked too, so a booking made in one page
        // reaches the other.
        LiveTestHost.waitUntil(() -> LiveTestHost.match(hotPage, "f3006").getModel().isMark());
        assertTrue(LiveTestHost.match(page, "f3006").getModel().isMark());
        assertTrue(LiveTestHost.match(hotPage, "f3006").getModel().isMark());

        // the bookmarks page lists it
        final MainLiveTabsBaseFragment bookmarks = new BookmarkPage();
        // The bookmarks page, filtered by the bookmark tag, lists the booked match once loaded.
        LiveTestHost.host(bookmarks);
        LiveTestHost.waitUntil(() -> LiveTestHost.match(LiveTestHost.page(bookmarks, 0), "f3006") != null);
        assertNotNull(LiveTestHost.match(LiveTestHost.page(bookmarks, 0), "f3006"));

        // MatchReservation books through the live service the same way
        MatchReservation.reserve(new Gson().fromJson("{\"matchId\":\"f3008\",\"type\":\"football\"}", MatchItem.class));
        LiveTestHost.waitUntil(() -> "f3008".equals(MessageUtils.getString(app, "f3008football", "")));
        assertEquals("f3008", MessageUtils.getString(app, "f3008football", ""));

        // a second tap on the bell cancels the booking
        clickBell(page, "f3006");
        LiveTestHost.waitUntil(() -> !LiveTestHost.match(hotPage, "f3006").getModel().isMark());
        assertFalse(LiveTestHost.match(page, "f3006").getModel().isMark());
        assertEquals("", MessageUtils.getString(app, "f3006football", ""));

        // a refused booking (the match is over) puts the mark back with its toast
        final LiveMatchInfo over = new Gson().fromJson("{\"type\":\"football\",\"model\":{\"matchId\":\"f3000\",\"matchState\":-1}}", LiveMatchInfo.class);
        // bookMatch sets the mark at once, before the server answers; the refusal for a match with
        // state -1 then clears it and shows the failure toast, leaving no preference.
        LiveLobbyTabAdapter.bookMatch(over, false);
        assertTrue(over.getModel().isMark());
        LiveTestHost.waitUntil(() -> !over.getModel().isMark());
        assertFalse(over.getModel().isMark());
        assertEquals("预约失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", MessageUtils.getString(app, "f3000football", ""));

        // not logged in, the bell opens the login
        login(null);
        // Drains any intent started earlier so the next read is the one from this tap.
        shadowOf(activity).getNextStartedActivity();
        clickBell(page, "f3007");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no token the tap opens the login and leaves the match unmarked.
        assertFalse(LiveTestHost.match(page, "f3007").getModel().isMark());
        // the device keeps no booking for the tests after this one
        JsonObject cancel = new Gson().fromJson("{\"imei\":\"" + TestServer.DEVICE_ID + "\",\"remove\":\"true\"}", JsonObject.class);
        // remove true cancels the f3008 booking for the stub's device id; getOk 1 means the stub
        // accepted it.
        assertEquals(1, ApiClient.getInstance().getUserService().bookMatch("football", "f3008", cancel).toBlocking().first().getOk());
    }

    /**
     * Hot tab page whose filter tag is "bookmark", so it lists the booked matches.
     */
    public static class BookmarkPage extends MainLiveHotFragment {
        @Override
        protected String getFilterTag() {
            return "bookmark";
        }
    }

    /**
     * Finds the row of the match, scrolls to it, waits until its holder is bound, then taps the
     * row's state icon, which is the bell.
     */
    private static void clickBell(LiveRealTimeFragment page, String matchId) throws Exception {
        final RecyclerView list = LiveTestHost.list(page);
        int found = -1;
        for (int i = 0; i < LiveTestHost.rows(page).size(); i++) {
            StickyListItem<LiveMatchInfo> row = LiveTestHost.rows(page).get(i);
            // Only item types 1 and 5 are checked as match rows; the loop doesn't break, so the
            // last matching row is tapped.
            if ((row.getItemType() == 1 || row.getItemType() == 5) && matchId.equals(row.getData().getModel().getMatchId())) {
                found = i;
            }
        }
        final int position = found;
        list.scrollToPosition(position);
        LiveTestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerViewHolder holder = (RecyclerViewHolder) list.findViewHolderForAdapterPosition(position);
        ((ItemLiveLobbyMatchNewBinding) holder.binding).stateIcon.performClick();
    }
}
