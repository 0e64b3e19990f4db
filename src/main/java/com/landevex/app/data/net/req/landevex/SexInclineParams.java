/*
 * Immutable parameters for submitting a user's answers. The uid and the answers JSON are fixed at
 * construction. toMap writes the uid as a decimal string and puts the JSON, through
 * StringUtils.ensureNotEmpty, under NetConstants.KEY_ANSWERS.
 */
package com.landevex.app.data.net.req.landevex;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class SexInclineParams {
    private final long uid;
    //问答对列表的json
    private final String answersJson;

    public SexInclineParams(long uid, String answersJson) {
        this.uid = uid;
        this.answersJson = answersJson;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_UID, String.valueOf(uid));
        map.put(NetConstants.KEY_ANSWERS, StringUtils.ensureNotEmpty(answersJson));
        return map;
    }
}
