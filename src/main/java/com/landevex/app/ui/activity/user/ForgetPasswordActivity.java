/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. onCreate hides
 * the agreement text and invite-code section and clears the inputs. It also creates the presenter
 * and an SMS countdown tied to the send-code button. The presenter calls back through
 * IForgetPasswordView: a sent code starts the countdown, an error re-enables the button and
 * dismisses the loading dialog, and a successful login restarts the app. onDestroy stops both the
 * presenter and the countdown.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ForgetPasswordPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.helper.SmsTimeControl;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IForgetPasswordView;

public class ForgetPasswordActivity extends BaseToolbarSwipBackActivity implements IForgetPasswordView {
    private ForgetPasswordPresenter mPresenter;
    private SmsTimeControl mSmsTimeControl;

    @BindView(R.id.et_write_phone)
    EditText mTextViewPhone;//手机号码

    @BindView(R.id.txtview_argeement)
    TextView mTextViewArgeement;//登录协议

    @BindView(R.id.et_write_invite_code)
    EditText mEditTextInviteCode;//邀请码

    @BindView(R.id.cnt_write_invite_code)
    View mCntInviteCode;//邀请码

    @BindView(R.id.et_write_password)
    EditText mEditTextPassword;//密码

    @BindView(R.id.input_write_phone_code)
    EditText mEditTextVerifyCode;//验证码

    @BindView(R.id.resend_phone_verify_code_button)
    TextView mSendVerifyCode;//发送验证码

    @BindView(R.id.email_sign_in_button)
    TextView mRegisterButton; //重置密码按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after this line reads the bound view fields, so it must follow the layout
        // being set.
        setContentView(R.layout.activity_forget_password);
        // The layout also holds an agreement line and an invite-code box; this flow does not use
        // them, so both are hidden.
        mTextViewArgeement.setVisibility(View.GONE);
        mCntInviteCode.setVisibility(View.GONE);
        mRegisterButton.setText(R.string.title_rest_password);
        mTextViewPhone.setText("");
        mTextViewPhone.requestFocus();
        mEditTextInviteCode.setText("");
        mEditTextPassword.setText("");
        mEditTextVerifyCode.setText("");

        mPresenter = PresenterFactory.createForgetPasswordPresenter(this);
        // The countdown drives mSendVerifyCode, the same button whose clicks sendVerifyCode
        // ignores while the countdown runs.
        mSmsTimeControl = new SmsTimeControl(this, mSendVerifyCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
        mSmsTimeControl.stop();
    }

    /**
     * A hidden gesture: the tap count lives in the view's tag. Each tap below 7 adds one and
     * schedules the tag back to 0 after 5 seconds. Tap 8 sees count 7, opens system settings and
     * stores 0. The first scheduled reset fires 5 s after tap 1, so all 8 taps must land inside
     * that window.
     */
    @OnClick(R.id.debug)
    void doClickSystemSetting(final View view) {
        Integer clickCount = (Integer) view.getTag();
        if (clickCount == null) {
            clickCount = 0;
        }
        if (clickCount < 7) {
            clickCount = clickCount + 1;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setTag(0);
                }
            }, 5 * 1000);
        } else {
            clickCount = 0;
            Navigator.getInstance().gotoSystemSetting(this);
        }
        view.setTag(clickCount);
    }

    @OnClick(R.id.resend_phone_verify_code_button)
    void sendVerifyCode() {
        // While the countdown runs, a click does nothing, so no second SMS is requested.
        if (mSmsTimeControl.isRunning()) {
            return;
        }
        sendSms();
    }

    @OnClick(R.id.email_sign_in_button)
    void onClickUpdatePassword() {
        // Trims and then strips all whitespace, so "1 2 3" becomes "123" before the mobile-number
        // check.
        final String phone = mTextViewPhone.getText().toString().trim().replaceAll("\\s*","");
        if (StringUtils.isEmpty(phone) || !MiscUtil.isMobile(phone)) {
            ToastUtils.showToast(this, R.string.error_invalid_telephone);
            return;
        }
        final String password = mEditTextPassword.getText().toString();
        // Rejects any password shorter than 6 characters.
        if (password.length() >= 0 && password.length() < 6) {
            ToastUtils.showToast(this, R.string.error_invalid_password);
            return;
        }
        // The code only has to be non-empty; its content is left to the server.
        if (mEditTextVerifyCode.getText().length() <= 0) {
            ToastUtils.showToast(this, R.string.error_invalid_verify_code);
            return;
        }
        // This dialog stays up until showErrorView or showLoginSuccessView hides it.
        showLoadingDialog(R.string.progress_validation_dialog);
        mPresenter.executeResetPassword(phone, password, mEditTextVerifyCode.getText().toString());
    }

    @Override
    public void showSendSmsCodeSuccessView() {
        // Called once the presenter reports the SMS as sent; the countdown starts with 60.
        mSmsTimeControl.start(60);
    }

    @Override
    public void showErrorView(String message) {
        // Re-enables the send button and resets the countdown so the user can retry at once. It
        // also hides any loading dialog left open by a reset request.
        mSendVerifyCode.setEnabled(true);
        mSmsTimeControl.reset();
        hideLoadingDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void onStartLogin() {
        // Swaps the loading dialog to the reset-success message while the presenter logs in.
        showLoadingDialog(R.string.forget_password_reset_success);
    }

    @Override
    public void showLoginSuccessView() {
        hideLoadingDialog();
        // Hides the dialog before restarting the app.
        LandevexApplication.restartApp(this);
    }

    private void sendSms() {
        // Uses the same whitespace stripping as the reset click, but does no format check here;
        // the presenter gets the number as typed, minus spaces.
        final String phone = mTextViewPhone.getText().toString().trim().replaceAll("\\s*","");
        mPresenter.executeSendSms(phone);
    }
}
