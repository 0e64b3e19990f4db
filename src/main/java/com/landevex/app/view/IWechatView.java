/*
 * Callbacks for revealing a Wechat id: whether one exists, a spend-more prompt with its info, the
 * shown id string, or an error.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.ShowWechatEntity;

public interface IWechatView {

    void onCheckHasWechat(boolean result);

    void onNeedSpendMore(ShowWechatEntity showInfo);

    void onWechatShown(String wechat);

    void onError(String msg);
}
