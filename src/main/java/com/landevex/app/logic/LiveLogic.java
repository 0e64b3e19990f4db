/*
 * Sends room and live-session requests: joining, quitting and disbanding rooms, updating room and
 * live info, managing members and deputy hosts, publishing room acts and comments, and fetching
 * gifts, music and tags. Every method forwards its arguments to the matching RestClient call and
 * hands the Observable to BaseLogic.addSubscription, so each method returns at once and results or
 * mapped errors arrive later on the main thread. All requests of one instance share its
 * CompositeSubscription, so unsubscribe cancels them together.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevex.app.data.entity.BooleanResultEntity;
import com.landevex.app.data.entity.DefaultBgmListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.GiftListResultEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.StringListResultEntity;
import com.landevex.app.data.entity.live.CpActReportResultEntity;
import com.landevex.app.data.entity.live.LiveCommentResourceEntity;
import com.landevex.app.data.entity.live.LiveDeputyHostApplyListEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RecentlyLiveResultEntity;
import com.landevex.app.data.entity.live.RelatedRoomResultEntity;
import com.landevex.app.data.entity.live.RoomActStatusListEntity;
import com.landevex.app.data.entity.live.RoomIdEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.data.entity.live.TreasureBoxEntity;

/**
 * 直播
 */

public class LiveLogic extends BaseLogic {

    public LiveLogic(Context context) {
        super(context);
    }

    /**
     * The callback receives the RoomResultEntity once the server answers; failures arrive with the
     * codes BaseLogic sets, which is -1 for network errors.
     */
    public void joinRoom(long roomId, final LogicCallback<RoomResultEntity> logicCallback) {
        addSubscription(mRestClient.roomJoin(roomId), logicCallback);
    }

    /**
     * quitRoom, disbandRoom and roomQuitMember call separate RestClient methods; each sends only
     * roomId and reports success with an EmptyDataEntity.
     */
    public void quitRoom(long roomId, final LogicCallback<EmptyDataEntity> logicCallback){
        addSubscription(mRestClient.roomQuit(roomId), logicCallback);
    }

    public void disbandRoom(long roomId, final LogicCallback<EmptyDataEntity> logicCallback){
        addSubscription(mRestClient.roomDisband(roomId), logicCallback);
    }

    /**
     * Takes no arguments; the room id comes back inside RoomIdEntity.
     */
    public void getRoomId(final LogicCallback<RoomIdEntity> callback){
        addSubscription(mRestClient.getRoomId(), callback);
    }

    /**
     * The arguments are forwarded to roomUpdate in this exact order. voiceNoticePlayMode is an
     * int and is passed through as given.
     */
    public void updateRoomInfo(long roomId, String title,
                               String notice,
                               String voiceNotice,
                               long voiceNoticeDuration,
                               int voiceNoticePlayMode,
                               String liveTitle,
                               String liveCoverUrl,
                               final LogicCallback<EmptyDataEntity> callback) {

        addSubscription(
                mRestClient.roomUpdate(roomId, title, notice, voiceNotice, voiceNoticeDuration, voiceNoticePlayMode, liveTitle, liveCoverUrl),
                callback
        );
    }

    /**
     * The answer comes wrapped in BooleanResultEntity; roomCpSignIn below sends its request for
     * the same kind of roomId.
     */
    public void roomNeedShowCpSignIn(long roomId, final LogicCallback<BooleanResultEntity> callback){
        addSubscription(mRestClient.roomNeedShowCpSignIn(roomId), callback);
    }

    public void roomCpSignIn(long roomId, final LogicCallback<EmptyDataEntity> callback){
        addSubscription(mRestClient.roomCpSignIn(roomId), callback);
    }

    /**
     * The topic tags come back as strings in a StringListResultEntity.
     */
    public void getTopicTags(final LogicCallback<StringListResultEntity> callback) {
        addSubscription(mRestClient.topicTags(), callback);
    }

    public void getRoomActStatusList(long roomId, final LogicCallback<RoomActStatusListEntity> callback){
        addSubscription(mRestClient.getRoomActStatusList(roomId), callback);
    }

    /**
     * isReturn is forwarded as an int without conversion; password goes through as given.
     */
    public void joinLive(long liveId, String password, int isReturn, LogicCallback<LiveResultEntity> callback) {
        addSubscription(mRestClient.liveJoin(liveId, password, isReturn), callback);
    }

    public void getRecentLive(LogicCallback<LiveResultEntity> callback) {
        addSubscription(mRestClient.liveRecentlyIngLive(), callback);
    }

    public void quitLive(long liveId, final LogicCallback<LiveQuitResultEntity> callback) {
        addSubscription(mRestClient.liveQuit(liveId), callback);
    }

    /**
     * The gift list is always requested with the fixed argument 2, and callers cannot choose
     * another value.
     */
    public void getGiftList(final LogicCallback<GiftListResultEntity> callback) {
        addSubscription(mRestClient.getGiftList(2), callback);
    }

