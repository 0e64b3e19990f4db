/*
 * A match code with an optional partner code and its creation time.
 */
package com.landevex.app.data.entity;

import com.landevex.app.common.util.StringUtils;

public class MatchCodeEnitiy {
    public String code;
    public String otherCode;
    public long createTime;

    /**
     * True when StringUtils.isEmpty reports otherCode empty, meaning the code has no partner.
     */
    public boolean isSingleCode(){
        return StringUtils.isEmpty(otherCode);
    }
}
