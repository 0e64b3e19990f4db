/*
 * Paged recommendation query: size is always sent and context only when non-empty. A first-page
 * call with a null context therefore sends size alone.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendParams {
    private final int size;
    private final String context;

    public RecommendParams(int size, String context) {
        this.context = context;
        this.size = size;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(context)) {
            params.put("context", context);
        }
        params.put("size", String.valueOf(this.size));
        return params;
    }
}
