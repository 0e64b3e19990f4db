/*
 * User search query: context and query are added only when non-empty, and size is always sent. For
 * example, a null query with size 20 gives just size=20.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchUserParams {
    private final int size;
    private final String context;
    private final String query;

    /**
     * Argument order is query, size, context.
     */
    public SearchUserParams(String query, int size, String context) {
        this.context = context;
        this.size = size;
        this.query = query;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(this.context)) {
            params.put("context", context);
        }
        if (StringUtils.isNotEmpty(this.query)) {
            params.put("query", query);
        }
        params.put("size", String.valueOf(this.size));
        return params;
    }
}
