package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchCodeHistoryParams {
    //分页游标
    public String context;
    public long size;

    /**
     * context is dropped when empty (first page); size is always sent.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(this.context)) {
            params.put("context", this.context);
        }
        params.put("size", String.valueOf(this.size));
        return params;
    }
}
