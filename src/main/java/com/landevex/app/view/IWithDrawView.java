/*
 * Withdrawal screen callbacks: errors, avatar, the withdraw description or its failure, balance,
 * success, and a prompt to bind Zhifubao.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.WithdrawDescEntity;

public interface IWithDrawView {
    void showErrorView(String errorMessage);

    void showAvatarView(String avatar);

    void showWithdrawDescFailedView();

    void showWithdrawDescView(WithdrawDescEntity withdrawDescEntity);

    /**
     * The balance arrives as the whole AccountWealthEntity rather than a number.
     */
    void showAccountWealthView(AccountWealthEntity coins);

    void showWithdrawSucessView();

    void showNeedBindZhifubaoView();
}
