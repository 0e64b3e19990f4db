/*
 * Collects the fields of the payout-account binding form and turns them into a String map of
 * request parameters keyed by NetConstants names.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定收款(支付宝)账号
 */
public class AccountBankParams {
    //短信验证码
    public String code;
    //支付宝账号姓名
    public String alipayName;
    //支付宝账号
    public String alipayAccount;
    //身份证号
    public String idNumber;

    /**
     * Each call builds a new HashMap. Every field passes through StringUtils.ensureNotEmpty before
     * it is put, so all four keys are always present.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_CODE, StringUtils.ensureNotEmpty(this.code));
        params.put(NetConstants.KEY_ALIPAY_NAME, StringUtils.ensureNotEmpty(this.alipayName));
        params.put(NetConstants.KEY_ALIPAY_ACCOUNT, StringUtils.ensureNotEmpty(this.alipayAccount));
        params.put(NetConstants.KEY_ID_NUMBER, StringUtils.ensureNotEmpty(this.idNumber));
        return params;
    }
}
