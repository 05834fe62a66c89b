/*
 * Checks that CheckManager starts in review mode and leaves it once refreshCheckInfo gets the
 * server's answer, and that registered listeners hear the new state exactly once. It also checks
 * the sporttery flag and that AppUpdateManager reports a newer version after the refresh.
 */
package cn.pririrex.www.functions.check;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.dialog.AppUpdateManager;
import host.TestServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckManagerTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void reviewSwitchFollowsTheServersCheckVersionAndListenersHearTheFlip() throws Exception {
        CheckManager check = CheckManager.getInstance();
        // Review mode is on before any server answer.
        assertTrue(check.isUnderCheck(MyApplication.appContext));
        List<Boolean> heard = new ArrayList<>();
        CheckManager.UnderCheckListener listener = heard::add;
        check.addListener(listener);
        check.refreshCheckInfo();
        // waitFor comes from MainActivityTest, so it polls for up to about 30 seconds while idling
        // the main looper.
        waitFor(() -> !heard.isEmpty());
        // The singleton outlives the test, so the listener is removed before the assertions can
        // fail.
        check.removeListener(listener);
        // Exactly one call, and it carries false.
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
        assertFalse(check.isUnderCheck(MyApplication.appContext));
        assertTrue(check.isJincaiShown());
        assertTrue(AppUpdateManager.getInstance().hasNewVersion(MyApplication.appContext));
    }
}
