/*
 * Signs in through the WeChat button against the test server and checks three results. The screen
 * finishes, UserManager reports the server's user, and exactly one LoginEvent reaches this test
 * object while it is registered on the EventBus. MainActivityTest.resetUser runs before the login
 * to start signed out, and again after it. The nickname must survive that second reset, which the
 * last assertion attributes to the preferences.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;

import cn.pririrex.www.common.LoginEvent;
import cn.pririrex.www.user.UserManager;
import com.app.qqzb.R;
import de.greenrobot.event.EventBus;
import host.TestServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Collects every LoginEvent delivered while the test is registered, so the count of
     * announcements can be checked.
     */
    public final List<LoginEvent> events = new ArrayList<>();

    /**
     * EventBus finds this method by its name and calls it on the main thread for each LoginEvent
     * posted while the object is registered.
     */
    public void onEventMainThread(LoginEvent e) {
        events.add(e);
    }

    @Test
    public void weChatSignInKeepsTheServersUserAndAnnouncesIt() throws Exception {
        cn.pririrex.www.functions.MainActivityTest.resetUser(null);
        EventBus.getDefault().register(this);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(UserManager.getInstance().isLogin());
        a.findViewById(R.id.btn_login_wx).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Stand-in weixin user", UserManager.getInstance().getUserInfo().getNickname());
        // One event and no more: the login must be announced exactly once.
        assertEquals(1, events.size());
        // Unregistering comes before the reset, so nothing that the reset posts is counted.
        EventBus.getDefault().unregister(this);
        cn.pririrex.www.functions.MainActivityTest.resetUser(null);
        assertEquals("kept in the preferences", "Stand-in weixin user", UserManager.getInstance().getUserInfo().getNickname());
    }
}
