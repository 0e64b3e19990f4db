/*
 * Form fields for binding a phone number. mobile and code go into the map only when non-empty; the
 * two public fields are never assigned.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;

public class BindPhoneParams extends HashMap<String, String> {
    public String mobile;
    public String code;

    public BindPhoneParams(String mobile, String code) {
        if (StringUtils.isNotEmpty(mobile)) {
            put("mobile", mobile);
        }
        if (StringUtils.isNotEmpty(code)) {
            put("code", code);
        }
    }
}
