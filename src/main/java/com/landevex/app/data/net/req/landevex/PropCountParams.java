/*
 * Immutable parameters for asking how many of a prop a user holds. The uid and prop id are fixed
 * at construction. toMap writes the uid as a decimal string and passes the prop id through
 * StringUtils.ensureNotEmpty.
 */
package com.landevex.app.data.net.req.landevex;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class PropCountParams {
    private final long uid;
    //道具id, 如 videoUnlockTicket
    private final String propId;

    public PropCountParams(long uid, String propId) {
        this.uid = uid;
        this.propId = propId;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_UID, String.valueOf(uid));
        map.put(NetConstants.KEY_PROP_ID, StringUtils.ensureNotEmpty(propId));
        return map;
    }
}
