/*
 * Drives the login screen for three sign-in routes: a QQ access token with openId, a WeChat code,
 * or a phone number with a password. Each execute method first tells the view that login started,
 * then passes the credentials to UserLogic and maps its callback onto view methods. On success the
 * view learns whether UserLogic reports the account as imperfect. The QQ and WeChat routes also
 * clear the stored install invite channel. stop() releases UserLogic work after the base class
 * stops.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.logic.InviteInstallLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.ILoginView;

public class LoginPresenter extends SafePresenter {
    private ILoginView mViewCallback;
    private UserLogic mUserLogic;

    public LoginPresenter(ILoginView viewCallback) {
        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
    }

    public void executeQQThirdLogin(String accessToken, String openId, String inviteChannel) {
        mViewCallback.showStartLoginView();
        mUserLogic.loginByQQ(accessToken, openId, inviteChannel, new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                handleLoginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            public void handleLoginSuccess(AccountDataEntity entity) {
                // The entity argument is not read; the imperfect flag is asked of UserLogic at
                // success time.
                mViewCallback.showLoginSuccessView(mUserLogic.isImperfectAccount());
                InviteInstallLogic inviteInstallLogic = new InviteInstallLogic(LandevexApplication.getContext());
                // The invite channel is cleared only after a successful login, so a failed attempt
                // keeps it for the next try.
                inviteInstallLogic.clearInstalInviteChannel();
            }
        });
    }

    public void executeWechatThirdLogin(String code, String inviteChannel) {
        mViewCallback.showStartLoginView();
        mUserLogic.loginByWechat(code, inviteChannel, new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                handleLoginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            public void handleLoginSuccess(AccountDataEntity entity) {
                mViewCallback.showLoginSuccessView(mUserLogic.isImperfectAccount());
                InviteInstallLogic inviteInstallLogic = new InviteInstallLogic(LandevexApplication.getContext());
                inviteInstallLogic.clearInstalInviteChannel();
            }
        });
    }

    public void executeLogin(String phone, String password) {
        mViewCallback.showStartLoginView();
        // PhoneLoginCallback adds field-level errors, so the view can mark the phone or password
        // input instead of showing a general error.
        mUserLogic.loginByPhone(phone, password, new UserLogic.PhoneLoginCallback() {
            @Override
            public void onFinish(AccountDataEntity data) {
                handleLoginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            @Override
            public void onPhoneError(String msg) {
                mViewCallback.showPhoneErrorView(msg);
            }

            @Override
            public void onPasswordError(String msg) {
                mViewCallback.showPasswordErrorView(msg);
            }

            // Unlike the QQ and WeChat paths, phone login leaves the install invite channel
            // untouched.
            public void handleLoginSuccess(AccountDataEntity entity) {
                mViewCallback.showLoginSuccessView(mUserLogic.isImperfectAccount());
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // Runs after super.stop(), so the base cleanup happens first and then UserLogic is told to
        // drop its subscriptions.
        mUserLogic.unsubscribe();
    }
}
