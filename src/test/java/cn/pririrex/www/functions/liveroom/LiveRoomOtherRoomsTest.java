/*
 * Robolectric tests for two more room kinds, the digit-lottery draw room and the special-event
 * room. Both are opened through LiveRoomActivityTest.open and read through its tabTitles. The
 * lottery test signs in to send a comment and signs out at its end. The event test signs out
 * first, so its send tap must lead to the login.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.functions.main_live.LiveTestHost;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomOtherRoomsTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void lotteryDrawRoomCountsDownToTheDrawWithChatFirst() throws Exception {
        LiveRoomDigitLotteryActivity room = LiveRoomActivityTest.open(LiveRoomDigitLotteryActivity.class, "fucai", "d2026001");
        // The chat tab comes first, and the last three tabs are the tool, forecast and replay
        // pages.
        assertTrue(LiveRoomActivityTest.tabTitles(room).startsWith("聊天"));
        assertTrue(LiveRoomActivityTest.tabTitles(room).endsWith("工具 预测 回放"));
        // The countdown's hour field stays empty until the timer has filled it, so the test waits
        // for that before reading the seconds field. The seconds field is expected to be two
        // characters long, for example "05".
        LiveTestHost.waitUntil(() -> ((TextView) room.findViewById(R.id.hourText)).getText().length() > 0);
        assertEquals(2, ((TextView) room.findViewById(R.id.secondText)).getText().length());
        assertEquals(View.VISIBLE, room.findViewById(R.id.statusLayout).getVisibility());
        // the draw's chat room is open: its comment bar shows on the chat tab, a signed-in user's message is shown
        assertEquals(View.VISIBLE, room.findViewById(R.id.commentBar).getVisibility());
        // Signs in so that the send tap posts the comment instead of opening the login.
        TestServer.login("u1001");
        ((android.widget.EditText) room.findViewById(R.id.commentEdit)).setText("坐等开奖");
        room.findViewById(R.id.commentSend).performClick();
        // The toast says the comment will appear in the chat room, so the chat is refreshed next
        // to fetch it.
        Screens.waitForToast("发送成功，评论将在聊天室展示");
        room.chatFragment.onRefresh();
        Screens.waitUntil("the sent message", () -> Screens.shows(room, "坐等开奖"));
        TestServer.logout();
    }

    @Test
    public void specialEventRoomShowsItsHeaderAndOneChatTab() throws Exception {
        TestServer.logout();
        // Signed out beforehand, so the send tap further down has to open LoginActivity.
        LiveRoomForSpecialEventActivity room = LiveRoomActivityTest.open(LiveRoomForSpecialEventActivity.class, "other", "e5001");
        assertEquals("电竞表演赛", ((TextView) room.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("聊天", LiveRoomActivityTest.tabTitles(room));
        // With a single tab, the tab strip is hidden.
        assertEquals(View.GONE, room.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, room.statusText.getVisibility());
        // a live text row for the live tab it lacks is dropped
        room.addBetItem(new cn.pririrex.www.entities.BetListItem());
        // the room is open for comments; sending while logged out opens the login
        assertTrue(room.commentEnabled);
        room.findViewById(R.id.commentSend).performClick();
        // While signed out, the send tap starts LoginActivity, read from the room's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
