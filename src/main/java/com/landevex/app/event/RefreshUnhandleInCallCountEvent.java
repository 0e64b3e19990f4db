package com.landevex.app.event;

/**
 * Carries the count of incoming calls not yet handled.
 */
public class RefreshUnhandleInCallCountEvent {
    public long count;

    public RefreshUnhandleInCallCountEvent(long count) {
        this.count = count;
    }
}
