/*
 * Requests SMS verification codes. Four public methods map a purpose to its code-type constant and
 * share sendSms, which checks the phone number before any request is made.
 */
package com.landevex.app.logic;

import android.content.Context;
import android.text.TextUtils;

import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.util.MiscUtil;

public class SmsLogic extends BaseLogic {

    /**
     * 注册短信验证码类型
     */
    public static final int CODE_TYPE_REGISTER = 1;

    /**
     * 修改密码短信验证码类型
     */
    public static final int CODE_TYPE_PASSWORD = 2;

    /**
     * 绑定支付宝短信验证码类型
     */
    public static final int CODE_TYPE_ZHIFUBAO = 3;

    /**
     * 绑定手机号短信类型
     */
    public static final int CODE_TYPE_BIND_MOBILE = 4;

    protected SmsLogic(Context context) {
        super(context);
    }

    public void sendRegisterSms(String phone, LogicCallback<EmptyDataEntity> logicCallback) {
        sendSms(phone, CODE_TYPE_REGISTER, logicCallback);
    }

    public void sendBindZhifubaoSms(String phone, LogicCallback<EmptyDataEntity> logicCallback) {
        sendSms(phone, CODE_TYPE_ZHIFUBAO, logicCallback);
    }

    public void sendBindMobileSms(String phone, LogicCallback<EmptyDataEntity> logicCallback) {
        sendSms(phone, CODE_TYPE_BIND_MOBILE, logicCallback);
    }

    public void sendUpdatePasswordSms(String phone, LogicCallback<EmptyDataEntity> logicCallback) {
        sendSms(phone, CODE_TYPE_PASSWORD, logicCallback);
    }

    private void sendSms(String phone, int codeType, final LogicCallback<EmptyDataEntity> logicCallback) {
        // An empty or non-mobile number fails at once through onError, with code -1 and a
        // localized message, and no network call. logicCallback must be non-null, since it is
        // called directly on this path.
        if (TextUtils.isEmpty(phone) || !MiscUtil.isMobile(phone)) {
            logicCallback.onError(-1, mContext.getString(R.string.sms_phone_error));
            return;
        }
        // Only numbers that pass MiscUtil.isMobile reach the client, and codeType is sent as its
        // int value, e.g. 4 for sendBindMobileSms.
        addSubscription(mRestClient.sendSms(phone, codeType), logicCallback);
    }
}
