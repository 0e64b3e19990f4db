/*
 * Runs one two-party paid video or voice call screen, for either the caller or the receiver. It
 * places or answers the call through ChatPresenter, waits for a join push, enters the media room
 * through VideoCallerView, bills the call each minute and then shows an end screen. Progress is
 * held in a small state object (idle, prepare, wait, join, chat) that every transition locks on.
 * Separately, uiState picks which layouts are visible. Four countdown controls and a keep-alive
 * Timer drive the time-outs. Presenter callbacks, cloud push messages and EventBus events all feed
 * into that shared state.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.CallbackInfo;
import com.landevex.app.data.entity.CallInfoEntity;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.CallServicesResultEntity;
import com.landevex.app.data.entity.CallStatusEntity;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.GiftEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.event.RechargeCompleteEvent;
import com.landevex.app.event.RefreshDouDouTotalEvent;
import com.landevex.app.event.TokenInvalidEvent;
import com.landevex.app.event.chat.NewVideoPersonalChatEvent;
import com.landevex.app.event.chat.VideoChatActionEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.message.CloudMessageListener;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.ChatJoinMsg;
import com.landevex.app.message.entity.ChatRobMsg;
import com.landevex.app.message.entity.ChatStatusMsg;
import com.landevex.app.message.entity.GiftDonateMsg;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.message.entity.LiveMemberInviteMsg;
import com.landevex.app.message.entity.LogUploadMsg;
import com.landevex.app.message.entity.MatchRankMsg;
import com.landevex.app.message.entity.MusicDownloadMsg;
import com.landevex.app.message.entity.NotifyRechargeMsg;
import com.landevex.app.message.entity.PrivateChatMsg;
import com.landevex.app.message.entity.SysRingMsg;
import com.landevex.app.message.entity.WealthChangeMsg;
import com.landevex.app.message.impl.CloudMessageListenerDefaultImpl;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CallbackPresenter;
import com.landevex.app.presentation.presenter.ChatPresenter;
import com.landevex.app.presentation.presenter.GiftPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.base.RxBaseActivity;
import com.landevex.app.ui.dialog.GiftDonateDialog;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.RobCallDialog;
import com.landevex.app.ui.helper.ChatNotifyControl;
import com.landevex.app.ui.helper.ChatTimeControl;
import com.landevex.app.ui.helper.PersonalChatTimeControl;
import com.landevex.app.ui.view.custom.ChatEndView;
import com.landevex.app.ui.view.custom.ChatFinishView;
import com.landevex.app.ui.view.custom.VideoCallerView;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.view.IChatView;
import com.landevex.app.view.IGiftView;
import com.landevex.app.view.impl.ChatViewDefaultImpl;
import com.landevex.app.vo.ChatPersonalVO;
import com.landevex.app.vo.GiftDonationVO;
import com.landevex.app.vo.GiftVO;
import com.landevex.app.vo.RobCallInfoVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Extends RxBaseActivity so that bindToLifecycle can tie the Rx delay timers below to this
 * activity, which drops them if the screen goes away before they fire.
 */
public class VideoPersonalChatActivity extends RxBaseActivity {
    private static final String LOG_TAG = "[VideoPersonalChatActivity] ";

    /**
     * Values for uiState, read by changeUI. onResume passes the stored value back into changeUI to
     * rebuild visibility after the activity returns to the foreground.
     */
    private static final int UI_STATE_MAIN              = 1;    // 默认初始状态
    private static final int UI_STATE_MATCH             = 2;    //准备匹配状态
    private static final int UI_STATE_PREPARE           = 3;    //呼叫准备中
    private static final int UI_STATE_WAITING           = 4;    //等待对方接通
    private static final int UI_STATE_CHAT              = 5;    //聊天连接成功聊天中状态
    private static final int UI_STATE_CHAT_END          = 6;    //聊天结束状态

    /**
     * Set to this in onCreate so the anonymous listeners and callbacks below can reach the
     * activity. It is null before onCreate runs.
     */
    private Activity mActivity;

    /**
     * ButterKnife.bind in onCreate fills these views, so no method may touch them before that
     * call.
     */
    @BindView(R.id.view_video_call)              VideoCallerView viewVideoCall;
    @BindView(R.id.btn_top_switch_camera)        Button btnTopSwtichCamera;
    @BindView(R.id.layout_top_oper)              RelativeLayout layoutTopOper;
    @BindView(R.id.btn_bottom_follow)            Button btnBottomFollow;
    @BindView(R.id.layout_bottom_user)           RelativeLayout layoutBottomUser;
    @BindView(R.id.tv_bottom_other_name)         TextView tvBottomOtherName;
    @BindView(R.id.tv_call_topic)                TextView tvCallTopic;
    @BindView(R.id.iv_bottom_other_avatar)       ImageView ivBottomOtherAvatar;
    @BindView(R.id.tv_chat_time)                 TextView tvChatTime;
    @BindView(R.id.layout_ml_waiting)            RelativeLayout layoutMlWaiting;
    @BindView(R.id.iv_bg_avatar)                 ImageView ivBgAvatar;
    @BindView(R.id.iv_wait_other_avatar)         ImageView ivWaitOtherAvatar;
    @BindView(R.id.tv_wait_other_name)           TextView tvWaitOtherName;
    @BindView(R.id.tv_wait_tips)                 TextView tvWaitTips;
    @BindView(R.id.tv_wait_price)                TextView tvWaitPrice;
    @BindView(R.id.layout_chat_bg)               RelativeLayout layoutChagBg;
    @BindView(R.id.layout_video_chat)            FrameLayout layoutVideoChat;
    @BindView(R.id.iv_voice_chat_status)         ImageView ivVoiceChatStatus;
    @BindView(R.id.tv_voice_chat_tips)           TextView tvVoiceChatTips;
    @BindView(R.id.layout_notify_container_1)    RelativeLayout layoutNotifyContainer1;
    @BindView(R.id.layout_notify_container_2)    RelativeLayout layoutNotifyContainer2;
    @BindView(R.id.ll_chat_light)                LinearLayout llChatLight;
    @BindView(R.id.iv_chat_light)                ImageView ivChatLight;
    @BindView(R.id.tv_chat_light)                TextView tvChatLight;
    @BindView(R.id.iv_chat_light_tips)           ImageView ivChatLightTips;
    @BindView(R.id.layout_ml_chat_end)           ChatFinishView layoutMlChatEnd;
    @BindView(R.id.layout_ml_help)               RelativeLayout layoutMlHelp;
    @BindView(R.id.tv_tips_rob_call)             TextView tvTipsRobCall;
    @BindView(R.id.tv_rob_call_time)             TextView tvRobCallTime;

    /**
     * True when the logged-in uid equals the call's toUid. It decides whether the first onResume
     * answers and waits, or places a call, and which side posts the call-end action events.
     */
    private boolean isReceiver = false;                   // 是否是接收者
    /**
     * Holds the call's progress and doubles as the lock for every transition method. Its setStatus
     * also stops the ringtone once the call leaves the prepare or wait state.
     */
    private VideoPersonalChatState chatState            = new VideoPersonalChatState();
    private int uiState = UI_STATE_MAIN;
    /**
     * onCreate replaces this with the ChatPersonalVO from the intent. onCall, onCallRob and
     * onNeedCallRob later write the server's call id, prices and types into it.
     */
    private ChatPersonalVO mChatMatchInfo               = new ChatPersonalVO();
    /**
     * Filled by chatRob. While it is non-null, an "over" status during a chat is ignored, and a
     * video hang-up may switch to a new call for the rob target.
     */
    private ChatRobMsg msgChatRob                       = null;
    /**
     * Set at the end of a successful onCreate so that only the first onResume starts the call
     * flow; later resumes just redraw the current uiState.
     */
    private boolean isFirstStart                        = false;
    private boolean isVideoChat                         = true; //默认为视频通话，否则为语音通话
    /**
     * Stays true for 20 seconds after the user accepts a rob offer. During that window
     * chatCancelWait refuses to cancel and shows a toast instead.
     */
    private boolean isCallRobbing                       = false; // 呼叫抢单中
    /**
     * onCall sets this from callSubType. When true, the wait price is hidden and the per-minute
     * cost toast and sound are skipped.
     */
    private boolean isNewerCall                         = false; // true 表示此通话是使用了新手三十秒通话券免费通话，false表示收费
    // 语音聊天时是否允许本地视频，true 表示允许，false 表示不允许
    private boolean allowLocalVideoForVoiceChat         = false;
    /**
     * Looping ringtone. chatWait starts it, setStatus stops it when the state leaves prepare or
     * wait, onStop stops it, and onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer                    = null;
    /**
     * Sound players created lazily by the listeners add themselves here under the list's lock, and
     * onDestroy releases and clears them all.
     */
    private final List<MediaPlayer> mExtraPlayers       = new ArrayList<>(); // 其他音效播放器，onDestroy 时释放
    private AnimationDrawable animVoiceChatStatus       = null;

