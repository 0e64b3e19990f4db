/*
 * Callbacks for the super VIP screen: VIP type, remaining time, account, product list, errors,
 * purchase success, payment cancel by item id, and order preparation.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.SuperVipProductEntity;

import java.util.List;

public interface ISuperVipView {

    void showVipTypeView(SuperVipEntity vipEntity);

    /**
     * The end time arrives as an int, passed together with the VIP flag.
     */
    void showVipLeftDaysView(int vip_end_at, boolean is_vip);

    void showAccountView(Account account);

    void showSuperVipProductListView(List<SuperVipProductEntity> productEntityList);

    void showErrorView(String msg);

    void showBuySuperVipSuccessView();

    /**
     * Cancel passes the item id string, while success carries no data.
     */
    void onPaymentCancel(String itemId);

    void onOrderPreparedCompleted();
}
