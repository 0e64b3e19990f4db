/*
 * Immutable event holding a balance, set once in the constructor and read through getDd; toString
 * prints it for logging.
 */
package com.landevex.app.event;

/**
 * Carries the account's new doudou balance.
 */
public class RefreshDouDouTotalEvent {
    private long dd;

    public RefreshDouDouTotalEvent(long dd) {
        this.dd = dd;
    }

    public long getDd() {
        return dd;
    }

    @Override
    public String toString() {
        return "RefreshDouDouTotalEvent{" +
                "dd=" + dd +
                '}';
    }
}
