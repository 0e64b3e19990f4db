/*
 * Builds the form parameters for account registration, as a fresh string map on each toMap call.
 * The phone number, password and SMS code each go through StringUtils.ensureNotEmpty, so their
 * keys are always in the map. The channel and invite code are left out entirely when empty, so the
 * map has no key for them rather than a blank value.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class RegisterParams {
    public String mobile;
    //加密后的密码
    public String password;
    //短信验证码
    public String code;
    public String marketChannel;
    //邀请码
    public String membershipInviteCode;

    /**
     * mobile, password and code are always sent; marketChannel and membershipInviteCode only when
     * not empty.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_MOBILE, StringUtils.ensureNotEmpty(this.mobile));
        params.put(NetConstants.KEY_PASSWORD, StringUtils.ensureNotEmpty(this.password));
        params.put(NetConstants.KEY_CODE, StringUtils.ensureNotEmpty(this.code));
        if (StringUtils.isNotEmpty(this.marketChannel)) {
            params.put(NetConstants.KEY_MARKET_CHANNEL, this.marketChannel);
        }
        if (StringUtils.isNotEmpty(this.membershipInviteCode)) {
            params.put(NetConstants.KEY_MEMBERSHIPINVITECODE, this.membershipInviteCode);
        }
        return params;
    }
}
