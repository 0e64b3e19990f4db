/*
 * Collects profile details during registration by editing a locally loaded Account and then
 * sending it to the server. executeLoadLocalAccount must run first, because it loads the account
 * and shows it. The setters then change the account in memory, and executeUpdateAccount reads its
 * fields and calls UserLogic.updateAccount.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IRegisterUserInfoView;

public class RegisterInputUserInfoPresenter extends SafePresenter {
    private IRegisterUserInfoView mViewCallback;
    private UserLogic mUserLogic;
    /**
     * Local copy edited by the setters; it is null until executeLoadLocalAccount runs.
     */
    private Account mAccount;
    private Context mContext = LandevexApplication.getContext();

    public RegisterInputUserInfoPresenter(IRegisterUserInfoView viewCallback) {
        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
    }

    public void executeLoadLocalAccount() {
        mAccount = mUserLogic.loadLocalAccount();
        mViewCallback.showLocalAccountView(mAccount);
    }

    public void setAvatarUrl(String avatarUrl) {
        // The setters ignore calls while no account is loaded, so edits made before loading are
        // lost.
        if (mAccount != null) {
            mAccount.setAvatarUrl(avatarUrl);
        }
    }

    public void setSex(int sex) {
        if (mAccount != null) {
            mAccount.setSex(sex);
        }
    }

    public void setLocation(String province, String city) {
        if (mAccount != null) {
            mAccount.setProvince(province);
            mAccount.setCity(city);
        }
    }

    public void setNickName(String nickName) {
        if (mAccount != null) {
            mAccount.setNickName(nickName);
        }
    }

    public void executeUpdateAccount() {
        // Reads mAccount without a null check, so this needs an account that has already been
        // loaded.
        String nickName = mAccount.getNickName();
        int sex = mAccount.getSex();
        String avatar = mAccount.getAvatarUrl();
        String province = mAccount.getProvince();
        String city = mAccount.getCity() ;
        // The view is told about the save before the request is issued.
        mViewCallback.onSaveAccount();
        mUserLogic.updateAccount(nickName, sex, avatar, province, city, new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity data) {
                handleUpdateSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            // The returned UserInfoEntity is not used.
            public void handleUpdateSuccess(UserInfoEntity entity) {
                mViewCallback.showUpdateAccountSuccessView();
            }
        });
    }
}
