package com.landevex.app.view;

import com.landevex.app.data.db.po.Account;

/**
 * Failure passes the error code with the message; success passes the Account.
 */
public interface IUserView {

    void onSuccessGetUser(Account account);

    void onFailGetUser(int errorCode, String msg);

    void showMessage(String message);
}
