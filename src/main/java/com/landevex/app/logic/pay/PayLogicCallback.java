package com.landevex.app.logic.pay;

import android.app.Activity;

import com.landevex.app.logic.LogicCallback;

/**
 * Callback of a payment: besides the result, it gives the Activity the payment runs in, and hears
 * when the order is ready and when the payment is cancelled.
 */
public interface PayLogicCallback<Result> extends LogicCallback<Result> {

    Activity getActivity();

    void onOrderPrepareCompleted();

    void onCancel(String orderId, String extra);
}
