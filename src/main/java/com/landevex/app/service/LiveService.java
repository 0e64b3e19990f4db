/*
 * Keeps the app-wide live-room state in one lazily created instance: the room and live the user is
 * in, a separately set current room id, activity templates and the user's related rooms. Entry
 * methods either navigate at once or first ask the live logic to join a room, then choose the
 * password-entry screen or the voice-room screen by whether the room has an unfinished live.
 * Leaving runs in a fixed order: leave the voice channel, request quitLive, then quitRoom, then
 * unsubscribe the room's message topic in the background. The instance listens on the event bus so
 * logout and re-login drop the current room. The host live id is kept in preferences so
 * checkLiveHostAtAppStart can resume a host's unfinished live after a restart.
 */
package com.landevex.app.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.data.entity.live.RelatedRoomResultEntity;
import com.landevex.app.data.entity.live.RoomActTmplEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.event.EnterLoginEvent;
import com.landevex.app.event.LogoutEvent;
import com.landevex.app.event.live.LiveResumeEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.mq.MqttManager;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveService {
    private final static String LOG_TAG = "[LiveService] ";

    /**
     * Created on the first getInstance call and kept for the life of the process, still registered
     * on the event bus.
     */
    private static LiveService instance;
    private LiveLogic mLiveLogic;
    /**
     * Null when not in a room; hasLiveRoom also requires its live to be non-null. It is cleared by
     * quitLiveRoom's callback and by the logout and login events.
     */
    private LiveVoiceRoomInfoVO mCurrentLiveRoomInfo;
    /**
     * Held apart from mCurrentLiveRoomInfo and changed only by setCurrentRoomId, so it can differ
     * from the room in the stored info; 0 until set.
     */
    private long mCurrentRoomId = 0;
    private List<RoomActTmplEntity> mRoomActTmplList;
    /**
     * 个人房间列表
     */
    public List<RoomEntity> myRoomList;

    private LiveService() {
        // Registration is what delivers LogoutEvent and EnterLoginEvent to the onEvent methods
        // below.
        EventBus.getDefault().register(this);
        mLiveLogic = LogicFactory.getLiveLogic(LandevexApplication.getContext());
        myRoomList = new ArrayList<>();
        mRoomActTmplList = new ArrayList<>();
    }

    /**
     * Builds the instance on the first call under the class lock; every later call returns that
     * same object.
     */
    public static LiveService getInstance() {
        if (instance == null) {
            synchronized (LiveService.class) {
                if (instance == null) {
                    instance = new LiveService();
                }
            }
        }
        return instance;
    }

    /**
     * A null list leaves the cached templates unchanged; otherwise the contents are replaced, so
     * later changes to the caller's list object do not reach the cache, though the elements are
     * shared.
     */
    public void setRoomActTmplList(List<RoomActTmplEntity> tmpList) {
        if (tmpList != null) {
            mRoomActTmplList.clear();
            mRoomActTmplList.addAll(tmpList);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the cached templates.
     */
    public List<RoomActTmplEntity> getRoomActTmplList() {
        return mRoomActTmplList;
    }

    /**
     * 用户退出账号时清除已进入的房间
     */
    public void onEvent(LogoutEvent event) {
        Logger.d2(LOG_TAG, "[onEvent] EnterLoginEvent");
        // quitLiveRoom clears the info only inside its server callback; nulling it here as well
        // makes hasLiveRoom false at once.
        if (hasLiveRoom()) {
            quitLiveRoom();
            mCurrentLiveRoomInfo = null;
        }
    }

    /**
     * 用户重新登录时清除之前的房间信息
     */
    public void onEvent(EnterLoginEvent event) {
        Logger.d2(LOG_TAG, "[onEvent] EnterLoginEvent");
        if (hasLiveRoom()) {
            quitLiveRoom();
            mCurrentLiveRoomInfo = null;
        }
    }

    /**
     * Refuses only when the user is in a different room and is an online user there. Example:
     * current room 10, target 20, local uid online in room 10 gives a toast and false; target 10
     * gives true.
     */
    public boolean allowEnterRoom(long roomId) {
        if (mCurrentLiveRoomInfo != null) {
            long uid = CommonPresenter.getLocalUid();
            if (roomId != mCurrentLiveRoomInfo.getRoomId() && mCurrentLiveRoomInfo.isOnlineUser(uid)) {
                ToastUtils.showToast("下麦后才能进入房间");
                return false;
            }
        }
        return true;
    }

    /**
     * 保存当前房间号
     */
    public void setCurrentRoomId(long roomId) {
        mCurrentRoomId = roomId;
    }

    public long getCurrentRoomId() {
        return mCurrentRoomId;
    }

    /**
     * 用听众角色进入当前已在的直播间
     */
    public void enterLastRoomAsAudience(Context context) {
        // Does nothing unless hasLiveRoom holds; otherwise reopens the stored room's live through
        // the password-entry flow with its live id and encrypt flag.
        if (hasLiveRoom()) {
            LiveVoiceRoomInfoVO liveVoiceRoomInfoVO = getCurrentLiveRoomInfo();
            if (liveVoiceRoomInfoVO.live != null) {
                Navigator.getInstance().gotoLiveVoiceInputPwd(context,
                        liveVoiceRoomInfoVO.getRoom(),
                        liveVoiceRoomInfoVO.live.id,
                        liveVoiceRoomInfoVO.live.encrypt);
            }
        }
    }

    /**
     * 重新进入主播身份的房间(从导航中进入)
     * @param context 上下文
     * @param liveVoiceRoomInfoVO 直播信息
     */
    public void enterLastLiveAsHost(Context context, LiveVoiceRoomInfoVO liveVoiceRoomInfoVO) {
        Navigator.getInstance().gotoLiveVoice(context, liveVoiceRoomInfoVO);
    }

    /**
     * 常规类型进入直播间(有密输入必须密码弹框)
     * @param context 上下文
     * @param room 房间信息
     * @param liveId 直播id
     * @param encryptState 是否加密状态
     */
    public void enterLiveNormally(Context context, @NonNull RoomEntity room, long liveId, boolean encryptState) {
        Navigator.getInstance().gotoLiveVoiceInputPwd(context, room, liveId, encryptState);
    }

    /**
     * 用带返回值类型进入房间
     */
    public void enterLiveForResult(Activity activity, long liveId, boolean encryptState) {
        Navigator.getInstance().gotoLiveVoiceInputPwdForResult(activity, liveId, encryptState);
    }

    /**
     * 加入房间，有进行中的直播则进入直播
     * @param context 上下文
     * @param roomId 房间ID
     */
    public void enterRoomNormally(final Context context, long roomId) {
        // Joins on the server first; the response decides which screen opens.
        mLiveLogic.joinRoom(roomId, new LogicCallback<RoomResultEntity>() {
            @Override
            public void onFinish(RoomResultEntity result) {
                onRoomJoined(result);
            }

            void onRoomJoined(RoomResultEntity roomResult) {
                if (roomResult != null && roomResult.room != null) {
                    RoomEntity roomEntity = roomResult.room;
                    LiveEntity liveEntity = roomEntity.recentlyLive;
                    // A live counts as in progress when its id is positive and endTime is 0 or
                    // less. Example: id 55 with endTime 0 goes to the password screen for live 55,
                    // while endTime above 0 or id 0 opens the room screen with no live.
                    if (liveEntity != null && liveEntity.id > 0 && liveEntity.endTime <= 0) {
                        enterLiveNormally(context, roomResult.room, liveEntity.id, liveEntity.encrypt);
                    } else {
                        LiveVoiceRoomInfoVO liveVoiceRoomInfoVO = new LiveVoiceRoomInfoVO();
                        liveVoiceRoomInfoVO.updateFromRoom(roomResult);
                        // The room screen is opened with role 3; the host-resume path in
                        // checkLiveHostAtAppStart uses role 1.
                        liveVoiceRoomInfoVO.role = 3;
                        Navigator.getInstance().gotoLiveVoice(context, liveVoiceRoomInfoVO);
                    }
                } else {
                    // A null result or a result without a room is treated as a failed join.
                    ToastUtils.showToast(context, R.string.live_tips_fail_enter_room);
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(context, s);
            }
        });
    }

    /**
     * 保存当前输入的直播密码
     */
    public void setLastLivePwd(String pwd) {
        // Stored in shared preferences under a fixed key, so it survives restarts; getLastLivePwd
        // returns an empty string when nothing was saved.
        PrefUtil.setString("live_last_pwd", pwd);
    }

    /**
     * 获取之前保存的直播密码
     * @return 直播密码
     */
    public String getLastLivePwd() {
        return PrefUtil.getString("live_last_pwd", "");
    }

    public void setCurrentLiveRoomInfo(LiveVoiceRoomInfoVO liveVoiceRoomInfoVO) {
        mCurrentLiveRoomInfo = liveVoiceRoomInfoVO;
    }

    public LiveVoiceRoomInfoVO getCurrentLiveRoomInfo() {
        return mCurrentLiveRoomInfo;
    }

    /**
     * Returns 0 when not in a room, the same value quitLiveRoom treats as having no live to quit.
     */
    public long getCurrentLiveId() {
        if (mCurrentLiveRoomInfo != null) {
            return mCurrentLiveRoomInfo.getLiveId();
        }
        return 0;
    }

    /**
     * 当前主播身份的直播ID
     */
    public void setCurrentHostLiveId(long liveId) {
        // Persisted so checkLiveHostAtAppStart can read it after a restart; 0 means none, and
        // clearCurrentHostLiveId writes 0 rather than removing the key.
        PrefUtil.setLong("live_current_host_live_id", liveId);
    }

    public long getCurrentHostLiveId() {
        return PrefUtil.getLong("live_current_host_live_id", 0L);
    }

    public void clearCurrentHostLiveId() {
        PrefUtil.setLong("live_current_host_live_id", 0L);
    }

    /**
     * 判断当前是否已在房间
     */
    public boolean hasLiveRoom() {
        return mCurrentLiveRoomInfo != null && mCurrentLiveRoomInfo.live != null;
    }

    /**
     * 退出房间(断开频道，请求服务端退出)
     */
    public void quitLiveRoom() {
        // With no room, a live id of 0 or an empty channel, nothing is left or requested and the
        // stored info is kept.
        if (mCurrentLiveRoomInfo == null) {
            return;
        }
        long liveId = mCurrentLiveRoomInfo.getLiveId();
        String channel = mCurrentLiveRoomInfo.getChannel();
        if (liveId == 0 || StringUtils.isEmpty(channel)) {
            return;
        }
        // Room id and topic config are captured now because the callbacks run later, after
        // mCurrentLiveRoomInfo may have been nulled or replaced.
        final long quitRoomId = mCurrentLiveRoomInfo.getRoomId();
        final MqConfigEntity quitConfig = mCurrentLiveRoomInfo.subConfig;
        // 离开频道
        LandevexApplication.getApplication().getAgoraWorkerThread().leaveChannel(channel);
        // 退出直播
        mLiveLogic.quitLive(liveId, new LogicCallback<LiveQuitResultEntity>() {
            @Override
            public void onFinish(LiveQuitResultEntity result) {
                onLiveQuit(result);
            }

            @Override
            public void onError(int i, String s) {
                onLiveQuit(null);
            }

            void onLiveQuit(LiveQuitResultEntity liveQuitResult) {
                // quitRoom is requested once quitLive answers, whether or not it succeeds.
                // 退出房间
                mLiveLogic.quitRoom(quitRoomId, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity result) {
                        onRoomQuit(result);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtils.showToast(LandevexApplication.getContext(), s);
                    }

                    void onRoomQuit(EmptyDataEntity emptyResult) {
                        // AsyncTask.execute runs the unsubscribe on a background executor, not on
                        // the thread that delivered the quitRoom result.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                MqttManager.getInstance().unsubscribeTopic(quitConfig);
                            }
                        });
                    }
                });
                // Cleared once quitRoom has been requested, without waiting for its answer, and
                // whether quitLive succeeded or failed.
                mCurrentLiveRoomInfo = null;
            }
        });
    }

    /**
     * 重启app后检测上一次进行中的直播
     */
    public void checkLiveHostAtAppStart() {
        // Resuming needs a saved host live id; 0 means the last session was not hosting, so no
        // request is made.
        final long hostLiveId = getCurrentHostLiveId();
        if (hostLiveId == 0) {
            Logger.d2(LOG_TAG, "[checkLiveHostAtAppStart] host live id not exists!");
            return;
        }
        Logger.d2(LOG_TAG, "[checkLiveHostAtAppStart] hostLiveId=" + hostLiveId);

        mLiveLogic.getRecentLive(new LogicCallback<LiveResultEntity>() {
            @Override
            public void onFinish(LiveResultEntity result) {
                onRecentLiveLoaded(result);
            }

            @Override
            public void onError(int i, String s) {

            }

            void onRecentLiveLoaded(LiveResultEntity liveResult) {
                if (liveResult == null || liveResult.live == null) {
                    Logger.d2(LOG_TAG, "[checkLiveHostAtAppStart] no live data return!");
                    return;
                }
                // The server's recent live must be the saved one and belong to the local user; on
                // either mismatch nothing resumes and the saved id is left as it is.
                if (liveResult.live.id != hostLiveId) {
                    Logger.d2(LOG_TAG, "[checkLiveHostAtAppStart] ignore this live due to not the same live id!");
                    return;
                }
                long uid = CommonPresenter.getLocalUid();
                if (uid != liveResult.live.uid) {
                    Logger.d2(LOG_TAG, "[checkLiveHostAtAppStart] ignore this live because local uid is not the host uid!");
                    return;
                }

                // The info is built from the live with role 1 and isReturn 1, then filled with
                // room data from joinRoom before LiveResumeEvent carries it to the bus
                // subscribers.
                final LiveVoiceRoomInfoVO liveVoiceRoomInfoVO = new LiveVoiceRoomInfoVO();
                liveVoiceRoomInfoVO.updateFromLive(liveResult);
                liveVoiceRoomInfoVO.role = 1;
                liveVoiceRoomInfoVO.isReturn = 1;

                long roomId = liveVoiceRoomInfoVO.getRoomId();
                mLiveLogic.joinRoom(roomId, new LogicCallback<RoomResultEntity>() {
                    @Override
                    public void onFinish(RoomResultEntity result) {
                        onHostRoomJoined(result);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    void onHostRoomJoined(RoomResultEntity roomResult) {
                        liveVoiceRoomInfoVO.updateFromRoom(roomResult);
                        EventBus.getDefault().post(new LiveResumeEvent(liveVoiceRoomInfoVO));
                    }
                });
            }
        });
    }

    /**
     * 拉取关联房间列表
     * @param callback 回调
     */
    public void updateRelatedRoomList(final LogicCallback<RelatedRoomResultEntity> callback) {
        // On success the related rooms replace myRoomList before the caller's callback runs; a
        // null callback is allowed on both paths.
        mLiveLogic.relatedRoomList(new LogicCallback<RelatedRoomResultEntity>() {
            @Override
            public void onFinish(RelatedRoomResultEntity result) {
                onRelatedRoomsLoaded(result);
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            void onRelatedRoomsLoaded(RelatedRoomResultEntity relatedRoomResult) {
                // Clearing first makes myRoomList match the latest response exactly; this step
                // expects a non-null result with a non-null list.
                myRoomList.clear();
                myRoomList.addAll(relatedRoomResult.list);
                if (callback != null) {
                    callback.onFinish(relatedRoomResult);
                }
            }
        });
    }

    public void enterLiveNormally111(Context context, long liveId) {
    }
}
