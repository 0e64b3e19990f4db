/*
 * Drives a screen for buying a single VIP for another user, identified by uid. It loads that
 * user's profile, loads the VIP offer and current status, and then buys either through the payment
 * flow or with a ticket. Two fields carry state between calls: the cached user info is handed to
 * the view on any purchase success, and the cached offer supplies the product id for the paid
 * purchase. So executeGetSingleVipInfo must have succeeded before executeBuy. executeGetUserInfo
 * should also have succeeded first, or the success view receives null. stop() releases both logic
 * layers and the ticket request.
 */
package com.landevex.app.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.landevex.AngelInfoEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.logic.pay.PayLogicCallback;
import com.landevex.app.view.ISingleVipView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SingleVipPresenter extends SafePresenter{

    private Context mContext;
    private VipLogic mVipLogic;
    private UserLogic mUserLogic;
    private UserInfoEntity mUserInfoEntity;

    /**
     * Passed unchanged to the paid purchase call and read nowhere else in this class.
     */
    private String source;
    private ISingleVipView mViewCallback;
    private UserAngelInfoResultEntity mUserAngelInfoResultEntity;

    public SingleVipPresenter(String source, ISingleVipView viewCallback) {
        mViewCallback = viewCallback;
        mContext = LandevexApplication.getContext();
        mVipLogic = LogicFactory.getVipLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
        this.source = source;
    }

    public void executeGetUserInfo(long userId) {
        mUserLogic.loadUserInfo(userId, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                showUserInfo((AccountProfileEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void showUserInfo(AccountProfileEntity obj) {
                // A null profile leaves mUserInfoEntity as it was and does not update the view.
                if (null != obj) {
                    mUserInfoEntity = obj.user;
                    mViewCallback.showUserInfoView(obj.user);
                }
            }
        });
    }

    public void executeBuy(final Activity activity, final long uid) {
        // Reads directBuyProductId from the offer cached by executeGetSingleVipInfo, so that call
        // must have delivered a result first.
        mVipLogic.buySingleVip(mUserAngelInfoResultEntity.directBuyProductId, uid, source, new PayLogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onBuySuccess((String) obj);
            }

            @Override
            public void onOrderPrepareCompleted() {
                mViewCallback.onOrderPreparedCompleted();
            }

            // The payment layer obtains the activity through this callback, which is why the
            // parameter is declared final and captured by the anonymous class.
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onCancel(String orderId, String extra) {

            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void onBuySuccess(String result) {
                // The purchase result string is ignored; the view gets the profile cached by
                // executeGetUserInfo, or null if that has not arrived.
                mViewCallback.showBuySuccessView(mUserInfoEntity);
            }

        });
    }

    public void executeBuyByUseTicket(final long giveUid) {

        // The ticket purchase bypasses the logic layer and calls the REST client directly with a
        // fixed second argument of 1. The request runs on the io scheduler, its callbacks run on
        // the main thread, and it is registered so stop() cancels it.
        addSubscription(RestClient.getInstance(mAppContext).userBuyAngel(giveUid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException httpException = (HttpApiException) e;

                            // API errors go first to the shared handler, and the API message is
                            // shown here only when that handler reports the error as unhandled.
                            // Errors of any other type show a fixed text instead.
                            if (!CommonPresenter.checkAndHandleApiException(mContext, httpException)) {
                                mViewCallback.showErrorView(httpException.getApiMessage());
                            }
                        } else {
                            mViewCallback.showErrorView("请检查网络！");
                        }
                    }

                    @Override
                    public void onNext(Object angelInfoEntity) {
                        onBuyByTicketSuccess((AngelInfoEntity) angelInfoEntity);
                    }

                    public void onBuyByTicketSuccess(AngelInfoEntity angelInfoEntity) {
                        mViewCallback.showBuySuccessView(mUserInfoEntity);
                    }
                }));
    }

    public void executeGetSingleVipInfo(long uid) {
        mVipLogic.getSingleVipInfo(uid, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                showSingleVipInfo((UserAngelInfoResultEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void showSingleVipInfo(UserAngelInfoResultEntity obj) {

                // Cached before the status check so that executeBuy can later read the product id
                // from it.
                mUserAngelInfoResultEntity = obj;

                boolean isVip = false;

                // The user counts as already VIP only when angel info is present and reports
                // itself valid; a null angelInfo means not VIP.
                if (null != obj.angelInfo && obj.angelInfo.isValid()) {
                    isVip = true;
                }

                mViewCallback.showSingleVipInfoView(obj, isVip);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        mUserLogic.unsubscribe();
        mVipLogic.unsubscribe();
    }
}