    /**
     * Local copy of the user's balance. It is set by showDoudou and adjusted by WealthChangeMsg
     * deltas.
     */
    private long accountDd                              = 0L;   //用户豆豆数目
    /**
     * Per-minute price. chatSetPrice fills it from prePay or prePayDy depending on isPayer, and
     * onGetCallservices or onNeedCallRob can overwrite it.
     */
    private long price                                  = 0L;   //当前的价格
    /**
     * Set by onChatEnd to the result's income for an earner, or to its payout otherwise.
     * sendChatEndNormalActionEvent attaches it to the end event.
     */
    private long money                                  = 0L;   //本次通话的收入或支出豆豆
    private int isPayer                                 = 0;    // 0未知，1自己付费，2自己收入

    /**
     * Created on first use by initRobCallDialog and reused after that.
     */
    private RobCallDialog mRobCallDialog                = null;
    private SensorManager mSensorManager                = null;
    private Sensor mSensor                              = null;

    private GiftPresenter mGiftPresenter;
    private ChatPresenter mChatPresenter;
    private Account mAccount;
    private GiftDonateDialog mGiftDonateDialog;

    /**
     * Drives the chat clock text and calls chatTimeEventListener each minute and when the
     * low-balance countdown ends.
     */
    private PersonalChatTimeControl mChatTimeControl; // 聊天计时器
    /**
     * Started for 30 seconds by chatWait. On expiry it runs chatWaitTimeout("timeout").
     */
    private ChatTimeControl mChatWaitControl;        // 等待计时器
    /**
     * Started for 10 seconds by chatJoin. If the remote user has not joined by then,
     * chatJoinTimeout ends the call.
     */
    private ChatTimeControl mChatJoinControl;        // join计时器
    /**
     * Counts down the rob delay taken from the ChatRobMsg, showing it in tvRobCallTime, then runs
     * chatRobTimeEnd.
     */
    private ChatTimeControl mChatRobControl;         // 抢单倒计时器
    private ChatNotifyControl mChatNotifyControl;   // 聊天通知控制
    /**
     * Loaded from preferences in onCreate. chatStart shows the chat-light tip while this is false
     * and stores true so the tip appears only once.
     */
    private boolean hasShowChatLightTips            = false;

    /**
     * Created in chatStart and cancelled by chatStopKeepAliveTimer, either from onDestroy or from
     * its own task once the chat state ends.
     */
    private Timer keepAliveTimer;    // 聊天过程中发送KeepAlive消息的timer

    /**
     * Built by chatEnd and posted at most once: whichever of chatEnd (when money is already
     * positive), onChatEnd or onStop reaches sendChatEndNormalActionEvent first posts it and
     * clears it.
     */
    private VideoChatActionEvent chatEndNormalActionEvent = null;   // 正常的通话结束
    private UserLogic mUserLogic;
    /**
     * Stays false during the call. chatEnd sets it to true, which lets allowNotifyVideoChatDialog
     * report that the end screen may be covered.
     */
    private boolean mAllowNotifyVideoChatDialog         = false;
    private Drawable defaultAvatarDrawble;

    /**
     * Overlay views that hideAllUIViews hides. It is filled on first use, after ButterKnife has
     * bound the views.
     */
    private Set<View> viewSet                           = new HashSet<>();
    private ReportMenuDialog mReportMenuDialog          = null;

