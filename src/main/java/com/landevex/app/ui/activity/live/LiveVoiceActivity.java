/*
 * Runs one voice room screen through a status machine kept in roomStatus. The first onStart moves
 * it from idle to prepare, and livePrepareStart then settles it into room-only when there is no
 * live, or into live, where the local user either broadcasts as host or joins the channel as
 * audience. Feature work is split across controllers that share mViewHolder and mPresenter, and
 * the activity routes clicks, room messages, EventBus events, activity results and voice-engine
 * callbacks to them. Server replies come back through mViewCallback, where ending or quitting a
 * live sends the room back through prepare. The keepalive timer and the hasPreOtherRoom flag carry
 * state across these paths.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.agora.AgoraWorkerThread;
import com.landevex.app.agora.IEngineEventCallback;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.LiveOverResultEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveRecentCommentResultEntity;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.data.entity.live.RoomActStatusEntity;
import com.landevex.app.data.entity.live.RoomActTmplEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.event.LivePlayNoteEvent;
import com.landevex.app.event.MusicSelectedEvent;
import com.landevex.app.event.RefreshRoomActTmplListEvent;
import com.landevex.app.event.RefreshRoomTaskEvent;
import com.landevex.app.event.live.GotoActEvent;
import com.landevex.app.event.live.GotoRoomEvent;
import com.landevex.app.event.live.LiveAudioMixingFinishedEvent;
import com.landevex.app.event.live.LiveRoomJoinEvent;
import com.landevex.app.event.live.RoomMemberListChangedEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.message.CloudMessageListener;
import com.landevex.app.message.entity.LevelUpgradeMsg;
import com.landevex.app.message.entity.live.LiveActResultMsg;
import com.landevex.app.message.entity.live.LiveActStatusMsg;
import com.landevex.app.message.entity.live.LiveApplyDeputyHostMsg;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.message.entity.live.LiveCloseMsg;
import com.landevex.app.message.entity.live.LiveCommentMsg;
import com.landevex.app.message.entity.live.LiveFollowHostMsg;
import com.landevex.app.message.entity.live.LiveGiftDonateMsg;
import com.landevex.app.message.entity.live.LiveInviteDeputyMsg;
import com.landevex.app.message.entity.live.LiveMicStatusMsg;
import com.landevex.app.message.entity.live.LiveNewAudienceMsg;
import com.landevex.app.message.entity.live.LiveRoomDisbandMsg;
import com.landevex.app.message.entity.live.LiveSetHostMsg;
import com.landevex.app.message.entity.live.LiveSetImageMsg;
import com.landevex.app.message.entity.live.LiveStartMsg;
import com.landevex.app.message.entity.live.LiveSystemMsg;
import com.landevex.app.message.entity.live.LiveUnkowMsg;
import com.landevex.app.message.entity.live.LiveUpdateMsg;
import com.landevex.app.message.impl.CloudMessageListenerDefaultImpl;
import com.landevex.app.mq.MqttManager;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.HttpServer;
import com.landevex.app.service.LiveService;
import com.landevex.app.service.MpStoreService;
import com.landevex.app.ui.adapter.live.LiveCommentListAdapter;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ILiveVoiceView;
import com.landevex.app.view.impl.LiveVoiceViewImpl;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;
import com.landevex.app.vo.RoomActTmplVO;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveVoiceActivity extends BaseActivity {

    private static final String LOG_TAG = "[LiveVoiceActivity] ";

    private Activity mActivity;

    /**
     * Taken from the application object rather than built here, so the same engine instance is
     * shared beyond this activity. mEngineEventCallback is added to it in liveInitRoom and removed
     * in onDestroy.
     */
    private AgoraWorkerThread mAgoraInterface;
    private LiveService liveService;

    // logic
    private LiveLogic mLiveLogic;

    // presenter
    private LiveVoicePresenter mPresenter;

    // view holder
    private LiveVoiceViewHolder mViewHolder;

    // controllers
    private LiveCommentController mCommentController;
    /**
     * Every controller below is built in initViews with the shared view holder and presenter. They
     * stay null when onCreate finishes early, which is why onDestroy checks several of them for
     * null.
     */
    private LiveDeputyController mDeputyController;
    private LiveGiftController mGiftController;
    private LivePrepareController mPrepareController;
    private LiveTimeController mTimeController;
    private LiveAudienceController mAudienceController;
    private LiveEndController mEndController;
    private LiveProcessController mProcessController;
    private LiveShareController mShareController;
    private LiveAlbumController mAlbumController;
    private LiveMemberController mMemberController;
    private LiveMpController mMpController;

    private LiveCpActController mCpActController;
    private LiveVoiceNoticeController mVoiceNoticeController;
    private LiveNoteController mNoteController;
    private LiveMissionController mMissionController;

    /**
     * Loaded by liveCheck and non-null after a successful onCreate. It is used to filter out the
     * user's own comments, for the entry tip in liveEnterLive, and for level updates.
     */
    Account localAccount;

    /**
     * Set by liveCheck, where 0 means no logged-in user and stops onCreate. It is compared with
     * deputy, new-host and message uids, and narrowed to int for joinChannel.
     */
    long localUid = 0;

    // 是否有直播前其他直播
    private boolean hasPreOtherRoom = false;

    // 是否显示过进入房间的提示
    private boolean hasShowTipsForEnterRoom = false;

    // 是否显示过主播分享
    private boolean hasShowShareForHost = false;

    // 是否有新的帖子
    private boolean hasNewPost = false;

    // 是否有正在进行的活动
    private boolean hasRunningAct = false;

    // 直播结束后是否退出房间
    private boolean needQuitRoomAfterLiveEnd = false;

    /**
     * Registered in onResume and removed in onPause, so deputy invitations on this cloud-message
     * path reach mDeputyController only while the screen is in the foreground. Other message types
     * use the handlers inherited from CloudMessageListenerDefaultImpl.
     */
    CloudMessageListener mCloudMessageListener = new CloudMessageListenerDefaultImpl() {
        @Override
        public void onMessage(LiveInviteDeputyMsg msg) {
            mDeputyController.onMessage(msg);
        }
    };

    // handler
    private Handler mHandler = null;

    //----------------------- timers ------------------------------
    private Subscription mKeepaliveTimer;

    // 房间状态：空闲、准备、仅房间、直播中、结束
    private class RoomStatus {

        /**
         * The status values are compared with equals in the is* checks. Only roomStatus below
         * creates an instance, and it also serves as the lock for status changes.
         */
        static final String IDLE = "idle";
        static final String PREPARE = "prepare";
        static final String ROOM_ONLY = "roomOnly";
        static final String LIVE = "live";
        static final String END = "end";

        /**
         * Starts as idle, the same value reset() restores, so the first onStart finds isIdle()
         * true.
         */
        String status = "idle";

        public void reset() {
            status = IDLE;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public boolean isIdle() {
            return IDLE.equals(status);
        }

        public boolean isPrepare() {
            return PREPARE.equals(status);
        }

        public boolean isRoomOnly() {
            return ROOM_ONLY.equals(status);
        }

        public boolean isLive() {
            return LIVE.equals(status);
        }

        public boolean isEnd() {
            return END.equals(status);
        }
    }

    /**
     * This single instance is both the state and the monitor for the synchronized blocks.
     * liveReturnRoomOnly and the OnReturn methods call livePrepareStart while already holding it,
     * which works because Java monitors are reentrant.
     */
    private RoomStatus roomStatus = new RoomStatus();

    /**
     * Both confirm dialogs are built on first use and then reused. Their callbacks act on whatever
     * state holds when a button is pressed, not on the state when the dialog was built.
     */
    private MaterialDialog mStopConfirmDialog = null;

    private MaterialDialog mDisconnectConfirmDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        Logger.d2(LOG_TAG, "--------------- onCreate -----------------");

        mAgoraInterface = LandevexApplication.getApplication().getAgoraWorkerThread();
        liveService = LiveService.getInstance();

        mHandler = new Handler();

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        mPresenter = new LiveVoicePresenter(this, mViewCallback);

        // When initIntentData returns false, onCreate ends before the room id is published and
        // before any view or controller is built.
        if (!mPresenter.initIntentData()) {

            // 缺少初始数据，退出
            Logger.d2(LOG_TAG, "[onCreate] no init data and quit!");
            finish();

            return;
        }

        // Publishes this room id to the shared LiveService, and onDestroy sets it back to 0.
        LiveService.getInstance().setCurrentRoomId(mPresenter.getRoomId());

        // liveCheck sends the user to login and returns false when no uid or account is found. In
        // that case the view holder, the controllers and the click bindings are never created.
        if (liveCheck()) {
            mViewHolder = new LiveVoiceViewHolder(this, mPresenter);

            initViews();

            // Binding after initViews means that every controller called by the click handlers
            // already exists.
            ButterKnife.bind(this);

            // Leaves the status idle so that the next onStart runs the MQTT subscribe and
            // liveInitRoom.
            roomStatus.reset();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.d2(LOG_TAG, "--------------- onNewIntent -----------------");

        // A room request for an already running instance. Missing room info, or the same room id,
        // leaves the current room untouched.
        LiveVoiceRoomInfoVO roomInfo = (LiveVoiceRoomInfoVO) intent.getSerializableExtra("extra_live_voice_room_info");
        if (roomInfo == null) {
            Logger.d2(LOG_TAG, "[onNewIntent] no roomInfo");
            return;
        }

        if (roomInfo.getRoomId() == mPresenter.getRoomId()) {
            Logger.d2(LOG_TAG, "[onNewIntent] same room!");
            return;
        }

        // While live, the host and anyone on a deputy mic are blocked from switching rooms with a
        // message dialog; other audience members continue below.
        if (roomStatus.isLive()) {

            // 当前正在直播或者连麦中
            if (mPresenter.isHost()) {
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, "当前正在开播，不能跳转房间！");
                return;
            }
            if (mPresenter.containDeputyHostUid(localUid)) {
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, "当前在麦上，不能跳转房间！");
                return;
            }
        }

        // Because the host and deputy cases returned above, this close always either finishes the
        // activity or quits the room without a dialog. The requested room is then posted on
        // EventBus as a LiveRoomJoinEvent.
        onClickCloseRoom();

        EventBus.getDefault().post(new LiveRoomJoinEvent(roomInfo));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.d2(LOG_TAG, "--------------- onDestroy -----------------");

        // Teardown also runs after an early finish in onCreate, so the controller steps below
        // check for null; the presenter and engine were set before any early exit.
        mPresenter.stop();

        LiveService.getInstance().setCurrentRoomId(0L);

        // Stops engine events from reaching this activity after it is destroyed.
        mAgoraInterface.eventHandler().removeEventHandler(mEngineEventCallback);

        if (mKeepaliveTimer != null) {
            mKeepaliveTimer.unsubscribe();
            mKeepaliveTimer = null;
        }
        if (mProcessController != null) {
            mProcessController.onDestroy();
        }
        if (mMpController != null) {
            mMpController.onDestroy();
        }
        if (mMemberController != null) {
            mMemberController.onDestroy();
        }
        if (mVoiceNoticeController != null) {
            mVoiceNoticeController.onDestroy();
        }
        if (mCpActController != null) {
            mCpActController.onDestroy();
        }
        if (mMissionController != null) {
            mMissionController.onDestroy();
        }
        // Passes the posts that the adapter recorded as shown to the post logic as one batch.
        if (null != mViewHolder && null != mViewHolder.mPostListAdapter) {
            LogicFactory.getPostLogic(this).batchIncrPostShowedCount(mViewHolder.mPostListAdapter.showedPostList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.d2(LOG_TAG, "--------------- onStart -----------------");

        // Only the first start after onCreate finds the status idle. It subscribes the room topic
        // and runs liveInitRoom, which switches to prepare, so the livePrepareStart call below
        // settles the room in the same onStart. Later starts reach livePrepareStart as a no-op
        // unless the status was set back to prepare.
        if (roomStatus.isIdle()) {
            Logger.d2(LOG_TAG, "[onStart] to subscribe mqtt async...");
            mqttSubscribe();

            Logger.d2(LOG_TAG, "[onStart] init room. isHost=" + mPresenter.isHost());
            liveInitRoom();
        }

        livePrepareStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.d2(LOG_TAG, "--------------- onStop -----------------");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.d2(LOG_TAG, "--------------- onResume -----------------");

        // The cloud listener lives only between onResume and onPause.
        CloudMessageHandler.getInstance().addListener(mCloudMessageListener);

        mProcessController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.d2(LOG_TAG, "--------------- onPause -----------------");

        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);

        // Pausing also cancels any pending deputy-mic apply and stops post audio, so neither
        // continues while the screen is hidden.
        mProcessController.onPause();
        mDeputyController.doCancelApply();

        mViewHolder.checkAndStopPlayPostAudio();
    }

    @Override
    public void onBackPressed() {
        // Uses the same rules as onClickCloseRoom, except that idle and prepare fall back to the
        // default back handling instead of calling finish().
        if (roomStatus.isLive()) {
            if (mPresenter.isHost()) {
                liveConfirmStopBroadcast();
            } else if (mPresenter.containDeputyHostUid(localUid)) {  // 当前在麦上
                liveConfirmDisconnect();
            } else {
                finish();
            }
        } else if (roomStatus.isRoomOnly()) {
            liveQuitRoomOnly();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Must run after mViewHolder is built and before ButterKnife.bind. Each controller is created
     * and initialised in turn with the shared view holder and presenter.
     */
    public void initViews() {

        mViewHolder.initViews();

        mViewHolder.vpLiveContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0, 1 and 2, and the bottom menu is visible only on page 1. Page 2
                // reloads the member list each time it is selected, and pages 0 and 2 both hide
                // the newer tips.
                if (position == 0) {
                    mViewHolder.showOrHideBottomMenu(false);

                    mViewHolder.hideNewerTips();

                    ReportUtil.reportEvent(mActivity, "room_app_show");
                } else if (position == 1) {
                    mViewHolder.showOrHideBottomMenu(true);

                    // The start-live entry is checked only while the room has no live.
                    if (roomStatus.isRoomOnly()) {
                        mViewHolder.checkAndShowStartLiveFunc();
                    }
                } else if (position == 2) {
                    mViewHolder.showOrHideBottomMenu(false);

                    mViewHolder.checkAndShowPostPublishFunc();

                    // 加载成员
                    long roomId = mPresenter.getRoomId();
                    mPresenter.executeGetRoomMembers(roomId);

                    ReportUtil.reportEvent(mActivity, "room_info_show");

                    mViewHolder.hideNewerTips();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mCommentController = new LiveCommentController(mViewHolder, mPresenter);
        // Tapping a user in the comment list asks the presenter for that user's info, which
        // arrives in mViewCallback.showUserSimpleInfo.
        mCommentController.init(mActivity, new LiveCommentListAdapter.ActionListener() {
            @Override
            public void showUserInfo(long uid) {
                mPresenter.executeGetUserSimpleInfo(uid);
            }
        });
        mDeputyController = new LiveDeputyController(mViewHolder, mPresenter);
        mDeputyController.init(this);
        mGiftController = new LiveGiftController(mViewHolder, mPresenter);
        mGiftController.init(mActivity);
        mPrepareController = new LivePrepareController(mViewHolder, mPresenter);
        mPrepareController.init(this);
        mTimeController = new LiveTimeController(mViewHolder, mPresenter);
        mTimeController.init(mActivity);
        mAudienceController = new LiveAudienceController(mViewHolder, mPresenter);
        mAudienceController.init(mActivity);
        mEndController = new LiveEndController(mViewHolder, mPresenter);
        mEndController.init(this);
        mProcessController = new LiveProcessController(mViewHolder, mPresenter);
        mProcessController.init(this);
        mShareController = new LiveShareController(mViewHolder, mPresenter);
        mShareController.init(mActivity);
        mAlbumController = new LiveAlbumController(mViewHolder, mPresenter);
        mAlbumController.init(this);
        mMemberController = new LiveMemberController(mViewHolder, mPresenter);
        mMemberController.init(this);
        mMpController = new LiveMpController(mViewHolder, mPresenter);
        mMpController.init(this);

        mCpActController = new LiveCpActController(mViewHolder, mPresenter);
        mCpActController.init(this);

        mVoiceNoticeController = new LiveVoiceNoticeController(mViewHolder, mPresenter);
        mVoiceNoticeController.init(this);

        mNoteController = new LiveNoteController(mViewHolder, mPresenter);
        mNoteController.init(this);

        mMissionController = new LiveMissionController(mViewHolder, mPresenter);
        mMissionController.init(this);
    }

    @Override
    public boolean allowNotifyVideoChatDialog() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share SDK and the comment controller first. The request code
        // then selects at most one of the branches below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        mCommentController.onActivityResult(requestCode, resultCode, data);

        // Both codes hand the raw result to the album controller, which checks the result code
        // itself.
        if (requestCode == 7998
                || requestCode == 8000) {
            mAlbumController.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 8012) {
            // Title and cover are applied only on RESULT_OK with a current live and both values
            // non-empty. Otherwise the model and the header keep their old values.
            if (resultCode == RESULT_OK) {
                String title = data.getStringExtra("extra_live_title");
                String coverUrl = data.getStringExtra("extra_live_cover");
                if (null != mPresenter.roomInfo.live
                        && StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(coverUrl)) {
                    mPresenter.roomInfo.live.title = title;
                    mPresenter.roomInfo.live.coverUrl = coverUrl;
                    mViewHolder.tvTitle.setText(title);
                    ImageViewUtils.displayImg(coverUrl, mViewHolder.ivBgAvatar);
                }
            }
        } else if (requestCode == 8014) {
            // This branch runs whenever data is present, whatever the result code. A failed cast
            // is caught here, and a null room info is logged and ignored in
            // liveStartBroadcastInRoomOnReturn.
            if (data != null) {
                try {
                    LiveVoiceRoomInfoVO vo = (LiveVoiceRoomInfoVO) data.getSerializableExtra("extra_live_voice_room_info");
                    liveStartBroadcastInRoomOnReturn(vo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 8015) {
            // RESULT_OK with data joins the live returned by the child screen. RESULT_CANCELED
            // leaves either the room or the live, depending on the current status.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        LiveVoiceRoomInfoVO vo = (LiveVoiceRoomInfoVO) data.getSerializableExtra("extra_live_voice_room_info");
                        liveJoinInRoomOnReturn(vo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (roomStatus.isRoomOnly()) {
                    liveQuitRoomOnly();
                } else if (roomStatus.isLive()) {
                    liveQuitLive();
                }
            }
        }
    }

    private void checkAndShowRoomTaskList() {
        mCpActController.showRoomTaskList();
    }

    /**
     * 订阅聊天室Topic
     */
    public void mqttSubscribe() {
        // Runs on AsyncTask's shared executor to keep the MQTT call off the main thread.
        // roomInfo.subConfig is read when the task runs, not when it is queued.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MqttManager.getInstance().subscribeTopic(localUid, mPresenter.roomInfo.subConfig);
            }
        });
    }

    /**
     * 取消订阅
     */
    public void mqttUnSubscribe() {
        // Drops the current room's topic with the config read at run time. liveQuitRoomOnly queues
        // this just before finish() and does not wait for it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MqttManager.getInstance().unsubscribeTopic(mPresenter.roomInfo.subConfig);
            }
        });
    }

    /**
     * 取消某次直播订阅
     */
    public void mqttUnSubscribe(final MqConfigEntity subConfig) {
        // Takes the config as a parameter so that a previous room's topic can be dropped while
        // mPresenter already holds the new room.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MqttManager.getInstance().unsubscribeTopic(subConfig);
            }
        });
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * EventBus calls this on the main thread for each LiveBaseMsg. Messages for any other room id
     * are dropped first, and then the concrete type picks the handler.
     */
    public void onEventMainThread(LiveBaseMsg msg) {
        if (msg.roomId != mPresenter.getRoomId()) {
            return;
        }
        // Deputy apply messages matter only during a live, and mMpController is also told that the
        // deputy set changed.
        if (msg instanceof LiveApplyDeputyHostMsg) {
            if (roomStatus.isLive()) {
                mDeputyController.onMessage((LiveApplyDeputyHostMsg) msg);
                mMpController.onDeputyChanged();
            } else {
                Logger.d2(LOG_TAG, "[onMessage] ignore LiveApplyDeputyHostMsg due to not live status. roomStatus=" + roomStatus);
            }
        } else if (msg instanceof LiveCommentMsg) {
            LiveCommentEntity entity = ((LiveCommentMsg) msg).genComment(mPresenter.getHostUid());
            // The local user's own comments are skipped unless marked as system; all others go to
            // the comment list.
            if (entity.fromSys || entity.uid != localAccount.getUid()) {
                mCommentController.receiveComment(entity);
            }
        } else if (msg instanceof LiveNewAudienceMsg) {
            mAudienceController.onMessage((LiveNewAudienceMsg) msg);
        } else if (msg instanceof LiveGiftDonateMsg) {

            // Gift donations feed both the gift controller and the comment list.
            mGiftController.onMessage((LiveGiftDonateMsg) msg);

            // 增加评论区显示
            LiveGiftDonateMsg giftDonateMsg = (LiveGiftDonateMsg) msg;
            LiveCommentEntity entity = giftDonateMsg.genComment(mPresenter.getHostUid());
            mCommentController.receiveComment(entity);
        } else if (msg instanceof LiveCloseMsg) {
            if (roomStatus.isLive()) {
                LiveCloseMsg closeMsg = (LiveCloseMsg) msg;

                Logger.d2(LOG_TAG, "[onMessage] msg=" + closeMsg.toString());
                long liveId = mPresenter.getLiveId();
                // Only a close for the live on screen counts: a missing live or another live id is
                // ignored, and so is any close while the local user is host.
                if (closeMsg.live == null || closeMsg.live.id != liveId) {
                    Logger.d2(LOG_TAG, "[onMessage] ignore LiveCloseMsg due to invalid live id!");
                    return;
                }

                if (mPresenter.isHost()) {
                    Logger.d2(LOG_TAG, "[onMessage] ignore LiveCloseMsg due to being host!");
                    return;
                }

                // The time string is read after the timer stops, so the end dialog shows the final
                // duration. needQuitRoomAfterLiveEnd, set by liveDisbandRoom, is passed to the
                // dialog.
                mTimeController.stopTimer();
                liveQuitLive();

                String usedTime = mTimeController.getTimeString();
                mEndController.showEndDialog(usedTime, closeMsg.live, needQuitRoomAfterLiveEnd);
            } else {
                Logger.d2(LOG_TAG, "[onMessage] ignore LiveCloseMsg due to not live status. roomStatus=" + roomStatus);
            }
        } else if (msg instanceof LiveSystemMsg) {
        } else if (msg instanceof LiveFollowHostMsg) {
            LiveCommentEntity entity = ((LiveFollowHostMsg) msg).genComment(mPresenter.getHostUid());
            mCommentController.receiveComment(entity);
        } else if (msg instanceof LiveSetImageMsg) {
            mAlbumController.onMessage((LiveSetImageMsg) msg);
        } else if (msg instanceof LiveInviteDeputyMsg) {
            if (roomStatus.isLive()) {
                mDeputyController.onMessage((LiveInviteDeputyMsg) msg);
            } else {
                Logger.d2(LOG_TAG, "[onMessage] ignore LiveInviteDeputyMsg due to not live status. roomStatus=" + roomStatus);
            }
        } else if (msg instanceof LiveMicStatusMsg) {
            mDeputyController.onMessage((LiveMicStatusMsg) msg);
        } else if (msg instanceof LiveSetHostMsg) {
            // A host change is applied only while live, and liveSetNewHost also checks the live
            // id.
            if (roomStatus.isLive()) {
                liveSetNewHost((LiveSetHostMsg) msg);
            } else {
                Logger.d2(LOG_TAG, "[onMessage] ignore LiveSetHostMsg due to not live status. roomStatus=" + roomStatus);
            }
        } else if (msg instanceof LiveUpdateMsg) {
            Logger.d2(LOG_TAG, "[onMessage] LiveUpdateMsg = " + msg);
            LiveUpdateMsg updateMsg = (LiveUpdateMsg) msg;
            // Update messages are applied in any status, first to the presenter's room info and
            // then to the views from the same message.
            mPresenter.updateRoomInfo(updateMsg);

            mViewHolder.refreshByLiveUpdateMsg(updateMsg);

        } else if (msg instanceof LiveStartMsg) {
            // In room-only mode, a live started by another user is opened for result. The local
            // user's own start is ignored, and both the room id and a positive live id are checked
            // again.
            if (roomStatus.isRoomOnly()) {
                LiveStartMsg liveStartMsg = (LiveStartMsg) msg;

                if (liveStartMsg.uid == localUid) {
                    Logger.d2(LOG_TAG, "[onMessage] ignore LiveStartMsg due to being host!");
                    return;
                }

                if (liveStartMsg.roomId == mPresenter.getRoomId() && liveStartMsg.liveId > 0) {
                    liveJoinInRoom(liveStartMsg.liveId, liveStartMsg.encrypt);
                }
            } else {
                Logger.d2(LOG_TAG, "[onMessage] ignore LiveStartMsg due to not roomOnly status. roomStatus=" + roomStatus);
            }
        } else if (msg instanceof LiveActStatusMsg) {
            mCpActController.onMessage((LiveActStatusMsg) msg);

        } else if (msg instanceof LiveActResultMsg) {
            mCpActController.onMessage((LiveActResultMsg) msg);

        } else if (msg instanceof LiveRoomDisbandMsg) {

            // liveDisbandRoom runs only when the user presses the positive button of the confirm
            // dialog.
            LiveRoomDisbandMsg disbandMsg = (LiveRoomDisbandMsg) msg;
            if (disbandMsg.roomId == mPresenter.getRoomId()) {
                SimpleDialogUtils.showSimpleConfirmDialog(mActivity, mActivity.getString(R.string.live_cp_tips_disband_room_done), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        liveDisbandRoom();
                    }
                });
            }
        } else if (msg instanceof LiveUnkowMsg) {
        }
    }

    public void onEventMainThread(MusicSelectedEvent event) {
        mProcessController.onMusicSelected(event.allMusics, event.index);
    }

    /**
     * Under EventBus's naming rule, handlers named onEvent run on the posting thread. This one
     * updates the cached level only when an account is loaded.
     */
    public void onEvent(LevelUpgradeMsg msg) {
        if (localAccount != null) {
            localAccount.setLevel(msg.newLevel);
        }
    }

    public void onEvent(FollowEvent event) {
        long uid = event.getFollowedUserUid();
        boolean newStatus = event.isFollowedUser();
        mViewHolder.handleFollowStatus(uid, newStatus);
    }

    public void onEvent(HttpServer.MusicDownloadEvent event) {
        mProcessController.onMusicListChanged();
    }

    public void onEventMainThread(LivePlayNoteEvent event) {
        mProcessController.onStartPlayNote();
    }

    /**
     * Members are reloaded only for this room, and a null event is ignored.
     */
    public void onEvent(RoomMemberListChangedEvent event) {
        if (null != event && event.roomId == mPresenter.getRoomId()) {
            mPresenter.executeGetRoomMembers(mPresenter.getRoomId());
        }
    }

    public void onEvent(ChannelPostEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);
        // Action type 2 removes the post with the event's id from the list; other action types are
        // only logged.
        if (event.getActionType() == 2) {
            mViewHolder.deletePost(event.getPostId());
        }
    }

    public void onEvent(ChannelPostFinishEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);
        PostEntity postEntity = event.postInfo;
        if (postEntity != null) {
            mViewHolder.addPost(postEntity);
        }
    }

    public void onEvent(RefreshRoomTaskEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);
    }

    /**
     * Reloads the act statuses, and the merged template list is rebuilt in
     * mViewCallback.showRoomActTmpls.
     */
    public void onEvent(RefreshRoomActTmplListEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);

        mPresenter.executeGetRoomActStatusList(mPresenter.getRoomId());
    }

    public void onEvent(GotoActEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);

        if (mPresenter.getRoomId() != event.roomId) {
            Logger.d2(LOG_TAG, "ignore this event due to invalid roomId=" + event.roomId);
            return;
        }

        RoomActTmplVO found = null;
        long actId = event.actId;

        // Looks for a positive actId equal to the event's in the adapter's current templates. For
        // example, items with actId 0, 12 and 15 and an event actId of 15 select the third, while
        // an event actId of 0 never matches. No match shows the finish toast.
        for (RoomActTmplVO item : mViewHolder.mActTmplListAdapter.getData()) {
            if (item.actId > 0 && item.actId == actId) {
                found = item;
                break;
            }
        }

        if (found != null) {
            gotoRoomAct(this, found, mPresenter.getRoomId(), mPresenter.isOwner());
        } else {
            ToastUtils.showToast(mActivity, R.string.act_tips_finish);
        }
    }

    public void onEvent(GotoRoomEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);
        // Page 1 is the page where the bottom menu is shown.
        mViewHolder.vpLiveContent.setCurrentItem(1);
    }

    //------------------------------- live -------------------------------//

    boolean liveCheck() {
        // Both checks send the user to login. Success leaves localUid and localAccount set for the
        // rest of the activity.
        localUid = CommonPresenter.getLocalUid();
        if (localUid == 0) {
            // goto login
            Navigator.getInstance().gotoLogin(mActivity);
            return false;
        }

        localAccount = LogicFactory.getUserLogic(mActivity).loadLocalAccount();
        if (localAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            return false;
        }

        return true;
    }

    void liveSetCenterImage(String imgUrl) {
        mAlbumController.setCenterImage(imgUrl);
    }

    void liveInitRoom() {

        // Holds the status lock while switching to prepare, starting the init request and adding
        // the engine callback, so no other locked status change can interleave with these steps.
        synchronized (roomStatus) {

            // 要在room初始化后，添加聊天监听

            roomStatus.setStatus(RoomStatus.PREPARE);

            Logger.d2(LOG_TAG, "[liveInitRoom] init room view ...");

            mViewHolder.initRoomView();

            Logger.d2(LOG_TAG, "[liveInitRoom] do init request and config agora ...");

            mPresenter.doInitRequest();

            mAgoraInterface.eventHandler().addEventHandler(mEngineEventCallback);

            // 拉取最新的聊天信息
            Logger.d2(LOG_TAG, "[liveInitRoom] get recent comment list ...");

            // Recent comments arrive later and are added to the comment list whenever the request
            // completes.
            mPresenter.executeGetRecentLiveComments(mPresenter.getRoomId(), new Action1<LiveRecentCommentResultEntity>() {
                @Override
                public void call(LiveRecentCommentResultEntity resultEntity) {

                    mCommentController.receiveComment(resultEntity.list);
                }
            });
        }
    }

    void livePrepareStart() {

        Logger.d2(LOG_TAG, "-------------- livePrepareStart ------------------");

        // Acts only in prepare and returns at once in any other status. No live info, or a live id
        // of 0 or less, selects room-only; a live id such as 88 with live info selects live.
        if (!roomStatus.isPrepare()) {
            return;
        }

        long liveId = mPresenter.getLiveId();
        LiveEntity liveInfo = mPresenter.getLiveInfo();

        Logger.d2(LOG_TAG, "[livePrepareStart] liveId=" + liveId);

        synchronized (roomStatus) {

            if (liveInfo == null || liveId <= 0) {
                if (!roomStatus.isRoomOnly()) {
                    roomStatus.setStatus(RoomStatus.ROOM_ONLY);

                    // If LiveService remembers a live with a different id, it belongs to an
                    // earlier room. That live is quit, and hasPreOtherRoom records it.
                    LiveVoiceRoomInfoVO preRoomInfo = liveService.getCurrentLiveRoomInfo();
                    if (preRoomInfo != null && preRoomInfo.getLiveId() != mPresenter.getLiveId()) {
                        hasPreOtherRoom = true;
                        liveQuitPreLive(liveService.getCurrentLiveRoomInfo());
                    } else {
                        hasPreOtherRoom = false;
                    }

                    mMpController.initMpBox();

                    mVoiceNoticeController.checkIfShowVoiceNotice();

                    liveEnterRoomOnly();
                }
            } else {
                if (!roomStatus.isLive()) {

                    mViewHolder.prepareLiveView();

                    //---------------- init data ----------------
                    mAudienceController.refreshAudiences();
                    mCommentController.initForLive();
                    mDeputyController.initForLive();
                    mMpController.initMpBox();

                    LiveVoiceRoomInfoVO preRoomInfo;

                    // The status becomes live before the host or audience path runs, so those
                    // methods, and onLeaveChannel later, see the live status.
                    roomStatus.setStatus(RoomStatus.LIVE);

                    preRoomInfo = liveService.getCurrentLiveRoomInfo();
                    // While an earlier live is still being left, hasPreOtherRoom makes
                    // liveStartBroadcast and liveEnterLive skip the channel join. onLeaveChannel
                    // performs the join once the old channel is left.
                    if (preRoomInfo != null && preRoomInfo.getLiveId() != mPresenter.getLiveId()) {
                        //------------ prepare join live when has pre room info -------------

                        Logger.d2(LOG_TAG, "[livePrepareStart] has pre other room!");

                        hasPreOtherRoom = true;
                        liveQuitPreLive(preRoomInfo);
                    } else {
                        hasPreOtherRoom = false;
                    }

                    if (mPresenter.isHost()) {
                        liveStartBroadcast();
                    } else {
                        liveEnterLive();
                    }
                }
            }
        }
    }

    void liveEnterRoomOnly() {

        Logger.d2(LOG_TAG, "-------------- liveEnterRoomOnly ------------------");

        mViewHolder.prepareRoomOnlyView();
    }

    // 返回语音房间
    void liveReturnRoomOnly() {

        // Called from mViewCallback after a live ends or is quit. It clears the live data, resets
        // the room view and re-runs livePrepareStart, which then picks the branch from whatever
        // live data remains after clearLive.
        Logger.d2(LOG_TAG, "-------------- liveReturnRoomOnly ------------------");

        synchronized (roomStatus) {

            // 1. 清理直播房间数据
            mPresenter.clearLive();

            // 2. 重置语音房间界面
            mViewHolder.initRoomView();

            // 3. 重新初始化
            roomStatus.setStatus(RoomStatus.PREPARE);
            livePrepareStart();
        }
    }

    void liveQuitRoomOnly() {

        Logger.d2(LOG_TAG, "-------------- liveQuitRoomOnly ------------------");

        Logger.d2(LOG_TAG, "[liveQuitRoomOnly] unsubscribe mqtt async...");
        // The unsubscribe is queued on a background task and the room quit request is started,
        // then the activity finishes without waiting for either.
        mqttUnSubscribe();

        long roomId = mPresenter.getRoomId();

        // 退出房间
        mPresenter.executeRoomQuit(roomId);

        mActivity.finish();
    }

    // 开播
    void liveStartBroadcast() {

        Logger.d2(LOG_TAG, "-------------- liveStartBroadcast ------------------");

        // While an earlier room is still being left, the engine setup and join wait for
        // onLeaveChannel. The keepalive, timer and host live id below are still set now.
        if (hasPreOtherRoom) {
            Logger.d2(LOG_TAG, "[liveStartBroadcast] not to join channel because has pre other room!");
        } else {
            // engine: host
            String channel = mPresenter.getChannel();
            Logger.d2(LOG_TAG, "[liveStartBroadcast] config engine and join channel=" + channel);
            mAgoraInterface.configEngine(1);
            // Joins only when the engine reports that it is not already in this channel; log
            // settings are keyed by the live id and the local uid.
            if (!mAgoraInterface.checkIfNoNeedRejoinChannel(channel)) {
                mAgoraInterface.setLog(mPresenter.getLiveId(), localUid);
                mAgoraInterface.joinChannel(channel, (int) localUid);
            } else {
                Logger.d2(LOG_TAG, "[liveStartBroadcast] no need to rejoin channel=" + channel);
            }

            if (mPresenter.getLiveInfo().hostMicStatus != 1) {
                mProcessController.setMicStatusOnly(true);
            }
        }

        // The timer is created only when absent, so a second call from onLeaveChannel does not
        // stack timers. Observable.interval first emits after five minutes and then every five
        // minutes, and each tick sends a keepalive for the live id read at that moment.
        if (mKeepaliveTimer == null) {
            // 5分钟保活
            mKeepaliveTimer = Observable.interval(5L, TimeUnit.MINUTES, Schedulers.newThread()).observeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Long tick = (Long) o;
                            mPresenter.executeLiveKeepalive(mPresenter.getLiveId());
                        }
                    });
        }

        mTimeController.startTimer();

        liveService.setCurrentHostLiveId(mPresenter.getLiveId());

        mViewHolder.checkIfEnableShowPostImage();
    }

    // 语音房间直接"开播", 进入Live界面
    void liveStartBroadcastInRoom() {

        Logger.d2(LOG_TAG, "-------------- liveStartBroadcastInRoom ------------------");

        // Works only from room-only. The prepare screen is opened for result, and its reply is
        // handled in onActivityResult.
        if (!roomStatus.isRoomOnly()) {

            // 还没进入语音房间
            Logger.d2(LOG_TAG, "[liveStartBroadcastInRoom] has not enter room! roomStatus=" + roomStatus.getStatus());
            return;
        }

        RoomEntity roomInfo = mPresenter.getRoomOnlyInfo();
        Navigator.getInstance().gotoLiveVoicePrepareForResult(mActivity, roomInfo);
    }

    void liveStartBroadcastInRoomOnReturn(LiveVoiceRoomInfoVO newRoomInfo) {

        Logger.d2(LOG_TAG, "[liveStartBroadcastInRoomOnReturn] roomInfo=" + newRoomInfo);

        if (newRoomInfo == null) {
            Logger.d2(LOG_TAG, "===========>[liveStartBroadcastInRoomOnReturn] no room info!!");
            return;
        }

        // A different room id is only logged, and the returned info is still applied.
        if (newRoomInfo.getRoomId() != mPresenter.getRoomId()) {
            Logger.d2(LOG_TAG, "===========>[liveStartBroadcastInRoomOnReturn] roomId has changed!!");
        }

        // Applies the created live to the presenter and the header, then goes back to prepare so
        // that livePrepareStart picks the branch selected by the new data.
        synchronized (roomStatus) {

            mPresenter.updateRoomInfoByCreateLiveSuccess(newRoomInfo);
            mViewHolder.updateRoomInfo();

            roomStatus.setStatus(RoomStatus.PREPARE);
            livePrepareStart();
        }
    }

    // 语音房间直接"上麦", 进入Live界面
    void liveJoinInRoom(long liveId, boolean encrypt) {
        Logger.d2(LOG_TAG, "-------------- liveJoinInRoom ------------------");
        // Works only from room-only. LiveService opens the live for result and passes the encrypt
        // flag through.
        if (!roomStatus.isRoomOnly()) {

            // 还没进入语音房间
            Logger.d2(LOG_TAG, "[liveJoinInRoom] has not enter room! roomStatus=" + roomStatus.getStatus());
            return;
        }

        LiveService.getInstance().enterLiveForResult(mActivity, liveId, encrypt);
    }

    void liveJoinInRoomOnReturn(LiveVoiceRoomInfoVO newRoomInfo) {

        Logger.d2(LOG_TAG, "[liveJoinInRoomOnReturn] roomInfo=" + newRoomInfo);

        if (newRoomInfo == null) {
            Logger.d2(LOG_TAG, "===========>[liveJoinInRoomOnReturn] no room info!!");
            return;
        }

        if (newRoomInfo.getRoomId() != mPresenter.getRoomId()) {
            Logger.d2(LOG_TAG, "===========>[liveJoinInRoomOnReturn] roomId has changed!!");
        }

        synchronized (roomStatus) {

            // Follows the broadcast-return pattern: the presenter is updated from the returned
            // info, the status goes back to prepare and livePrepareStart runs again under the
            // lock.
            mPresenter.updateRoomInfoByLiveStartMsg(newRoomInfo);

            roomStatus.setStatus(RoomStatus.PREPARE);
            livePrepareStart();
        }
    }

    /**
     * With pending invitations, the member list is fetched first so that the online-member check
     * sees fresh data. An error still continues, using the members the presenter already holds.
     */
    void liveConfirmStopBroadcast() {

        // 因为可能有邀请的连麦用户，这里需要先获取房间状态，确认房间连麦用户的情况后再处理关播/转让主播相关的事情
        if (mProcessController.hasInviteMember()) {
            long roomId = mPresenter.getRoomId();
            mLiveLogic.getRoomMembers(roomId, new LogicCallback() {
                @Override
                public void onFinish(Object data) {
                    RoomMemberListEntity members = (RoomMemberListEntity) data;
                    mPresenter.refreshMembers(members.members);
                    liveConfirmStopBroadcastInternal();
                }

                @Override
                public void onError(int errCode, String errMessage) {
                    liveConfirmStopBroadcastInternal();
                }
            });
        } else {
            liveConfirmStopBroadcastInternal();
        }
    }

    private void liveConfirmStopBroadcastInternal() {
        //判断是否有在线成员，若有则弹出移交主持权对话框
        List<UserSimpleInfoEntity> onlineMembers = mMemberController.getOnlineMembers();
        // If any member is online, the host is offered a transfer dialog instead of the stop
        // dialog, and this call ends.
        if (onlineMembers != null && onlineMembers.size() > 0) {
            mMemberController.showTransferHostDialog(onlineMembers);
            return;
        }

        if (mStopConfirmDialog == null) {
            mStopConfirmDialog = new MaterialDialog.Builder(mActivity)
                    .theme(Theme.LIGHT)
                    .content(mActivity.getString(R.string.live_tips_stop_confirm))
                    .positiveText(R.string.action_ok)
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Stops the live; the server's reply arrives later in
                            // mViewCallback.onLiveOver.
                            liveStopBroadcast();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        mStopConfirmDialog.show();
    }

    void liveConfirmDisconnect() {

        if (mDisconnectConfirmDialog == null) {
            mDisconnectConfirmDialog = new MaterialDialog.Builder(mActivity)
                    .theme(Theme.LIGHT)
                    .content(mActivity.getString(R.string.live_tips_disconnect_confirm))
                    .positiveText(R.string.action_disconnect)
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Drops the local user's deputy mic, then closes the screen.
                            mDeputyController.doDisconnect(localUid);
                            mActivity.finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        mDisconnectConfirmDialog.show();
    }

    void liveStopBroadcast() {

        Logger.d2(LOG_TAG, "[liveStopBroadcast] ----");

        String channel = mPresenter.getChannel();
        // Leaves the channel and stops the timer before requesting the live's end, so the end
        // dialog in onLiveOver reads the final time. The keepalive is then cancelled, and
        // LiveService no longer holds a host live id.
        mAgoraInterface.leaveChannel(channel);

        mTimeController.stopTimer();

        long liveId = mPresenter.getLiveId();
        mPresenter.executeLiveOver(liveId);

        // channel role -> observer
        mPresenter.changeRoleToAudience();

        if (mKeepaliveTimer != null) {
            mKeepaliveTimer.unsubscribe();
            mKeepaliveTimer = null;
        }

        liveService.clearCurrentHostLiveId();
    }

    /**
     * After the host role is handed to someone else, the local user stays as audience. The host
     * live id is cleared, this room is remembered as the current live room, and audience controls
     * replace host controls.
     */
    void liveStopBroadcastForTransferHost() {

        Logger.d2(LOG_TAG, "[liveStopBroadcastForTransferHost] ----------");

        // 重置保活数据
        liveService.clearCurrentHostLiveId();
        liveService.setCurrentLiveRoomInfo(mPresenter.roomInfo);

        // hide other deputy disconnect icons
        mViewHolder.hideAllDeputyHostDisconnect();

        // 观众会有的底部按钮
        mViewHolder.setBottomMenuForAudience();
    }

    /**
     * The audience counterpart of liveStartBroadcast. The join is deferred the same way while
     * hasPreOtherRoom is set, but the room info and timer at the end are set in either case.
     */
    void liveEnterLive() {

        Logger.d2(LOG_TAG, "-------------- liveStartBroadcast ------------------");

        // engine: audience
        String channel = mPresenter.getChannel();
        if (hasPreOtherRoom) {
            Logger.d2(LOG_TAG, "[liveEnterRoom] not to join channel because has pre other room!");
        } else {
            Logger.d2(LOG_TAG, "[liveEnterRoom] to join channel=" + channel);
            mAgoraInterface.configEngine(2);
            if (!mAgoraInterface.checkIfNoNeedRejoinChannel(channel)) {
                mAgoraInterface.setLog(mPresenter.getLiveId(), localUid);
                mAgoraInterface.joinChannel(channel, (int) localUid);
            } else {
                Logger.d2(LOG_TAG, "[liveEnterRoom] no need to rejoin channel=" + channel);
            }

            // The entry tip is built from the local account and shown at most once per activity,
            // and never on a return entry. The 200 ms timer delivers it on the main thread after
            // the join call.
            if (!mPresenter.isReturn() && !hasShowTipsForEnterRoom) {
                final String userName = localAccount.getNickName();
                final LiveNewAudienceMsg newAudienceMsg = new LiveNewAudienceMsg();
                newAudienceMsg.nickName = userName;
                newAudienceMsg.liveId = mPresenter.getLiveId();
                newAudienceMsg.level = localAccount.getLevel();
                newAudienceMsg.uid = localUid;
                newAudienceMsg.avatarUrl = localAccount.getAvatarUrl();
                newAudienceMsg.identity = localAccount.getIdentity();
                newAudienceMsg.relativeIdentity = mPresenter.roomInfo.relativeIdentity;
                newAudienceMsg.inUseMpItems = MpStoreService.getInstance().getUsingItems();
                Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mViewHolder.showSystemTips(newAudienceMsg);
                    }
                });
                hasShowTipsForEnterRoom = true;
            }
        }

        liveService.setCurrentLiveRoomInfo(mPresenter.roomInfo);
        mTimeController.startTimer();
    }

    /**
     * Leaves the channel, drops a deputy mic if the local user holds one, then asks the server to
     * quit. mViewCallback.onLiveQuit sends the room back to prepare when the reply names the
     * current live.
     */
    void liveQuitLive() {

        Logger.d2(LOG_TAG, "[liveQuitRoom]");

        String channel = mPresenter.getChannel();
        mAgoraInterface.leaveChannel(channel);

        mTimeController.stopTimer();

        if (mPresenter.containDeputyHostUid(localUid)) {
            mDeputyController.doDisconnect(localUid);
        }

        long liveId = mPresenter.getLiveId();
        mPresenter.executeLiveQuit(liveId);

        liveService.setCurrentLiveRoomInfo(null);
    }

    /**
     * Tears down a live from an earlier room using only its saved info: channel, MQTT config, live
     * id and room id. No callback is passed for the live quit.
     */
    void liveQuitPreLive(LiveVoiceRoomInfoVO preRoomInfo) {

        if (preRoomInfo == null) {
            Logger.d2(LOG_TAG, "[liveQuitPreRoom], preRoomInfo is null!");
            return;
        }

        Logger.d2(LOG_TAG, "[liveQuitPreRoom], preRoomInfo=" + preRoomInfo);

        String channel = preRoomInfo.getChannel();
        mAgoraInterface.leaveChannel(channel);

        Logger.d2(LOG_TAG, "[liveQuitPreRoom] unsubscribe mqtt. config=" + preRoomInfo.subConfig);

        mqttUnSubscribe(preRoomInfo.subConfig);

        long liveId = preRoomInfo.getLiveId();
        mLiveLogic.quitLive(liveId, null);

        long preRoomId = preRoomInfo.getRoomId();
        mPresenter.executeRoomQuit(preRoomId);

        liveService.setCurrentLiveRoomInfo(null);
    }

    void liveSetNewHost(LiveSetHostMsg msg) {

        Logger.d2(LOG_TAG, "[liveSetNewHost] msg=" + msg);

        // Ignored unless it names the live on screen.
        if (msg.liveId != mPresenter.getLiveId()) {
            Logger.d2(LOG_TAG, "[liveSetNewHost] ignore due to not the same live id!");
            return;
        }

        // Both flags are read before resetHostData changes the presenter. For example, when A
        // hands the host role to B, A's device sees lastIsHost true and nowIsHost false, B's sees
        // the reverse, and a third viewer sees both false and only refreshes.
        boolean lastIsHost = mPresenter.isHost();
        boolean nowIsHost = (localUid == msg.newHost);
        mPresenter.resetHostData(localUid, msg);

        // Any exception from the view or controller steps below is logged, and the LiveService and
        // keepalive updates after the try still run.
        try {
            mViewHolder.refreshForTransferHost();

            if (!mPresenter.isHost()) {
                mPresenter.executeGetFollowStatus(mPresenter.getHostUid());
            }
            mCommentController.reInit();
            mDeputyController.reInit();
            mMemberController.reInit();

            if (nowIsHost) {
                // The new host switches engine role and connect state. The old host takes the
                // other role, stops music, re-enables its local audio stream with the mic shown as
                // on, and clears its connect state.
                mAgoraInterface.setClientRole(1);
                mDeputyController.resetConnectStatus();
            }

            if (lastIsHost) {
                mAgoraInterface.setClientRole(2);
                mProcessController.stopMusicPlay();

                mAgoraInterface.enableLocalAudioStream();
                mViewHolder.updateMenuMicControl(true);

                // 清理连麦状态
                mDeputyController.resetConnectStatus();
            }

            // The old keepalive is dropped here, and a new one is created below only if the local
            // user is now host.
            if (mKeepaliveTimer != null) {
                mKeepaliveTimer.unsubscribe();
                mKeepaliveTimer = null;
            }
        } catch (Exception ex) {
            Logger.d2(LOG_TAG, "[liveSetNewHost] error while reinit. ex=" + ex.getMessage());
            ex.printStackTrace();
        }

        if (mPresenter.isHost()) {
            Logger.d2(LOG_TAG, "[liveSetNewHost] for host ...");
            liveService.setCurrentHostLiveId(mPresenter.getLiveId());
            // The host keeps a host live id and no current live room info, while audience members
            // get the reverse.
            liveService.setCurrentLiveRoomInfo(null);

            // 重置保活
            mKeepaliveTimer = Observable.interval(5L, TimeUnit.MINUTES, Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Long tick = (Long) o;
                            mPresenter.executeLiveKeepalive(mPresenter.getLiveId());
                        }
                    });
        } else {
            Logger.d2(LOG_TAG, "[liveSetNewHost] for audience ...");
            liveService.clearCurrentHostLiveId();
            liveService.setCurrentLiveRoomInfo(mPresenter.roomInfo);
        }

        mViewHolder.checkIfEnableShowPostImage();
    }

    /**
     * Returns false only when live and the local user is host or on a deputy mic, in which case
     * nothing is closed. Every other case finishes the activity and returns true.
     */
    public boolean liveCloseRoomForActResult() {
        boolean isTerminate = true;
        if (roomStatus.isLive()) {

            if (mPresenter.isHost() || mPresenter.containDeputyHostUid(localUid)) {
                isTerminate = false;
            } else {
                finish();
            }
        } else if (roomStatus.isRoomOnly()) {
            liveQuitRoomOnly();
            finish();
        } else {
            finish();
        }

        return isTerminate;
    }

    /**
     * Works only when isCpRoom is true. During a live, the flag makes onLiveOver quit the room
     * instead of going back to room-only. Only the host stops the broadcast here; other users pass
     * the flag to the end dialog when the close message arrives.
     */
    public void liveDisbandRoom() {
        if (!mPresenter.isCpRoom()) {
            Logger.d2(LOG_TAG, "[liveDisbandRoom] fail due to not cp room!");
            return;
        }

        if (roomStatus.isLive()) {

            // 结束当前CP直播
            needQuitRoomAfterLiveEnd = true;

            if (mPresenter.isHost()) {
                liveStopBroadcast();
            }
        } else if (roomStatus.isRoomOnly()) {

            // 退出当前房间
            liveQuitRoomOnly();
        }
    }

    //------------------- events --------------------//

    @OnClick(R.id.btn_close)
    public void onClickCloseRoom() {

        // Live host: confirm stop or transfer. Live deputy: confirm disconnect. Other live users,
        // idle or prepare: finish. Room-only: quit the room, which also finishes.
        if (roomStatus.isLive()) {

            // 当前正在直播或者连麦中
            if (mPresenter.isHost()) {
                liveConfirmStopBroadcast();
            } else if (mPresenter.containDeputyHostUid(localUid)) {  // 当前在麦上
                liveConfirmDisconnect();
            } else {
                finish();
            }
        } else if (roomStatus.isRoomOnly()) {
            liveQuitRoomOnly();
        } else {
            finish();
        }
    }

    /**
     * Hides the voice notice, then opens the prepare screen, which happens only in room-only mode.
     */
    public void onClickStartLive() {

        mVoiceNoticeController.hideVoiceNotice();

        liveStartBroadcastInRoom();
    }

    /**
     * Bound to two views, both of which open comment input.
     */
    @OnClick({R.id.rl_comment, R.id.vg_comment_host})
    void onClickComment() {
        mCommentController.showInputComment(mActivity);
    }

    @OnClick(R.id.iv_connect)
    void onClickConnect() {
        mDeputyController.showDialog();
    }

    /**
     * Shows the gift dialog and refreshes the balance together; the balance arrives in
     * mViewCallback.showDoudou.
     */
    @OnClick(R.id.iv_gift)
    void onClickGift() {
        mGiftController.showDialog();
        mPresenter.executeGetAccountWealth();

        ReportUtil.reportEvent(mActivity, "room_gift_click");
    }

    @OnClick(R.id.iv_share)
    void onClickShare() {
        mShareController.showShare();
    }

    @OnClick(R.id.iv_mp_store)
    void onClickMp() {
        mCommentController.showPopupMpStore();
    }

    @OnClick(R.id.iv_music)
    void onClickMusic() {
        mProcessController.showMusicDialog();
    }

    @OnClick(R.id.iv_volume_control)
    void onClickVolumeControl() {
        mProcessController.showAudioVolumeDialog();
    }

    @OnClick(R.id.iv_mic_control)
    void onClickMicControl() {
        mProcessController.changeMicStatus();
    }

    @OnClick(R.id.iv_album)
    void onClickAlbum() {
        mAlbumController.showAlbumDialog();
    }

    @OnClick(R.id.iv_photo_close)
    void onClickPhotoClose() {
        mAlbumController.closeAlbumPhoto();
    }

    @OnClick(R.id.iv_lock)
    void onClickLockFlag() {
        mProcessController.showOrHidePwdTipsDialog();
    }

    /**
     * Type 1 goes to the LiveCpActController flow. Other types open the detail screen for an
     * existing act (actId above 0) or the preview for a template without one; for example, actId 0
     * opens the preview.
     */
    public static void gotoRoomAct(Activity activity, RoomActTmplVO actTmpl, long roomId, boolean isOwner) {
        if (actTmpl.type == 1) {
            LiveCpActController.doActCp(activity, actTmpl.actId, actTmpl.status, roomId, isOwner);
        } else {

            if (actTmpl.actId > 0) {
                Navigator.getInstance().gotoActDetail(activity, actTmpl, roomId, isOwner);
            } else {
                Navigator.getInstance().gotoActDetailPreview(activity, actTmpl, roomId, isOwner);
            }
        }
    }

    /**
     * The overload for a stored act uses the same type split, but non-type-1 acts always open the
     * detail screen with the act's own id and room id.
     */
    public static void gotoRoomAct(Activity activity, RoomActEntity act, boolean isOwner) {
        if (act.type == 1) {
            LiveCpActController.doActCp(activity, act.id, act.status, act.roomId, isOwner);
        } else {
            Navigator.getInstance().gotoActDetail(activity, act.id, act.roomId, isOwner);
        }
    }

    @OnClick(R.id.iv_voice_close)
    void onClickVoiceClose() {
        mVoiceNoticeController.hideVoiceNotice();
    }

    @OnClick(R.id.vg_room_cp_container)
    void onClickRoomCpContainer() {

        mCpActController.showCpRoomBottomMenuDialog();
    }

    @OnClick(R.id.vg_newer_tips_container)
    void onClickNewerTipsContainer() {

        mViewHolder.hideNewerTips();
    }

    /**
     * Both page tips hide themselves and then move to page 0 or page 2.
     */
    void onClickLeftPageTips() {

        mViewHolder.hidePageMoveTips();
        mViewHolder.vpLiveContent.setCurrentItem(0);
    }

    void onClickRightPageTips() {

        mViewHolder.hidePageMoveTips();
        mViewHolder.vpLiveContent.setCurrentItem(2);
    }

    //--------------------- listeners -------------------------//

    ILiveVoiceView mViewCallback = new LiveVoiceViewImpl() {

        // The presenter's reply to executeLiveOver. With a disband pending in a CP room, the room
        // is left. Otherwise the end dialog shows the duration and the room goes back through
        // prepare, and the post image wall is checked again.
        @Override
        public void onLiveOver(LiveOverResultEntity result) {

            if (mPresenter.isCpRoom() && needQuitRoomAfterLiveEnd) {
                // CP房间，解散成功后退出房间
                liveQuitRoomOnly();
                return;
            }

            String usedTime = mTimeController.getTimeString();
            mEndController.showEndDialog(usedTime, result.live, false);
            liveReturnRoomOnly();

            //显示图片墙
            mViewHolder.checkIfEnableShowPostImage();
        }

        @Override
        public void onLiveQuit(long liveId, LiveQuitResultEntity result) {

            // Replies for any other live id are ignored, so a late reply cannot reset the room
            // shown now.
            if (liveId != mPresenter.getLiveId()) {
                return;
            }

            liveReturnRoomOnly();

            //显示图片墙
            mViewHolder.checkIfEnableShowPostImage();
        }

        @Override
        public void showDoudou(long doudou) {
            mGiftController.setWealth(doudou);
        }

        @Override
        public void onFollowStatus(long uid, Boolean newStatus) {
            mViewHolder.handleFollowStatus(uid, newStatus);
        }

        @Override
        public void onAddFollow(long uid) {
            ToastUtils.showToast(mActivity, R.string.live_tips_succeed_follow);
            mViewHolder.handleFollowStatus(uid, true);
        }

        @Override
        public void showUserSimpleInfo(UserSomeInfoEntity userSomeInfo) {
            if (null != mProcessController) {
                mProcessController.showUserInfoDialog(userSomeInfo);
            }
        }

        @Override
        public void onDonateGift(GiftDonationEntity result) {
            mPresenter.executeGetAccountWealth();
        }

        // In room-only mode, the start-live entry is checked again once members arrive.
        @Override
        public void showRoomMembers(List<UserSimpleInfoEntity> members) {
            mMemberController.initMembersView(members);

            if (roomStatus.isRoomOnly()) {
                mViewHolder.checkAndShowStartLiveFunc();
            }
        }

        @Override
        public void showRoomRelatedPosts(List<PostEntity> posts, boolean isFirstPage, boolean hasMore
        ) {
            // The first page replaces the list and ends pull-to-refresh, while later pages only
            // complete the load-more step; hasMore false ends loading in both cases. Example: a
            // first page of 10 with hasMore true clears the list, enables load more and shows 10;
            // a second page of 4 with hasMore false appends to 14 and ends loading.
            if (isFirstPage) {

                mViewHolder.mPostListAdapter.getData().clear();
                mViewHolder.srlPostListRefresh.setRefreshing(false);

                if (!hasMore) {
                    mViewHolder.mPostListAdapter.loadMoreEnd(true);
                } else {
                    mViewHolder.mPostListAdapter.setEnableLoadMore(true);
                }
            } else {
                mViewHolder.mPostListAdapter.loadMoreComplete();
                if (!hasMore) {
                    mViewHolder.mPostListAdapter.loadMoreEnd(true);
                }
            }

            mViewHolder.mPostListAdapter.getData().addAll(posts);
            mViewHolder.mPostListAdapter.notifyDataSetChanged();
        }

        @Override
        public void showRoomActTmpls(List<RoomActStatusEntity> actStatusList) {

            // 合并活动模版和当前房间状态
            List<RoomActTmplEntity> actTmpls = LiveService.getInstance().getRoomActTmplList();

            // Each template from LiveService is copied into a view object and given the first
            // status whose actTmplId equals its id. Templates without a matching status keep the
            // copied values. The adapter is replaced only when templates exist.
            if (actTmpls != null && actTmpls.size() > 0) {

                List<RoomActTmplVO> list = new ArrayList<>();

                for (RoomActTmplEntity actTmpl : actTmpls) {

                    RoomActTmplVO vo = ObjectCopyUtil.copyObject(actTmpl, RoomActTmplVO.class);
                    list.add(vo);

                    // act status
                    for (RoomActStatusEntity actStatus : actStatusList) {
                        if (actStatus.actTmplId != null && actStatus.actTmplId.equals(vo.id)) {
                            vo.setByRoomActStatus(actStatus);
                            break;
                        }
                    }
                }

                mViewHolder.mActTmplListAdapter.getData().clear();
                mViewHolder.mActTmplListAdapter.getData().addAll(list);
                mViewHolder.mActTmplListAdapter.notifyDataSetChanged();
            }

            // 找出房间中最新的正在运行的活动
            long lastActId = 0L;

            // Only status 2 counts, and the highest actId among those is kept. For example,
            // entries (2, 5), (1, 9) and (2, 7) give 7, while 0 means none.
            for (RoomActStatusEntity roomActStatus : actStatusList) {

                int status = roomActStatus.status;
                switch (status) {
                    case 2:

                        lastActId = Math.max(lastActId, roomActStatus.actId);
                        break;
                }
            }

            if (lastActId > 0) {
                // 最新运行中的一个活动
                mViewHolder.checkAndShowPageMoveTips(lastActId);
            }
        }
    };


    /**
     * UI work in these engine callbacks is posted with runOnUiThread. onUserOffline calls the
     * deputy controller directly.
     */
    IEngineEventCallback mEngineEventCallback = new IEngineEventCallback() {

        @Override
        public void onJoinChannelSuccess(String s, int i, int i1) {
            Logger.d2(LOG_TAG, "[onJoinChannelSuccess], channel=" + s + ", uid=" + i);
        }

        @Override
        public void onUserJoined(int i, int i1) {
        }

        @Override
        public void onUserOffline(final int i, int i1) {
            //主播才需要处理离线刷新
            if (mPresenter.isHost()) {

                // Only the host reacts: a deputy whose engine uid goes offline is disconnected
                // from the mic.
                long uid = i;
                if (mPresenter.containDeputyHostUid(uid)) {

                    Logger.d2(LOG_TAG, "[onUserOffline] to make deputy host disconnect...");
                    mDeputyController.doDisconnect(uid);
                }
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

            Logger.d2(LOG_TAG, "[onLeaveChannel]");

            // Completes the join deferred by hasPreOtherRoom. Once the previous channel is left
            // and the room is live, the flag is cleared first, so the start or enter call that
            // follows joins the channel.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 检查是否需要继续"入会"
                    if (hasPreOtherRoom && roomStatus.isLive()) {
                        Logger.d2(LOG_TAG, "[onLeaveChannel]，" + " has leave pre other room!");
                        hasPreOtherRoom = false;

                        if (mPresenter.isHost()) {
                            liveStartBroadcast();
                        } else {
                            liveEnterLive();
                        }
                    }
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
            // The engine reports the local speaker as uid 0, so a host sees its own volume in the
            // host column. A deputy with uid 42 has its uid 0 entry shown in the deputy column
            // under 42.
            long hostUid = (mPresenter.isHost() ? 0 : mPresenter.getHostUid());
            for (final IRtcEngineEventHandler.AudioVolumeInfo info : infos) {

                if (info.uid == hostUid) {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewHolder.showHostVoiceColumn(info.volume);
                        }
                    });
                } else if (mPresenter.containDeputyHostUid(info.uid) || info.uid == 0) {
                    final long deputyUid = (info.uid == 0 ? localUid : info.uid);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewHolder.showDeputyVoiceColumn(deputyUid, info.volume);
                        }
                    });
                }
            }
        }

        @Override
        public void onAudioMixingFinished() {
            // Announces the finished track on EventBus, then moves the playlist on from the main
            // thread.
            EventBus.getDefault().post(new LiveAudioMixingFinishedEvent());

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProcessController.playNextMusicByMode();
                }
            });
        }
    };
}
