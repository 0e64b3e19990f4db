package com.landevex.app.event;

/**
 * Carries the count of new feed messages.
 */
public class FeedNewMsgCountEvent {
    public int count;

    public FeedNewMsgCountEvent(int count) {
        this.count = count;
    }
}
