package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.CoupleTaskAddResultEntity;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.ActTaskCheckFinishResultEntity;
import com.landevex.app.data.entity.live.ActTaskFinishResultEntity;
import com.landevex.app.data.entity.live.ActTaskPostListResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.CoupleTaskTmplListResultEntity;
import com.landevex.app.data.entity.live.CoupleTopListResultEntity;
import com.landevex.app.data.entity.live.LivingsResultEntity;
import com.landevex.app.data.entity.live.PosterSourceDataResultEntity;
import com.landevex.app.data.entity.live.RoomActDetailResultEntity;
import com.landevex.app.data.entity.live.RoomMakePairResultEntity;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.data.entity.live.SquareRoomActListResultEntity;

/**
 * Activity and couple-task requests. Each method only hands the matching RestClient call and the
 * callback to BaseLogic.addSubscription, adding no logic of its own. Paging arguments (page,
 * pageCursor) are passed through as given.
 */
public class ActLogic extends BaseLogic {

    public ActLogic(Context context) {
        super(context);
    }

    public void actDetail(long actId, LogicCallback<RoomActDetailResultEntity> callback) {
        addSubscription(mRestClient.actDetail(actId), callback);
    }

    public void actJoin(long actId, long userId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actJoin(actId, userId), callback);
    }

    public void actQuit(long actId, long userId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actQuit(actId, userId), callback);
    }

    public void actHopeMatchUser(long actId, long targetUid, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actHopeMatchUser(actId, targetUid), callback);
    }

    public void actRemoveJoinUser(long roomId, long actId, long userId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actRemoveJoinUser(roomId, actId, userId), callback);
    }

    public void actCancel(long actId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actCancel(actId), callback);
    }

    public void actRooms(long roomId, int page, String pageCursor, LogicCallback<LivingsResultEntity> callback) {
        addSubscription(mRestClient.actRooms(roomId, page, pageCursor), callback);
    }

    public void coupleTopList(long roomId, int page, String pageCursor, LogicCallback<CoupleTopListResultEntity> callback) {
        addSubscription(mRestClient.coupleTopList(roomId, page, pageCursor), callback);
    }

    public void actMakePair(long actId, LogicCallback<RoomMakePairResultEntity> callback) {
        addSubscription(mRestClient.actMakePair(actId), callback);
    }

    public void coupleTaskList(long roomId, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskList(roomId), callback);

    }

    /**
     * Single-argument overload taking only roomId. The overload below also passes a template id
     * and a day.
     */
    public void coupleTaskListByTmplId(long roomId, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByTmplId(roomId), callback);
    }

    /**
     * day is an int here, while coupleTaskFinish takes day as a long.
     */
    public void coupleTaskListByTmplId(long roomId, long templId, int day, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByTmplId(roomId, templId, day), callback);
    }

    public void coupleTaskAdd(long tmplId, CoupleTaskEntity entity, LogicCallback<CoupleTaskAddResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskAdd(tmplId, entity), callback);
    }

    public void coupleTaskUpdate(CoupleTaskEntity entity, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.coupleTaskUpdate(entity), callback);
    }

    public void coupleTaskDelete(long taskId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.coupleTaskDelete(taskId), callback);
    }

    /**
     * postId, taskId and day go to RestClient.coupleTaskFinish in this same order.
     */
    public void coupleTaskFinish(long postId, long taskId, long day, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.coupleTaskFinish(postId, taskId, day), callback);
    }

    public void coupleTaskListByDay(long actId, int status, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByDay(actId, status), callback);
    }

    public void coupleTaskTmplList(long actId, LogicCallback<CoupleTaskTmplListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskTmplList(actId), callback);
    }

    public void squareRoomActList(int type, String pageCursor, LogicCallback<SquareRoomActListResultEntity> callback) {
        addSubscription(mRestClient.squareRoomActList(type, pageCursor), callback);
    }

    public void actTaskFinishDetail(long roomId, int page, String pageCursor, LogicCallback<ActTaskFinishResultEntity>callback) {
        addSubscription(mRestClient.actTaskFinishDetail(roomId, page, pageCursor), callback);
    }

    /**
     * Maps to RestClient.roomPubAct with every argument in the same order.
     */
    public void actPub(long roomId, int actType, String title, String desc, int maxUsers, int genderLimit,  long actTmplId, int actSubType, LogicCallback<RoomPubActResultEntity> callback) {
        addSubscription(mRestClient.roomPubAct(roomId, actType, title, desc, maxUsers, genderLimit,  actTmplId, actSubType), callback);
    }

    /**
     * Named differently from the RestClient call it wraps, actTaskCheckFinishAuth.
     */
    public void checkFinishAuth(long roomId, long taskId, LogicCallback<ActTaskCheckFinishResultEntity> callback) {
        addSubscription(mRestClient.actTaskCheckFinishAuth(roomId, taskId), callback);
    }

    public void actTaskFinishPostList(long tmplId, long taskId, int day, int page, String pageCursor, LogicCallback<ActTaskPostListResultEntity> callback) {
        addSubscription(mRestClient.actTaskFinishPostList(tmplId, taskId, day, page, pageCursor), callback);
    }

    public void posterSourceData(long roomId, long postId, long userId, LogicCallback<PosterSourceDataResultEntity> callback) {
        addSubscription(mRestClient.posterSourceData(roomId, postId, userId), callback);
    }
}
