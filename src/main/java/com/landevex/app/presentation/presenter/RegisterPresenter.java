/*
 * Handles phone registration. executeSendSms asks SmsLogic for a register code. executeRegister
 * shows loading, then sends the phone, password, SMS code and invitation code to UserLogic.
 * Failures from both requests go to the same showError. A successful registration hands the new
 * Account to the view and clears the stored install invite channel.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.InviteInstallLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SmsLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IRegisterView;

/**
 * Sends the register SMS and registers by phone. stop() unsubscribes both the user logic and
 * mSmsLogic.
 */
public class RegisterPresenter extends SafePresenter {
    private static final String LOG_TAG = "[RegisterPresenter] ";
    private SmsLogic mSmsLogic;
    private UserLogic mUserLogic;
    private IRegisterView viewCallback;
    private Context mContext;

    public RegisterPresenter(IRegisterView iRegisterView) {
        // Both logic objects come from LogicFactory with the application context.
        mContext = LandevexApplication.getContext().getApplicationContext();
        viewCallback = iRegisterView;
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void executeRegister(String phone, String passWord, String smsCode, String invitationCode) {
        viewCallback.showLoading();
        // Errors pass only the message; the code argument is dropped.
        mUserLogic.register(phone, passWord, smsCode, invitationCode, new LogicCallback<Account>() {
            @Override
            public void onFinish(Account data) {
                handleRegisterSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                viewCallback.showError(msg);
            }

            public void handleRegisterSuccess(Account account) {
                viewCallback.onRegisterDone(account);
                // Cleared only on success, so a failed registration keeps the invite channel for a
                // retry.
                InviteInstallLogic inviteInstallLogic = new InviteInstallLogic(LandevexApplication.getContext());
                inviteInstallLogic.clearInstalInviteChannel();
            }
        });
    }

    public void executeSendSms(String phone) {
        // Only failures reach the view from this request.
        mSmsLogic.sendRegisterSms(phone, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleSmsSent(data);
            }

            @Override
            public void onError(int code, String msg) {
                viewCallback.showError(msg);
            }

            public void handleSmsSent(EmptyDataEntity entity) {
            }
        });
    }

    @Override
    public void stop() {
        // The base stop runs before the two logic objects are released.
        super.stop();
        mUserLogic.unsubscribe();
        mSmsLogic.unsubscribe();
    }
}
