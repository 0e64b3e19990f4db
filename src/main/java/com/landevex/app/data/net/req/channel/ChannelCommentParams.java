/*
 * Immutable parameters for commenting on a channel post. The post id and text are fixed at
 * construction. toMap writes the id as a decimal string and passes the text through
 * StringUtils.ensureNotEmpty.
 */
package com.landevex.app.data.net.req.channel;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class ChannelCommentParams {
    private final long postId;
    private final String content;

    public ChannelCommentParams(long postId, String content) {
        this.postId = postId;
        this.content = content;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_POST_ID, String.valueOf(postId));
        map.put(NetConstants.KEY_CONTENT, StringUtils.ensureNotEmpty(content));
        return map;
    }
}
