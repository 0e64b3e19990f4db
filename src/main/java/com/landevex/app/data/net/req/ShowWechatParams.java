/*
 * Builds the show-wechat request from a call id and a target uid. It uses literal key names rather
 * than NetConstants keys, and gives an empty map when both ids are null.
 */
package com.landevex.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class ShowWechatParams {
    public Long callId;
    public Long toUid;

    /**
     * Each id is sent only when not null.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (this.callId != null) {
            params.put("callId", String.valueOf(this.callId));
        }
        if (this.toUid != null) {
            params.put("toUid", String.valueOf(this.toUid));
        }
        return params;
    }
}
