/*
 * Store callbacks: item list, the mp balance as a double, and exchange, use and cancel-use results
 * keyed by a long type.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.mp.MpItemListEntity;

public interface IMpStoreView extends IBaseView {
    void showItemList(MpItemListEntity entity);

    void showMpCount(double mpCount);

    void onExchangeSuccess(long type);

    void onUseSuccess(long type);

    void onCancelUseSuccess(long type);
}
