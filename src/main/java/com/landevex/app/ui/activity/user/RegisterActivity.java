/*
 * Runs the first registration step, where the user enters a phone number, a password and an SMS
 * code. onCreate builds a RegisterPresenter around viewCallback and an SmsTimeControl tied to
 * tvResend. doSendVerifyCode checks the number, asks the presenter for a code and starts a
 * countdown of 60. doRegister checks all three inputs, picks an invite channel and hands
 * everything to executeRegister. Results come back through viewCallback, and onDestroy stops both
 * the presenter and the countdown.
 */
package com.landevex.app.ui.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.RegisterPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.helper.SmsTimeControl;
import com.landevex.app.util.ChannelUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IRegisterView;

/**
 * 用户注册界面
 *
 */
public class RegisterActivity extends BaseToolbarSwipBackActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_resend)
    TextView tvResend;


    private SmsTimeControl smsTimeControl;

    private RegisterPresenter registerPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // viewCallback is a field initializer, so it already exists when it is handed to the
        // presenter here.
        registerPresenter = PresenterFactory.createRegisterPresenter(viewCallback);
        smsTimeControl = new SmsTimeControl(this, tvResend);
        initViews();
    }

    private void initViews() {
        tvRegister.setText(getText(R.string.action_register));

        // The form always starts empty with the phone field focused.
        etPhone.setText("");
        etPhone.requestFocus();
        etPassword.setText("");
        etVerifyCode.setText("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.stop();
        if (smsTimeControl != null) {
            smsTimeControl.stop();
        }
    }


    private IRegisterView viewCallback = new IRegisterView() {
        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }


        @Override
        public void showError(String errorMsg) {
            // Errors also close any loading dialog, so a failed request never leaves the spinner
            // showing.
            hideLoadingDialog();
            ToastUtils.showLongToast(errorMsg);
        }

        @Override
        public void onRegisterDone(Account account) {
            // On success the user moves on to the profile step and this screen closes, so back
            // does not return to it.
            Navigator.getInstance().gotoRegisterInputUserInfo(RegisterActivity.this);
            finish();
        }

        @Override
        public void onSmsFail() {
            // Stopping the countdown after a failed send lets the user request a new code at once.
            if (smsTimeControl != null) {
                smsTimeControl.stop();
            }
        }
    };


    @OnClick(R.id.tv_resend)
    void doSendVerifyCode() {
        // Taps during a running countdown are ignored, which keeps to one code request per
        // countdown.
        if (smsTimeControl.isRunning()) {
            return;
        }

        // 判断手机号码是否有效
        String telephone = etPhone.getText().toString();
        if (telephone != null) {
            // Every whitespace character is removed, not just the ends, e.g. " 12 34 56 " becomes
            // "123456" before validation.
            telephone = telephone.trim().replaceAll("\\s*", "");
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return;
        }

        if (!MiscUtil.isMobile(telephone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }

        // The countdown starts right after the request is issued, without waiting for the server;
        // onSmsFail stops it if sending fails.
        Logger.d2(LOG_TAG, " request verify code for phone=" + telephone);
        // 请求服务器发送验证码

        registerPresenter.executeSendSms(telephone);
        // 倒计时
        smsTimeControl.start(60);

    }


    @OnClick(R.id.tv_agreement)
    void agree() {
        Navigator.getInstance().gotoAgreement(this);
    }

    @OnClick(R.id.tv_register)
    public void doRegister() {
        final String telephone = etPhone.getText().toString().trim().replaceAll("\\s*", "");
        // The number is checked with the same whitespace stripping used when sending
        // the code.
        if (StringUtils.isEmpty(telephone) || !MiscUtil.isMobile(telephone)) {
            ToastUtils.showToast(this, R.string.error_invalid_telephone);
            return;
        }
        final String password = etPassword.getText().toString();
        // A length is never negative, so the first test is always true and this rejects any
        // password shorter than 6 characters: 5 characters fail, 6 pass.
        if (!(password.length() < 0) && !(password.length() >= 6)) {
            ToastUtils.showToast(this, R.string.error_invalid_password);
            return;
        }
        String verifyCode = etVerifyCode.getText().toString();
        // The code is only checked for emptiness and is sent untrimmed.
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, R.string.error_invalid_verify_code);
            return;
        }
        //查询我的邀请渠道，没有则默认为渠道号
        SharedPreferences preferences = this.getSharedPreferences("system", MODE_PRIVATE);
        // A missing or empty invite_channel in the private "system" preferences falls back to
        // ChannelUtil.getChannel.
        String inviteChannel = preferences.getString("invite_channel", "");

        if (StringUtils.isEmpty(inviteChannel)) {
            inviteChannel = ChannelUtil.getChannel(this);
        }

        registerPresenter.executeRegister(telephone, password, verifyCode, inviteChannel);

    }

}
