/*
 * Runs the recharge screen: it loads the coin balance and the product list and pays for a product
 * through PayLogic. A payment reports order preparation, failure, cancel and success to the view.
 * Success marks the product as paid, reloads the balance and posts a RechargeCompleteEvent on the
 * default EventBus, so other subscribers learn of the recharge. stop() unsubscribes both UserLogic
 * and PayLogic after the base class.
 */
package com.landevex.app.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.RechargeListEntity;
import com.landevex.app.event.RechargeCompleteEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.pay.PayLogic;
import com.landevex.app.logic.pay.PayLogicCallback;
import com.landevex.app.view.IRechargeView;

import de.greenrobot.event.EventBus;

public class RechargePresenter extends SafePresenter {
    private Context mContext;
    private IRechargeView mViewCallback;
    private UserLogic mUserLogic;
    private PayLogic mPayLogic;

    public RechargePresenter(IRechargeView viewCallback) {
        mViewCallback = viewCallback;
        mContext = LandevexApplication.getContext().getApplicationContext();
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mPayLogic = LogicFactory.getPayLogic(mContext);
    }

    public void executeGetAccountWealth() {
        mUserLogic.loadAccountWealth(new LogicCallback<AccountWealthEntity>() {
            @Override
            public void onFinish(AccountWealthEntity data) {
                handleAccountWealth(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorMessage(msg);
            }

            public void handleAccountWealth(AccountWealthEntity entity) {
                // Only the coin amount reaches the view.
                mViewCallback.showAccountWealthView(entity.getCoin());
            }
        });
    }


    /**
     * The Activity is not stored in a field; PayLogic obtains it through the callback's
     * getActivity.
     */
    public void executePay(final Activity activity, final String productId, String payType) {
        mPayLogic.pay(productId, payType, new PayLogicCallback<String>() {
            @Override
            public void onFinish(String data) {
                handlePaySuccess(data);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onOrderPrepareCompleted() {
                mViewCallback.onOrderPrepared();
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.onPaymentFailed(msg);
            }

            @Override
            public void onCancel(String channel, String msg) {
                // Only the channel is passed on; the cancel message is dropped.
                mViewCallback.onPaymentCancel(channel);
            }

            // The result string is unused, and productId comes from the captured parameter. The
            // balance reload runs its own request, so a failure there shows through
            // showErrorMessage, not onPaymentFailed.
            public void handlePaySuccess(String result) {
                mViewCallback.onPaymentComplete(productId);
                executeGetAccountWealth();
                EventBus.getDefault().post(new RechargeCompleteEvent());
            }
        });
    }

    public void executeLoadRechargeList() {
        mPayLogic.loadRechargeList(new LogicCallback<RechargeListEntity>() {
            @Override
            public void onFinish(RechargeListEntity data) {
                handleRechargeList(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorMessage(msg);
            }

            public void handleRechargeList(RechargeListEntity entity) {
                // Only the products list is shown; no other field of RechargeListEntity is read.
                mViewCallback.showProductListView(entity.products);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        mUserLogic.unsubscribe();
        // Both logic objects are released, since either may still have a pending load or payment.
        mPayLogic.unsubscribe();
    }
}
