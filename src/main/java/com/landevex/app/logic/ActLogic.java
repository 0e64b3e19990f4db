/*
 * Exposes one method per room-activity and couple-task endpoint. Each method pairs a RestClient
 * observable, taken from the mRestClient field inherited from BaseLogic, with a LogicCallback
 * typed to the response entity. BaseLogic runs the request and reports to that callback. The class
 * keeps no state of its own between calls.
 */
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
 * callback to BaseLogic.addSubscription, adding no logic of its own. Paging arguments (size,
 * context) are passed through as given.
 */
public class ActLogic extends BaseLogic {

    /**
     * The context goes to BaseLogic; the mRestClient used by every method below is inherited from
     * it.
     */
    public ActLogic(Context context) {
        super(context);
    }

    public void actDetail(long actId, LogicCallback<RoomActDetailResultEntity> callback) {
        addSubscription(mRestClient.actDetail(actId), callback);
    }

    /**
     * actJoin and actQuit take the same actId and position pair, and position goes to the server
     * unchanged.
     */
    public void actJoin(long actId, long position, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actJoin(actId, position), callback);
    }

    public void actQuit(long actId, long position, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actQuit(actId, position), callback);
    }

    /**
     * hopeMatchDno is forwarded as the second argument of RestClient.actHopeMatchUser; the
     * callback receives an EmptyDataEntity, so success carries no data.
     */
    public void actHopeMatchUser(long actId, long hopeMatchDno, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actHopeMatchUser(actId, hopeMatchDno), callback);
    }

    /**
     * removeUid names the user taken off the given position; all three ids are passed in the order
     * received.
     */
    public void actRemoveJoinUser(long actId, long position, long removeUid, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actRemoveJoinUser(actId, position, removeUid), callback);
    }

    public void actCancel(long actId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.actCancel(actId), callback);
    }

    /**
     * Rooms for an activity come back as LivingsResultEntity; size and context page the list.
     */
    public void actRooms(long actId, int size, String context, LogicCallback<LivingsResultEntity> callback) {
        addSubscription(mRestClient.actRooms(actId, size, context), callback);
    }

    public void coupleTopList(long actId, int size, String context, LogicCallback<CoupleTopListResultEntity> callback) {
        addSubscription(mRestClient.coupleTopList(actId, size, context), callback);
    }

    /**
     * Takes only the activity id; the pairing result comes back as RoomMakePairResultEntity.
     */
    public void actMakePair(long actId, LogicCallback<RoomMakePairResultEntity> callback) {
        addSubscription(mRestClient.actMakePair(actId), callback);
    }

    /**
     * Lists couple tasks by room id, while the coupleTaskListByTmplId overloads look them up by
     * template id.
     */
    public void coupleTaskList(long roomId, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskList(roomId), callback);

    }

    /**
     * Single-argument overload taking only tmplId. The overload below also passes a room id and
     * isSetFinishStatus.
     */
    public void coupleTaskListByTmplId(long tmplId, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByTmplId(tmplId), callback);
    }

    /**
     * isSetFinishStatus is an int and is forwarded as given.
     */
    public void coupleTaskListByTmplId(long tmplId, long roomId, int isSetFinishStatus, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByTmplId(tmplId, roomId, isSetFinishStatus), callback);
    }

    /**
     * New tasks are created under a template id and answered with CoupleTaskAddResultEntity,
     * unlike update and delete, which answer with EmptyDataEntity.
     */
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
     * roomId, taskId and postId go to RestClient.coupleTaskFinish in this same order.
     */
    public void coupleTaskFinish(long roomId, long taskId, long postId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.coupleTaskFinish(roomId, taskId, postId), callback);
    }

    /**
     * Adds an int day to the room id; both go to RestClient.coupleTaskListByDay as given.
     */
    public void coupleTaskListByDay(long roomId, int day, LogicCallback<CoupleTaskListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskListByDay(roomId, day), callback);
    }

    public void coupleTaskTmplList(long roomId, LogicCallback<CoupleTaskTmplListResultEntity> callback) {
        addSubscription(mRestClient.coupleTaskTmplList(roomId), callback);
    }

    /**
     * Tied to no single room or activity; only the paging pair is sent.
     */
    public void squareRoomActList(int size, String context, LogicCallback<SquareRoomActListResultEntity> callback) {
        addSubscription(mRestClient.squareRoomActList(size, context), callback);
    }

    public void actTaskFinishDetail(long actId, int size, String context, LogicCallback<ActTaskFinishResultEntity>callback) {
        addSubscription(mRestClient.actTaskFinishDetail(actId, size, context), callback);
    }

    /**
     * Forwards all eight arguments, in the same order, to RestClient.roomPubAct, whose name
     * differs from this method's.
     */
    public void actPub(long roomId, int actType, String title, String desc, int coupleCount, int dayCount,  long actTmplId, int actSubType, LogicCallback<RoomPubActResultEntity> callback) {
        addSubscription(mRestClient.roomPubAct(roomId, actType, title, desc, coupleCount, dayCount,  actTmplId, actSubType), callback);
    }

    /**
     * Calls RestClient.actTaskCheckFinishAuth; the answer arrives as
     * ActTaskCheckFinishResultEntity.
     */
    public void checkFinishAuth(long roomId, long taskId, LogicCallback<ActTaskCheckFinishResultEntity> callback) {
        addSubscription(mRestClient.actTaskCheckFinishAuth(roomId, taskId), callback);
    }

    /**
     * Combines room, task and day filters with paging; all five arguments go through in order.
     */
    public void actTaskFinishPostList(long roomId, long taskId, int day, int size, String context, LogicCallback<ActTaskPostListResultEntity> callback) {
        addSubscription(mRestClient.actTaskFinishPostList(roomId, taskId, day, size, context), callback);
    }

    /**
     * posterTmplId is the third argument, after actId and taskId.
     */
    public void posterSourceData(long actId, long taskId, long posterTmplId, LogicCallback<PosterSourceDataResultEntity> callback) {
        addSubscription(mRestClient.posterSourceData(actId, taskId, posterTmplId), callback);
    }
}
