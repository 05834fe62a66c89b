package cn.pririrex.www.functions.liveroom.chat;

/**
 * The lottery-draw room's chat: the chat room without the football status bar.
 */
public class ChatRoomLotteryRoom extends ChatRoomFragment {

    @Override
    public void startStatusPolling(String matchId, int status) {
    }
}
