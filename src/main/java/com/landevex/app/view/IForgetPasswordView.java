/*
 * Callbacks for password recovery by SMS code: start, code sent, logged in, or error message.
 */
package com.landevex.app.view;

public interface IForgetPasswordView {
    void onStartLogin();

    void showErrorView(String msg);

    void showSendSmsCodeSuccessView();

    void showLoginSuccessView();
}
