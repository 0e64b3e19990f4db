/*
 * Third-party login fields for the wechat or qq types named by the constants. toMap drops an empty
 * code, accessToken or openId.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginParams {
    public static final String LOGIN_TYPE_WECHAT = "wechat";
    public static final String LOGIN_TYPE_QQ = "qq";

    public String code;
    public String accessToken;
    public String openId;
    public String marketChannel;
    public String loginType; //wechat或qq

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(this.code)) {
            params.put("code", this.code);
        }
        if (StringUtils.isNotEmpty(this.accessToken)) {
            params.put("accessToken", this.accessToken);
        }
        if (StringUtils.isNotEmpty(this.openId)) {
            params.put("openId", this.openId);
        }
        // These two keys are put every time, so an unset value becomes a null entry in the map.
        params.put("marketChannel", this.marketChannel);
        params.put("loginType", this.loginType);
        return params;
    }
}
