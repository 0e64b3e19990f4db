/*
 * Login callbacks: start, generic, phone or password error, and success with a flag telling
 * whether location is available.
 */
package com.landevex.app.view;

public interface ILoginView {
    void showErrorView(String msg);

    void showPhoneErrorView(String phoneErrorMsg);

    void showPasswordErrorView(String passwordErrorMsg);

    void showLoginSuccessView(boolean hasLocation);

    void showStartLoginView();
}
