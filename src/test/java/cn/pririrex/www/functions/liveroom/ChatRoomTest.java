/*
 * Tests the chat part of the live room, using the test server. LiveRoomRequests is built with a
 * stub view that records the messages it sets in shown and the tags of failed requests in failed.
 * MessagePageCallback is fed a page directly, with no network, to check blocked senders. The other
 * tests open LiveRoomActivity for football match f3004 through LiveRoomActivityTest.open and check
 * the order of the chat against the server, sending a message, the anchor and essence filters, and
 * a failing page request.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.PageData;
import cn.pririrex.www.utils.MessageUtils;

import com.app.qqzb.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * JUnit makes a new test instance for each test, so these lists start empty every time.
     */
    private final List<ChatMessage> shown = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private LiveRoomRequests requests(String roomId) {
        // The stub view keeps only setMessages and onRequestFailed; every other callback is
        // ignored.
        return new LiveRoomRequests(roomId, new LiveRoomRequests.View() {
            public void setBets(List<BetListItem> bets) { }
            public void setMessages(List<ChatMessage> messages) { shown.addAll(messages); }
            public void addMessages(List<ChatMessage> messages) { }
            public void showCount(int count) { }
            public void onRequestFailed(String tag) { failed.add(tag); }
            public void onRoomEntered(FirstVisitLiveDataInfo.RoomEntity room) { }
        });
    }

    @Test
    public void blockedSendersAreLeftOutOfAPage() {
        // the user blocked sender v2
        MessageUtils.putString(MyApplication.appContext, "blocked_v2", "v2");
        // The page holds v1, v2 and v3 with i values 3, 2 and 1, and v3 alone has f set.
        PageData page = new Gson().fromJson("{list:[{vid:'v1',i:3,c:{m:'a'}},{vid:'v2',i:2,c:{m:'b'}},{vid:'v3',i:1,c:{m:'c'},f:true}]}", PageData.class);
        LiveRoomRequests requests = requests("room-f3004");
        // With 1 as the last argument, blocked v2 is dropped and v1 and v3 remain in page order,
        // so v3 is the second shown.
        new LiveRoomRequests.MessagePageCallback(requests, "messages", 1).onSuccess(page);
        assertEquals(2, shown.size());
        assertEquals("v3", shown.get(1).getVid());
        shown.clear();
        // With 3 as the last argument, the same page yields a single message.
        new LiveRoomRequests.MessagePageCallback(requests, "messages", 3).onSuccess(page);
        assertEquals(1, shown.size());
    }

    @Test
    public void theMatchRoomsChatShowsItsMessagesNewestFirst() throws Exception {
        LiveRoomActivity room = LiveRoomActivityTest.open(LiveRoomActivity.class, "football", "f3004");
        room.viewPager.setCurrentItem(0);
        // The chat is ready once its last message id is 1.
        cn.pririrex.www.functions.main_live.LiveTestHost.waitUntil(() -> room.chatFragment.getLastMessageId() == 1);
        List<ChatMessage> rows = ((cn.pririrex.www.functions.liveroom.chat.ChatMessageAdapter) room.chatFragment.adapter).getData();
        // Earlier tests may have posted to this room: compare with what the server holds now.
        okhttp3.Request get = new okhttp3.Request.Builder().url(ApiConfig.SERVER + "chatrooms/room-f3004/messages?type=1").build();
        List<ChatMessage> held;
        try (okhttp3.Response r = api.ApiClient.getInstance().getHttpClient().newCall(get).execute()) {
            held = new Gson().fromJson(r.body().string(), PageData.class).getList();
        }
        // Each row must have the same i as the server's row at that position, and the i values
        // must fall strictly, which makes the list newest first.
        assertEquals(held.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(held.get(i).getI(), rows.get(i).getI());
            assertTrue(i == 0 || rows.get(i).getI() < rows.get(i - 1).getI());
        }
        // Counting from the end, the fourth-last row must carry the text "这球进得漂亮".
        assertEquals("这球进得漂亮", rows.get(rows.size() - 4).getC().getM());
    }

    @Test
    public void aSignedInUsersMessageIsSentAndShownAndAnEmptyOneIsRefused() throws Exception {
        TestServer.login("u1001");
        LiveRoomActivity room = LiveRoomActivityTest.open(LiveRoomActivity.class, "football", "f3004");
        room.viewPager.setCurrentItem(0);
        // Sending with the field empty is refused at once with the "请输入评论内容" toast.
        room.findViewById(R.id.commentSend).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.commentEdit)).setText("主队加油");
        room.findViewById(R.id.commentSend).performClick();
        Screens.waitForToast("发送成功，评论将在聊天室展示");
        // pulled to refresh, the chat shows it first
        room.chatFragment.onRefresh();
        List<ChatMessage> rows = ((cn.pririrex.www.functions.liveroom.chat.ChatMessageAdapter) room.chatFragment.adapter).getData();
        Screens.waitUntil("the sent message", () -> !rows.isEmpty() && "主队加油".equals(rows.get(0).getC().getM()));
        // Logs out at the end, so the tests after this one run signed out.
        TestServer.logout();
    }

    @Test
    public void theFiltersOpenAndShowOnlyTheAnchorsOrTheEssenceMessages() throws Exception {
        // The filter view's first-click preference is set to false before the room opens.
        MessageUtils.putBoolean(MyApplication.appContext, "LiveMessageSelectionViewFirstClick", false);
        LiveRoomActivity room = LiveRoomActivityTest.open(LiveRoomActivity.class, "football", "f3004");
        // Waits for a loaded chat whose first row is not flagged f, which is the unfiltered list.
        Screens.waitUntil("the chat", () -> !chat(room).isEmpty() && !chat(room).get(0).getF());
        android.view.View filters = room.findViewById(R.id.messageSelection);
        // Button three opens the choices, and button two is labelled 主播.
        filters.findViewById(R.id.three).performClick();
        assertEquals(android.view.View.VISIBLE, filters.findViewById(R.id.two).getVisibility());
        assertEquals("主播", ((android.widget.TextView) filters.findViewById(R.id.two)).getText().toString());
        filters.findViewById(R.id.two).performClick();
        // The anchor filter leaves exactly one message, and it is flagged f.
        Screens.waitUntil("the anchor's messages", () -> chat(room).size() == 1 && chat(room).get(0).getF());
        assertEquals("上半场国米控球占优", chat(room).get(0).getC().getM());
        // 精华 shows only the messages marked as essence
        filters.findViewById(R.id.three).performClick();
        assertEquals("精华", ((android.widget.TextView) filters.findViewById(R.id.one)).getText().toString());
        filters.findViewById(R.id.one).performClick();
        // The essence filter leaves two messages, with the anchor's message second.
        Screens.waitUntil("the essence messages", () -> chat(room).size() == 2);
        assertEquals("这球进得漂亮", chat(room).get(0).getC().getM());
        assertEquals("上半场国米控球占优", chat(room).get(1).getC().getM());
    }

    private static List<ChatMessage> chat(LiveRoomActivity room) {
        // Returns the adapter's data list, read again from the chat fragment on every call.
        return ((cn.pririrex.www.functions.liveroom.chat.ChatMessageAdapter) room.chatFragment.adapter).getData();
    }

    @Test
    public void aFailedPageTellsTheRoom() throws Exception {
        // Loading messages for room-none fails, and the stub records the failed request's tag,
        // "messages".
        requests("room-none").loadMessages(true);
        cn.pririrex.www.functions.main_live.LiveTestHost.waitUntil(() -> !failed.isEmpty());
        assertEquals("messages", failed.get(0));
    }

}
