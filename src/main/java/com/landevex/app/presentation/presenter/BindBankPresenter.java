/*
 * Runs the screen for binding a payout account; the entity fields and the logic call are named for
 * Alipay. executePrepareBind loads the local Account into mAccount. It then either asks the view
 * to bind a mobile first or queries the server for an existing binding. executeSendBindSmsCode
 * reads the phone number from mAccount, so prepare must run before it. executeSaveAccountBank
 * checks the form fields and submits them through UserLogic. All results and errors go to one
 * IBindBankView.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountBankEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SmsLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IBindBankView;

/**
 * 绑定银行业务信息类
 */
public class BindBankPresenter extends SafePresenter {

    private Context mContext;
    private IBindBankView mViewCallback;

    // 业务逻辑类
    private UserLogic mUserLogic;
    private SmsLogic mSmsLogic;
    /**
     * 当前绑定的账户
     */
    private Account mAccount;

    public BindBankPresenter(IBindBankView viewCallback) {
        mViewCallback = viewCallback;
        mContext = LandevexApplication.getContext().getApplicationContext();
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * When no local account exists, nothing is shown at all.
     */
    public void executePrepareBind() {
        mAccount = mUserLogic.loadLocalAccount();
        if (mAccount != null){
            if (StringUtils.isEmpty(mAccount.getMobile())){
                mViewCallback.showNoMobileBindView();
            } else {
                executeGetAccountBankInfo();
            }
        }
    }

    /**
     * Depends on executePrepareBind having stored an account with a mobile number; otherwise a
     * bind-phone error is shown and no SMS is sent.
     */
    public void executeSendBindSmsCode() {
        if (mAccount == null || StringUtils.isEmpty(mAccount.getMobile())) {
            mViewCallback.showErrorView(mContext.getString(R.string.account_bind_phone_error));
            return;
        }

        String phone = mAccount.getMobile();
        mSmsLogic.sendBindZhifubaoSms(phone,
                new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity object) {
                        onSmsCodeSent(object);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mViewCallback.showErrorView(message);
                    }

                    /**
                     * 短信发送成功
                     */
                    public void onSmsCodeSent(EmptyDataEntity emptyDataEntity) {
                        // no impl
                    }
                }
        );
    }

    public void executeGetAccountBankInfo() {
        mUserLogic.loadAccountBank(new LogicCallback<AccountBankEntity>() {
            @Override
            public void onFinish(AccountBankEntity accountBankEntity) {
                onAccountBankLoaded(accountBankEntity);
            }

            /**
             * 加载银行账户信息结束
             */
            public void onAccountBankLoaded(AccountBankEntity accountBankEntity) {
                // The account counts as bound only when both the account and the name are
                // non-empty. A null entity or any empty field falls through to the ready-to-bind
                // view.
                if (accountBankEntity != null){
                    String account = accountBankEntity.alipayAccount;
                    String name = accountBankEntity.alipayName;

                    if (StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(name)) {
                        mViewCallback.showAlreadyBindView(account, name);
                        return;
                    }
                }
                mViewCallback.showReadyToBindView();
            }

            @Override
            public void onError(int errno, String message) {
                mViewCallback.showErrorView(message);
            }
        });
    }


    /**
     * Fields are checked in the order account, name, SMS code, ID number, stopping at the first
     * empty one, so only one error is shown per attempt.
     */
    public void executeSaveAccountBank(String code, String name, String account, String idNumber) {

        if (StringUtils.isEmpty(account)) {
            mViewCallback.showErrorView(mContext.getString(R.string.account_bind_empty_account));
            return;
        }

        if (StringUtils.isEmpty(name)) {
            mViewCallback.showErrorView(mContext.getString(R.string.account_bind_empty_name));
            return;
        }

        if (StringUtils.isEmpty(code)) {
            mViewCallback.showErrorView(mContext.getString(R.string.account_bind_empty_sms_code));
            return;
        }

        if (StringUtils.isEmpty(idNumber)) {
            mViewCallback.showErrorView(mContext.getString(R.string.account_bind_empty_id_number));
            return;
        }

        // The argument order differs from this method's own parameters: the code comes third here.
        mUserLogic.bindZhifubao(account, name, code, idNumber,
                new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity object) {
                        onBindAccountSaved(object);
                    }

                    /**
                     * 绑定账户信息保存结束
                     */
                    public void onBindAccountSaved(EmptyDataEntity emptyDataEntity) {
                        mViewCallback.showBindSuccessView();
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mViewCallback.showErrorView(message);
                    }
                }
        );
    }

    @Override
    public void stop() {
        // Stops the base subscriptions, then cancels both logic objects' work.
        super.stop();
        mUserLogic.unsubscribe();
        mSmsLogic.unsubscribe();
    }
}
