package com.landevex.app.event;

/**
 * Posted when a single VIP toward another user has been bought; carries that user's uid.
 */
public class BuySingleVipEvent {
    private long otherUid;

    public BuySingleVipEvent(long otherUid) {
        this.otherUid = otherUid;
    }

    public long getOtherUid() {
        return otherUid;
    }
}