    /**
     * applyDeputyHost, changeDeputyHost, cancelDeputyHostApply and the apply-list request all key
     * on liveId, and each reports a StatusEntity or a list entity.
     */
    public void applyDeputyHost(long liveId, final LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.liveDeputyHostApply(liveId), callback);
    }

    public void getDeputyHostApplyList(long liveId, final LogicCallback<LiveDeputyHostApplyListEntity> callback) {
        addSubscription(mRestClient.liveDeputyHostApplyList(liveId), callback);
    }

    /**
     * op is passed through as a string, without any check against a set of values.
     */
    public void changeDeputyHost(long liveId, String op, long deputyUid, final LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.liveDeputyHostOp(liveId, op, deputyUid), callback);
    }

    public void cancelDeputyHostApply(long liveId, LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.liveDeputyHostCancelApply(liveId), callback);
    }

    /**
     * imageUrl is passed through unchanged; no upload happens here.
     */
    public void liveSetImage(long liveId, String imageUrl, LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.liveSetImage(liveId, imageUrl), callback);
    }

    public void liveInviteDeputy(long liveId, long inviteeUid, LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.liveInviteDeputy(liveId, inviteeUid), callback);
    }

    /**
     * The boolean becomes 1 for open and 0 for closed before it is sent.
     */
    public void setMicStatus(long liveId, boolean openMic, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.setMicStatus(liveId, openMic ? 1 : 0), callback);
    }

    /**
     * Sends memberUid along with roomId, whereas roomQuitMember below sends only roomId.
     */
    public void roomRemoveMember(long roomId, long memberUid, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.roomRemoveMember(roomId, memberUid), callback);
    }

    public void roomQuitMember(long roomId, final LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.roomQuitMember(roomId), logicCallback);
    }

    public void roomInviteMember(long roomId, long inviteeUid, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.roomInviteMember(roomId, inviteeUid), callback);
    }

    /**
     * accept is an int forwarded unchanged; unlike setMicStatus, no mapping from a boolean is done
     * here.
     */
    public void roomHandleInvite(long roomId, long operateId, int accept, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.roomHandleInvite(roomId, operateId, accept), callback);
    }

    public void liveSetHost(long liveId, long targetUid, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.liveSetHost(liveId, targetUid), callback);
    }

    /**
     * Takes an explicit uid, unlike getRecentLive, which sends no user id.
     */
    public void roomRecentlyLive(long uid, final LogicCallback<RecentlyLiveResultEntity> callback) {
        addSubscription(mRestClient.roomRecentlyIngLive(uid), callback);
    }

    /**
     * Sends only liveId, title and poster, a smaller set of fields than updateRoomInfo.
     */
    public void updateLiveInfo(long liveId, String liveTitle, String livePoster, final LogicCallback<EmptyDataEntity> callback) {

        addSubscription(mRestClient.updateLiveInfo(liveId, liveTitle, livePoster), callback);
    }

    /**
     * Takes no arguments; the default background music list comes back in a
     * DefaultBgmListResultEntity.
     */
    public void defaultBgmList(final LogicCallback<DefaultBgmListResultEntity> callback) {
        addSubscription(mRestClient.defaultBgmList(), callback);
    }

    public void getRoomMembers(long roomId, final LogicCallback<RoomMemberListEntity> logicCallback) {
        addSubscription(mRestClient.roomMembers(roomId), logicCallback);
    }

    /**
     * boxId is the only argument, and the opened box arrives as a TreasureBoxEntity.
     */
    public void openTreasureBox(long boxId, final LogicCallback<TreasureBoxEntity> logicCallback) {
        addSubscription(mRestClient.liveOpenTreasureBox(boxId), logicCallback);
    }

    /**
     * Eight values go to roomPubAct in exactly the declared order; the several int parameters are
     * easy to swap, since the compiler cannot tell them apart.
     */
    public void roomPubAct(long roomId, int actType, String title, String desc, int coupleCount, int dayCount,
            long taskTmplId, int actSubType, final LogicCallback<RoomPubActResultEntity> callback) {
        addSubscription(mRestClient.roomPubAct(roomId, actType, title, desc, coupleCount, dayCount, taskTmplId, actSubType), callback);
    }

    /**
     * No parameters are sent; the related rooms come back in a RelatedRoomResultEntity.
     */
    public void relatedRoomList(final LogicCallback<RelatedRoomResultEntity> logicCallback) {
        addSubscription(mRestClient.relatedRoomList(), logicCallback);
    }

    /**
     * actId, not a roomId, is the only argument; the report arrives as a CpActReportResultEntity.
     */
    public void roomActCpReport(long actId, final LogicCallback<CpActReportResultEntity> logicCallback){
        addSubscription(mRestClient.roomActCpReport(actId), logicCallback);
    }

    /**
     * content is sent as given; resourceEntity, when present, is serialized to a JSON string with
     * fastjson.
     */
    public void executeLiveComment(long roomId, long liveId, int commentType, final String content, final LiveCommentResourceEntity resourceEntity,
                                   final LogicCallback<EmptyDataEntity> callback) {
        // A null resourceEntity sends a null resource rather than an empty JSON object.
        String resource = null;
        if(resourceEntity != null){
            resource = JSON.toJSONString(resourceEntity);
        }
        addSubscription(mRestClient.liveComment(roomId, liveId, commentType, content, resource), callback);
    }

    /**
     * With a null callback, success and errors are both discarded, though statuses -1003 and -1004
     * still post TokenInvalidEvent from BaseLogic.
     */
    public void favourRoom(long roomId){
        addSubscription(mRestClient.favourRoom(roomId), null);
    }
}
