package cn.pririrex.www.common;

import cn.pririrex.www.entities.ChatMessage;

/**
 * Immutable event carrying one ChatMessage, fixed at construction and read through getMessage.
 */
public class ChatToggleEvent {
    private final ChatMessage message;

    public ChatToggleEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
