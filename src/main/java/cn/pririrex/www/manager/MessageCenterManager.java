package cn.pririrex.www.manager;

import java.util.EnumMap;

// Counts the replies that arrived since the message center was last open, and tells the
// toolbar avatars (one per Slot) when that changes.
public class MessageCenterManager {
    private static final MessageCenterManager instance = new MessageCenterManager();
    private final EnumMap<Slot, MessageListener> listeners = new EnumMap<>(Slot.class);
    private int unreadReplyCount;

    public enum Slot {
        TOOLBAR_AVATAR_TWO, TOOLBAR_AVATAR_THREE
    }

    public interface MessageListener {
        void onMessageChanged();
    }

    public static MessageCenterManager getInstance() {
        return instance;
    }

    public void attachListener(Slot slot, MessageListener listener) {
        listeners.put(slot, listener);
        listener.onMessageChanged();
    }

    // The slot's view is gone: it gets no more notices.
    public void detachListener(Slot slot) {
        listeners.remove(slot);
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
