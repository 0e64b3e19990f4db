package com.landevex.app.event;

/**
 * Carries the count of unread chat messages.
 */
public class ChatMsgCountEvent {
    public int count;

    public ChatMsgCountEvent(int count) {
        this.count = count;
    }
}
