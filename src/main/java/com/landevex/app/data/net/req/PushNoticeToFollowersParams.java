/*
 * Carries one invitation text, fixed at construction, and exposes it as a one-entry request map.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class PushNoticeToFollowersParams {
    //推送给粉丝的邀约文字
    private final String content;

    /**
     * The text is stored as given; StringUtils.ensureNotEmpty is applied only when toMap builds
     * the map.
     */
    public PushNoticeToFollowersParams(String content) {
        this.content = content;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_CONTENT, StringUtils.ensureNotEmpty(this.content));
        return params;
    }
}
