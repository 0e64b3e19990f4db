/*
 * Fallback IChatView whose callbacks do nothing except two that give the user feedback:
 * onCallFailure turns a failure code into a localized string and toasts it, and showMessage toasts
 * the text it is given. The localized strings come from the application-wide Context, so this
 * class keeps no Context of its own.
 */
package com.landevex.app.view.impl;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.CallInfoEntity;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.CallServicesResultEntity;
import com.landevex.app.data.entity.CallStatusEntity;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.MatchInfoEntity;
import com.landevex.app.data.entity.MatchStatusEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IChatView;

import java.util.List;

public class ChatViewDefaultImpl implements IChatView{

    @Override
    public void onCall(CallInfoEntity entity) {

    }

    @Override
    public void onGetCallservices(CallServicesResultEntity entity) {

    }

    @Override
    public void showDoudou(long newDoudou) {

    }

    @Override
    public void onCallFailure(int code,String message) {
        // Takes the application Context from LandevexApplication because this class holds none;
        // the strings are looked up again on each call.
        Context context = LandevexApplication.getContext();
        // Starts with the common error text, so any code other than the three below, such as -1,
        // falls back to it.
        String msg = context.getString(R.string.call_error_common);
        // Each of the three codes replaces the default with its own resource; for example, code
        // -7001 gives call_auth_error_just_follower. Only exact matches count, so the checks never
        // overlap.
        if (code == -7000) {
            msg = context.getString(R.string.call_auth_error_none);
        } else if (code == -7001) {
            msg = context.getString(R.string.call_auth_error_just_follower);
        } else if (code == -7002) {
            msg = context.getString(R.string.call_auth_error_just_angel);
        }

        // Shows one toast per failure, using the text chosen above.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onCallRob(CallInfoEntity entity) {

    }

    @Override
    public void onGiftDonate(GiftDonationEntity donation) {

    }

    @Override
    public void onAddFollow(int uid) {

    }

    @Override
    public void onCancelFollow(int uid) {

    }

    @Override
    public void onFollowStatus(Boolean isFollowed) {

    }

    @Override
    public void onGetCallStatus(CallStatusEntity statusEntity) {

    }

    @Override
    public void onBuyMatchVip(StatusEntity statusEntity){

    }

    @Override
    public void onGetMatchStatus(MatchStatusEntity entity){

    }

    @Override
    public void onGetMatchInfo(MatchInfoEntity entity){

    }

    @Override
    public void onSetMatchControl(int code,MatchStatusEntity entity){

    }

    @Override
    public void onSetMatchControlFail(int type, int code, String msg){

    }

    @Override
    public void onUserSign(String signStr) {

    }

    @Override
    public void onNeedCallRob(long callId){

    }

    @Override
    public void onCallback(CallInfoEntity entity) {

    }

    @Override
    public void showChatEndRecommendUsers(List<HomeUserEntity> result) {

    }

    @Override
    public void onChatEnd(CallOverResultEntity result) {

    }

    @Override
    public void onChatStart(int needRob, String sdkAppId) {

    }

    @Override
    public void showMessage(String message) {
        // Passes the message straight to the toast with no lookup or change.
        ToastUtils.showToast(message);
    }

    @Override
    public void onSetListenControl(int type, int code, String msg) {

    }
}
