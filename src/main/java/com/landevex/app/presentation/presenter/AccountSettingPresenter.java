/*
 * Sends profile edits (location, nickname, birthday, signature, WeChat id, sex) through UserLogic
 * and reports each result to one UICallBackView. Each update shows loading first, then on success
 * sends onCompleted with a BaseViewData whose action is one of the UI_ACTION_ constants and whose
 * data is the value the caller submitted. Errors go to showError with the logic layer's code and
 * message. The reality-auth submission uses RestClient directly as an Rx subscription and reports
 * through optional callbacks. stop tears everything down and drops the view, so it must be the
 * last call.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SmsLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.BaseViewData;
import com.landevex.app.view.UICallBackView;
import com.landevex.app.vo.LocationVO;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 修改个人资料相关
 */
public class AccountSettingPresenter extends SafePresenter {

    /**
     * Application-level context, used to obtain the logic objects and the REST client.
     */
    private Context mContext;
    /**
     * Receives loading, error and completion events; stop sets it to null.
     */
    private UICallBackView mUiCallBack;

    // 业务逻辑类
    private UserLogic mUserLogic;
    private SmsLogic mSmsLogic;

    /**
     * 更新基础资料action List
     */
    public final static String UI_ACTION_NICKNAME = "nickname";
    /**
     * These strings go into BaseViewData.action so that the single onCompleted callback can tell
     * which field changed.
     */
    public final static String UI_ACTION_SEX = "sex";
    public final static String UI_ACTION_BIRTHDAY = "birthday";
    public final static String UI_ACTION_LOCATION = "location";
    public final static String UI_ACTION_SIGN = "sign";
    public final static String UI_ACTION_WECHAT = "wechat";

    /**
     * Both logic objects come from LogicFactory with the application context, not with the
     * caller's view.
     */
    public AccountSettingPresenter(UICallBackView uiCallBack) {
        mContext = LandevexApplication.getContext().getApplicationContext();
        mUiCallBack = uiCallBack;
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * On success the view receives a LocationVO built from the submitted province and city; the
     * returned UserInfoEntity is not read.
     */
    public void executeUpdateLocation(final String province, final String city) {
        this.startLoading();
        mUserLogic.updateCity(province, city,
                new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity userInfoEntity) {
                        onLocationUpdated(userInfoEntity);
                    }

                    /**
                     * 更新地区成功后通知UI修改
                     */
                    public void onLocationUpdated(UserInfoEntity userInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_LOCATION;
                        viewData.data = new LocationVO(province, city);
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }

    /**
     * The completion payload is the submitted nickname string, not data from the returned entity.
     */
    public void executeUpdateNickName(final String nickname) {
        this.startLoading();
        mUserLogic.updateNickName(nickname,
                new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity UserInfoEntity) {
                        onNicknameUpdated(UserInfoEntity);
                    }

                    /**
                     * 更新昵称成功后通知UI修改
                     */
                    public void onNicknameUpdated(UserInfoEntity UserInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_NICKNAME;
                        viewData.data = nickname;
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }


    /**
     * A null, zero or negative birthday returns before loading is shown or any request is made;
     * the other update methods have no such check.
     */
    public void executeUpdateBirthday(final Long birthday) {

        if (birthday == null || birthday <= 0L){
            return;
        }

        this.startLoading();
        mUserLogic.updateBirthday(birthday,
                new LogicCallback<UserInfoEntity>() {

                    @Override
                    public void onFinish(UserInfoEntity UserInfoEntity) {
                        onBirthdayUpdated(UserInfoEntity);
                    }

                    /**
                     * 更新生日成功后通知UI修改
                     */
                    public void onBirthdayUpdated(UserInfoEntity UserInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_BIRTHDAY;
                        // data carries the same Long that was passed in.
                        viewData.data = birthday;
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }

    /**
     * Same pattern as the nickname update: the payload is the submitted signature string.
     */
    public void executeUpdateSignature(final String signature) {
        this.startLoading();
        mUserLogic.updateSignature(signature,
                new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity UserInfoEntity) {
                        onSignatureUpdated(UserInfoEntity);
                    }

                    /**
                     * 更新签名成功后通知UI修改
                     */
                    public void onSignatureUpdated(UserInfoEntity UserInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_SIGN;
                        viewData.data = signature;
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }

    /**
     * Same pattern again: the payload is the submitted WeChat string.
     */
    public void executeUpdateWechat(final String wechat) {
        this.startLoading();
        mUserLogic.updateWechat(wechat,
                new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity UserInfoEntity) {
                        onWechatUpdated(UserInfoEntity);
                    }

                    /**
                     * 更新微信成功后通知UI修改
                     */
                    public void onWechatUpdated(UserInfoEntity UserInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_WECHAT;
                        viewData.data = wechat;
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }

    /**
     * The int sex is passed through unchecked and is boxed to Integer in the completion data.
     */
    public void executeUpdateSex(final int sex) {
        this.startLoading();

        mUserLogic.updateSex(sex,
                new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity UserInfoEntity) {
                        onSexUpdated(UserInfoEntity);
                    }

                    /**
                     * 更新性别成功后通知UI修改
                     */
                    public void onSexUpdated(UserInfoEntity UserInfoEntity) {
                        BaseViewData viewData = new BaseViewData();
                        viewData.action = UI_ACTION_SEX;
                        viewData.data = sex;
                        mUiCallBack.onCompleted(viewData);
                    }

                    @Override
                    public void onError(int errno, String message) {
                        mUiCallBack.showError(errno, message);
                    }
                }
        );
    }

    /**
     * Calls RestClient directly instead of a logic object and does not show loading. Either action
     * may be null, in which case that outcome is only toasted, or silently ignored on success.
     */
    public void submitRealityGirlAuth(String code, final Action1<EmptyDataEntity> successAction, final Action1<Throwable> failureAction){
        addSubscription(RestClient.getInstance(mContext)
                .submitRealityGirlAuth(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyDataEntity>() {
                    @Override
                    public void onCompleted() {
                       // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An API error goes to CommonPresenter first, and its message is toasted
                        // only when that handler returns false. Any other throwable gets a fixed
                        // network-check toast.
                        if (e instanceof HttpApiException) {
                            HttpApiException apiException = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, apiException)) {
                                ToastUtils.showToast(e.getMessage());
                            }
                        } else {
                            ToastUtils.showToast("请检查网络！");
                        }

                        // failureAction runs after the toast, whatever the kind of error.
                        if (failureAction != null){
                            failureAction.call(e);
                        }
                    }

                    @Override
                    public void onNext(EmptyDataEntity emptyDataEntity) {
                        handleSubmitResult(emptyDataEntity);

                    }

                    /**
                     * 检查数据，通知View展示接口返回结果
                     * @param emptyDataEntity
                     */
                    public void handleSubmitResult(EmptyDataEntity emptyDataEntity) {
                        if (successAction != null){
                            successAction.call(emptyDataEntity);
                        }
                    }
                }));
    }

    /**
     * Every update method calls this before its request.
     */
    private void startLoading() {
        mUiCallBack.showLoading();
    }

    @Override
    public void stop() {
        super.stop();
        mUserLogic.unsubscribe();
        mSmsLogic.unsubscribe();
        mUiCallBack.hideLoading();
        mUiCallBack = null;
    }
}