    // PersonalChatTimeControl 结束监听器
    PersonalChatTimeControl.EventListener chatTimeEventListener = new PersonalChatTimeControl.EventListener(){
        // Created on first need and reused for each later minute. The instance is also registered
        // in mExtraPlayers for release.
        public MediaPlayer chatMoneyPlayer          = null;
        public MediaPlayer coinPlayer               = null;

        @Override
        public void onCountDownEnd(int action) {
            // Action 1 is the value chatCheckAccountWealth arms through setCountDownEvent. Its end
            // means the balance ran low, so a toast and the "poor" sound play.
            if (action == 1) {
                Logger.d3(LOG_TAG, "onCountDownEnd by COUNT_DOWN_ACTION_COIN_NOT_ENOUGH");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.video_chat_tips_coin_not_enough);
                    }
                });

                if (coinPlayer == null) {
                    coinPlayer = MediaPlayer.create(mActivity, R.raw.poor);
                    synchronized (mExtraPlayers) {
                        mExtraPlayers.add(coinPlayer);
                    }
                }
                coinPlayer.start();
            }
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onMinute(int minute) {
            // No charge notice for a free trial call or a zero price. Earners (isPayer 2) get the
            // income wording and everyone else gets the cost wording, both formatted with the
            // per-minute price.
            if (!isNewerCall && price > 0L) {
                final String tips;
                if (isPayer == 2) {
                    tips = mActivity.getString(R.string.chat_tips_cost_incomer, price);
                } else {
                    tips = mActivity.getString(R.string.chat_tips_cost, price);
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 100);
                        toast.show();
                    }
                });
                if (chatMoneyPlayer == null) {
                    chatMoneyPlayer = MediaPlayer.create(mActivity, R.raw.chat_money);
                    synchronized (mExtraPlayers) {
                        mExtraPlayers.add(chatMoneyPlayer);
                    }
                }
                chatMoneyPlayer.start();
            }

            // Refreshes the balance every minute, whether charged or not. The reply arrives in
            // showDoudou, which re-runs chatCheckAccountWealth with the new balance.
            mChatPresenter.executeGetAccountWealth();
        }
    };

    // ChatTimeControl 结束监听器
    ChatTimeControl.EventListener chatWaitEventListener = new ChatTimeControl.EventListener(){

        @Override
        public void onStop() {
        }

        @Override
        public void onEnd() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatWaitTimeout("timeout");
                }
            });
        }

        @Override
        public void onStopCounting() {
        }
    };
    /**
     * Join-timer listener. Expiry means the room was entered but the other side never appeared, so
     * the call is ended with reason "timeout".
     */
    ChatTimeControl.EventListener chatJoinEventListener = new ChatTimeControl.EventListener(){

        @Override
        public void onStop() {
        }

        @Override
        public void onEnd() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatJoinTimeout("timeout");
                }
            });
        }

        @Override
        public void onStopCounting() {
        }
    };
    /**
     * Rob countdown listener. On expiry chatRobTimeEnd hides the rob tips and either switches
     * calls or stops this one.
     */
    ChatTimeControl.EventListener chatRobEventListener = new ChatTimeControl.EventListener(){

        @Override
        public void onStop() {
        }

        @Override
        public void onEnd() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatRobTimeEnd();
                }
            });
        }

        @Override
        public void onStopCounting() {
        }
    };

    // ViewCallback for selecting and donating gift
    IGiftView giftViewCallback = new IGiftView() {
        @Override
        public void showMessage(String message) {
            ToastUtils.showToast(mActivity, message);
        }

        @Override
        public void showGiftList(List<GiftEntity> list) {
            // An empty or null list returns early, so the dialog keeps whatever gifts it already
            // showed.
            if (list == null || list.size() == 0) {
                return;
            }
            List<GiftVO> giftVOList = new ArrayList<>();
            GiftVO giftVO;
            for (GiftEntity entity : list) {
                giftVO = ObjectCopyUtil.copyObject(entity, GiftVO.class);
                giftVOList.add(giftVO);
            }

            // The dialog is created in initViews before executeGetGiftList is requested in
            // onCreate, so it exists when this list arrives.
            mGiftDonateDialog.resetView(mActivity, giftVOList);
        }

        @Override
        public void onDonateGift(GiftDonationEntity entity) {
            // A donation spends coins, so the balance is fetched again. The reply updates both the
            // gift dialog and the low-balance check.
            mChatPresenter.executeGetAccountWealth();
            if (isVideoChat) {
                ReportUtil.reportEventAndSrc(mActivity, "gift_sent", "video");
            } else {
                ReportUtil.reportEventAndSrc(mActivity, "gift_sent", "voice");
            }
        }
    };
    // GiftDonateDialog 回调
    GiftDonateDialog.ActionListener mGiftDonateDialogActionListener = new GiftDonateDialog.ActionListener(){
        @Override
        public void doRecharge() {
            Navigator.getInstance().gotoRecharge(mActivity, "gift");
        }

        @Override
        public void doHide() {
        }

        // Shows the gift in the local notification strip at once from the user's own account data,
        // then asks the server to donate to otherUid against the current callId with the "call"
        // scene.
        @Override
        public void doDonate(GiftVO giftVO, int giftNum) {
            GiftDonationVO vo        = new GiftDonationVO();
            vo.donatorUid            = mAccount.getUid();
            vo.donatorNickName       = mAccount.getNickName();
            vo.receiverNickName      = mChatMatchInfo.otherNickName;
            vo.giftImgUrl            = giftVO.imgUrl;
            vo.giftExpendTime        = giftVO.giftExpendTime;
            vo.giftName              = giftVO.name;
            vo.num                   = giftNum;

            mChatNotifyControl.sendMsg(vo);
            mGiftPresenter.executeDonateGift(mChatMatchInfo.otherUid, giftVO.id,
                    giftNum, mChatMatchInfo.callId, "call");

            ReportUtil.reportEvent(mActivity, "videocall_gift");
        }
    };
    // 聊天回调
    IChatView chatViewCallback = new ChatViewDefaultImpl(){
        @Override
        public void showMessage(String message) {
            ToastUtils.showToast(mActivity, message);
        }

        // Single entry point for balance updates, reached from the presenter, from WealthChangeMsg
        // and from RefreshDouDouTotalEvent. Each update re-checks whether the low-balance
        // countdown should be armed.
        @Override
        public void showDoudou(long dd) {
            Logger.d2(LOG_TAG, " chatViewCallback->showDoudou, dd=" + dd);
            accountDd = dd;
            mGiftDonateDialog.setCoin(dd);
            chatCheckAccountWealth();
        }

        // Price fallback used when prePay gave zero. It picks the video or voice rate from the
        // service table. A null entity keeps the old price, but the text is still rewritten with
        // payer wording.
        @Override
        public void onGetCallservices(CallServicesResultEntity entity) {
            Logger.d2(LOG_TAG, " chatViewCallback->onGetCallservices");
            if (entity != null && entity.callServices != null) {
                if (isVideoChat) {
                    price = entity.callServices.video;
                } else {
                    price = entity.callServices.voice;
                }
            }
            tvWaitPrice.setText(getString(R.string.video_chat_price, price));
        }

        @Override
        public void onChatStart(int status, String message) {
            Logger.d2(LOG_TAG, " chatViewCallback->onChatStart, status=" + status + ", message=" + message);
        }


        @Override
        public void onChatEnd(CallOverResultEntity result) {
            Logger.d2(LOG_TAG, " chatViewCallback->onChatEnd, result=" + result);
            if (isPayer == 2) {
                money = result.income;
            } else {
                money = result.payout;
            }
            layoutMlChatEnd.setCallOverResultEntity(result);
            sendChatEndNormalActionEvent();
        }

        @Override
        public void onBuyMatchVip(StatusEntity statusEntity) {

        }

        @Override
        public void onGiftDonate(GiftDonationEntity entity) {

        }

        @Override
        public void showChatEndRecommendUsers(List<HomeUserEntity> list) {

        }

        @Override
        public void onSetListenControl(int action, int status, String message) {

        }

        @Override
        public void onFollowStatus(Boolean status) {
            chatSetFollowStatus(status);
        }

        @Override
        public void onAddFollow(int code) {
            if (code == 0) { // 成功
                chatSetFollowStatus(true);
                ToastUtils.showToast(mActivity, "已关注");
            }
        }

        // Caller-side call setup result. The server's call info is merged into mChatMatchInfo
        // before the payer, price and wait steps read it.
        @Override
        public void onCall(CallInfoEntity callInfo) {
            mChatMatchInfo.fromCall(callInfo);

            Logger.d2(LOG_TAG, "[onCall], mChatMatchInfo=" + mChatMatchInfo);

            //判断是否是新手幸运通话，true:免费，false:收费通话
            if ("free30sCallTicket".equals(mChatMatchInfo.callSubType)) {
                isNewerCall = true;
            } else {
                isNewerCall = false;
            }

            // Only an undecided payer is recomputed. If the info still cannot decide, this side is
            // treated as the payer (1).
            if (isPayer == 0) {
                isPayer = mChatMatchInfo.decideIsPayer(mAccount.getUid());
                if (isPayer == 0) {
                    isPayer = 1;
                }
                Logger.d2(LOG_TAG, "[onCall] reset isPayer=" + isPayer);
            }
            chatSetPrice();

            // A positive price from prePay or prePayDy is shown right away. Otherwise the
            // call-services table is fetched for the callee, and onGetCallservices sets the text
            // later.
            if (price > 0) {
                initWaitPrice();
            } else {
                mChatPresenter.executeGetCallServices(mChatMatchInfo.toUid);
            }

            chatWait();
        }

        // The server offers to rob the call for a total fee. The fee becomes both the price and
        // the stored prePay before the dialog shows it.
        @Override
        public void onNeedCallRob(long mTotalFee) {
            initRobCallDialog();

            price = mTotalFee;
            mChatMatchInfo.prePay = mTotalFee;
            Logger.d2(LOG_TAG, "[onNeedCallRob] update price=" + price);

            RobCallInfoVO vo = new RobCallInfoVO(mChatMatchInfo.otherNickName, mTotalFee, isVideoChat);
            mRobCallDialog.show(vo);
            ReportUtil.reportEvent(mActivity, "robchat_show");
        }

        // After a successful rob, only the call identity and pricing fields are replaced, and the
        // screen goes back to waiting, which restarts the 30-second wait timer and the ringtone.
        @Override
        public void onCallRob(CallInfoEntity callInfo) {
            mChatMatchInfo.callId = callInfo.callId;
            mChatMatchInfo.price = callInfo.price;
            mChatMatchInfo.callType = callInfo.callType;
            mChatMatchInfo.callSubType = callInfo.callSubType;

            chatWait();
        }

        @Override
        public void onCallFailure(int code, String message) {
            // Code -5003 opens a recharge dialog. Every way out of it (cancel, negative or
            // positive) finishes this screen, and positive first opens recharge with a source tag.
            if (code == -5003) { //豆豆不足
                new MaterialDialog.Builder(mActivity).theme(Theme.LIGHT)
                        .content(mActivity.getString(R.string.dialog_coin_not_enough))
                        .positiveText(R.string.dialog_action_recharge)
                        .negativeText(R.string.action_cancel)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                mActivity.finish();
                            }
                        })
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                mActivity.finish();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                String src;
                                // The recharge source is "topic" when the call carries a topic,
                                // otherwise "video_chat" or "voice" by media type.
                                if (StringUtils.isNotEmpty(mChatMatchInfo.callTopic)) { // 话题
                                    src = "topic";
                                } else {
                                    if (isVideoChat) {
                                        src = "video_chat";
                                    } else {
                                        src = "voice";
                                    }
                                }
                                Navigator.getInstance().gotoRecharge(mActivity, src);
                                // for analyze purpose
                                if (isVideoChat) {
                                    ReportUtil.reportEventAndSrc(mActivity, "recharge_click", "video_chat");
                                } else {
                                    ReportUtil.reportEventAndSrc(mActivity, "recharge_click", "voice");
                                }
                                mActivity.finish();
                            }
                        }).show();
            } else {
                // Codes -7001 and -7002 show the server message and report the block under
                // different sources. Any other code shows the message, or a generic failure text
                // when it is empty. The screen then finishes.
                if (code == -7001) {
                    ToastUtils.showToast(mActivity, message);
                    if ("video".equals(mChatMatchInfo.mediaType)) {
                        ReportUtil.reportEventAndSrc(mActivity, "limit_videochat_click", "attention");
                    } else {
                        ReportUtil.reportEventAndSrc(mActivity, "limit_voicechat_click", "attention");
                    }
                } else if (code == -7002) {
                    ToastUtils.showToast(mActivity, message);
                    if ("video".equals(mChatMatchInfo.mediaType)) {
                        ReportUtil.reportEventAndSrc(mActivity, "limit_videochat_click", "angel");
                    } else {
                        ReportUtil.reportEventAndSrc(mActivity, "limit_voicechat_click", "angel");
                    }
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        ToastUtils.showToast(mActivity, message);
                    } else {
                        ToastUtils.showToast(mActivity, R.string.video_chat_tips_call_fail);
                    }
                }
                mActivity.finish();
            }
        }

        @Override
        public void onGetCallStatus(CallStatusEntity entity) {
        }
    };
    // VideoCallerView Event Listener
    VideoCallerView.ViewEventListener mChatViewEventListener = new VideoCallerView.ViewEventListener(){

        @Override
        public void onUserJoin() {
            // The remote user entering the room is what moves the call from join to chat.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatStart();
                }
            });
        }

        @Override
        public void onHangUp() {
            Logger.d2(LOG_TAG, " after hang up by video ...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A hang-up while a rob message targets this user means the call is moving to
                    // the robber's call. Any other hang-up is treated as the remote side leaving.
                    if (msgChatRob != null
                            && Long.valueOf(mAccount.getUid()).equals(msgChatRob.toUid)) {
                        chatStopByVideoAfterSwitch();
                    } else {
                        chatStopByVideo(null);
                    }
                }
            });
        }

        @Override
        public void onError(int errorCode) {
            Logger.d2(LOG_TAG, " rtcEngine error code=" + errorCode);
        }

        // Lets the media view tag its work with the active call id.
        @Override
        public Long getCurrentCallId() {
            return mChatMatchInfo.callId;
        }

        // Remote video toggling matters only in a voice chat that is in progress. Turning it on
        // shows the remote picture and hides the voice animation.
        @Override
        public void onRemoteVideoSwitch(final boolean enabled) {
            if (isVideoChat) {
                return;
            }

            if (!chatState.isChatting()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewVideoCall.enableRemoteVideo(enabled);
                    ivVoiceChatStatus.setVisibility(enabled ? View.GONE : View.VISIBLE);
                }
            });
        }
    };
    // 云端消息处理
    CloudMessageListener mCloudMessageListener = new CloudMessageListenerDefaultImpl(){
        // Reused for each incoming gift and registered in mExtraPlayers so onDestroy can release
        // it.
        public MediaPlayer giftPlayer = null;

        @Override
        public void onMessage(InCallMsg msg) {
        }

        @Override
        public void onMessage(ChatInviteMsg msg) {
        }

        @Override
        public void onMessage(ChatJoinMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());

            // A join push counts only while ringing. Late or duplicate joins in any other state
            // are logged and ignored.
            if (!chatState.isWaiting()) {
                Logger.d2(LOG_TAG, "Receive chat join message, but do nothing due to not waiting. chatState=" + chatState);
                return;
            }

            if (!"call".equals(msg.callType)) {
                Logger.d2(LOG_TAG, "unable to join chat due to invalid callType! callType=" + msg.callType);
                ToastUtils.showToast(mActivity, "无法进入房间");
                chatCancelWait("cutoff");
                return;
            }

            // Joining needs a positive callId equal to ours. Any other id cancels the wait with
            // "cutoff" and closes the screen.
            if (msg.callId > 0 && msg.callId == mChatMatchInfo.callId) {
                chatJoin();
            } else {
                Logger.d2(LOG_TAG, "unable to join chat! no callId or invalid callId");
                ToastUtils.showToast(mActivity, "无法进入房间");
                chatCancelWait("cutoff");
            }
        }

        @Override
        public void onMessage(ChatStatusMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());

            // Pushes for other calls are dropped before any state is checked.
            if (msg.callId != mChatMatchInfo.callId) {
                Logger.d2(LOG_TAG, " ignore ChatStatusMsg because callId is not the same!");
                return;
            }

            if ("over".equals(msg.status)) {
                if (chatState.isWaiting()) {
                    // A refusal runs chatWaitTimeout, which shows the no-receiver tip for 2
                    // seconds before closing. Other reasons close at once through chatCancelWait.
                    if ("refuse".equals(msg.reason)) { // 对方拒绝了（未接通）
                        chatWaitTimeout(msg.reason);

                    } else {
                        chatCancelWait(msg.reason); // 其他原因结束等待
                    }

                    // 接收方记录未接来电并发送通话事件
                    if (isReceiver) {
                        // Calls that are themselves callbacks are not recorded again. Others are
                        // saved with reason 3, and the unhandled-call count is refreshed.
                        if (!mChatMatchInfo.isCallback) {
                            CallbackInfo callbackInfo = CallbackPresenter.newCallbackInfo(mChatMatchInfo);
                            callbackInfo.reason = 3;
                            CallbackPresenter.saveCallbackInfo(callbackInfo);
                            CallbackPresenter.notifyUnhandleInCallCount();
                        }

                        VideoChatActionEvent event = new VideoChatActionEvent(mChatMatchInfo.mediaType,
                                mChatMatchInfo.otherUid, mChatMatchInfo.otherNickName,
                                mChatMatchInfo.otherAvatarUrl, isReceiver, 3, 0);
                        EventBus.getDefault().post(event);
                    }
                } else if (chatState.isChatting()) {
                    // During a chat, a pending rob message takes over ending the call, so the
                    // "over" push is ignored.
                    if (msgChatRob != null) {
                        Logger.d2(LOG_TAG, " ignore ChatStatusMsg(over) because has rob call msg!");
                    } else {
                        chatStopByOther(msg.callId, msg.reason);
                    }
                }
            }
        }

        @Override
        public void onMessage(ChatRobMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
        }

        @Override
        public void onMessage(GiftDonateMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
            // Gifts for other calls are ignored. relatedId carries the call id here.
            if (msg.relatedId != mChatMatchInfo.callId) {
                Logger.d2(LOG_TAG, " ====> Ignore this GiftDonateMsg because callId not match!");
                return;
            }

            GiftDonationVO vo = new GiftDonationVO();
            vo.fromMsg(mAccount, msg);
            chatNotify(vo);
            if (giftPlayer == null) {
                giftPlayer = MediaPlayer.create(mActivity, R.raw.chat_money);
                synchronized (mExtraPlayers) {
                    mExtraPlayers.add(giftPlayer);
                }
            }
            giftPlayer.start();
        }

        @Override
        public void onMessage(CallInviteMsg msg) {

        }

        @Override
        public void onMessage(SysRingMsg msg) {

        }

        @Override
        public void onMessage(LogUploadMsg msg) {

        }

        @Override
        public void onMessage(MusicDownloadMsg msg) {

        }

        @Override
        public void onMessage(PrivateChatMsg msg) {

        }

        @Override
        public void onMessage(MatchRankMsg msg) {

        }

        @Override
        public void onMessage(LiveMemberInviteMsg msg) {

        }

        @Override
        public void onMessage(NotifyRechargeMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
            // Recharge notices are shown only when addressed to this user's uid.
            if (Long.valueOf(mAccount.getUid()).equals(msg.uid)) {
                ToastUtils.showToast(mActivity, msg.content);
            }
        }

        @Override
        public void onMessage(WealthChangeMsg msg) {
            Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
            // Applies the balance delta and clamps at zero. For example, accountDd 10 with
            // incrBalance -25 gives -15, which becomes 0, before showDoudou re-runs the
            // low-balance check.
            if (Long.valueOf(mAccount.getUid()).equals(msg.uid)) {
                accountDd += msg.incrBalance;
                accountDd = Math.max(0, accountDd);
                chatViewCallback.showDoudou(accountDd);
            }
        }
    };
    // Chat End Callback
    ChatEndView.ViewCallback chatEndViewCallback = new ChatEndView.ViewCallback(){
        @Override
        public void closeChat() {
            doChatFinish();
        }

        @Override
        public void callUser(Long uid, String nickName, String avatarUrl) {
            // Starts a new outgoing chat with the chosen user using the same media type as this
            // call.
            Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, mAccount.getUid(), uid, nickName, avatarUrl, mChatMatchInfo.mediaType);
            if (isVideoChat) {
                ReportUtil.reportEventAndSrc(mActivity, "overcall_dial", "video");
            } else {
                ReportUtil.reportEventAndSrc(mActivity, "overcall_dial", "voice");
            }
        }

        @Override
        public void followUser() {
            mChatPresenter.executeAddUserFollow(mChatMatchInfo.otherUid);
            ReportUtil.reportEvent(mActivity, "endpage_follow");
        }

        @Override
        public void showUserProfile(Long uid) {
            // The nickname is passed only when the profile belongs to this call's other party. For
            // any other uid it is null.
            Navigator.getInstance().gotoShowUserProfile(mActivity,
                    uid, uid != null && uid.equals(mChatMatchInfo.otherUid) ? mChatMatchInfo.otherNickName : null);
        }
    };

    // 距离传感器：靠近时关闭扬声器
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float distance = event.values[0];
                // A reading under 5 counts as near, such as the phone held to the ear, and turns
                // the speakerphone off; anything farther turns it back on.
                if (distance < 5.0f) {
                    viewVideoCall.setEnableSpeakerphone(false);
                } else {
                    viewVideoCall.setEnableSpeakerphone(true);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // 覆盖父方法
    @Override
    public boolean allowNotifyVideoChatDialog() {
        return mAllowNotifyVideoChatDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout, window flags and ButterKnife binding run before the login check, so the
        // bound views exist even when this method finishes early.
        super.onCreate(savedInstanceState);
        Logger.d2(LOG_TAG, " ----------------- onCreate() ----------------");

        this.mActivity = this;
        setContentView(R.layout.activity_video_personal_chat);

        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);

        // The intent must carry the call info under "extra_chat_personal_info". Every later step
        // reads it.
        this.mChatMatchInfo = (ChatPersonalVO)getIntent().getSerializableExtra("extra_chat_personal_info");
        Logger.d2(LOG_TAG, "[onCreate] mChatMatchInfo=" + mChatMatchInfo);

        // Only "voice" selects a voice call. Any other media type, including null, is treated as
        // video.
        if ("voice".equals(mChatMatchInfo.mediaType)) {
            this.isVideoChat = false;
        } else {
            this.isVideoChat = true;
        }

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mAccount = mUserLogic.loadLocalAccount();
        Logger.d2(LOG_TAG, "[onCreate] login account=" + mAccount);

        // Without a logged-in account the screen goes to login and finishes. Android then goes
        // straight to onDestroy without onStart or onResume, which is why onDestroy null-checks
        // the controls.
        if (mAccount == null || (Long) mAccount.getUid() == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            this.finish();
        } else {
            // Matching toUid makes this side the receiver, and the other party is fromUid.
            // Otherwise the other party is toUid.
            if (mAccount.getUid() == mChatMatchInfo.toUid) {
                this.isReceiver = true;
                mChatMatchInfo.otherUid = mChatMatchInfo.fromUid;
            } else {
                this.isReceiver = false;
                mChatMatchInfo.otherUid = mChatMatchInfo.toUid;
            }

            Logger.d2(LOG_TAG, "[onCreate] isReceiver=" + isReceiver);

            // isPayer and price are settled before initViews, because initWaitPrice reads both to
            // fill the wait screen.
            this.isPayer = mChatMatchInfo.decideIsPayer(mAccount.getUid());
            chatSetPrice();

            this.mGiftPresenter = PresenterFactory.createGiftPresenter(giftViewCallback);
            this.mChatPresenter = PresenterFactory.createChatPresenter(chatViewCallback);
            initViews();
            resetStatus();
            mChatTimeControl.reset();
            mChatWaitControl.reset();

            this.mGiftPresenter.executeGetGiftList(1); // 获取礼物列表
            this.mChatPresenter.executeGetAccountWealth();
            // Tells any other open chat screen that a chat with this user has started. Screens for
            // a different user finish in onEvent(NewVideoPersonalChatEvent), while this one
            // ignores its own event.
            EventBus.getDefault().post(new NewVideoPersonalChatEvent(mChatMatchInfo.otherUid));

            isFirstStart = true;

            // MediaPlayer.create returns null when the player cannot be built, so the ringtone is
            // optional and later uses null-check it.
            mMediaPlayer = MediaPlayer.create(mActivity, R.raw.calling);
            if (mMediaPlayer == null) {
                Logger.d2(LOG_TAG, "=====> Fail to create media player!");
            } else {
                mMediaPlayer.setLooping(true); // 循环播放
            }

            mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            hasShowChatLightTips = PreferenceUtils.getBoolean("newer_tips_chat_light", false);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the billing clock and keep-alive timer are stopped here. After that, the push
        // listener is removed and all players are released.
        super.onDestroy();
        Logger.d2(LOG_TAG, " ----------------- onDestroy() ----------------");
        // 未登录时 onCreate 提前结束，控件尚未初始化
        if (mChatTimeControl != null) {
            mChatTimeControl.stop();
        }
        chatStopKeepAliveTimer();
        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);
        if (mGiftDonateDialog != null) {
            mGiftDonateDialog.onDetroy();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Players are released under the same lock the listeners use when adding them, and the
        // list is cleared so none is released twice.
        synchronized (mExtraPlayers) {
            for (MediaPlayer player : mExtraPlayers) {
                if (player != null) {
                    player.release();
                }
            }
            mExtraPlayers.clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d2(LOG_TAG, " ----------------- onStart() ----------------");
        Logger.d2(LOG_TAG, " to init func for VideoCallView!");
        // Gives the media view its video or voice mode each time the screen starts, before
        // onResume begins streams or previews.
        viewVideoCall.initFuncs(isVideoChat);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.d2(LOG_TAG, " ----------------- onResume() ----------------");
        // Video calls resume the camera stream mid-chat, or rebuild the preview before the chat
        // starts. Voice calls restart local video only if the user had turned the light on, and
        // before the chat they keep both local and remote video off.
        if (isVideoChat) {
            if (chatState.isChatting()) {
                viewVideoCall.startLocalVideoStream();
            } else {
                viewVideoCall.initPreview();
            }
        } else {
            if (chatState.isChatting()) {
                if (allowLocalVideoForVoiceChat) {
                    viewVideoCall.startLocalVideoStreamForVoiceChat();
                }
            } else {
                viewVideoCall.stopLocalVideoStreamForVoiceChat();
                viewVideoCall.enableRemoteVideo(false);
            }
        }

        // Listeners are added here and removed in onPause, so pushes, sensor readings and media
        // events are handled only while this screen is in the foreground.
        CloudMessageHandler.getInstance().addListener(mCloudMessageListener);
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        viewVideoCall.registerListener(mChatViewEventListener);


        // The first resume starts the flow: the receiver answers and waits, and the caller places
        // the call. Later resumes only reapply the stored uiState.
        if (isFirstStart) {
            isFirstStart = false;
            if (isReceiver) {
                chatWait();
            } else {
                chatPrepareCall();
            }
        } else {
            changeUI(uiState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d2(LOG_TAG, " ----------------- onPause() ----------------");

        // The preview is dropped while no chat is running. The live chat's video view is left
        // alone.
        if (isVideoChat && !chatState.isChatting()) {
            viewVideoCall.removePreview();
        }

        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);

        // 解注册监听器
        mSensorManager.unregisterListener(mSensorEventListener);
        viewVideoCall.clearListener();

        // Leaving the screen while ringing cancels the call with "cutoff" and finishes the
        // activity.
        if (chatState.isWaiting()) {
            chatCancelWait("cutoff");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d2(LOG_TAG, " ----------------- onStop() ----------------");

        // Mid-chat the local camera stream stops in both call modes.
        if (isVideoChat) {
            if (chatState.isChatting()) {
                viewVideoCall.stopLocalVideoStream();
            }
        } else {
            if (chatState.isChatting()) {
                viewVideoCall.stopLocalVideoStream();
            }
        }

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        // Posts the end event if it is still pending, so a call that ended before the server's
        // result arrived is still reported when the screen stops.
        sendChatEndNormalActionEvent();
    }

    /**
     * Attaches payer role and money to the pending event, posts it, and clears the field so later
     * callers do nothing.
     */
    private void sendChatEndNormalActionEvent() {
        if (this.chatEndNormalActionEvent != null) {
            this.chatEndNormalActionEvent.setPayerAndPrice(isPayer, money);
            EventBus.getDefault().post(this.chatEndNormalActionEvent);
            this.chatEndNormalActionEvent = null;
        }
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift dialog during a chat, then cancels a ringing call, then
        // hangs up a running chat. Idle or preparing screens just close, and in the join state
        // back does nothing.
        if (chatState.isChatting() && mGiftDonateDialog.isShowing()) {
            mGiftDonateDialog.hide();
            layoutBottomUser.setVisibility(View.VISIBLE);
        } else if (chatState.isWaiting()) {
            chatCancelWait("cutoff"); // 取消等等待
        } else if (chatState.isChatting()) {
            chatStop();
        } else if (chatState.isIdle() || chatState.isPreparing()) {
            finish();
        }
    }

    // 初始化UI各控件
    private void initViews() {
        mGiftDonateDialog = new GiftDonateDialog(mActivity);
        mGiftDonateDialog.setActionListener(mGiftDonateDialogActionListener);

        // The voice status image's drawable must be an AnimationDrawable, or this cast fails.
        animVoiceChatStatus = (AnimationDrawable)ivVoiceChatStatus.getDrawable();

        mChatNotifyControl = new ChatNotifyControl(mActivity);
        // Two notification slots are registered, so two gift notices can be on screen at the same
        // time.
        ChatNotifyControl.ChatNotifyItem item1 = new ChatNotifyControl.ChatNotifyItem(mActivity, layoutNotifyContainer1);
        ChatNotifyControl.ChatNotifyItem item2 = new ChatNotifyControl.ChatNotifyItem(mActivity, layoutNotifyContainer2);
        mChatNotifyControl.addNotifyItem(item1);
        mChatNotifyControl.addNotifyItem(item2);

        mChatTimeControl = new PersonalChatTimeControl(mActivity, tvChatTime, chatTimeEventListener);
        mChatWaitControl = new ChatTimeControl(mActivity, null, chatWaitEventListener);
        mChatJoinControl = new ChatTimeControl(mActivity, null, chatJoinEventListener);
        mChatRobControl = new ChatTimeControl(mActivity, tvRobCallTime, chatRobEventListener);

        defaultAvatarDrawble = mActivity.getResources().getDrawable(R.drawable.icon_avatar_large);
        // The placeholder is set before the async load so no earlier image shows while the avatar
        // downloads. With no URL, the layout's own images stay.
        if (!StringUtils.isEmpty(mChatMatchInfo.otherAvatarUrl)) {
            ivBgAvatar.setImageDrawable(defaultAvatarDrawble);
            ImageViewUtils.displayAvatra80(mChatMatchInfo.otherAvatarUrl, ivBgAvatar);

            ivWaitOtherAvatar.setImageDrawable(defaultAvatarDrawble);
            ImageViewUtils.displayAvatra80(mChatMatchInfo.otherAvatarUrl, ivWaitOtherAvatar);
        }
        tvWaitOtherName.setText(StringUtils.toString(mChatMatchInfo.otherNickName));
        if (isVideoChat) {
            tvWaitTips.setText(R.string.chat_wait_tips_connecting_video);
        } else {
            tvWaitTips.setText(R.string.chat_wait_tips_connecting_voice);
        }

        // forceAnswer is a Boolean checked for null before unboxing. A forced answer hides the
        // price on the receiver's wait screen.
        if (isReceiver && mChatMatchInfo.forceAnswer != null && mChatMatchInfo.forceAnswer) {
            tvWaitPrice.setVisibility(View.GONE);
        }

        initWaitPrice();
    }

    /**
     * A non-positive price clears the text. Otherwise the payer sees the cost text and the earner
     * the income text; for example, price 20 with isPayer 1 formats video_chat_price with 20. With
     * isPayer 0 the text is left unchanged.
     */
    private void initWaitPrice() {
        if (price <= 0) {
            tvWaitPrice.setText("");
            return;
        }

        if (isPayer == 1) {
            tvWaitPrice.setText(getString(R.string.video_chat_price, price));
        } else if (isPayer == 2) {
            tvWaitPrice.setText(getString(R.string.video_chat_price_incomer, price));
        }
    }

    /**
     * Creates the rob dialog once. Action 0 accepts the rob, and closing the dialog finishes the
     * screen.
     */
    private void initRobCallDialog() {
        if (mRobCallDialog != null) {
            return;
        }
        mRobCallDialog = new RobCallDialog(mActivity);
        mRobCallDialog.setDialogActionListener(new BaseDialog.DialogActionListener() {
            @Override
            public void onAction(int action, Object data) {
                handleRobAction(action, (RobCallInfoVO)data);
            }

            public void handleRobAction(int action, RobCallInfoVO vo) {
                if (action == 0) {
                    mChatPresenter.executeChatCallRob(mChatMatchInfo.otherUid, mChatMatchInfo.mediaType);
                    isCallRobbing = true;
                    RxBaseActivity activity = (RxBaseActivity)mActivity;
                    // Opens a 20-second window during which a cancel is refused while the rob
                    // request runs. bindToLifecycle drops the reset if the activity goes away
                    // first.
                    Observable.timer(20, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .compose(activity.bindToLifecycle())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    isCallRobbing = false;
                                }
                            });
                    if (isVideoChat) {
                        ReportUtil.reportEventAndSrc(mActivity, "robchat_click", "video");
                    } else {
                        ReportUtil.reportEventAndSrc(mActivity, "robchat_click", "voice");
                    }
                }
            }

            @Override
            public void onClosed() {
                finish();
            }
        });
    }

    /**
     * Puts both the call state and uiState back to their starting values. The timers are reset
     * separately in onCreate.
     */
    public void resetStatus() {
        chatState.reset();
        this.uiState = UI_STATE_MAIN;
    }

    @OnClick(R.id.btn_chat_gift)
    void doShowGift() {
        mGiftDonateDialog.show();
        if (isVideoChat) {
            ReportUtil.reportEventAndSrc(mActivity, "gift_click", "video");
        } else {
            ReportUtil.reportEventAndSrc(mActivity, "gift_click", "voice");
        }
    }

    @OnClick(R.id.layout_video_chat)
    void doClickMainView() {
        Logger.d2(LOG_TAG, " doClickMainView");
        // A tap on the video area during a chat closes an open gift dialog and brings back the
        // bottom user bar. Otherwise the tap does nothing.
        if (uiState == UI_STATE_CHAT && mGiftDonateDialog.isShowing()) {
            mGiftDonateDialog.hide();
            layoutBottomUser.setVisibility(View.VISIBLE);
            return;
        }
    }

    @OnClick(R.id.btn_top_switch_camera)
    void doSwitchCamera() {
        Logger.d2(LOG_TAG, " doSwitchCamera");
        // Any Throwable from the camera switch is printed and swallowed so the chat keeps running.
        try {
            viewVideoCall.switchCamera();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_oper_end)
    void doChatCancel() {
        // The end button only acts while chatting. chatStop returns at once in any other state.
        chatStop();
    }

    @OnClick(R.id.btn_chat_light)
    void doChatLight() {
        // The tip arrow is hidden on first use. Each press toggles the local camera for a voice
        // chat and shows the camera switch button only while the camera is on.
        ivChatLightTips.setVisibility(View.GONE);
        if (allowLocalVideoForVoiceChat) {
            ivChatLight.setImageResource(R.drawable.chat_light_close);
            tvChatLight.setText(R.string.chat_action_open_light);
            viewVideoCall.stopLocalVideoStreamForVoiceChat();
            allowLocalVideoForVoiceChat = false;
            btnTopSwtichCamera.setVisibility(View.GONE);
        } else {
            ivChatLight.setImageResource(R.drawable.chat_light_open);
            tvChatLight.setText(R.string.chat_action_close_light);
            viewVideoCall.startLocalVideoStreamForVoiceChat();
            allowLocalVideoForVoiceChat = true;
            btnTopSwtichCamera.setVisibility(View.VISIBLE);
            // The "light on" notice shows for 3 seconds, and only when it is not already visible,
            // so repeated presses do not stack timers.
            if (tvVoiceChatTips.getVisibility() == View.GONE) {
                tvVoiceChatTips.setVisibility(View.VISIBLE);
                Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                tvVoiceChatTips.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * Hides every overlay before finishing the screen.
     */
    void doChatFinish() {
        changeUI(UI_STATE_MAIN);
        finish();
    }

    @OnClick(R.id.btn_wait_cancel)
    void doCancelWait() {
        // The receiver's event is posted here with kind 2, because chatCancelWait posts its kind-3
        // event only for the caller.
        chatCancelWait("cutoff");

        if (this.isReceiver) {
            VideoChatActionEvent event = new VideoChatActionEvent(mChatMatchInfo.mediaType,
                    mChatMatchInfo.otherUid, mChatMatchInfo.otherNickName,
                    mChatMatchInfo.otherAvatarUrl, isReceiver, 2, 0);
            EventBus.getDefault().post(event);
        }
    }

    @OnClick(R.id.btn_bottom_follow)
    void doBottomFollow() {
        // Follow is requested only for a positive otherUid, but the click is reported either way.
        if (mChatMatchInfo.otherUid > 0) {
            mChatPresenter.executeAddUserFollow(mChatMatchInfo.otherUid);
        }
        ReportUtil.reportEvent(mActivity, "videocall_follow_calling");
    }

    private void changeUI(int uiState) {
        // The state is stored before the switch so onResume can replay it. PREPARE and WAITING
        // show the same waiting layout.
        this.uiState = uiState;
        switch (this.uiState) {
            case UI_STATE_PREPARE:
                hideAllUIViews();
                layoutMlWaiting.setVisibility(View.VISIBLE);
                break;
            case UI_STATE_WAITING:
                hideAllUIViews();
                layoutMlWaiting.setVisibility(View.VISIBLE);
                break;
            case UI_STATE_CHAT:
                hideAllUIViews();
                layoutTopOper.setVisibility(View.VISIBLE);
                layoutBottomUser.setVisibility(View.VISIBLE);
                layoutNotifyContainer1.setVisibility(View.VISIBLE);
                layoutNotifyContainer2.setVisibility(View.VISIBLE);
                // Both modes show the media layer. Video adds the camera switch, while voice shows
                // the animated status image and the light toggle instead.
                if (isVideoChat) { // 视频聊天，有摄像头
                    layoutVideoChat.setVisibility(View.VISIBLE);
                    btnTopSwtichCamera.setVisibility(View.VISIBLE);
                    ivVoiceChatStatus.setVisibility(View.GONE);
                    llChatLight.setVisibility(View.GONE);
                } else { // 语音聊天，无摄像头动画
                    layoutVideoChat.setVisibility(View.VISIBLE);
                    btnTopSwtichCamera.setVisibility(View.GONE);
                    ivVoiceChatStatus.setVisibility(View.VISIBLE);

                    llChatLight.setVisibility(View.VISIBLE);
                    animVoiceChatStatus.start();
                }
                break;
            case UI_STATE_CHAT_END:
                hideAllUIViews();
                layoutMlChatEnd.setVisibility(View.VISIBLE);
                // The voice animation started for the chat is stopped once the end screen shows.
                if (!isVideoChat) { // 语音聊天，停止动画
                    animVoiceChatStatus.stop();
                }
                break;
            case UI_STATE_MAIN:
            default:
                hideAllUIViews();
                break;
        }
    }

    /**
     * Hides the overlays in viewSet and closes the gift dialog. The media layer and voice status
     * image are not in the set, so they keep their last visibility.
     */
    private void hideAllUIViews() {
        if (viewSet.size() == 0) {
            viewSet.add(layoutMlChatEnd);
            viewSet.add(layoutMlWaiting);

            viewSet.add(layoutTopOper);
            viewSet.add(layoutBottomUser);
            viewSet.add(layoutNotifyContainer1);
            viewSet.add(layoutNotifyContainer2);
        }

        for (View view : viewSet) {
            view.setVisibility(View.GONE);
        }

        mGiftDonateDialog.hide();
    }

    /**
     * The payer's price comes from prePay, the earner's from prePayDy, and an undecided role gets
     * 0. For example, isPayer 2 with prePayDy 15 gives price 15.
     */
    private void chatSetPrice() {
        if (this.isPayer == 1) {
            this.price = mChatMatchInfo.prePay;
        } else if (this.isPayer == 2) {
            this.price = mChatMatchInfo.prePayDy;
        } else {
            this.price = 0L;
        }
    }

    private void chatPrepareCall() {
        Logger.d2(LOG_TAG, " before chatPrepareCall() chatState=" + chatState);
        // Caller path: the state becomes prepare, which keeps the ringtone playing, and the call
        // request is sent with invite id and topic. The wait screen shows while the reply is
        // pending.
        synchronized (chatState) {
            chatState.setStatus(VideoPersonalChatState.statePrepare);
            Logger.d2(LOG_TAG, " start to call to uid=" + this.mChatMatchInfo.otherUid);

            mChatPresenter.executeChatCallV2(this.mChatMatchInfo.otherUid, this.mChatMatchInfo.mediaType,
                    mChatMatchInfo.callInviteId, mChatMatchInfo.callTopic);

            changeUI(UI_STATE_PREPARE);
        }
    }

    /**
     * Entered by the receiver's first resume and by the caller's onCall or onCallRob results. It
     * rings, answers for the receiver, fetches follow state, and starts the 30-second wait.
     */
    private void chatWait() {
        Logger.d2(LOG_TAG, " before chatWait() chatState=" + chatState);
        synchronized (chatState) {
            chatState.setStatus(VideoPersonalChatState.stateWait);
            if (isNewerCall) {
                tvWaitPrice.setVisibility(View.GONE);
            }
            if (this.mMediaPlayer != null && !this.mMediaPlayer.isPlaying()) {
                this.mMediaPlayer.start();
            }

            if (isReceiver) {
                Logger.d2(LOG_TAG, "[chatWait] response answer ... ");
                mChatPresenter.executeChatOp(mChatMatchInfo.callId, "answer");
            }

            mChatPresenter.executeGetFollowStatus(mChatMatchInfo.otherUid);
            changeUI(UI_STATE_WAITING);

            Logger.d2(LOG_TAG, "[chatWait] start to wait connection ... ");
            mChatWaitControl.start(30);
        }
    }

    /**
     * idle closes at once, any state other than waiting is left alone, and a pending rob blocks
     * the cancel. Otherwise the state is set to idle before the end request, the wait timer stops
     * and the screen finishes.
     */
    private void chatCancelWait(String reason) {
        Logger.d2(LOG_TAG, " chatCancelWait()");
        synchronized (chatState) {
            if (chatState.isIdle()) { // idle状态直接关闭页面
                this.finish();
                return;
            }

            if (!chatState.isWaiting()) {
                return;
            }

            if (isCallRobbing) {
                ToastUtils.showToast(mActivity, R.string.video_chat_tips_call_robbing);
                return;
            }

            if (!isReceiver) {
                VideoChatActionEvent event = new VideoChatActionEvent(mChatMatchInfo.mediaType,
                        mChatMatchInfo.otherUid, mChatMatchInfo.otherNickName,
                        mChatMatchInfo.otherAvatarUrl, isReceiver, 3, 0);
                EventBus.getDefault().post(event);
            }
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, reason);
            changeUI(UI_STATE_MAIN);
            mChatWaitControl.stop();
            this.finish();
        }
    }

    /**
     * The wait timer stops even when the state is no longer waiting. The idle set here makes the
     * delayed chatCancelWait take its idle branch, so it just finishes without sending a second
     * end request.
     */
    private void chatWaitTimeout(final String reason) {
        Logger.d2(LOG_TAG, " chatWaitTimeout()");
        synchronized (chatState) {
            if (chatState.isIdle()) { // idle状态不处理
                return;
            }

            mChatWaitControl.stop();

            if (!chatState.isWaiting()) {
                return;
            }

            // The caller reports an unanswered call with kind 2 here. The receiver's report comes
            // from the push handler.
            if (!isReceiver) {
                VideoChatActionEvent event = new VideoChatActionEvent(mChatMatchInfo.mediaType,
                        mChatMatchInfo.otherUid, mChatMatchInfo.otherNickName,
                        mChatMatchInfo.otherAvatarUrl, isReceiver, 2, 0);
                EventBus.getDefault().post(event);
            }
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, reason);
            tvWaitTips.setText(R.string.chat_wait_tips_no_receiver);
            // The no-receiver tip shows for 2 seconds before the screen closes. bindToLifecycle
            // drops the close if the activity is already gone.
            Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            chatCancelWait(reason);
                        }
                    });
        }
    }

    /**
     * Joins the media room named by the call id as this uid, then swaps the 30-second wait timer
     * for the 10-second join timer. The chat begins when the media view reports the remote user.
     */
    private void chatJoin() {
        Logger.d2(LOG_TAG, " chatJoin()");
        synchronized (chatState) {
            chatState.setStatus(VideoPersonalChatState.stateJoin);
            Long callId = mChatMatchInfo.callId;
            viewVideoCall.callUp(String.valueOf(callId), mAccount.getUid());
            mChatWaitControl.stop();
            mChatJoinControl.start(10);
        }
    }

    /**
     * An idle state means the call already ended, so nothing happens. Otherwise the room is left,
     * the server is told, and the end screen shows.
     */
    private void chatJoinTimeout(final String reason) {
        Logger.d2(LOG_TAG, " chatJoinTimeout(), reason=" + reason);
        synchronized (chatState) {
            if (chatState.isIdle()) { // idle状态不处理
                return;
            }

            chatState.setStatus(VideoPersonalChatState.stateIdle);
            viewVideoCall.hungUp();
            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, reason);
            mChatJoinControl.stop();
            chatEnd(reason);
        }
    }

    /**
     * Entered from onUserJoin on the main thread. Both setup timers stop before the chat UI is
     * built and before billing and keep-alive start.
     */
    private void chatStart() {
        Logger.d2(LOG_TAG, " before chatStart() chatState=" + chatState);
        synchronized (chatState) {
            chatState.setStatus(VideoPersonalChatState.stateChat);
            mChatWaitControl.stop();
            mChatJoinControl.stop();

            // A voice chat starts with remote video off. onRemoteVideoSwitch can turn it on later.
            if (!isVideoChat) {
                viewVideoCall.enableRemoteVideo(false);
            }

            if (!StringUtils.isEmpty(mChatMatchInfo.otherAvatarUrl)) {
                ivBottomOtherAvatar.setImageDrawable(defaultAvatarDrawble);
                ImageViewUtils.displayAvatra80(mChatMatchInfo.otherAvatarUrl, ivBottomOtherAvatar);
            }
            tvBottomOtherName.setText(StringUtils.toString(mChatMatchInfo.otherNickName));

            if (StringUtils.isNotEmpty(mChatMatchInfo.callTopic)) {
                tvCallTopic.setText(mChatMatchInfo.callTopic);
                tvCallTopic.setVisibility(View.VISIBLE);
            } else {
                tvCallTopic.setVisibility(View.GONE);
            }

            changeUI(UI_STATE_CHAT);
            if (!isVideoChat && !hasShowChatLightTips) {
                ivChatLightTips.setVisibility(View.VISIBLE);
                PreferenceUtils.putBoolean("newer_tips_chat_light", true);
                Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ivChatLightTips.setVisibility(View.GONE);
                            }
                        });
            }

            mChatPresenter.executeChating(mChatMatchInfo.callId);
            mChatTimeControl.start();

            // Sends a keep-alive 1 second after connect and then every 20 seconds on the Timer's
            // own thread. Once the state leaves chat, the task cancels its own timer.
            keepAliveTimer = new Timer();
            Logger.d2(LOG_TAG, " start keepAliveTimer! ");
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (chatState.isChatting()) {
                        mChatPresenter.executeChatKeepAlive(mChatMatchInfo.callId);
                    } else {
                        chatStopKeepAliveTimer();
                    }
                }
            }, 1000, 20000); // 1秒后执行，间隔20秒

            if (isVideoChat) {
                ReportUtil.reportEventAndSrc(mActivity, "call_connected", "video");
            } else {
                ReportUtil.reportEventAndSrc(mActivity, "call_connected", "voice");
            }
        }
    }

    /**
     * The rob target sees the robber's name and price, and anyone else sees who took the other
     * party. The message is stored only after the countdown starts.
     */
    private void chatRob(ChatRobMsg msgChatRob) {
        Logger.d2(LOG_TAG, " before chatRob(), chatState=" + chatState);
        Spanned tips;

        if (Long.valueOf(mAccount.getUid()).equals(msgChatRob.toUid)) {
            tips = Html.fromHtml(getString(R.string.video_chat_tips_rob_call_target,
                    msgChatRob.fromNickName, msgChatRob.robPrice));
        } else {
            tips = Html.fromHtml(getString(R.string.video_chat_tips_rob_call_pity,
                    msgChatRob.fromNickName, mChatMatchInfo.otherNickName));
        }
        tvTipsRobCall.setText(tips);
        tvTipsRobCall.setVisibility(View.VISIBLE);
        tvRobCallTime.setVisibility(View.VISIBLE);
        int delayTime = msgChatRob.getDelayTimeInSecond();
        mChatRobControl.start(delayTime);
        this.msgChatRob = msgChatRob;
    }

    /**
     * The target ends this call with "robbed" but stays in the chat state, which
     * chatStopByVideoAfterSwitch needs when the media view reports the hang-up. Everyone else
     * stops through chatStopByOther, which acts only if baseCallId matches the current call.
     */
    public void chatRobTimeEnd() {
        Logger.d2(LOG_TAG, " before chatRobTimeEnd(), chatState=" + chatState);

        tvTipsRobCall.setVisibility(View.GONE);
        tvRobCallTime.setVisibility(View.GONE);
        mChatRobControl.stop();

        if (msgChatRob != null) {
            if (mAccount.getUid() == msgChatRob.toUid) {
                Logger.d2(LOG_TAG, " switch to new chat due to rob msg!");
                chatStopBySwitch(msgChatRob);
            } else {
                Logger.d2(LOG_TAG, " to stop chat due to rob msg!");
                chatStopByOther(msgChatRob.baseCallId, "robbed");
            }
        }
    }

    /**
     * Cancels and purges the keep-alive timer and clears the field. A second call does nothing
     * because the field is null.
     */
    private void chatStopKeepAliveTimer() {
        if (keepAliveTimer != null) {
            Logger.d2(LOG_TAG, " stop keepAliveTimer! ");
            keepAliveTimer.cancel();
            keepAliveTimer.purge();
            keepAliveTimer = null;
        }
    }

    /**
     * User hang-up. It acts only while chatting, tells the server "cutoff", leaves the room, stops
     * the clocks, and shows the end screen without a reason.
     */
    private void chatStop() {
        Logger.d2(LOG_TAG, " before chatStop(), chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) {
                return;
            }
            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, "cutoff");
            viewVideoCall.hungUp();
            mChatWaitControl.stop();
            mChatTimeControl.stop();
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            chatEnd(null);
        }
    }

    /**
     * Remote or server-side end. It acts only while chatting and only for the current call id, so
     * a late push for an earlier call cannot end this one.
     */
    private void chatStopByOther(long callId, String reason) {
        Logger.d2(LOG_TAG, " before chatStopByOther() chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) { // 非聊天状态
                return;
            }

            if (callId != mChatMatchInfo.callId) {
                return;
            }

            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, "cutoff");
            viewVideoCall.hungUp();
            mChatWaitControl.stop();
            mChatTimeControl.stop();
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            chatEnd(reason);
        }
    }

    /**
     * The media side has already ended, so the room is not left again. The server is told and the
     * end screen shows.
     */
    private void chatStopByVideo(String reason) {
        Logger.d2(LOG_TAG, " before chatStopByVideo() chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) { // 非聊天状态
                return;
            }

            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, "cutoff");
            mChatWaitControl.stop();
            mChatTimeControl.stop();
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            chatEnd(reason);
        }
    }

    /**
     * Ends the server call and the media session but keeps the chat state, so the later hang-up
     * routes to chatStopByVideoAfterSwitch.
     */
    private void chatStopBySwitch(ChatRobMsg msg) {
        Logger.d2(LOG_TAG, " before chatStopBySwitch(), chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) { // 非聊天状态
                return;
            }

            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, "robbed");
            viewVideoCall.hungUp();
            mChatWaitControl.stop();
            mChatTimeControl.stop();
            mChatRobControl.stop();
        }
    }

    /**
     * Closes this screen and, for the rob target, opens a new chat screen built from the rob
     * message for this uid.
     */
    private void chatStopByVideoAfterSwitch() {
        Logger.d2(LOG_TAG, " before chatStopByVideoBySwitch(), chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) { // 非聊天状态
                return;
            }

            chatState.setStatus(VideoPersonalChatState.stateIdle);
            finish();

            if (msgChatRob != null) {
                if (Long.valueOf(mAccount.getUid()).equals(msgChatRob.toUid)) {
                    ChatPersonalVO vo = new ChatPersonalVO();
                    vo.fromMsg(msgChatRob, mAccount.getUid());
                    Navigator.getInstance().gotoVideoPersonalChat(mActivity, vo);
                }
            }
        }
    }

    /**
     * Same path as chatStopByVideo: the server is told "cutoff", the clocks stop, and the end
     * screen shows without leaving the room.
     */
    private void chatStopByVideoError(String reason) {
        Logger.d2(LOG_TAG, " before chatStopByVideoError() chatState=" + chatState);
        synchronized (chatState) {
            if (!chatState.isChatting()) { // 非聊天状态
                return;
            }

            mChatPresenter.executeChatEnd(mChatMatchInfo.callId, "cutoff");
            mChatWaitControl.stop();
            mChatTimeControl.stop();
            chatState.setStatus(VideoPersonalChatState.stateIdle);
            chatEnd(reason);
        }
    }

    /**
     * Shows the end screen with the chat length and builds the kind-1 end event from the clock's
     * last length. The event is posted now only when money is already positive; otherwise
     * onChatEnd or onStop posts it.
     */
    private void chatEnd(String reason) {
        Logger.d2(LOG_TAG, " chatEnd(), mChatMatchInfo=" + mChatMatchInfo);
        mAllowNotifyVideoChatDialog = true;
        layoutMlChatEnd.show(mChatMatchInfo.otherAvatarUrl, StringUtils.toString(mChatMatchInfo.otherNickName),
                mChatTimeControl.getTimeLengthStr(), new ChatFinishView.CallFinishCallBack(){
                    @Override
                    public void close() {
                        doChatFinish();
                    }
                });
        changeUI(UI_STATE_CHAT_END);

        int timeLength = mChatTimeControl.getLastTimeLength();
        this.chatEndNormalActionEvent = new VideoChatActionEvent(mChatMatchInfo.mediaType,
                mChatMatchInfo.otherUid, mChatMatchInfo.otherNickName,
                mChatMatchInfo.otherAvatarUrl, isReceiver,
                1, timeLength);

        if(money>0){
            sendChatEndNormalActionEvent();
        }
    }

    /**
     * Arms the low-balance countdown for a paying user whose balance covers at least one minute
     * but less than two. For example, price 20 and balance 35 pass (20 ≤ 35 < 40), while balance
     * 40 or 19 does not.
     */
    private void chatCheckAccountWealth() {
        if (isPayer != 1) {
            return;
        }

        if (price <= 0) {
            return;
        }

        if (accountDd >= price && accountDd < 2 * price) {
            Logger.d3(LOG_TAG, "[chatCheckAccountWealth] set CountDown COUNT_DOWN_ACTION_COIN_NOT_ENOUGH");
            mChatTimeControl.setCountDownEvent(1, 0);
        }
    }

    // 显示礼物通知
    private void chatNotify(GiftDonationVO vo) {
        mChatNotifyControl.sendMsg(vo);
    }

    /**
     * Stores the follow flag and shows the follow button only while the other user is not
     * followed.
     */
    private void chatSetFollowStatus(Boolean follow) {
        mChatMatchInfo.isFollow = follow;
        if (follow) {
            btnBottomFollow.setVisibility(View.GONE);
        } else {
            btnBottomFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the report dialog on first use and opens it for the other party with a fixed type
     * and label.
     */
    private void chatReport() {
        if (mReportMenuDialog == null) {
            mReportMenuDialog = new ReportMenuDialog(mActivity);
        }
        mReportMenuDialog.show(mChatMatchInfo.otherUid, 2,
                "视频通话结束举报");
    }

    public void onEvent(RefreshDouDouTotalEvent event) {
        Logger.d2(LOG_TAG, " onEvent " + event);
        // Negative totals are clamped to zero before they reach showDoudou and the low-balance
        // check.
        long tempDd = Math.max(0, event.getDd());
        chatViewCallback.showDoudou(tempDd);
    }

    public void onEvent(RechargeCompleteEvent event){
        Logger.d2(LOG_TAG, " onEvent " + event);
        // After a recharge the balance is fetched again, and the reply arrives through showDoudou.
        mChatPresenter.executeGetAccountWealth();
    }

    public void onEvent(TokenInvalidEvent event) {
        Logger.d2(LOG_TAG, " onEvent TokenInvalidEvent");
        // The presenter may still be null if onCreate finished early for a missing account.
        if (mChatPresenter != null) {
            mChatPresenter.stop();
        }
    }

    public void onEvent(NewVideoPersonalChatEvent event) {
        Logger.d2(LOG_TAG, " onEvent NewVideoPersonalChatEvent");
        // A new chat screen for a different user closes this one. A null uid or the same user
        // leaves it open.
        if (event.otherUid != null && !event.otherUid.equals(this.mChatMatchInfo.otherUid)) {
            finish();
        }
    }

    /**
     * Non-static inner class so setStatus can reach the activity's ringtone player. The string
     * states compare with equals, and the lock used by the transition methods is this instance.
     */
    private class VideoPersonalChatState {
        static final String stateIdle           = "idle";       // 空闲或准备开始状态
        static final String statePrepare        = "prepare";    // 正在呼叫
        static final String stateWait           = "wait";       // 等待对方接电话
        static final String stateJoin           = "join";       // 开始进房间
        static final String stateChat           = "chat";       // 通话中
        static final String stateEnd            = "end";        // 通话结束
        String status = stateIdle;
        /**
         * Only reset and toString touch this flag.
         */
        boolean enabled = false;

        public void reset() {
            this.status = stateIdle;
            this.enabled = false;
        }

        /**
         * Any status other than prepare or wait stops a playing ringtone, so reaching join, chat
         * or idle silences it.
         */
        public void setStatus(String status) {
            this.status = status;
            if (this.status != statePrepare && this.status != stateWait && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }

        @SuppressWarnings("RedundantIfStatement")
        public boolean isIdle() {
            if (stateIdle.equals(status)) {
                return true;
            }
            return false;
        }

        public boolean isPreparing() {
            if (statePrepare.equals(status)) {
                return true;
            }
            return false;
        }

        public boolean isJoining() {
            if (stateJoin.equals(status)) {
                return true;
            }
            return false;
        }

        public boolean isWaiting() {
            if (stateWait.equals(status)) {
                return true;
            }
            return false;
        }

        public boolean isChatting() {
            if (stateChat.equals(status)) {
                return true;
            }
            return false;
        }

        public boolean isEnded() {
            if (stateEnd.equals(status)) {
                return true;
            }
            return false;
        }

        /**
         * Used in the log lines of the transition methods to show the state before each change.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("VideoChatState{");
            builder.append("status='").append(status).append('\'');
            builder.append(", isEnabled=").append(enabled);
            builder.append('}');

            return builder.toString();
        }
    }
}
