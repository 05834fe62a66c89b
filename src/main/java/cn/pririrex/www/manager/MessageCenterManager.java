package cn.pririrex.www.manager;

import java.util.EnumMap;

// Counts the replies that arrived since the message center was last open, and tells the
// toolbar avatars (one per Map slot) when that changes.
public class MessageCenterManager {
    private static final MessageCenterManager instance = new MessageCenterManager();
    private final EnumMap<Map, MessageListener> listeners = new EnumMap<>(Map.class);
    private int unreadReplyCount;

    public enum Map {
        TOOLBAR_AVATAR_TWO, TOOLBAR_AVATAR_THREE
    }

    public interface MessageListener {
        void onMessageChanged();
    }

    public static MessageCenterManager getInstance() {
        return instance;
    }

    public void attachListener(Map map, MessageListener listener) {
        listeners.put(map, listener);
        listener.onMessageChanged();
    }

    // The slot's view is gone: it gets no more notices.
    public void detachListener(Map map) {
        listeners.remove(map);
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        unreadReplyCount = hasNewMessage ? unreadReplyCount + 1 : 0;
        for (MessageListener listener : listeners.values()) {
            listener.onMessageChanged();
        }
    }

    public boolean hasUnread() {
        return unreadReplyCount > 0;
    }

    public int getUnreadReplyCount() {
        return unreadReplyCount;
    }

    public void onMessageCenterClosed() {
        setHasNewMessage(false);
    }
}
