/*
 * Immutable request parameters whose map always holds size and holds context only when
 * StringUtils.isNotEmpty accepts it.
 */
package com.landevex.app.data.net.req.landevex;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DhRecommendParams {
    private final int size;
    private final String context;

    public DhRecommendParams(int size, String context) {
        this.context = context;
        this.size = size;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The key is left out entirely, rather than sent with an empty value, when context is null
        // or empty.
        if (StringUtils.isNotEmpty(context)) {
            map.put("context", context);
        }
        map.put("size", String.valueOf(size));
        return map;
    }

}
