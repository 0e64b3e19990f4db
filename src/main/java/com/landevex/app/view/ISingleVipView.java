/*
 * Callbacks for buying a single VIP: user info, purchase success with user info, errors, VIP info
 * with a customized flag, and order preparation completed.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;

public interface ISingleVipView {
    void showUserInfoView(UserInfoEntity userInfoEntity);

    void showBuySuccessView(UserInfoEntity userInfoEntity);

    void showErrorView(String msg);

    void showSingleVipInfoView(UserAngelInfoResultEntity userSingleVipEntity, boolean isCustomized);
    void onOrderPreparedCompleted();

}
