/*
 * Holds the state of one voice live room screen and runs its network requests, handing results to
 * an ILiveVoiceView callback. The room data comes from the launching Activity's Intent in
 * initIntentData, which is expected to run before doInitRequest: the requests are keyed by
 * getRoomId, and it returns 0 while roomInfo is null. Each execute method builds an Rx request
 * through RestClient on the io scheduler, delivers the result on the main thread (except the
 * keepalive) and registers it with addSubscription; the handlers then update roomInfo or call the
 * view. Methods driven by messages, such as resetHostData, updateRoomInfo and clearLive, change
 * the shared roomInfo in place, while the persisted RoomInfo record is read from and written to a
 * local repository.
 */
package com.landevex.app.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.landevex.app.data.db.po.RoomInfo;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.GiftDonationResultEntity;
import com.landevex.app.data.entity.RoomRelatedPostsResultEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.entity.live.LiveDeputyEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.LiveOverResultEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveRecentCommentResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RoomActStatusListEntity;
import com.landevex.app.data.entity.live.RoomActTmplEntity;
import com.landevex.app.data.entity.live.RoomActTmplListEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.data.repository.RoomInfoRepository;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.message.entity.live.LiveActStatusMsg;
import com.landevex.app.message.entity.live.LiveSetHostMsg;
import com.landevex.app.message.entity.live.LiveUpdateMsg;
import com.landevex.app.service.LiveService;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ILiveVoiceView;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Inherits addSubscription and mAppContext from SafePresenter; every execute method uses both.
 */
public class LiveVoicePresenter extends SafePresenter {

    private static final String LOG_TAG = "[LiveVoicePresenter] ";

    /**
     * 直播相关信息，包含房间、主播、观众的基本信息
     */
    public LiveVoiceRoomInfoVO roomInfo;

    /**
     * Receives every result and error, and is also handed to each BaseSubscriber created below.
     */
    private ILiveVoiceView mViewCallback;

    private PostLogic mPostLogic;

    /**
     * Paging cursor for room related posts: null asks for the first page, and it is replaced by
     * the context the server returns after each page that has a list.
     */
    private String mPostContext;

    private Activity mActivity;

    //房间信息
    private RoomInfo localRoomInfo;

    /**
     * Page size sent with every room related posts request.
     */
    private static final int DEFULAT_DATA_SIZE = 10;

    /**
     * The Activity is kept because the Intent and the logic factories are read through it;
     * roomInfo stays null until initIntentData succeeds.
     */
    public LiveVoicePresenter(Activity activity, ILiveVoiceView viewCallback) {
        mActivity = activity;
        mViewCallback = viewCallback;
        mPostLogic = LogicFactory.getPostLogic(mActivity);
    }

