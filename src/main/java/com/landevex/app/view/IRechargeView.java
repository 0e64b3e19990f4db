/*
 * Recharge screen callbacks: product list, balance as a long, error text, and the payment steps
 * from order preparation to completion or cancel, both keyed by item id, or failure with a
 * message.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.RechargeEntity;

import java.util.List;

public interface IRechargeView {
    void showProductListView(List<RechargeEntity> rechargeEntityList);

    void showAccountWealthView(long charge);

    void showErrorMessage(String s);

    void onPaymentComplete(String itemId);

    void onPaymentCancel(String itemId);

    void onPaymentFailed(String msg);

    void onOrderPrepared();
}
