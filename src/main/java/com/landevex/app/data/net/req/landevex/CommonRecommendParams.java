/*
 * Immutable parameters for a recommendation request. The result count and the reference user's uid
 * are fixed at construction. toMap writes both as decimal strings under NetConstants keys.
 */
package com.landevex.app.data.net.req.landevex;

import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class CommonRecommendParams {
    private final int size;
    //推荐时参照的用户
    private final long otherUid;

    public CommonRecommendParams(int size, long otherUid) {
        this.size = size;
        this.otherUid = otherUid;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_SIZE, String.valueOf(size));
        map.put(NetConstants.KEY_OTHER_UID, String.valueOf(otherUid));
        return map;
    }
}
