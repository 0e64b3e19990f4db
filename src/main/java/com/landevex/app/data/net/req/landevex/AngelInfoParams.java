/*
 * Carries the other user's uid and an isUseTicket flag for a request and turns both into decimal
 * strings in a map.
 */
package com.landevex.app.data.net.req.landevex;

import java.util.HashMap;
import java.util.Map;

public class AngelInfoParams {
    public AngelInfoParams(long otherUid) {
        this.otherUid = otherUid;
    }

    public AngelInfoParams(long otherUid, int isUseTicket) {
        this.otherUid = otherUid;
        this.isUseTicket = isUseTicket;
    }

    public long otherUid;
    /**
     * The one-argument constructor leaves this at 0, so toMap then sends "0" for isUseTicket.
     */
    public int isUseTicket = 0;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("otherUid", String.valueOf(otherUid));
        map.put("isUseTicket", String.valueOf(isUseTicket));
        return map;
    }
}
