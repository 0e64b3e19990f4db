/*
 * Builds the form parameters for resetting a password. toMap returns a new map with the phone
 * number, the new password and the SMS code, each passed through StringUtils.ensureNotEmpty, so
 * all three keys are always present.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class ResetPswParams {
    public String mobile;
    //加密后的新密码
    public String password;
    //短信验证码
    public String code;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_MOBILE, StringUtils.ensureNotEmpty(this.mobile));
        params.put(NetConstants.KEY_PASSWORD, StringUtils.ensureNotEmpty(this.password));
        params.put(NetConstants.KEY_CODE, StringUtils.ensureNotEmpty(this.code));
        return params;
    }
}
