package com.landevex.app.event;

/**
 * Posted when a conversation has been cleared; it carries nothing.
 */
public class ClearConversationEvent {
}
