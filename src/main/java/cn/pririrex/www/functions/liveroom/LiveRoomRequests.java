/*
 * Sends the HTTP requests of one chat room under ApiConfig.SERVER + "chatrooms/<roomId>", parses
 * each JSON answer with Gson and hands the result to a View on the main thread. Each load method
 * sets the shared appending flag before its request, and the view reads that flag when the answer
 * arrives. recordPageIds stores a page's first and last message ids, which later loadMessages and
 * pollMessages calls use as before and after bounds. RequestCallback carries the request tag,
 * parses on OkHttp's thread and posts success or failure to the main looper; BetListCallback and
 * MessagePageCallback filter items before the View gets them.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.BetListData;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.PageData;
import cn.pririrex.www.utils.MessageUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of one chat room: its chat pages, the live text rows, sending and voting. Answers come
 * back on the main thread through {@link View}.
 */
public class LiveRoomRequests {

    public interface View {
        void setBets(List<BetListItem> bets);

        void setMessages(List<ChatMessage> messages);

        void addMessages(List<ChatMessage> messages);

        void showCount(int count);

        void onRequestFailed(String tag);

        void onRoomEntered(FirstVisitLiveDataInfo.RoomEntity room);
    }

    /**
     * Shared main-looper handler through which every callback result is delivered.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final View view;
    private final String roomId;
    /**
     * Message type sent with each messages request; it starts at 1.
     */
    private int type = 1;
    /**
     * Newest and oldest message ids recorded; -1 means that no page has been recorded yet.
     */
    private int firstId = -1;
    private int lastId = -1;
    /**
     * Set by each load call and read by the view when the answer arrives, to choose append or
     * replace.
     */
    private boolean appending;
    /**
     * While true, showCount calls are swallowed so that the plain badge stays.
     */
    private boolean badge;

    public LiveRoomRequests(String roomId, View view) {
        this.roomId = roomId;
        this.view = view;
    }

    public void setType(int type) {
        this.type = type;
        // A type change reloads the newest page of that type.
        loadMessages(true);
    }

    public int getType() {
        return type;
    }

    public boolean isAppending() {
        return appending;
    }

    public void enterRoom() {
        get("", new RequestCallback<FirstVisitLiveDataInfo>("room") {
            @Override
            public Type getType() {
                return new TypeToken<FirstVisitLiveDataInfo>() {
                }.getType();
            }

            @Override
            public void onSuccess(FirstVisitLiveDataInfo data) {
                if (data.getRoom() != null) view.onRoomEntered(data.getRoom());
            }
        });
    }

    /** Newest page when refresh, else the page older than the last one loaded. */
    public void loadMessages(boolean refresh) {
        // Appends only when an older page can be asked for; e.g. lastId 120 gives
        // "messages?type=1&before=120", while lastId -1 turns a load-more into a refresh.
        appending = !refresh && lastId >= 0;
        String url = "messages?type=" + type + (appending ? "&before=" + lastId : "");
        get(url, new MessagePageCallback(this, "messages", type));
    }

    public void loadLiveBefore(int lastItemId) {
        // The bound comes from the caller, not from lastId.
        appending = true;
        get("live?before=" + lastItemId, new BetListCallback(this, "live"));
    }

    public void loadLive() {
        appending = false;
        get("live", new BetListCallback(this, "live"));
    }

    /** Messages newer than the newest one shown, for the unread badge and the list. */
    public void pollMessages() {
        get("messages?type=" + type + "&after=" + firstId, new RequestCallback<PageData>("poll") {
            @Override
            public Type getType() {
                return new TypeToken<PageData>() {
                }.getType();
            }

            @Override
            public void onSuccess(PageData data) {
                if (data.getList() != null && !data.getList().isEmpty()) {
                    // Index 0 is taken as the newest, and max keeps firstId from moving backwards.
                    firstId = Math.max(firstId, data.getList().get(0).getI());
                    view.addMessages(data.getList());
                }
            }
        });
    }

    public void sendMessage(String body, RequestCallback<ApiStatus> callback) {
        post("messages", body, callback);
    }

    public void sendVote(String body) {
        // No callback is passed, so the answer and any failure are ignored.
        post("vote", body, null);
    }

    public void showBadge(boolean show) {
        badge = show;
        // -1 asks the view for an empty badge; 0 hides it.
        view.showCount(show ? -1 : 0);
    }

    public void showCount(int count) {
        if (!badge) view.showCount(count);
    }

    static void recordPageIds(LiveRoomRequests requests, PageData page) {
        List<ChatMessage> list = page.getList();
        if (list == null || list.isEmpty()) return;
        // firstId moves only on a fresh page, so paging back never shifts the poll bound; lastId
        // always takes the page's last item.
        if (!requests.appending) requests.firstId = list.get(0).getI();
        requests.lastId = list.get(list.size() - 1).getI();
    }

