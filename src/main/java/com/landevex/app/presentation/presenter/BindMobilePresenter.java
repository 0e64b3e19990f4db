/*
 * Binds a mobile number to the account through UserLogic and requests the SMS code through
 * SmsLogic. Both actions check the number with MiscUtil.isMobile before showing loading or calling
 * the server. Results go to one IBindMobileView. A successful bind also stores a preference flag
 * so that reminders to bind stop.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SmsLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.view.IBindMobileView;

/**
 * 绑定手机相关逻辑层Presenter
 */
public class BindMobilePresenter extends SafePresenter{

    // 绑定动作View界面的统一回调接口
    private IBindMobileView mCallbackView;

    private Context mContext;
    private UserLogic mUserLogic;
    private SmsLogic mSmsLogic;

    // 是否已经提醒绑定的状态存取key
    private static final String KEY_SHOW_REMIND = "key_show_remind";

    public BindMobilePresenter(IBindMobileView callbackView){
        mContext = LandevexApplication.getContext().getApplicationContext();
        mCallbackView = callbackView;
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
    }

    /**
     * Writes false under KEY_SHOW_REMIND; a successful bind calls this.
     */
    public static void setNotRemindToBind(){
        PreferenceUtils.putBoolean(KEY_SHOW_REMIND, false);
    }
    /**
     * 绑定手机号
     * @param mobile
     * @param smsCode
     */
    public void executeBindMobile(final String mobile, final String smsCode){

        // 检查数据合法性
        if (!MiscUtil.isMobile(mobile)){
            mCallbackView.onMobileError();
            return;
        }

        // 发送绑定请求
        mCallbackView.onLoading("");
        // Only the mobile is validated; smsCode is passed to the server unchecked, even when
        // empty.
        mUserLogic.bindMobile(mobile, smsCode, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity obj) {
                onBindMobileDone(obj);
            }

            // The view is notified before the no-remind flag is stored.
            public void onBindMobileDone(EmptyDataEntity obj){
                // 绑定成功后通知UI已经完成绑定
                mCallbackView.onBindMobileSuccess();
                // 绑定成功后更新Preference状态
                setNotRemindToBind();
            }

            @Override
            public void onError(int errno, String message) {
                mCallbackView.onBindMobileFailure(message);
            }
        });
    }

    /**
     *
     * 发送短信
     * @param mobile    需要绑定的手机号
     */
    public void executeSendSmsCode(String mobile){
        // 检查数据合法性
        if (!MiscUtil.isMobile(mobile)){
            mCallbackView.onMobileError();
            return;
        }

        // 发送绑定短信请求
        mCallbackView.onLoading("");
        // Uses the same isMobile check as binding, so an invalid number never reaches SmsLogic.
        mSmsLogic.sendBindMobileSms(mobile, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                onSmsCodeRequested(emptyDataEntity);
            }

            public void onSmsCodeRequested(EmptyDataEntity obj){
                // 获取短信验证码成功
                mCallbackView.onSendSmsCodeSuccess();
            }
            @Override
            public void onError(int errno, String message) {
                mCallbackView.onSendSmsCodeFailure(message);
            }
        });
    }

    @Override
    public void stop() {
        // Stops the base subscriptions, then cancels both logic objects' work.
        super.stop();
        mUserLogic.unsubscribe();
        mSmsLogic.unsubscribe();
    }
}
