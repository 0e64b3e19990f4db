/*
 * Turns a target uid and an unfinished call id into a String map of request parameters.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CallbackParams {
    //接收者
    public Long toUid;
    //未完成通话的callId
    public Long callId;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Both ids are boxed Long and may be null; StringUtils.toString converts them, and both
        // keys are put whatever the value.
        params.put("toUid", StringUtils.toString(this.toUid));
        params.put("callId", StringUtils.toString(this.callId));
        return params;
    }
}
