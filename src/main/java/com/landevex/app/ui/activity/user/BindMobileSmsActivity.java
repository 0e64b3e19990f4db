/*
 * Screen that completes phone binding with an SMS code. It reads the number from the launching
 * intent, requests a code as soon as it opens, and submits the typed code through the presenter.
 * The presenter answers through the IBindMobileView callbacks, which hide the loading dialog and
 * drive the resend countdown via SmsTimeControl. On success they write the number into the locally
 * stored account and return RESULT_OK to the caller.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.BindMobilePresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.helper.SmsTimeControl;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IBindMobileView;

public class BindMobileSmsActivity extends BaseToolbarSwipBackActivity implements IBindMobileView {
    public final static String EXTRA_KEY_MOBILE = "mobile";

    @BindView(R.id.mobile)
    TextView mMobileView;

    @BindView(R.id.tv_resend)
    TextView mResendView;

    @BindView(R.id.et_verify_code)
    TextView mSmsCodeView;

    private String mMobile;

    private SmsTimeControl mSmsTimeControl;

    private BindMobilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_sms);
        ButterKnife.bind(this);

        mPresenter = PresenterFactory.createBindMobilePresenter(this);

        // The number arrives as the EXTRA_KEY_MOBILE string and is reused unchanged for sending,
        // binding and saving.
        mMobile = getIntent().getStringExtra(EXTRA_KEY_MOBILE);
        mMobileView.setText(mMobile);

        // Built after ButterKnife.bind so mResendView is set, and before the first send so the
        // result callbacks can start or reset it.
        this.mSmsTimeControl = new SmsTimeControl(this, mResendView);

        sendSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
        mSmsTimeControl.stop();
    }

    @OnClick(R.id.tv_resend)
    void sendSmsCode() {
        mPresenter.executeSendSmsCode(mMobile);
    }

    @OnClick(R.id.bind_phone)
    void bindPhone() {
        String mSmsCode = mSmsCodeView.getText().toString();
        // An empty code is rejected locally with a toast and never reaches the presenter.
        if (StringUtils.isEmpty(mSmsCode)) {
            ToastUtils.showToast(R.string.bind_mobile_input_sms_code);
            return;
        }
        mPresenter.executeBindMobile(mMobile, mSmsCode);
    }

    @Override
    public void onSendSmsCodeSuccess() {
        hideLoadingDialog();
        // The resend countdown on mResendView starts only once the send has been reported
        // successful.
        this.mSmsTimeControl.start(60);
    }

    @Override
    public void onSendSmsCodeFailure(String message) {
        hideLoadingDialog();

        ToastUtils.showToast(R.string.sms_fail);

        // Resetting the timer on failure lets the user ask for a new code.
        this.mSmsTimeControl.reset();
    }

    @Override
    public void onBindMobileSuccess() {
        hideLoadingDialog();

        ToastUtils.showToast(R.string.bind_mobile_success);

        // Keeps the locally saved account in step with the binding just made, before the result is
        // returned to the caller.
        Account account = LogicFactory.getUserLogic(this).loadLocalAccount();
        account.setMobile(mMobile);
        LogicFactory.getUserLogic(this).saveLocalAccount(account);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBindMobileFailure(String message) {
        hideLoadingDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void onMobileError() {
        ToastUtils.showToast(R.string.error_invalid_telephone);
    }

    @Override
    public void onLoading(String message) {
        showLoadingDialog();
    }
}
