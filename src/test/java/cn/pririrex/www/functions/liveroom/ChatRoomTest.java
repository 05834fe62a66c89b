package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.PageData;
import cn.pririrex.www.utils.MessageUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private final List<ChatMessage> shown = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private LiveRoomRequests requests(String roomId) {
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
        PageData page = new Gson().fromJson("{list:[{vid:'v1',i:3,c:{m:'a'}},{vid:'v2',i:2,c:{m:'b'}},{vid:'v3',i:1,c:{m:'c'},f:true}]}", PageData.class);
        LiveRoomRequests requests = requests("room-f3004");
        new LiveRoomRequests$11(requests, "messages", 1).onSuccess(page);
        assertEquals(2, shown.size());
        assertEquals("v3", shown.get(1).getVid());
        shown.clear();
        new LiveRoomRequests$11(requests, "messages", 3).onSuccess(page);
        assertEquals(1, shown.size());
    }

    @Test
    public void theMatchRoomsChatShowsItsMessagesNewestFirst() throws Exception {
        LiveRoomActivity room = LiveRoomActivityTest.open(LiveRoomActivity.class, "football", "f3004");
        room.viewPager.setCurrentItem(0);
        cn.pririrex.www.functions.main_live.LiveTestHost.waitUntil(() -> room.chatFragment.getLastMessageId() == 1);
        List<ChatMessage> rows = ((cn.pririrex.www.functions.liveroom.chat.ChatMessageAdapter) room.chatFragment.adapter).getData();
        assertEquals(4, rows.size());
        assertEquals("这球进得漂亮", rows.get(0).getC().getM());
    }

    @Test
    public void aFailedPageTellsTheRoom() throws Exception {
        requests("room-none").loadMessages(true);
        cn.pririrex.www.functions.main_live.LiveTestHost.waitUntil(() -> !failed.isEmpty());
        assertEquals("messages", failed.get(0));
    }

}
