/*
 * Loads what a view needs before placing a call. executeGetCallServices fetches call-service
 * settings for a host id over RestClient, on the io scheduler with delivery on the main thread.
 * executeGetAccountWealthDetail loads the user's wealth through UserLogic. Both report to one
 * ICallBridgeView, and failures from either path end in onFailure.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.CallServicesControlEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.ICallBridgeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拨打电话前的业务展示以及业务逻辑类
 */
public class CallBridgePresenter extends SafePresenter {

    private Context mContext;
    private ICallBridgeView mViewCallback;

    // 本地用户信息
    private UserLogic mAccountLogic;

    public CallBridgePresenter(ICallBridgeView viewCallback) {
        mContext = LandevexApplication.getContext();
        mViewCallback = viewCallback;
        mAccountLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * 从服务器获取通话服务信息
     */
    public void executeGetCallServices(final Long hostId) {
        // Loading is shown before the request; the view leaves that state through showCallService
        // or onFailure.
        mViewCallback.onShowLoadingCallService();
        addSubscription(RestClient.getInstance(mContext)
                .getCallServices(hostId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CallServicesControlEntity>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An API error that the shared handler consumes still produces onFailure, so
                        // the view leaves its loading state.
                        if (e instanceof HttpApiException) {
                            HttpApiException apiException = (HttpApiException) e;
                            CommonPresenter.checkAndHandleApiException(mContext, apiException);
                            mViewCallback.onFailure(apiException.getApiMessage());

                        } else {
                            // Non-API errors pass the throwable's message, which Java allows to be
                            // null.
                            mViewCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CallServicesControlEntity callServicesControlEntity) {
                        onCallServicesLoaded(callServicesControlEntity);
                    }

                    public void onCallServicesLoaded(CallServicesControlEntity callServicesControlEntity) {
                        mViewCallback.showCallService(callServicesControlEntity);
                    }
                })
        );
    }

    /**
     * Unlike the call-service path, both callbacks here check mViewCallback for null before using
     * it.
     */
    public void executeGetAccountWealthDetail(){
        mAccountLogic.loadAccountWealth(new LogicCallback<AccountWealthEntity>() {
            @Override
            public void onFinish(AccountWealthEntity obj) {
                onAccountWealthLoaded(obj);
            }

            public void onAccountWealthLoaded(AccountWealthEntity accountWealthEntity) {
                if (mViewCallback != null) {
                    mViewCallback.onShowAccountWealthDetail(accountWealthEntity);
                }
            }

            @Override
            public void onError(int errno, String message) {
                if (mViewCallback != null) {
                    mViewCallback.onFailure(message);
                }
            }
        });
    }



}
