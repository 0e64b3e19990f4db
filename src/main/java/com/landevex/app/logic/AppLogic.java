/*
 * Holds app-level requests; its one method sends the account's last-active refresh through
 * BaseLogic.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;

public class AppLogic extends BaseLogic {

    public AppLogic(Context context) {
        super(context);
    }

    /**
     * AppKeepAliveChecker calls this with a null callback each minute while logged in and in the
     * foreground.
     */
    public void accountRefreshLastActiveTime(LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.accountRefreshLastActiveTime(), logicCallback);
    }
}
