/*
 * Turns a message id into a one-entry request map.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class MessageUnlockParams {
    //消息id
    public String msgId;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // The key is put on every call, after the id passes through StringUtils.ensureNotEmpty.
        params.put(NetConstants.KEY_MSG_ID, StringUtils.ensureNotEmpty(this.msgId));
        return params;
    }
}
