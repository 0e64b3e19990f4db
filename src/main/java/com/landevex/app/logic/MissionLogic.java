/*
 * Forwards mission requests (listing, publishing, detail, post lists, deletion, recommended users
 * and finish invitations) to the shared REST client through BaseLogic.addSubscription.
 * addSubscription delivers each result to the caller's LogicCallback. Nothing is cached or
 * transformed here. The two show-count methods send ids as one text string and pass a null
 * callback, so their outcome never reaches the caller.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoListEntity;
import com.landevex.app.data.entity.live.MissionDetailResultEntity;
import com.landevex.app.data.entity.live.MissionPostListResultEntity;
import com.landevex.app.data.entity.mission.MissionListResultEntity;
import com.landevex.app.data.entity.mission.MissionResultEntity;

import java.util.List;

public class MissionLogic extends BaseLogic {
    public MissionLogic(Context context) {
        super(context);
    }

    public void list(int size, String context, LogicCallback<MissionListResultEntity> logicCallback) {
        addSubscription(mRestClient.missionList(size, context), logicCallback);
    }

    public void listByRoomId(long roomId, LogicCallback<MissionListResultEntity> logicCallback) {
        addSubscription(mRestClient.missionListByRoomId(roomId), logicCallback);
    }

    public void publish(int type, String title, String desc, LogicCallback<MissionResultEntity> logicCallback) {
        addSubscription(mRestClient.mission(type, title, desc), logicCallback);
    }

    public void missionDetail(long missionId, long size, LogicCallback<MissionDetailResultEntity> logicCallback) {
        addSubscription(mRestClient.missionDetail(missionId, size), logicCallback);
    }

    public void missionPostList(long missionId, long size, String context, LogicCallback<MissionPostListResultEntity> logicCallback) {
        addSubscription(mRestClient.missionPostList(missionId, size, context), logicCallback);
    }

    public void incMissionShowedCount(long missionId) {
        // A single id becomes its decimal string, e.g. 42 gives "42", the same form one element
        // takes in the batch string below.
        String idsStr = String.valueOf(missionId);
        addSubscription(mRestClient.batchIncrMissionShowedCount(idsStr), null);
    }

    public void batchIncrPostShowedCount(List<Long> missionIds) {
        // Null or empty input returns before any request is built, which also keeps substring(1)
        // from running on an empty buffer.
        if (missionIds == null || missionIds.isEmpty()) {
            return;
        }
        StringBuffer idsBufs = new StringBuffer();
        for (Long id : missionIds) {
            // Each id is prefixed with a comma, so [3, 7] builds ",3,7", and substring(1) trims
            // the leading comma to give "3,7".
            idsBufs.append(",");
            idsBufs.append(id.longValue());
        }
        String idsStr = idsBufs.substring(1);
        addSubscription(mRestClient.batchIncrPostShowedCount(idsStr), null);
    }

    public void deleteMission(long missionId, LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.deleteMission(missionId), logicCallback);
    }

    public void getRecommendUsers(LogicCallback<UserSimpleInfoListEntity> logicCallback) {
        addSubscription(mRestClient.missionRecommendUsers(), logicCallback);
    }

    /**
     * userIds is sent as one string exactly as given; no splitting or checks happen here.
     */
    public void inviteToFinish(long missionId, String userIds, LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.missionInviteToFinish(missionId, userIds), logicCallback);
    }
}
