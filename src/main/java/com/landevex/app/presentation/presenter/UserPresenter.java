/*
 * Refreshes the signed-in user's account through the user logic and reports either the Account, or
 * the error code and message, to the view. It holds only the view and logic references and does
 * not extend the base presenter, so it has no stop step of its own.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IUserView;

public class UserPresenter {

    private IUserView mUserView;

    private Context mContext;

    private UserLogic mUserLogic;

    public UserPresenter(IUserView userView){
        mUserView = userView;
        // The logic factory receives the application context, not a screen context.
        mContext = LandevexApplication.getContext().getApplicationContext();
        mUserLogic = LogicFactory.getUserLogic( mContext );
    }

    /**
     * 获取已登录的用户信息
     */
    public void executeGetUserInfo() {
        mUserLogic.refreshUserInfo( new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                // The result is cast to Account, so the logic must deliver an Account or null;
                // failures reach onFailGetUser with the error code unchanged.
                onUserRefreshed((Account)object);
            }

            public void onUserRefreshed(Account account){
                mUserView.onSuccessGetUser( account );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                mUserView.onFailGetUser( errcode, errMessage );
            }
        });
    }
}
