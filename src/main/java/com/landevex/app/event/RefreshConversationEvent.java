package com.landevex.app.event;

import com.landevex.app.data.db.po.Conversation;

/**
 * Carries the conversation that changed; null when several may have.
 */
public class RefreshConversationEvent {
    public Conversation conversation;

    public RefreshConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }
}
