/*
 * Builds the parameters for requesting an SMS code. The mobile number goes through
 * StringUtils.ensureNotEmpty, and the code type is written as a decimal string.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class SmsParams {
    public String mobile;
    //验证码用途 {@link NetConstants#VALUE_SMS_TYPE_REGISTER} 等
    public int codetype;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_MOBILE, StringUtils.ensureNotEmpty(this.mobile));
        // codetype is a primitive int, so an unset value is still sent, as "0".
        params.put(NetConstants.KEY_CODETYPE, String.valueOf(this.codetype));
        return params;
    }
}
