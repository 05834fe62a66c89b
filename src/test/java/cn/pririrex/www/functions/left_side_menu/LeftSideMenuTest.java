/*
 * Robolectric tests of the main screen's left side menu against the test server, with every test
 * starting signed out. Signed out, the menu shows the login label, sends account entries to login,
 * opens settings and discovery directly, and lists the server's adverts. Signed in, the user's
 * name and entries lead to personal screens, and the account screen can log out. The red points
 * follow AppUpdateManager's check info, MessageCenterManager and EventBus's MessageRefreshEvent. A
 * last test scrolls a long advert list and checks the margins of its middle rows.
 */
package cn.pririrex.www.functions.left_side_menu;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.common.MessageRefreshEvent;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import com.app.qqzb.R;
import de.greenrobot.event.EventBus;
import host.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftSideMenuTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the test server once for the class, because MainActivity requests its menu
        // adverts at setup.
        TestServer.start();
    }

    @org.junit.Before
    public void signedOut() throws Exception {
        // Clears the user before each test, since UserManager is shared and a user set by an
        // earlier test would otherwise still be signed in.
        cn.pririrex.www.functions.MainActivityTest.resetUser(null);
    }

    @Test
    public void signedOutMenuOffersLoginAndListsTheServersAdverts() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "点击登录" is the name label's signed-out text, and it is checked again after logout.
        assertEquals("点击登录", ((TextView) a.findViewById(R.id.menuName)).getText().toString());
        a.findViewById(R.id.menuMessage).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RecyclerView adverts = a.findViewById(R.id.menuAdverts);
        // waitFor polls until the advert adapter holds the three adverts the test server supplies,
        // because they load after setup.
        waitFor(() -> adverts.getAdapter().getItemCount() == 3);
        assertEquals(3, adverts.getAdapter().getItemCount());
        // Signed out, settings and discovery open their own screens, while fans, like messages,
        // leads to LoginActivity.
        a.findViewById(R.id.menuSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.menuFans).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.menuDiscovery).performClick();
        assertEquals(cn.pririrex.www.activities.DiscoveryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInMenuShowsTheUserAndTheNewVersionPoint() throws Exception {
        // The splash hears of the newer version before MainActivity exists.
        cn.pririrex.www.dialog.AppUpdateManager.getInstance().setCheckInfo(new com.google.gson.Gson().fromJson("{\"versionCode\":99}", cn.pririrex.www.entities.CheckInfo.class));
        // The check info for version 99 is set before MainActivity is built, so setup already
        // shows the settings red point.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuSettingRedPoint).getVisibility());
        cn.pririrex.www.entities.UserInfo user = new cn.pririrex.www.entities.UserInfo();
        user.set_id("u1001");
        user.setToken("tk-u1001");
        user.setNickname("球迷老王");
        // Setting the user on UserManager updates the menu name in the running activity without
        // rebuilding it.
        cn.pririrex.www.user.UserManager.getInstance().setUser(user);
        assertEquals("球迷老王", ((TextView) a.findViewById(R.id.menuName)).getText().toString());
        a.findViewById(R.id.menuMessage).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // entries and screens are parallel arrays, and entry i must open the screen at index i.
        int[] entries = {R.id.menuSubscript, R.id.menuAttention, R.id.menuFans, R.id.menuDiscovery, R.id.menuExpert};
        Class<?>[] screens = {cn.pririrex.www.activities.MySubscriptActivity.class, cn.pririrex.www.activities.MyAttentionActivity.class,
                cn.pririrex.www.activities.MyFansActivity.class, cn.pririrex.www.activities.DiscoveryActivity.class, cn.pririrex.www.activities.ExpertArticleActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The account screen is built from the intent the user panel started, so it runs with that
        // intent's extras.
        a.findViewById(R.id.menuUserPnl).performClick();
        cn.pririrex.www.activities.AccountManageActivity account = Robolectric.buildActivity(
                cn.pririrex.www.activities.AccountManageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(account.getString(R.string.AccountManager), ((TextView) account.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("球迷老王", ((TextView) account.findViewById(R.id.accountName)).getText().toString());
        // The back key is handled (it returns true) and finishes the account screen, yet its
        // logout button still works afterwards.
        assertTrue(account.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertTrue(account.isFinishing());
        account.findViewById(R.id.logoutBtn).performClick();
        // Logging out on the account screen returns the main menu's name label to the signed-out
        // text.
        assertEquals("点击登录", ((TextView) a.findViewById(R.id.menuName)).getText().toString());
        // Closing the message center and then idling the main looper leaves the avatar's red point
        // hidden before the refresh event is posted.
        cn.pririrex.www.manager.MessageCenterManager.getInstance().onMessageCenterClosed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View avatarPoint = a.findViewById(R.id.toolbarAvatar).findViewById(R.id.redPoint);
        assertEquals(View.GONE, avatarPoint.getVisibility());
        // One MessageRefreshEvent on the default bus turns on both the settings red point and the
        // avatar red point.
        EventBus.getDefault().post(new MessageRefreshEvent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuSettingRedPoint).getVisibility());
        assertEquals(View.VISIBLE, avatarPoint.getVisibility());
        // The drawer is opened through the toolbar's left icon and left to settle, and the menu's
        // message red point shows then.
        a.onToolbarLeftIconClick();
        cn.pririrex.www.functions.MainActivityTest.settle(a.findViewById(R.id.root));
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuMessageRedPoint).getVisibility());
    }

    // A long advert list scrolled down: the rows of its middle carry no edge row's margin.
    @Test
    public void middleAdvertRowsHaveNoEdgeMargins() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView adverts = a.findViewById(R.id.menuAdverts);
        waitFor(() -> adverts.getAdapter().getItemCount() == 3);
        // Sixteen adverts built from JSON, each with its own title and the same image, replace the
        // three loaded from the server.
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < 16; i++) {
            items.add(new com.google.gson.Gson().fromJson("{\"title\":\"广告" + i + "\",\"image\":\"advert/menu1.png\"}", cn.pririrex.www.entities.AdvertInfo.Content.class));
        }
        ((AdvertAdapter) adverts.getAdapter()).replaceData(items);
        // Exact 600×300 measure and layout specs let the RecyclerView lay out its rows without a
        // window.
        adverts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        adverts.layout(0, 0, 600, 300);
        // Eight scrolls of 40 px move the list down 320 px in all, and the visible rows are
        // checked after each step.
        for (int step = 0; step < 8; step++) {
            adverts.scrollBy(0, 40);
            for (int i = 0; i < adverts.getChildCount(); i++) {
                int position = adverts.getChildAdapterPosition(adverts.getChildAt(i));
                android.view.ViewGroup.MarginLayoutParams margins = (android.view.ViewGroup.MarginLayoutParams) adverts.getChildAt(i).getLayoutParams();
                // Positions 0–3 and 13–15 are skipped. Any row from 4 to 12 must have a top plus
                // bottom margin of 0, and a failure names that row.
                if (position > 3 && position < 13) assertEquals("row " + position, 0, margins.topMargin + margins.bottomMargin);
            }
        }
    }
}
