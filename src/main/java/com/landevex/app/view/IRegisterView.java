/*
 * Registration callbacks: error text, showing and hiding loading, and completion with the
 * resulting Account.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.Account;

public interface IRegisterView {
    void showError(String error);

    void showLoading();

    void hideLoading();

    /**
     * 获取短信失败
     */
    void onSmsFail();

    void onRegisterDone(Account account);
}
