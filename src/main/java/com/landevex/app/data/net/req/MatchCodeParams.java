/*
 * Carries one notifyParams string, fixed by the constructor, and exposes it as a request map.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchCodeParams {
    private final String notifyParams;

    public MatchCodeParams(String notifyParams) {
        this.notifyParams = notifyParams;
    }

    /**
     * notifyParams is sent only when not empty.
     */
    public Map<String, String> toMap() {
        // Each call builds a new map; when StringUtils.isNotEmpty rejects the value, the map comes
        // back empty.
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(this.notifyParams)) {
            params.put("notifyParams", this.notifyParams);
        }
        return params;
    }
}
