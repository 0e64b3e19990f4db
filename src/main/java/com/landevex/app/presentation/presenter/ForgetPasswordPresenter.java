/*
 * Runs the forgotten-password flow. executeSendSms requests a verification code for a phone
 * number, and executeResetPassword submits the new password with that code. A successful reset
 * immediately logs in with the same phone number and new password, so the view sees onStartLogin
 * and then either the login success view or an error. Every failure, from SMS, reset or any kind
 * of login error, goes to showErrorView with its message.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SmsLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IForgetPasswordView;

public class ForgetPasswordPresenter extends SafePresenter {

  private SmsLogic mSmsLogic;
  private UserLogic mUserLogic;

  private IForgetPasswordView mViewCallback;

  public ForgetPasswordPresenter(IForgetPasswordView viewCallback) {
    this.mViewCallback = viewCallback;

    Context context = LandevexApplication.getContext();
    mSmsLogic = LogicFactory.getSmsLogic(context);
    mUserLogic = LogicFactory.getUserLogic(context);
  }

  public void executeResetPassword(final String phoneNumber, final String password, final String smsCode) {
    mUserLogic.resetPassword(phoneNumber, password, smsCode, new LogicCallback() {
      @Override
      public void onFinish(Object data) {
        EmptyDataEntity emptyDataEntity = (EmptyDataEntity) data;
        onResetPasswordSuccess(emptyDataEntity);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        mViewCallback.showErrorView(errMsg);
      }

      public void onResetPasswordSuccess(EmptyDataEntity data) {
        // onStartLogin is signalled before the login request is sent, and the phone and password
        // used are the values captured from the reset call.
        mViewCallback.onStartLogin();
        executeLogin(phoneNumber, password);
      }
    });
  }

  /**
   * Phone and password errors arrive through dedicated callbacks but end in the same showErrorView
   * as a generic failure.
   */
  private void executeLogin(String phoneNumber, String password) {
    mUserLogic.loginByPhone(phoneNumber, password, new UserLogic.PhoneLoginCallback() {
      @Override
      public void onFinish(AccountDataEntity data) {
        AccountDataEntity accountDataEntity = (AccountDataEntity) data;
        onLoginSuccess(accountDataEntity);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        mViewCallback.showErrorView(errMsg);
      }

      @Override
      public void onPhoneError(String errorMsg) {
        mViewCallback.showErrorView(errorMsg);
      }

      @Override
      public void onPasswordError(String errorMsg) {
        mViewCallback.showErrorView(errorMsg);
      }

      public void onLoginSuccess(AccountDataEntity accountDataEntity) {
        mViewCallback.showLoginSuccessView();
      }
    });
  }

  public void executeSendSms(String phoneNumber) {

    mSmsLogic.sendUpdatePasswordSms(phoneNumber, new LogicCallback() {
      @Override
      public void onFinish(Object data) {
        EmptyDataEntity emptyDataEntity = (EmptyDataEntity) data;
        onSmsSent(emptyDataEntity);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        mViewCallback.showErrorView(errMsg);
      }

      // This only reports the SMS as sent; no login takes place.
      public void onSmsSent(EmptyDataEntity entity) {
        mViewCallback.showSendSmsCodeSuccessView();
      }
    });
  }

  @Override
  public void stop() {
    super.stop();
    // Both logic objects are unsubscribed because the requests here go through them and not
    // through addSubscription.
    mUserLogic.unsubscribe();
    mSmsLogic.unsubscribe();
  }
}
