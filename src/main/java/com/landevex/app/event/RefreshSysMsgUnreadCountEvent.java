package com.landevex.app.event;

/**
 * Carries the count of unread system messages.
 */
public class RefreshSysMsgUnreadCountEvent {
    public long count;

    public RefreshSysMsgUnreadCountEvent(long count) {
        this.count = count;
    }
}
