package com.landevex.app.event;

/**
 * Carries the account's new mp count.
 */
public class RefreshMpCountEvent {
    public double mp;

    public RefreshMpCountEvent(double mp) {
        this.mp = mp;
    }
}
