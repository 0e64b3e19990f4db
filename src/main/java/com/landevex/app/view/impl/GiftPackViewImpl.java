/*
 * Default IGiftPackView whose callbacks are empty except the two failure paths, payment failure
 * and general errors, which both show their message as a toast.
 */
package com.landevex.app.view.impl;

import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.vo.GiftPackVO;

import java.util.List;

public class GiftPackViewImpl implements IGiftPackView {


    @Override
    public void showGiftPack(GiftPackVO packVO) {

    }

    @Override
    public void onOrderPrepared() {

    }

    @Override
    public void onPaymentComplete(GiftPackVO packVO) {

    }

    @Override
    public void onPaymentFailed(String message) {
        // Payment failures reach the user the same way as showError, as a plain toast of the given
        // message.
        ToastUtils.showToast(message);
    }

    @Override
    public void onPaymentCancel(GiftPackVO packVO) {

    }

    @Override
    public void showGiftPackList(List<GiftPackVO> voList) {

    }

    @Override
    public void showPropCount(int count) {
    }
    @Override
    public void showError(String errorMessage) {
        ToastUtils.showToast(errorMessage);
    }
}
