/*
 * Callbacks driving the call and chat screen: call services, coin balance, placing, claiming and
 * returning calls, follow state, gifts, the user's sign, listen and match controls, call status,
 * and the users recommended when a chat ends. Several callbacks pass a list position with their
 * result, so the implementer knows which row the result concerns.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.CallInfoEntity;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.CallServicesResultEntity;
import com.landevex.app.data.entity.CallStatusEntity;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.MatchInfoEntity;
import com.landevex.app.data.entity.MatchStatusEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;

import java.util.List;

public interface IChatView {
    void onGetCallservices(CallServicesResultEntity resultEntity);

    void showMessage(String message);

    /**
     * The balance value is a long named doudou.
     */
    void showDoudou(long doudou);

    void onCall(CallInfoEntity callInfoEntity);

    void onCallRob(CallInfoEntity callInfoEntity);

    /**
     * Passes a minute count rather than a call entity, unlike the other call callbacks around it.
     */
    void onNeedCallRob(long minute);

    void onCallback(CallInfoEntity callInfoEntity);

    /**
     * Failure names the row by position along with the error text.
     */
    void onCallFailure(int postion, String errorMessage);

    void onFollowStatus(Boolean result);

    /**
     * Add and cancel follow report only the position; the plain follow-status query reports a
     * Boolean.
     */
    void onAddFollow(int postion);

    void onCancelFollow(int postion);

    void onGiftDonate(GiftDonationEntity donationEntity);

    void onUserSign(String sign);

    void showChatEndRecommendUsers(List<HomeUserEntity> things);


    /**
     * A single callback carries position, type and a message string together.
     */
    void onSetListenControl(int position, int type, String errorMasssage);

    void onChatEnd(CallOverResultEntity callInfoEntity);

    void onChatStart(int chatId, String roomName);

    /**
     * Match-control success passes the first value with the resulting status; the failure callback
     * below repeats that first value with a code and message.
     */
    void onSetMatchControl(int first, MatchStatusEntity matchStatusEntity);

    void onGetMatchStatus(MatchStatusEntity matchStatus);

    void onSetMatchControlFail(int first, int code, String message);

    void onGetCallStatus(CallStatusEntity callStatus);

    /**
     * Buying match VIP returns a general StatusEntity rather than a match-specific type.
     */
    void onBuyMatchVip(StatusEntity statusEntity);

    void onGetMatchInfo(MatchInfoEntity resultEntity);
}
