/*
 * Extends PayLogic, so purchases reuse its pay flow and its inherited context and REST client.
 * Super VIP status is judged locally from a stored expiry time, while single VIP status needs a
 * network call whose result is narrowed to a boolean. The buy methods wrap the caller's callback
 * in PaidCallback, which forwards every other notice unchanged and intercepts only success, so the
 * event is posted before the caller hears of it.
 */
package com.landevex.app.logic;

import android.app.Activity;
import android.content.Context;

import com.landevex.app.data.db.po.AccountSuperVip;
import com.landevex.app.data.entity.SuperVipInfoEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.logic.pay.PayLogic;
import com.landevex.app.logic.pay.PayLogicCallback;

import de.greenrobot.event.EventBus;

/**
 * VIP: the super VIP of the local account, the single VIP (angel) toward another user, and buying
 * either through PayLogic. A paid purchase posts BuySuperVipEvent or BuySingleVipEvent.
 */
public class VipLogic extends PayLogic {

    /**
     * Protected constructor, so instances are made only from this package or from subclasses.
     */
    protected VipLogic(Context context) {
        super(context);
    }

    /**
     * True while the stored super VIP of the local account has not expired.
     */
    public boolean isSuperVip() {
        AccountSuperVip superVip = LogicFactory.getUserLogic(mContext).loadLocalAccountSuperVip();
        // Compares the stored expiry, in milliseconds since the epoch, with the device clock. An
        // expiry equal to now counts as expired, and no stored record means not VIP.
        return superVip != null && superVip.getExpireTime() > System.currentTimeMillis();
    }

    public void loadSuperVipInfo(LogicCallback<SuperVipInfoEntity> callback) {
        addSubscription(mRestClient.getSuperVipInfo(), callback);
    }

    public void getSingleVipInfo(long uid, LogicCallback<UserAngelInfoResultEntity> callback) {
        addSubscription(mRestClient.getUserAngelInfo(uid), callback);
    }

    public void isSingleVip(long uid, final LogicCallback<Boolean> callback) {
        getSingleVipInfo(uid, new LogicCallback<UserAngelInfoResultEntity>() {
            @Override
            public void onFinish(UserAngelInfoResultEntity entity) {
                // A null result, a missing angelInfo or an angelInfo that is not valid all give
                // false; only request errors reach onError.
                callback.onFinish(entity != null && entity.angelInfo != null && entity.angelInfo.isValid());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void buySuperVip(String productId, String source, final PayLogicCallback<String> callback) {
        pay(productId, source, new PaidCallback(callback) {
            @Override
            public void onFinish(String orderId) {
                // Posted before the caller's onFinish runs, so the event goes out even if the
                // caller's handler throws.
                EventBus.getDefault().post(new BuySuperVipEvent());
                callback.onFinish(orderId);
            }
        });
    }

    public void buySingleVip(String productId, final long uid, String source, final PayLogicCallback<String> callback) {
        // Uses the pay overload that also takes the uid of the user the VIP is bought toward.
        pay(productId, uid, source, new PaidCallback(callback) {
            @Override
            public void onFinish(String orderId) {
                // uid is final so this anonymous callback can capture it for the event.
                EventBus.getDefault().post(new BuySingleVipEvent(uid));
                callback.onFinish(orderId);
            }
        });
    }

    /**
     * Passes everything but the paid result on to the caller's callback.
     */
    private static abstract class PaidCallback implements PayLogicCallback<String> {
        /**
         * The caller's callback. It receives every notice, including success, which reaches it
         * through the subclass's onFinish.
         */
        private final PayLogicCallback<String> callback;

        PaidCallback(PayLogicCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public Activity getActivity() {
            // Hands the caller's activity to the pay flow, which needs it to start payment.
            return callback.getActivity();
        }

        @Override
        public void onOrderPrepareCompleted() {
            callback.onOrderPrepareCompleted();
        }

        @Override
        public void onCancel(String orderId, String extra) {
            callback.onCancel(orderId, extra);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
