/*
 * Robolectric tests that drive the main screen against the test server, which is started once for
 * the class. They cover switching tabs, review mode hiding tabs, the drawer and the double back
 * press to exit, refreshing points on resume, the rating dialog on the third launch, and the
 * startup visitor id with the home pop-up. Most tests build the activity through start, which
 * writes the preference flags before setup. State outlives a single test in preferences, the
 * UserManager singleton, the pop-up records and the shared HTTP client, so settleEarlierAnswers
 * drains that client first. The static helpers waitFor, resetUser and settle are public, and
 * CheckManagerTest imports waitFor.
 */
package cn.pririrex.www.functions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.functions.advertisement.MainAdActivity;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.main_live.LiveLobbyFragment;
import cn.pririrex.www.utils.MessageUtils;
import com.app.qqzb.R;
import host.TestServer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any test of this class.
        TestServer.start();
    }

    // An earlier test's start may still be answering, and its answers would be handled in this test: the home
    // pop-up's among them, which records the pop-up as seen here. They are let in first, and the records cleared.
    @Before
    public void settleEarlierAnswers() throws InterruptedException {
        okhttp3.Dispatcher calls = api.ApiClient.getInstance().getHttpClient().dispatcher();
        // Both the running and the queued calls must reach zero, because a queued call would still
        // be answered later; waitFor gives up after about 30 seconds.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Callbacks that finished calls posted to the main thread run here, before the records
        // they write are deleted.
        shadowOf(Looper.getMainLooper()).idle();
        MyApplication.getInstance().getDaoSession().getMainAdInfoDao().deleteAll();
    }

    /**
     * Polls up to 600 times, 50 ms apart, so about 30 seconds in all. Each round idles the main
     * looper, so answers posted from background threads are handled. On timeout it returns without
     * failing, which is why callers assert the condition again afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // UserManager outlives a test: the next one starts from the stored (fresh) visitor, or as user uid.
    public static void resetUser(String uid) throws Exception {
        // Clears the private static field "instance" so the next getInstance builds a new manager.
        java.lang.reflect.Field f = cn.pririrex.www.user.UserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // With a null uid nothing is set, so the next getInstance starts from the stored visitor.
        if (uid != null) {
            cn.pririrex.www.entities.UserInfo user = new cn.pririrex.www.entities.UserInfo();
            user.set_id(uid);
            // The token is derived from the uid: "u1001" gives "tk-u1001".
            user.setToken("tk-" + uid);
            user.setNickname("球迷老王");
            cn.pririrex.www.user.UserManager.getInstance().setUser(user);
        }
    }

    // Robolectric draws no frames: the drawer's slide advances on computeScroll.
    public static void settle(android.support.v4.widget.DrawerLayout drawer) {
        // 40 rounds of 20 ms each gives 800 ms of main-looper time, with one scroll step per
        // round.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * The flags must be written before setup, which runs create, start and resume. The review-mode
     * test checks tab visibility right after setup without idling, so the flag is read during that
     * setup.
     */
    private static MainActivity start(boolean underCheck) {
        MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", underCheck);
        MessageUtils.putBoolean(MyApplication.appContext, "firstClickAvatar", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the single fragment that has a view and is not hidden, or null if there is none. A
     * second such fragment fails the assertion, which is how "shown alone" is checked.
     */
    private static Fragment shown(MainActivity a) {
        Fragment visible = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                assertNull("one tab shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsAreCreatedOnFirstSelectionAndShownAlone() throws Exception {
        MainActivity a = start(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The network error toast would mean the load the idle just ran had failed.
        assertFalse("the device id's push switch loads", ShadowToast.showedToast(a.getString(R.string.networkError)));
        // Before any tab is clicked, the live lobby is the tab showing.
        assertTrue(shown(a) instanceof LiveLobbyFragment);
        a.findViewById(R.id.tab_rb_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MainFragment);
        a.findViewById(R.id.tab_rb_e).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof cn.pririrex.www.functions.circle.hot.CircleHotFragment);
        a.findViewById(R.id.tab_rb_c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the live tab again shows the same lobby fragment type again.
        assertTrue(shown(a) instanceof LiveLobbyFragment);
        // Once the live tab is back in view, its button reads 刷新.
        assertEquals("刷新", ((android.widget.TextView) a.findViewById(R.id.tab_rb_c)).getText().toString());
    }

    @Test
    public void reviewModeHidesLotteryResultAndCircleTabs() {
        MainActivity a = start(true);
        // Tabs b, d and e are gone in review mode, while tab a stays.
        assertEquals(View.GONE, a.findViewById(R.id.tab_rb_b).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tab_rb_d).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tab_rb_e).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_rb_a).getVisibility());
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPressesToExit() {
        MainActivity a = start(false);
        android.support.v4.widget.DrawerLayout drawer = a.findViewById(R.id.root);
        a.onToolbarLeftIconClick();
        settle(drawer);
        // The toolbar's left icon opens the drawer from the start edge.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the drawer.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The second press shows the exit toast but does not finish.
        a.onBackPressed();
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The third press, the second one after the drawer closed, finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resumingWithTheDrawerOpenRefreshesTheUsersPoints() throws Exception {
        resetUser("u1001");
        MessageUtils.putBoolean(MyApplication.appContext, "firstClickAvatar", false);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The points are read as the "integration" property of the user info serialised by Gson,
        // rather than through a getter.
        java.util.function.IntSupplier points = () -> new com.google.gson.Gson().toJsonTree(cn.pririrex.www.user.UserManager.getInstance().getUserInfo()).getAsJsonObject().get("integration").getAsInt();
        // A blocking call fetches the value the server holds, which the screen's refresh should
        // reach.
        int server = (int) api.ApiClient.getInstance().getUserService().getUserInfo().execute().body().getAddition().getIntegration();
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // With the drawer closed, the resume leaves the new user's points at 0.
        assertEquals("drawer closed: no refresh", 0, points.getAsInt());
        c.get().onToolbarLeftIconClick();
        settle(c.get().findViewById(R.id.root));
        c.pause().resume();
        // After the drawer opens, the next resume must fetch the points until they equal the
        // server's value.
        waitFor(() -> points.getAsInt() == server);
        assertEquals(server, points.getAsInt());
    }

    @Test
    public void goodUsedDialogOnThirdLaunchOpensFeedback() {
        // A stored count of 2 makes this start the third launch. The start raises the count to 3,
        // as the last assertion checks.
        MessageUtils.putInt(MyApplication.appContext, "open_times", 2);
        MainActivity a = start(false);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // infoTv1 dismisses the dialog and starts the web view on the feedback address.
        dialog.findViewById(R.id.infoTv1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(cn.pririrex.www.entities.ApiUrls.FEED_BACK, shadowOf(a).getNextStartedActivity().getStringExtra("webview_params"));
        assertEquals(3, MessageUtils.getInt(a, "open_times", 0));
    }

    @Test
    public void startupFetchesVisitorIdAndShowsHomePopupOnce() throws Exception {
        MainActivity a = start(false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The visitor id is stored under "vid" once the server answers.
        waitFor(() -> MessageUtils.getString(a, "vid") != null);
        assertNotNull(MessageUtils.getString(a, "vid"));
        Intent ad = null;
        // Up to 60 rounds, each sleeping 50 ms and advancing the looper by 100 ms. Each round
        // drains started activities until it meets a MainAdActivity intent, skipping any others.
        for (int i = 0; i < 60 && ad == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            ad = shadowOf(a).getNextStartedActivity();
            while (ad != null && !MainAdActivity.class.getName().equals(ad.getComponent().getClassName())) {
                ad = shadowOf(a).getNextStartedActivity();
            }
        }
        assertNotNull("home pop-up shown", ad);
        // "a1" is the aid the test server returns for the pop-up.
        assertEquals("a1", ((AdvertInfo) ad.getSerializableExtra("info")).getContent().getAid());
    }
}
