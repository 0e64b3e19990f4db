/*
 * Sends withdrawal requests to the API server through the inherited RestClient and delivers each
 * reply to a LogicCallback via addSubscription. It also builds the address of the withdraw-detail
 * page from the local user id and the auth token.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.WithdrawDescEntity;
import com.landevex.app.data.net.auth.AuthManager;

/**
 * Withdrawal: its description, the request, and the page listing past withdrawals.
 */
public class WithdrawLogic extends BaseLogic {

    protected WithdrawLogic(Context context) {
        super(context);
    }

    public void loadWithdrawDesc(LogicCallback<WithdrawDescEntity> callback) {
        addSubscription(mRestClient.withdrawDescr(), callback);
    }

    public void makeWithdraw(long amount, LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.makeWithdrawals(amount), callback);
    }

    /**
     * Both the uid (formatted with %d) and the token (%s) are read at call time, so the URL
     * belongs to whoever is signed in when it is asked for.
     */
    public String getWithdrawDetailUrl() {
        return String.format("http://static.app.example/app/index.html#!/app/withdraw-detail?uid=%d&token=%s",
                LogicFactory.getUserLogic(mContext).getLocalUid(), AuthManager.getToken(mContext));
    }
}
