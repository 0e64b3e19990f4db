/*
 * Gift list query whose toMap sends type only when it is not 0, so the default gives an empty map.
 */
package com.landevex.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class GiftListParams {
    public int type = 0;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (type != 0) {
            params.put("type", String.valueOf(this.type));
        }
        return params;
    }
}
