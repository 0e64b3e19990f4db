/*
 * Paged delivery of callback records from the db po package, with an end-of-list signal and an
 * error message.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.CallbackInfo;

import java.util.List;

public interface ICallbackView {
    void showCallbackInfoList(List<CallbackInfo> callbackInfoList, boolean hasMore);

    void showError(String message);

    void showNoMore();
}
