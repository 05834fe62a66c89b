/*
 * Tests four push paths. A GeTui transmit message posts one notification; the receiver handles its
 * tap with appState 0 and starts MainActivity, which then opens a BrowserWebviewActivity with the
 * pushed URL. GTPushActivity decodes Base64 data, starts MainActivity and finishes, after which
 * Main opens article n101. A quiz push given to MainActivity adds a live_competition fragment.
 * With Main already running, appState is 1 and the receiver routes article n102 itself.
 */
package cn.pririrex.www.receiver;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.service.GeTuiIntentService;
import com.app.vipc.GTPushActivity;
import com.igexin.sdk.message.GTTransmitMessage;
import host.TestServer;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static Intent nextStarted(String className) {
        Application app = RuntimeEnvironment.getApplication();
        // Pops intents from the application's started-activity queue and discards any that do not
        // match. Later calls never see the skipped intents again. Returns null when the queue runs
        // out.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (className.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void pushedMessageTapOpensMainWhichRoutesToTheWebPage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // appState is static. It is set to 0 here because the last test shows that a running
        // MainActivity leaves it at 1.
        NotificationClickReceiver.appState = 0;
        String json = "{\"title\":\"开奖提醒\",\"content\":\"双色球开奖了\",\"data\":{\"type\":\"browser\",\"arguments\":{\"item0\":\"http://127.0.0.1/m/ssq\"}}}";
        Robolectric.buildService(GeTuiIntentService.class).create().get()
                .onReceiveMessageData(ctx, new GTTransmitMessage("t1", "m1", json.getBytes("UTF-8")));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for one message.
        assertEquals(1, shadowOf(nm).size());
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent, which is
        // then handed to the receiver as a tap.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(ctx, tap);
        Intent main = nextStarted(MainActivity.class.getName());
        assertNotNull(main);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // One second of looper time lets MainActivity run its delayed push routing.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent page = nextStarted(BrowserWebviewActivity.class.getName());
        assertEquals("http://127.0.0.1/m/ssq", page.getStringExtra("webview_params"));
    }

    @Test
    public void pushActivityHandsItsDataToMainWhichOpensTheArticle() {
        // GTPushActivity reads its payload as Base64 text from the d extra.
        String d = Base64.encodeToString("{\"type\":\"article\",\"arguments\":{\"item0\":\"n101\"}}".getBytes(), Base64.DEFAULT);
        GTPushActivity push = Robolectric.buildActivity(GTPushActivity.class, new Intent().putExtra("d", d)).setup().get();
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push activity starts Main and finishes in the same setup.
        assertTrue(push.isFinishing());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("n101", nextStarted(ArticleWebviewActivity.class.getName()).getStringExtra("webview_params"));
    }

    @Test
    public void aQuizPushOpensTheQuizOverMain() throws Exception {
        Intent push = new Intent().putExtra(MainActivity.PUSH_MESSAGE_KEY, new com.google.gson.Gson().fromJson(
                "{\"data\":{\"type\":\"quiz\",\"arguments\":{\"item0\":\"q101\"}}}", cn.pririrex.www.entities.PushMessageInfo.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Matches any fragment whose class name contains the .live_competition. package segment.
        java.util.function.BooleanSupplier quizCard = () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass().getName().contains(".live_competition."));
        waitFor(quizCard);
        // The competition manager is stopped once the card shows, before the final assertion
        // re-reads the fragments.
        cn.pririrex.www.functions.live_competition.LiveCompetitionManager.getInstance().stop();
        assertTrue(quizCard.getAsBoolean());
    }

    @Test
    public void tapWhileAScreenIsInFrontIsRoutedByIt() {
        Intent tap = new Intent().putExtra(MainActivity.PUSH_MESSAGE_KEY, new com.google.gson.Gson().fromJson(
                "{\"data\":{\"type\":\"article\",\"arguments\":{\"item0\":\"n102\"}}}", cn.pririrex.www.entities.PushMessageInfo.class));
        // Building MainActivity with no push extra puts it in front, and the next line checks that
        // this sets appState to 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, NotificationClickReceiver.appState);
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        // Runs the routing work the receiver posted, so the article start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("n102", nextStarted(ArticleWebviewActivity.class.getName()).getStringExtra("webview_params"));
    }
}
