/*
 * Connects the withdrawal screen to the withdraw and user logic layers. Each execute method starts
 * a request and, in its callback, passes the result or failure to the IWithDrawView given at
 * construction, so that view must stay usable while requests are pending. A successful withdrawal
 * triggers executeGetAccountWealth, so the view gets a success notice and then a refreshed wealth
 * view. executeGetAvatar is the one method that reads only local data and answers at once.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.WithdrawDescEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.WithdrawLogic;
import com.landevex.app.util.UserUtils;
import com.landevex.app.view.IWithDrawView;

public class WithDrawPresenter {

    private IWithDrawView mWithdrawView;
    private Context mContext;
    private WithdrawLogic mWithdayLogic;
    private UserLogic mUserLogic;

    public WithDrawPresenter(IWithDrawView view) {
        // The logic factories get the application context rather than the view's, so the logic
        // objects never hold a short-lived screen context.
        mContext = LandevexApplication.getContext().getApplicationContext();
        this.mWithdrawView = view;
        mWithdayLogic = LogicFactory.getWithdrawLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * 提现说明
     */
    public void executeWithdrawDesc() {
        // The callback must deliver a WithdrawDescEntity, because onFinish casts data without
        // checking; any error goes to the failed-description view instead.
        mWithdayLogic.loadWithdrawDesc(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleDesc((WithdrawDescEntity) data);
            }

            public void handleDesc(WithdrawDescEntity entity) {
                mWithdrawView.showWithdrawDescView(entity);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mWithdrawView.showWithdrawDescFailedView();
            }
        });
    }

    /**
     * 获取头像信息
     */
    public void executeGetAvatar() {
        // With no stored account nothing is shown, and the view keeps whatever avatar it already
        // has.
        Account localAccount = mUserLogic.loadLocalAccount();
        if (localAccount != null) {
            // The view receives the URL returned by UserUtils.getAvatarUrl80, not the stored URL
            // itself.
            String avater = UserUtils.getAvatarUrl80(localAccount.getAvatarUrl());
            mWithdrawView.showAvatarView(avater);
        }
    }

    /**
     * 申请提现
     */
    public void executeSubmitWithDraw(long amount) {
        mWithdayLogic.makeWithdraw(amount, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleSubmit((StatusEntity) data);
            }

            public void handleSubmit(StatusEntity entity) {
                // There are three outcomes. Success shows the success view and reloads wealth.
                // Status -5002 gets its own view. Any other status shows the server's message
                // text.
                if (entity.isSuccess()) {
                    mWithdrawView.showWithdrawSucessView();
                    // Reloading wealth after success keeps the shown balance in step with the
                    // amount just withdrawn. Errors from this reload also reach showErrorView, so
                    // an error message can follow the success view.
                    executeGetAccountWealth();
                } else if (entity.status == -5002) {
                    // 未绑定支付宝
                    mWithdrawView.showNeedBindZhifubaoView();
                } else {
                    mWithdrawView.showErrorView(entity.message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mWithdrawView.showErrorView(errorMessage);
            }
        });
    }

    /**
     * 获取用户财富
     */
    public void executeGetAccountWealth() {
        mUserLogic.loadAccountWealth(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleWealth((AccountWealthEntity) data);
            }

            public void handleWealth(AccountWealthEntity walent) {
                // A null result is dropped silently rather than reported, so the view keeps its
                // earlier wealth display.
                if (walent == null) {
                    return;
                }

                mWithdrawView.showAccountWealthView(walent);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mWithdrawView.showErrorView(errorMessage);
            }
        });
    }
}
