/*
 * Callbacks for the registration profile step: update success, error message, showing a local
 * Account, and a save signal.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.Account;

public interface IRegisterUserInfoView {
    void showUpdateAccountSuccessView();

    void showErrorView(String message);

    void showLocalAccountView(Account account);

    void onSaveAccount();
}
