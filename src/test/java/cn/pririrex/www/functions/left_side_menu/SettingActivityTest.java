/*
 * Robolectric tests of the settings screen against the test server. The first test builds up state
 * before opening the screen: check info that reports a newer version without review mode, a push
 * client id sent to the server, and the user's push switch on. It then checks the update hint, the
 * download URL of the update and whether the server serves it, turning push off on both the user
 * and the server, the app recommendation entry, and cache clearing. The second test sets the
 * review flag in preferences, checks that the recommendation entry is hidden, and then clears the
 * flag.
 */
package cn.pririrex.www.functions.left_side_menu;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import api.ApiClient;
import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.dialog.AppUpdateManager;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import com.app.qqzb.R;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import host.TestServer;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static String text(SettingActivity a, int id) {
        // Reads the text of the TextView with the given id in the settings screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewVersionAndKeepsThePushSwitchTheServerTook() throws Exception {
        Context ctx = MyApplication.appContext;
        // The refreshed check info arrives asynchronously, which is why the next line polls for
        // it.
        CheckManager.getInstance().refreshCheckInfo();
        // AppUpdateManager outlives earlier tests; the review flag (fresh preferences) needs this test's answer.
        waitFor(() -> AppUpdateManager.getInstance().hasNewVersion(ctx) && !CheckManager.getInstance().isUnderCheck(ctx));
        // Push is initialized and this device's client id is uploaded under its IMEI before the
        // screen opens, so the server has this device when the switch later changes.
        PushManager.getInstance().initialize(ctx, Object.class);
        JsonObject client = new JsonObject();
        client.addProperty("clientId", AppUtils.getClientId(ctx));
        ApiClient.getInstance().getUserService().uploadClientInfo(AppUtils.getImei(ctx), client).execute();
        // The switch's starting state comes from the local user's push flag, and the assertion
        // after setup expects it checked.
        UserManager.getInstance().getUser().setPushSwitch(true);

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("发现新版本", text(a, R.id.updateHint));
        // 立即更新 downloads the new version's package from the server
        a.findViewById(R.id.updateCheck).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the dialog's positive button lets the update request reach
        // DownloadManager.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DownloadManager downloads = (android.app.DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // Takes the URI of the last request queued with the shadow DownloadManager, which is the
        // update package's.
        String apk = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri().toString();
        assertEquals(ApiUrls.MAIN_SERVER + "m/apps/qqzb-2.apk", apk);
        // A plain HTTP request to that URL must return 200, so the package exists on the test
        // server.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(apk).openConnection()).getResponseCode());
        Switch push = a.findViewById(R.id.switchView);
        assertTrue(push.isChecked());
        push.setChecked(false);
        // Unchecking the switch updates the local user asynchronously. Once that is done, the
        // server's push flags for this IMEI must read 0.
        waitFor(() -> !UserManager.getInstance().getUser().isPushSwitch());
        assertFalse(UserManager.getInstance().getUser().isPushSwitch());
        assertEquals(0, ApiClient.getInstance().getUserService().getPushSwitch(AppUtils.getImei(ctx)).execute().body().getFlags());

        a.findViewById(R.id.appRecommend).performClick();
        assertEquals(AppRecommendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.clearCache).performClick();
        // Two seconds of main-looper time let cache clearing finish and refresh the size label.
        // That label must then equal the formatted size for zero bytes.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(android.text.format.Formatter.formatFileSize(ctx, 0), text(a, R.id.cacheSize));
    }

    @Test
    public void underReviewTheAppRecommendationsAreHidden() {
        // Writes the review flag to preferences before the screen is built, since the screen reads
        // it during setup.
        cn.pririrex.www.utils.MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", true);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.appRecommend).getVisibility());
        // Clears the flag again so that later tests in the same process open settings outside
        // review mode.
        cn.pririrex.www.utils.MessageUtils.putBoolean(MyApplication.appContext, "IS_UNDER_CHECK_VIPC", false);
    }
}
