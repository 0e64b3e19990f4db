/*
 * Builds the like request's parameters. The post id is a nullable Long, and it goes through
 * StringUtils.toString instead of String.valueOf.
 */
package com.landevex.app.data.net.req.channel;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class PostLikeParams {
    public Long postId;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_POST_ID, StringUtils.toString(postId));
        return map;
    }
}
