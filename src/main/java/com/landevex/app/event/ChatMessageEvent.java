/*
 * Event pairing a stored chat message with the uid of the other party. Both fields are public and
 * mutable, and toString embeds the message's own toString for logging.
 */
package com.landevex.app.event;

import com.landevex.app.data.db.po.ChatMessage;

/**
 * A chat message stored for the conversation with otherUid.
 */
public class ChatMessageEvent {
    public long otherUid;
    public ChatMessage chatMsg;

    public ChatMessageEvent(long otherUid, ChatMessage chatMsg) {
        this.otherUid = otherUid;
        this.chatMsg = chatMsg;
    }

    @Override
    public String toString() {
        return "ChatMessageEvent{" +
                "otherUid=" + otherUid +
                ", chatMsg=" + chatMsg +
                '}';
    }
}
