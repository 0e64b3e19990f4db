/*
 * Runs the phone/password login screen and the WeChat and QQ third-party logins, all of which go
 * through a LoginPresenter. The presenter reports back through the ILoginView methods, which
 * switch the login button between its idle and busy states, show errors, or move on to the home or
 * profile-input screen. On creation, if no invite channel is stored in the "system" preferences
 * yet, it asks InviteInstallLogic for the market channel and saves it. Both third-party logins
 * read that value and fall back to ChannelUtil's channel when it is empty. The layout must be set
 * before ButterKnife binds, and the bound fields must exist before listeners are attached.
 */
package com.landevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.MarketChannelResultEntity;
import com.landevex.app.event.EnterLoginEvent;
import com.landevex.app.event.RegisterEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.InviteInstallLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LoginPresenter;
import com.landevex.app.ui.activity.user.ForgetPasswordActivity;
import com.landevex.app.ui.activity.user.RegisterActivity;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.view.custom.ThirdAuthView;
import com.landevex.app.util.ChannelUtil;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.thirdauth.QQAuth;
import com.landevex.app.view.ILoginView;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements ILoginView {

    // UI references.
    @BindView(R.id.et_write_phone)
    EditText mPhoneView;

    @BindView(R.id.password)
    EditText mPasswordView;

    @BindView(R.id.login_button)
    Button mLoginViewButton;

    @BindView(R.id.email_login_form)
    View mEmailLoginFormView;

    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private LoginPresenter mPresenter;


    @BindView(R.id.third_auth_box)
    ThirdAuthView mThirdAuthView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which finds the annotated views in this content.
        setContentView(R.layout.activity_login);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        initInstallInvite();

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Starts a login when the password field's editor action id equals the phone
                // field's id or is IME_NULL, which is sent for a hardware Enter key. Returning
                // true consumes the action; any other action is left to the default handling.
                if (id == com.landevex.app.R.id.et_write_phone || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        mPresenter = PresenterFactory.createLoginPresenter(this);

        mThirdAuthView.setOnThirdAuthCallback(new ThirdAuthView.OnThirdAuthUICallback() {
            @Override
            public void onWXAuthFinish(String code) {
                // An empty value covers two cases: no channel stored yet, or "official" stored as
                // "" by saveInviteChannel. For example, if the market channel was "official", the
                // login uses ChannelUtil's channel.
                String inviteChannel = getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
                if (StringUtils.isEmpty(inviteChannel)) {
                    inviteChannel = ChannelUtil.getChannel(LoginActivity.this);
                }
                mPresenter.executeWechatThirdLogin(code, inviteChannel);
            }

            @Override
            public void onQQAuthFinish(String accessToken, String openId) {
                String inviteChannel = getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
                if (StringUtils.isEmpty(inviteChannel)) {
                    inviteChannel = ChannelUtil.getChannel(LoginActivity.this);
                }
                mPresenter.executeQQThirdLogin(accessToken, openId, inviteChannel);
            }

            @Override
            public void onOpeningThirdApp(String appName) {
                // Shown while the other app is in front; onResume hides it when this screen comes
                // back.
                showLoadingDialog(getString(R.string.login_third_waiting, appName));
            }

            @Override
            public void onDebugMode() {
                ToastUtils.showLongToast(R.string.third_auth_on_debug_mode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any dialog left over from onOpeningThirdApp.
        hideLoadingDialog();
        // Posted on every resume, not only on the first start.
        EventBus.getDefault().post(new EnterLoginEvent());
    }

    private void initInstallInvite() {
        final SharedPreferences preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        // Once any value is stored, even "", the request is never repeated. onError stores
        // nothing, so a failed request is tried again on the next onCreate.
        if (preferences.contains("invite_channel")) {
            return ;
        }
        InviteInstallLogic inviteInstallLogic = new InviteInstallLogic(this);
        inviteInstallLogic.getMarketChannel(new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                // Assumes the callback delivers a MarketChannelResultEntity; any other type throws
                // ClassCastException.
                MarketChannelResultEntity entity = (MarketChannelResultEntity)obj;
                saveInviteChannel(entity);
            }

            @Override
            public void onError(int code, String msg) {

            }

            public void saveInviteChannel(MarketChannelResultEntity entity) {
                String channel = entity.marketChannel;
                if ("official".equals(channel)) {
                    channel = "";
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("invite_channel", channel);
                // commit writes synchronously and returns only after the value is saved.
                editor.commit();
            }

        });
    }

    /**
     * true shows the progress text and disables the button so that a login cannot be started
     * twice; false restores the normal text and enables it.
     */
    private void setLoginButtonView(boolean logining) {
        if (logining) {
            mLoginViewButton.setText(R.string.progress_login_dialog);
        } else {
            mLoginViewButton.setText(R.string.login_button_text);
        }
        mLoginViewButton.setEnabled(!logining);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

    @OnClick(R.id.email_login_form)
    void clickEmailLoginForm() {
        Logger.d("clickEmailLoginForm ...");
        final InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the form background is tapped.
        inputManager.hideSoftInputFromWindow(mEmailLoginFormView.getWindowToken(), 0);
    }

    @OnClick(R.id.text_register_account)
    void register() {
        Logger.d("register ...");
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 1 (0 for forget-password below). onActivityResult does not check either
        // code.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.text_forget_password)
    void forgetPassword() {
        Logger.d("forgetPassword ...");
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to QQAuth so that the QQ sign-in flow
        // can pick up its own result.
        QQAuth.getInstance(this).invokeCallback(requestCode, resultCode, data);
    }

    /**
     * Clears the field errors and hands the entered phone and password
     * to the presenter, which validates them and performs the login.
     */
    @OnClick(R.id.login_button)
    void attemptLogin() {
        // Reset errors.
        mPhoneView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String phone = mPhoneView.getText().toString();
        String password = mPasswordView.getText().toString();

        // Validation and error reporting happen in the presenter, which answers through the
        // show*View methods below.
        mPresenter.executeLogin(phone, password);
    }

    /**
     * EventBus handler: a RegisterEvent closes the login screen.
     */
    public void onEvent(RegisterEvent event) {
        finish();
    }

    @Override
    public void showStartLoginView() {
        setLoginButtonView(true);
    }

    @Override
    public void showPasswordErrorView(String err) {
        // Moves focus to the field that failed, shows the message, and re-enables the button;
        // showPhoneErrorView does the same for the phone field.
        mPasswordView.requestFocus();
        ToastUtils.showToast(err);
        setLoginButtonView(false);
    }

    @Override
    public void showPhoneErrorView(String err) {
        mPhoneView.requestFocus();
        ToastUtils.showToast(err);
        setLoginButtonView(false);
    }

    @Override
    public void showErrorView(String err) {
        setLoginButtonView(false);
        ToastUtils.showToast(this, err);
    }

    @Override
    public void showLoginSuccessView(boolean needInputUserInfo) {
        // needInputUserInfo selects the profile-input screen over home. finish then removes the
        // login screen, so back does not return to it.
        setLoginButtonView(false);
        if (needInputUserInfo) {
            Navigator.getInstance().gotoRegisterInputUserInfo(this);
        } else {
            Navigator.getInstance().gotoHome(this, false);
        }
        finish();
    }

    @Override
    public boolean needChangeStatusBar() {
        // Returns false; the status bar is already made transparent in onCreate.
        return false;
    }
}