    private String url(String path) {
        // Example: roomId 7 with "messages?type=1" gives SERVER + "chatrooms/7/messages?type=1".
        return ApiConfig.SERVER + "chatrooms/" + roomId + (path.isEmpty() ? "" : "/" + path);
    }

    private void get(String path, RequestCallback<?> callback) {
        // GET requests carry the callback's tag, so the callback must be non-null here.
        enqueue(new Request.Builder().url(url(path)).tag(callback.tag).build(), callback);
    }

    private void post(String path, String body, RequestCallback<?> callback) {
        // POST requests send the body as JSON with no tag, and their callback may be null.
        enqueue(new Request.Builder().url(url(path)).post(RequestBody.create(JSON, body)).build(), callback);
    }

    private void enqueue(Request request, final RequestCallback<?> callback) {
        ApiClient.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null check, so it is consumed even when no callback
                // is waiting.
                String body = response.body() != null ? response.body().string() : null;
                if (callback == null) return;
                // A non-2xx status or a missing body counts as a failure.
                if (response.isSuccessful() && body != null) callback.deliver(body);
                else callback.fail();
            }
        });
    }

    /**
     * An inner, non-static class, so each callback reaches the view of the instance that created
     * it.
     */
    public abstract class RequestCallback<T> {
        final String tag;

        public RequestCallback(String tag) {
            this.tag = tag;
        }

        public abstract Type getType();

        public abstract void onSuccess(T data);

        public void onFailure() {
            view.onRequestFailed(tag);
        }

        void deliver(String body) {
            // Parsing runs on the OkHttp thread, and only the handling of the result is posted to
            // the main thread; a null result, as Gson returns for an empty body, becomes a
            // failure.
            try {
                final T data = new Gson().fromJson(body, getType());
                mainHandler.post(() -> {
                    if (data == null) onFailure();
                    else onSuccess(data);
                });
            } catch (Exception e) {
                // Parse errors reach onFailure on the main thread as well.
                fail();
            }
        }

        void fail() {
            mainHandler.post(this::onFailure);
        }
    }

    /**
     * Callback for the bet list; it passes to the view only the bets that MessageUtils.findBlocked
     * returns null for.
     */
    static class BetListCallback extends RequestCallback<BetListData> {
        final LiveRoomRequests owner;

        BetListCallback(LiveRoomRequests requests, String tag) {
            // The qualified super call binds the inner superclass to requests, since this nested
            // class is static.
            requests.super(tag);
            this.owner = requests;
        }

        @Override
        public Type getType() {
            return new TypeToken<BetListData>() {
            }.getType();
        }

        @Override
        public void onSuccess(BetListData betListData) {
            List<BetListItem> bets = new ArrayList<>();
            for (BetListItem betListItem : betListData.getList()) {
                // A non-null result for this vid drops the bet, so an empty or fully matched page sets
                // an empty list.
                if (MessageUtils.findBlocked(MyApplication.appContext, betListItem.getVid()) == null) {
                    bets.add(betListItem);
                }
            }
            // The view picks append or replace from the owner's appending flag.
            this.owner.view.setBets(bets);
        }
    }

    /**
     * Callback for one page of chat messages; the type given at construction decides whether the page
     * is filtered before it reaches the view.
     */
    static class MessagePageCallback extends RequestCallback<PageData> {
        final LiveRoomRequests owner;
        final int type;

        MessagePageCallback(LiveRoomRequests requests, String tag, int type) {
            requests.super(tag);
            this.owner = requests;
            this.type = type;
        }

        @Override
        public Type getType() {
            return new TypeToken<PageData>() {
            }.getType();
        }

        @Override
        public void onSuccess(PageData pageData) {
            // The paging ids are read from the whole page before any filtering, so this happens for
            // every type.
            LiveRoomRequests.recordPageIds(this.owner, pageData);
            List<ChatMessage> chatMessages = new ArrayList<>();
            // For LiveMessageSelectionView.TYPE_ANCHOR, only messages whose getF() is true are shown.
            if (this.type == LiveMessageSelectionView.TYPE_ANCHOR) {
                for (ChatMessage chatMessage : pageData.getList()) {
                    if (chatMessage.getF()) {
                        chatMessages.add(chatMessage);
                    }
                }
                this.owner.view.setMessages(chatMessages);
                return;
            }
            for (ChatMessage chatMessage : pageData.getList()) {
                if (MessageUtils.findBlocked(MyApplication.appContext, chatMessage.getVid()) == null) {
                    chatMessages.add(chatMessage);
                }
            }
            // For types other than anchor, messages whose vid MessageUtils.findBlocked finds are
            // dropped, the same test used for bets.
            this.owner.view.setMessages(chatMessages);
        }
    }
}
