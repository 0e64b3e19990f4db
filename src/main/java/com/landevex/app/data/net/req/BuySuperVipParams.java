/*
 * Immutable parameters for buying super VIP, turned into a request map by toMap.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BuySuperVipParams {

    private final String type;
    private final long sourceRelatedUid;
    private final String sourcePage;

    public BuySuperVipParams(String type, long sourceRelatedUid, String sourcePage) {
        this.type = type;
        this.sourcePage = sourcePage;
        this.sourceRelatedUid = sourceRelatedUid;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // A uid of 0 or below and an empty sourcePage are left out, while type is always put, even
        // when null. For example, uid 0 with no page gives a map holding only type.
        if (sourceRelatedUid > 0) {
            params.put("sourceRelatedUid", String.valueOf(sourceRelatedUid));
        }
        if (StringUtils.isNotEmpty(sourcePage)) {
            params.put("sourcePage", sourcePage);
        }
        return params;
    }

}
