/*
 * Builds the map for starting a call. toUid and mediaType are always put; the second constructor
 * can also add an invite id and a topic.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;

public class CallParams extends HashMap<String, String> {
    public CallParams(long toUid, String mediaType) {
        put("toUid", StringUtils.toString(toUid));
        put("mediaType", mediaType);
    }

    public CallParams(long toUid, String mediaType, long callInviteId, String callTopic) {
        put("toUid", StringUtils.toString(toUid));
        put("mediaType", mediaType);
        // An invite id of 0 or below and an empty topic are left out of the map.
        if (callInviteId > 0) {
            put("callInviteId", StringUtils.toString(callInviteId));
        }
        if (StringUtils.isNotEmpty(callTopic)) {
            put("callTopic", callTopic);
        }
    }
}
