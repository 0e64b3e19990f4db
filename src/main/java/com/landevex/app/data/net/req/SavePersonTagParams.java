/*
 * Builds the parameters for saving a person's tags. toMap puts the tag types and the tags under
 * their NetConstants keys, each through StringUtils.ensureNotEmpty.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class SavePersonTagParams {
    //标签类型
    public String types;
    //标签
    public String tags;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_TYPES, StringUtils.ensureNotEmpty(this.types));
        params.put(NetConstants.KEY_TAGS, StringUtils.ensureNotEmpty(this.tags));
        return params;
    }
}
