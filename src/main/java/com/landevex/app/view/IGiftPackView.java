/*
 * Gift pack callbacks: list and single pack display, prop count, errors, and the payment steps
 * from order preparation to completion, cancel or failure.
 */
package com.landevex.app.view;

import com.landevex.app.vo.GiftPackVO;

import java.util.List;

public interface IGiftPackView {
    void showGiftPackList(List<GiftPackVO> giftPackList);

    void showGiftPack(GiftPackVO giftPackVO);

    void showPropCount(int propCount);

    void showError(String err);

    /**
     * Complete and cancel return the pack involved; failure passes only an error text.
     */
    void onPaymentComplete(GiftPackVO giftPackVO);

    void onPaymentCancel(GiftPackVO giftPackVO);

    void onPaymentFailed(String err);

    void onOrderPrepared();
}
