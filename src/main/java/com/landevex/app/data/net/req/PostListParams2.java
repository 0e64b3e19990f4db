/*
 * Paged post list query for another user; toMap always sends all four values.
 */
package com.landevex.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class PostListParams2 {
    private final int size;
    private final long otherUid;
    private final String context;
    private final int postType;

    public PostListParams2(int size, long otherUid, String context, int postType) {
        this.size = size;
        this.otherUid = otherUid;
        this.context = context;
        this.postType = postType;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(this.size));
        params.put("otherUid", String.valueOf(this.otherUid));
        // String.valueOf turns a null context into the text null rather than leaving the key out,
        // as RecommendParams does.
        params.put("context", String.valueOf(this.context));
        params.put("postType", String.valueOf(this.postType));
        return params;
    }
}
