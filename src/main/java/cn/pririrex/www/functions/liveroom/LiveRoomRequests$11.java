package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.PageData;
import cn.pririrex.www.utils.MessageUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback for one page of chat messages; the type given at construction decides whether the page
 * is filtered before it reaches the view.
 */
class LiveRoomRequests$11 extends LiveRoomRequests.RequestCallback<PageData> {
    final LiveRoomRequests owner;
    final int type;

    LiveRoomRequests$11(LiveRoomRequests requests, String tag, int i) {
        requests.super(tag);
        this.owner = requests;
        this.type = i;
    }

    @Override
    public Type getType() {
        return new TypeToken<PageData>() {
        }.getType();
    }

    @Override
    public void onSuccess(PageData pageData) {
        // Page data is handed to handlePageData before any filtering, so this happens for every
        // type.
        LiveRoomRequests.handlePageData(this.owner, pageData);
        List<ChatMessage> chatMessages = new ArrayList<>();
        // 3 equals LiveMessageSelectionView.TYPE_ANCHOR; for it, only messages whose getF() is
        // true are shown.
        if (this.type == 3) {
            for (ChatMessage chatMessage : pageData.getList()) {
                if (chatMessage.getF()) {
                    chatMessages.add(chatMessage);
                }
            }
            this.owner.view.setMessages(chatMessages);
            return;
        }
        for (ChatMessage chatMessage2 : pageData.getList()) {
            if (MessageUtils.findBlocked(MyApplication.appContext, chatMessage2.getVid()) == null) {
                chatMessages.add(chatMessage2);
            }
        }
        this.owner.view.setMessages(chatMessages);
    }
}
