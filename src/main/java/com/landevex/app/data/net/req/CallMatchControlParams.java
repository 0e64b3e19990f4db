/*
 * Turns a match status and an optional match code into a String map of request parameters.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CallMatchControlParams {
    //匹配状态
    public int status;
    //匹配码
    public String matchCode;

    /**
     * status is always sent; matchCode only when not empty.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // String.valueOf gives the int's decimal text; for example, status 1 is sent as "1".
        params.put("status", String.valueOf(this.status));
        if (StringUtils.isNotEmpty(this.matchCode)) {
            params.put("matchCode", this.matchCode);
        }
        return params;
    }
}
