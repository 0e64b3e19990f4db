package com.landevex.app.logic.pay;

import android.content.Context;

import com.landevex.app.data.entity.PaymentResultEntity;
import com.landevex.app.data.entity.RechargeListEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.logic.BaseLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;

/**
 * Stand-in for the payment (billing): the order is made on the API server, then the payment
 * answers unpaid, as a user who leaves the payment page: the callback gets onCancel with the
 * order id and the product id, and the order is never reported paid.
 */
public class PayLogic extends BaseLogic {

    public PayLogic(Context context) {
        super(context);
    }

    public void loadRechargeList(LogicCallback<RechargeListEntity> callback) {
        addSubscription(mRestClient.getRechargeItemList(), callback);
    }

    public void pay(String productId, String source, PayLogicCallback<String> callback) {
        pay(productId, 0, source, callback);
    }

    public void pay(final String productId, long extOtherUid, String source, final PayLogicCallback<String> callback) {
        addSubscription(mRestClient.getNewOrder(productId, extOtherUid, source), new LogicCallback<PaymentResultEntity>() {
            @Override
            public void onFinish(PaymentResultEntity entity) {
                callback.onOrderPrepareCompleted();
                // No payment is made: the order stays unpaid.
                callback.onCancel(entity == null ? null : entity.orderId, productId);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public String getRechargeDetailUrl() {
        return String.format("http://static.app.example/app/index.html#!/app/recharge-detail?uid=%d&token=%s",
                LogicFactory.getUserLogic(mContext).getLocalUid(), AuthManager.getToken(mContext));
    }
}
