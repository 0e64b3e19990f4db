/*
 * Lets the user bind a payment account by collecting the account, name, SMS code and ID number and
 * handing them to BindBankPresenter. onCreate builds the resend-code countdown around mResendView
 * and calls executePrepareBind. The IBindBankView methods set the screen state:
 * showReadyToBindView reveals the code field and enables submit, showAlreadyBindView fills in and
 * locks the fields, and showNoMobileBindView only shows a toast. onDestroy stops both the
 * countdown and the presenter.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.BindBankPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.helper.SmsTimeControl;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IBindBankView;

public class BindBankActivity extends BaseToolbarSwipBackActivity implements IBindBankView {

    @BindView(R.id.alipay_account)
    EditText mAccountView;
    @BindView(R.id.alipay_account_name)
    EditText mUserNameView;
    @BindView(R.id.verify_code)
    EditText mVerifyCodeView;
    @BindView(R.id.et_id_number)
    EditText editTextIdNumber;


    @BindView(R.id.resend_phone_verify_code_button)
    TextView mResendView;
    @BindView(R.id.container_verify_code)
    LinearLayout mVerifyCodeContainerView;
    @BindView(R.id.button_submit)
   TextView mBindButtonView;

    private BindBankPresenter mPresenter;

    private SmsTimeControl mSmsTimeControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_layout);

        // Built once here around the resend button; sendVerifyCode starts it and onDestroy stops
        // it.
        mSmsTimeControl = new SmsTimeControl(this, mResendView);

        mPresenter = PresenterFactory.createBindBankPresenter(this);
        mPresenter.executePrepareBind();
    }

    @OnClick(R.id.button_submit)
    void submit() {
        // Arguments go in the order code, name, account, ID number. The presenter's parameter
        // order must match, because all four are plain strings and a swap would still compile.
        mPresenter.executeSaveAccountBank(mVerifyCodeView.getText().toString(),
                mUserNameView.getText().toString(),
                mAccountView.getText().toString(),
                editTextIdNumber.getText().toString());
    }

    @OnClick(R.id.resend_phone_verify_code_button)
    void sendVerifyCode() {
        mPresenter.executeSendBindSmsCode();
        // The countdown starts as soon as the request is issued, not when it succeeds.
        mSmsTimeControl.start(60);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showBindSuccessView() {
        ToastUtils.showLongToast(R.string.account_bind_success);
        finish();
    }

    @Override
    public void showReadyToBindView() {
        mVerifyCodeContainerView.setVisibility(View.VISIBLE);
        mBindButtonView.setEnabled(true);
    }

    @Override
    public void showNoMobileBindView() {
        ToastUtils.showToast(this, R.string.account_bind_imperfect);
    }

    @Override
    public void showAlreadyBindView(String account, String userName) {
        mAccountView.setText(account);
        mUserNameView.setText(userName);
        // Disabling both fields keeps the already bound values from being edited; the submit
        // button only changes its text here.
        mAccountView.setEnabled(false);
        mUserNameView.setEnabled(false);
        mBindButtonView.setText(R.string.account_bind_already);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are stopped here so neither keeps working against a destroyed activity.
        mSmsTimeControl.stop();
        mPresenter.stop();
    }
}