    /**
     * Returns false when the Intent carries no room info or the room info has no subConfig, so the
     * caller can stop early; in the second case roomInfo is still assigned.
     */
    public boolean initIntentData() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            roomInfo = (LiveVoiceRoomInfoVO) intent.getSerializableExtra("extra_live_voice_room_info");
        }
        if (roomInfo == null) {
            Logger.d2(LOG_TAG, "===========>[initIntentData] no room info!!");
            return false;
        }
        if (roomInfo.subConfig == null) {
            Logger.d2(LOG_TAG, "===========>[initIntentData] no room subscription info!!");
            return false;
        }
        Logger.d2(LOG_TAG, "===========>[initIntentData] roomInfo=" + roomInfo);
        return true;
    }

    /**
     * Starts four independent network loads, reads the local RoomInfo synchronously, then starts
     * the activity status check; the network results arrive asynchronously in any order.
     */
    public void doInitRequest() {
        executeGetAccountWealth();
        executeGetRoomMembers(getRoomId());
        executeGetRoomRelatedPosts(getRoomId(), true);
        doFollowRequest();
        loadLocalRoomInfo();
        checkAndLoadRoomActStatusList();
    }

    /**
     * The activity status list is only requested once activity templates are cached in
     * LiveService; when the cache is empty, the templates are fetched first and the status request
     * follows only after they are stored. If that fetch fails or returns no list, no status
     * request is made.
     */
    private void checkAndLoadRoomActStatusList() {
        List<RoomActTmplEntity> tmplList = LiveService.getInstance().getRoomActTmplList();
        if (tmplList == null || tmplList.size() <= 0) {
            LogicFactory.getApiLogic(mActivity).getRoomActTmpls(new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    saveRoomActTmplList((RoomActTmplListEntity) result);
                }
                public void saveRoomActTmplList(RoomActTmplListEntity entity) {
                    if (entity != null && entity.list != null) {
                        LiveService.getInstance().setRoomActTmplList(entity.list);
                        executeGetRoomActStatusList(getRoomId());
                    }
                }
                @Override
                public void onError(int errorCode, String msg) {
                    Logger.d2(LOG_TAG, "Fail to get RoomActTmpls! reason =" + msg);
                }
            });
        } else {
            executeGetRoomActStatusList(getRoomId());
        }
    }

    /**
     * Reads the stored RoomInfo for the current room; when there is none, builds a fresh one with
     * zero activity and post ids, which is not persisted until saveLocalRoomInfo runs.
     */
    private void loadLocalRoomInfo() {
        localRoomInfo = RepositoryFactory.createRoomInfoRepository().get(getRoomId());
        if (localRoomInfo == null) {
            localRoomInfo = new RoomInfo();
            localRoomInfo.setRoomId(getRoomId());
            localRoomInfo.setRecentlyActId(0L);  //第一次进入直播间，上一场活动id为0
            localRoomInfo.setRecentlyPostId(0L);//第一次进入直播间，最近帖子id为0
        }
    }

    /**
     * Loads lazily, so callers get a RoomInfo even before doInitRequest has run.
     */
    public RoomInfo getLocalRoomInfo() {
        if (localRoomInfo == null) {
            loadLocalRoomInfo();
        }
        return localRoomInfo;
    }

    /**
     * Expects localRoomInfo to be loaded already, since it is dereferenced directly; the update
     * time is stamped with the current millis before the upsert.
     */
    public void saveLocalRoomInfo() {
        RoomInfoRepository roomInfoRepository = RepositoryFactory.createRoomInfoRepository();
        localRoomInfo.setUpdateTime(System.currentTimeMillis());
        roomInfoRepository.insertOrUpdate(localRoomInfo);
    }

    /**
     * Follow status is queried only for a viewer who is not the host: one request for the host and
     * one for each deputy host. The uid 0 check also skips the whole step when there is no live.
     */
    public void doFollowRequest() {
        long hostUid = getHostUid();
        if (hostUid > 0 && !isHost()) {//不是房间主播，才获取主播是否被关注的信息
            executeGetFollowStatus(hostUid);
            List<LiveDeputyEntity> deputyHostList = getDeputyHostList();
            if (deputyHostList != null) {
                for (LiveDeputyEntity deputy : deputyHostList) {
                    executeGetFollowStatus(deputy.uid);
                }
            }
        }
    }

    /**
     * Applies a host change message: copies the new host's uid, nickname and avatar into the live,
     * recomputes the local user's role, then removes the new host from the deputy list. If the new
     * host was a deputy, that entry's mic status becomes the host mic status. The host income is
     * replaced by the value in the message.
     */
    public void resetHostData(long localUid, LiveSetHostMsg setHostMsg) {
        if (roomInfo == null || roomInfo.live == null) return;
        roomInfo.live.uid = setHostMsg.newHost;
        roomInfo.live.nickName = setHostMsg.newHostNickName;
        roomInfo.live.avatarUrl = setHostMsg.newHostAvatarUrl;
        roomInfo.decideRole(localUid);
        LiveDeputyEntity deputyEntity = clearDeputyHost(setHostMsg.newHost);
        if(deputyEntity!=null){
            roomInfo.live.hostMicStatus = deputyEntity.micStatus;
        }
        roomInfo.hostIncome = setHostMsg.newHostIncome;
    }

    /**
     * True only for a type 1 room that the local user owns, with actStatus at most 1 or exactly 5.
     * For example, actStatus 3 gives false, and so does any room of type 2.
     */
    public boolean isAllowPubAct(long localUid) {
        RoomEntity room = getRoomOnlyInfo();
        if (room != null && room.type == 1 && localUid == room.uid
                && (room.actStatus <= 1 || room.actStatus == 5)) {
            return true;
        }
        return false;
    }

    public boolean isCpRoom() {
        RoomEntity room = getRoomOnlyInfo();
        return room != null && room.type == 2;
    }

    /**
     * Copies the activity id and status from the message into the room entity; expects the room to
     * be present, since there is no null check.
     */
    public void updateRoomInfo(@NonNull LiveActStatusMsg actStatusMsg) {
        RoomEntity room = getRoomOnlyInfo();
        room.actId = actStatusMsg.actId;
        room.actStatus = actStatusMsg.actStatus;
    }

    /**
     * Title and cover go to the current live when there is one, otherwise to the room's
     * recentlyLive (the live that clearLive stored). Room text fields are replaced only when both
     * the local room and the message room are present; the live part is applied even when the room
     * part is absent.
     */
    public void updateRoomInfo(@NonNull LiveUpdateMsg updateMsg) {
        if (roomInfo == null || updateMsg == null) return;
        RoomEntity room = roomInfo.getRoom();
        if (updateMsg.live != null) {
            if (roomInfo.live != null) {
                roomInfo.live.title = updateMsg.live.title;
                roomInfo.live.coverUrl = updateMsg.live.coverUrl;
            } else {
                if (room != null && room.recentlyLive != null) {
                    room.recentlyLive.title = updateMsg.live.title;
                    room.recentlyLive.coverUrl = updateMsg.live.coverUrl;
                }
            }
        }
        if (room == null || updateMsg.room == null) return;
        room.title = updateMsg.room.title;
        room.notice = updateMsg.room.notice;
        room.voiceNotice = updateMsg.room.voiceNotice;
        room.voiceNoticeDuration = updateMsg.room.voiceNoticeDuration;
        room.voiceNoticePlayMode = updateMsg.room.voiceNoticePlayMode;
    }

    /**
     * After the local user creates a live: copies the room title and notice when the new info has
     * a room, sets role 1 (the value isHost checks), clears the return flag, and adopts the new
     * live, identity and income.
     */
    public void updateRoomInfoByCreateLiveSuccess(@NonNull LiveVoiceRoomInfoVO nowInfo) {
        if (roomInfo == null || nowInfo == null || nowInfo.live == null) return;
        if (nowInfo.getRoom() != null) {
            RoomEntity room = nowInfo.getRoom();
            roomInfo.getRoom().title = room.title;
            roomInfo.getRoom().notice = room.notice;
        }
        roomInfo.role = 1;
        roomInfo.isReturn = 0;
        roomInfo.live = nowInfo.live;
        roomInfo.relativeIdentity = nowInfo.relativeIdentity;
        roomInfo.hostIncome = nowInfo.hostIncome;
    }

    /**
     * Same as above for a live started by someone else, except the role becomes 3 (the audience
     * value used by changeRoleToAudience) and the room text is left unchanged.
     */
    public void updateRoomInfoByLiveStartMsg(@NonNull LiveVoiceRoomInfoVO nowInfo) {
        if (roomInfo == null || nowInfo == null || nowInfo.live == null) return;
        roomInfo.role = 3;
        roomInfo.isReturn = 0;
        roomInfo.live = nowInfo.live;
        roomInfo.relativeIdentity = nowInfo.relativeIdentity;
        roomInfo.hostIncome = nowInfo.hostIncome;
    }

    public boolean isHost() {
        return roomInfo != null && roomInfo.role == 1;
    }

    /**
     * Compares the room owner uid with the local user; this gives 0 when there is no room info.
     */
    public boolean isOwner() {
        return LogicFactory.getUserLogic(mActivity).isUserSelf(getRoomOwnerUid());
    }

    public void changeRoleToAudience() {
        if (roomInfo == null) {
            return;
        }
        roomInfo.role = 3;
    }

    public boolean isEncrypt() {
        return roomInfo != null && roomInfo.live != null && roomInfo.live.encrypt;
    }

    /**
     * These getters return 0 or null while roomInfo (or its live or room) is missing, so callers
     * can use them before initialisation.
     */
    public long getRoomId() {
        return roomInfo != null ? roomInfo.getRoomId() : 0;
    }

    public long getBaseRoomId() {
        return roomInfo != null ? roomInfo.getBaseRoomId() : 0;
    }

    public long getActId() {
        return roomInfo != null ? roomInfo.getActId() : 0;
    }

    public String getChannel() {
        return roomInfo != null ? roomInfo.getChannel() : null;
    }

    public long getLiveId() {
        return roomInfo != null ? roomInfo.getLiveId() : 0;
    }

    public LiveEntity getLiveInfo() {
        return roomInfo != null ? roomInfo.live : null;
    }

    public RoomEntity getRoomOnlyInfo() {
        return roomInfo != null ? roomInfo.getRoom() : null;
    }

    public List<UserSimpleInfoEntity> getOnlineUsers() {
        return roomInfo == null ? null : roomInfo.getOnlineUsers();
    }

    /**
     * Linear scan of the online users for the local uid.
     */
    public boolean isOnlineUser() {
        long uid = LogicFactory.getUserLogic(mActivity).getLocalUid();
        for (UserSimpleInfoEntity onlineUser : getOnlineUsers()) {
            if (onlineUser.uid == uid) {
                return true;
            }
        }
        return false;
    }

    public long getCreateTime() {
        return roomInfo != null && roomInfo.live != null ? roomInfo.live.createTime : 0;
    }

    public List<UserSimpleInfoEntity> getAudiences() {
        return roomInfo != null && roomInfo.live != null ? roomInfo.live.audiences : null;
    }

    public void refreshMembers(List<UserSimpleInfoEntity> members) {
        if (roomInfo != null) {
            roomInfo.members = members;
        }
    }

    public List<UserSimpleInfoEntity> getMembers() {
        return roomInfo != null ? roomInfo.members : null;
    }

    public boolean hasDeputyHost() {
        return roomInfo != null && roomInfo.live != null && roomInfo.live.deputyHostList != null
                && roomInfo.live.deputyHostList.size() > 0;
    }

    public List<LiveDeputyEntity> getDeputyHostList() {
        return roomInfo != null && roomInfo.live != null ? roomInfo.live.deputyHostList : null;
    }

    /**
     * True when there is no deputy list or it is shorter than the limit; for example, with a limit
     * of 2 and two deputies it gives false. It is false with no live, even though the limit then
     * defaults to 1.
     */
    public boolean allowDeputyUp() {
        int limit = getDeputyHostLimit();
        return roomInfo != null && roomInfo.live != null && (roomInfo.live.deputyHostList == null
                || roomInfo.live.deputyHostList.size() < limit);
    }

    public int getDeputyHostLimit() {
        return roomInfo != null && roomInfo.live != null ? roomInfo.live.deputyHostLimitCount : 1;
    }

    public void addDeputyHost(LiveDeputyEntity deputyEntity) {
        if (roomInfo != null) {
            roomInfo.addDeputyHost(deputyEntity);
        }
    }

    public long getHostUid() {
        return roomInfo != null && roomInfo.live != null ? roomInfo.live.uid : 0;
    }

    public long getRoomOwnerUid() {
        return roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().uid : 0;
    }

    public boolean containDeputyHostUid(long deputyHostUid) {
        return roomInfo != null && roomInfo.containDeputyHostUid(deputyHostUid);
    }

    public boolean containRoomMember(long uid) {
        return roomInfo != null && roomInfo.containRoomMember(uid);
    }

    /**
     * Moves the ended live into room.recentlyLive, stamped with a local end time, so later
     * LiveUpdateMsg edits still reach it; income and identity reset to 0. With no room entity, the
     * live is dropped without being kept.
     */
    public void clearLive() {
        if (roomInfo != null) {
            if (roomInfo.live != null) {
                RoomEntity room = roomInfo.getRoom();
                if (room != null) {
                    roomInfo.live.endTime = System.currentTimeMillis();//单独补上场次的结束时间使用本地时间
                    room.recentlyLive = roomInfo.live;
                }
                roomInfo.live = null;
                roomInfo.hostIncome = 0L;
                roomInfo.relativeIdentity = 0L;
            }
        }
    }

    public LiveDeputyEntity clearDeputyHost(long deputyHostUid) {
        return roomInfo != null ? roomInfo.clearDeputyHost(deputyHostUid) : null;
    }

    public UserSimpleInfoEntity clearRoomMember(long memberUid) {
        return roomInfo != null ? roomInfo.clearRoomMember(memberUid) : null;
    }

    /**
     * The audience count is always overwritten, even for a duplicate. The user is appended only
     * when no audience has the same uid. For example, adding uid 7 twice gives true, then false. A
     * missing list is created with the user as its first entry.
     */
    public boolean addAudience(@NonNull UserSimpleInfoEntity userEntity, long audienceCount) {
        if (roomInfo == null || roomInfo.live == null) {
            return false;
        }

        roomInfo.live.audienceCount = audienceCount;
        if (roomInfo.live.audiences != null) {
            boolean exists = false;
            for (UserSimpleInfoEntity audience : roomInfo.live.audiences) {
                if (audience.uid == userEntity.uid) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                return false;
            } else {
                roomInfo.live.audiences.add(userEntity);
            }
        } else {
            roomInfo.live.audiences = new ArrayList<>();
            roomInfo.live.audiences.add(userEntity);
        }
        return true;
    }

    /**
     * Only the current host or a deputy host of the live may disconnect; with no live, nobody may.
     */
    public boolean isAllowDisconnect() {
        long uid = CommonPresenter.getLocalUid();
        if (roomInfo == null || roomInfo.live == null) {
            return false;
        } else if (uid == roomInfo.live.uid) {
            return true;
        } else return roomInfo.containDeputyHostUid(uid);
    }

    public boolean isReturn() {
        return roomInfo != null && roomInfo.isReturn == 1;
    }

    /**
     * Skips uid 0. The requested uid is written into the response before it is shown, so the view
     * knows which user the info belongs to.
     */
    public void executeGetUserSimpleInfo(final long uid) {
        if (uid == 0) {
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).getUserSimpleInfoByUidV2(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserSomeInfoEntity>(mViewCallback) {

                    @Override
                    public void onNext(UserSomeInfoEntity entity) {
                        handleUserSimpleInfo(entity);
                    }

                    public void handleUserSimpleInfo(UserSomeInfoEntity entity) {
                        if (entity != null) {
                            entity.uid = uid;
                            mViewCallback.showUserSimpleInfo(entity);
                        }
                    }
                }));
    }

    /**
     * The view gets the result only when it is non-null; room state changes are left to the
     * caller, for example through updateRoomInfoByCreateLiveSuccess.
     */
    public void executeCreateLive(String title, String coverUrl, String password, Long targetRoomId, String targetRoomTitle, int isShowSquare) {
        addSubscription(RestClient.getInstance(mAppContext).live(title, coverUrl, password, targetRoomId, targetRoomTitle, isShowSquare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(LiveResultEntity entity) {
                        handleLiveCreated(entity);
                    }

                    public void handleLiveCreated(LiveResultEntity entity) {
                        if (entity != null) {
                            mViewCallback.onCreateLiveSuccess(entity);
                        }
                    }
                }));
    }

    /**
     * A zero live id means there is no live, so no request is sent.
     */
    public void executeLiveOver(final long liveId) {
        if (liveId == 0) {
            return;
        }
        addSubscription(RestClient.getInstance(mAppContext).liveOver(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveOverResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(LiveOverResultEntity entity) {
                        handleLiveOver(entity);
                    }

                    public void handleLiveOver(LiveOverResultEntity entity) {
                        if (entity != null) {
                            mViewCallback.onLiveOver(entity);
                        }
                    }
                }));
    }

    /**
     * The view receives the requested liveId together with the result, because the response alone
     * is not used to identify it.
     */
    public void executeLiveQuit(final long liveId) {
        addSubscription(RestClient.getInstance(mAppContext).liveQuit(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveQuitResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(LiveQuitResultEntity entity) {
                        handleLiveQuit(entity);
                    }

                    public void handleLiveQuit(LiveQuitResultEntity entity) {
                        if (entity != null) {
                            mViewCallback.onLiveQuit(liveId, entity);
                        }
                    }
                }));
    }

    /**
     * The view is told which room was left, and only when the response body is non-null.
     */
    public void executeRoomQuit(final long roomId) {
        addSubscription(RestClient.getInstance(mAppContext).roomQuit(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(mViewCallback) {

                    @Override
                    public void onNext(EmptyDataEntity entity) {
                        handleRoomQuit(entity);
                    }

                    public void handleRoomQuit(EmptyDataEntity entity) {
                        if (entity != null) {
                            mViewCallback.onRoomQuit(roomId);
                        }
                    }
                }));
    }

    /**
     * The result goes to the caller's Action1 rather than the view, and is passed on even when it
     * is null.
     */
    public void executeGetRecentLiveComments(final long liveId, final Action1<LiveRecentCommentResultEntity> recentCommentCallback) {
        addSubscription(RestClient.getInstance(mAppContext).liveRecentComments(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveRecentCommentResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(LiveRecentCommentResultEntity entity) {
                        handleRecentComments(entity);
                    }

                    public void handleRecentComments(LiveRecentCommentResultEntity entity) {
                        recentCommentCallback.call(entity);
                    }
                }));
    }

    /**
     * Observed on the computation scheduler because the empty handler never touches the view;
     * failures still go to the BaseSubscriber built with the view.
     */
    public void executeLiveKeepalive(final long liveId) {
        addSubscription(RestClient.getInstance(mAppContext).liveKeepalive(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new BaseSubscriber<StatusEntity>(mViewCallback) {

                    @Override
                    public void onNext(StatusEntity entity) {
                        handleKeepalive(entity);
                    }

                    public void handleKeepalive(StatusEntity entity) {
                    }
                }));
    }

    /**
     * Only the gift message from the result is forwarded to the view.
     */
    public void executeDonateGift(final long receiverUid, final long giftId, final int count, final long roomId, String bizType) {
        addSubscription(RestClient.getInstance(mAppContext).donateGift(receiverUid, giftId, count, roomId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftDonationResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(GiftDonationResultEntity entity) {
                        handleDonateGift(entity);
                    }

                    public void handleDonateGift(GiftDonationResultEntity entity) {
                        mViewCallback.onDonateGift(entity.giftMsg);
                    }
                }));
    }

    /**
     * The response is dropped if roomInfo has meanwhile changed to another room; otherwise the
     * members are stored in roomInfo and shown.
     */
    public void executeGetRoomMembers(final long roomId) {
        addSubscription(RestClient.getInstance(mAppContext).roomMembers(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RoomMemberListEntity>(mViewCallback) {

                    @Override
                    public void onNext(RoomMemberListEntity entity) {
                        handleRoomMembers(entity);
                    }

                    public void handleRoomMembers(RoomMemberListEntity entity) {
                        if (roomInfo != null && roomId == roomInfo.getRoomId()) {
                            roomInfo.members = entity.members;
                            mViewCallback.showRoomMembers(entity.members);
                        }
                    }
                }));
    }

    /**
     * Shows the coin balance from the wealth details.
     */
    public void executeGetAccountWealth() {
        addSubscription(RestClient.getInstance(mAppContext).getAccountWealthDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AccountWealthEntity>(mViewCallback) {

                    @Override
                    public void onNext(AccountWealthEntity entity) {
                        handleAccountWealth(entity);
                    }

                    public void handleAccountWealth(AccountWealthEntity entity) {
                        mViewCallback.showDoudou(entity.getCoin());
                    }
                }));
    }

    /**
     * Skips uid 0. Only the first element of the returned list is used, as this uid's follow flag,
     * and an empty or null list is ignored.
     */
    public void executeGetFollowStatus(final long uid) {
        if (uid == 0) {
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).getFollowStatus(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Boolean>>(mViewCallback) {

                    @Override
                    public void onNext(List<Boolean> status) {
                        handleFollowStatus(status);
                    }

                    public void handleFollowStatus(List<Boolean> status) {
                        if (status != null && status.size() > 0) {
                            mViewCallback.onFollowStatus(uid, status.get(0));
                        }
                    }
                }));
    }

    /**
     * Sends the current live id with the follow; it is 0 when there is no live.
     */
    public void executeAddUserFollow(final long uid) {
        if (uid == 0) {
            return;
        }
        long liveId = getLiveId();
        addSubscription(RestClient.getInstance(mAppContext).addUserFollow(uid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(mViewCallback) {

                    @Override
                    public void onNext(EmptyDataEntity entity) {
                        handleAddFollow(entity);
                    }

                    public void handleAddFollow(EmptyDataEntity entity) {
                        mViewCallback.onAddFollow(uid);
                    }
                }));
    }

    /**
     * Errors are shown through the view; the success result is passed to an empty handler.
     */
    public void executePostLike(long postId) {
        mPostLogic.postLike(postId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                StatusEntity entity = (StatusEntity) result;
                handleLikeStatus(entity);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                mViewCallback.showError(errorCode, errorInfo);
            }

            public void handleLikeStatus(StatusEntity entity) {
            }
        });
    }

    /**
     * A refresh clears the cursor so the first page is requested. The cursor is read when the
     * request is built and advanced only when a list comes back; isRefresh and hasMore are
     * forwarded to the view with the posts.
     */
    public void executeGetRoomRelatedPosts(long roomId, final boolean isRefresh) {
        if (isRefresh) {
            mPostContext = null;
        }
        addSubscription(RestClient.getInstance(mAppContext).roomRelatedPosts(roomId, DEFULAT_DATA_SIZE, mPostContext).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RoomRelatedPostsResultEntity>(mViewCallback) {

                    @Override
                    public void onNext(RoomRelatedPostsResultEntity entity) {
                        handleRoomRelatedPosts(entity);
                    }

                    public void handleRoomRelatedPosts(RoomRelatedPostsResultEntity entity) {
                        if (entity != null && entity.list != null) {
                            mPostContext = entity.context;
                            mViewCallback.showRoomRelatedPosts(entity.list, isRefresh, entity.hasMore);
                        }
                    }
                }));
    }

    /**
     * Sends null to the view when there are no ongoing activities, so an empty result still
     * reaches it.
     */
    public void executeGetRoomActStatusList(long roomId) {
        addSubscription(RestClient.getInstance(mAppContext).getRoomActStatusList(roomId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RoomActStatusListEntity>(mViewCallback) {
                    @Override
                    public void onNext(RoomActStatusListEntity entity) {
                        handleRoomActStatusList(entity);
                    }

                    public void handleRoomActStatusList(RoomActStatusListEntity entity) {
                        if (entity != null && entity.ingActs != null) {
                            mViewCallback.showRoomActTmpls(entity.ingActs);
                        } else {
                            mViewCallback.showRoomActTmpls(null);
                        }
                    }
                }));
    }

}
