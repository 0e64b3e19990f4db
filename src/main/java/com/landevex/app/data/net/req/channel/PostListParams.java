/*
 * Holds the four values of a channel post-list request and flattens them into a string map; the
 * two id fields go through StringUtils.toString because they are boxed and may be null, while mode
 * and size are plain ints.
 */
package com.landevex.app.data.net.req.channel;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PostListParams {
    public int mode;
    public int size;
    public Long channelId;
    public Long postId;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("channelId", StringUtils.toString(channelId));
        map.put("postId", StringUtils.toString(postId));
        map.put("mode", String.valueOf(mode));
        map.put("size", String.valueOf(size));
        return map;
    }
}
