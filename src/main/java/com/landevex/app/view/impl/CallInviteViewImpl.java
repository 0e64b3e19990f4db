/*
 * Default ICallInviteView whose callbacks are all empty except showError, which shows the error
 * message as a toast, so a screen can extend it and override only the callbacks it handles.
 */
package com.landevex.app.view.impl;

import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ICallInviteView;

import java.util.List;

public class CallInviteViewImpl implements ICallInviteView {

    @Override
    public void showCallInviteList(List<CallInviteEntity> voList, boolean hasMore, boolean isFirstPage) {

    }

    @Override
    public void onRobInviteSuccess(long inviteId, CallInviteEntity entity) {

    }

    @Override
    public void onRobInviteFailure(CallInviteEntity entity) {

    }

    @Override
    public void onTodayAlreadyPushed(String pushDate) {

    }

    @Override
    public void onPushSuccess() {

    }

    @Override
    public void onPushFailure(String pushDate) {

    }

    @Override
    public void onShowDefaultPushContent(String content) {

    }

    /**
     * Drops errorCode: only the message reaches the toast, unchanged.
     */
    @Override
    public void showError(long errorCode, String errorMessage) {
        //错误情况下的默认展示实现
        ToastUtils.showToast(errorMessage);
    }

    /**
     * Unlike showError, this leaves the message unshown unless a subclass overrides it.
     */
    @Override
    public void onError(String errorMessage) {

    }
}
