/*
 * Callbacks for the call-invite list and its actions: paged list delivery, pushing an invite, the
 * already-pushed-today case, default push text and claiming an invite. Errors come through the
 * inherited IBaseView methods.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.CallInviteEntity;

import java.util.List;

public interface ICallInviteView extends IBaseView {

    void showCallInviteList(List<CallInviteEntity> callInviteEntityList, boolean has_more, boolean clear);

    void onPushSuccess();

    void onTodayAlreadyPushed(String message);

    void onPushFailure(String message);

    void onShowDefaultPushContent(String call_content);

    /**
     * Claim success passes the call id with the claimed entity; claim failure passes only the
     * entity.
     */
    void onRobInviteSuccess(long callId, CallInviteEntity inviteEntity);

    void onRobInviteFailure(CallInviteEntity inviteEntity);
}
