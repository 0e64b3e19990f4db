/*
 * Paged list of users for a topic: topic and context are sent only when non-empty, and size is
 * always sent.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicUsersParams {
    public int size;
    public String context;
    public String topic;

    /**
     * Argument order is topic, context, size; the public fields can still be changed before toMap
     * runs.
     */
    public TopicUsersParams(String topic, String context, int size) {
        this.topic = topic;
        this.context = context;
        this.size = size;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(topic)) {
            params.put("topic", this.topic);
        }
        if (StringUtils.isNotEmpty(context)) {
            params.put("context", this.context);
        }
        params.put("size", String.valueOf(this.size));
        return params;
    }
}
