/*
 * Logs the user out through the user logic layer. On success it restarts the whole app; on failure
 * it shows the error text on the setting view. It keeps no subscriptions of its own and has no
 * stop step.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.ISettingView;

public class SettingPresenter {

    private UserLogic mUserLogic;
    private ISettingView mViewCallback;

    public SettingPresenter(ISettingView viewCallback) {
        Context appContext = LandevexApplication.getContext();
        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(appContext);
    }

    public void executeLogout() {
        mUserLogic.logout(new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onLogoutSuccess((Boolean) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void onLogoutSuccess(Boolean obj) {
                // The Boolean result is not inspected, so any successful callback restarts the
                // app, and it does so from the application context rather than the view.
                LandevexApplication.restartApp(LandevexApplication.getContext());
            }
        });
    }

}
