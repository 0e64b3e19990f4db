/*
 * Home screen: binds its views, starts presenter requests for unread chat count, sign-in, user
 * info and account wealth, sets up the tab bar, and keeps a tab badge, a message tip bar and a
 * live-room button up to date. Presenter results come back through the IHomeView callbacks, and
 * cloud messages and EventBus events arrive through mCloudMessageListener and the onEvent methods.
 * The live-room button follows LiveService.hasLiveRoom() on each resume and is forced off by
 * closeLivingRoom. onCreate must run first because it binds the views and creates mPresenter and
 * animation, which later methods use without null checks. onDestroy stops the presenter and
 * removes the cloud listener that onCreate added.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.clientapi.LandeVexClientApi;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.ChatMsgCountEvent;
import com.landevex.app.event.ClearConversationEvent;
import com.landevex.app.event.FeedNewMsgCountEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.event.RefreshSysMsgUnreadCountEvent;
import com.landevex.app.event.chat.VideoChatActionEvent;
import com.landevex.app.event.live.LiveResumeEvent;
import com.landevex.app.event.live.LiveRoomJoinEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.message.CloudMessageListener;
import com.landevex.app.message.entity.SysRingMsg;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.message.entity.live.LiveCloseMsg;
import com.landevex.app.message.impl.CloudMessageListenerDefaultImpl;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.GiftPackPresenter;
import com.landevex.app.presentation.presenter.HomePresenter;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.dialog.GiftLuckDialog;
import com.landevex.app.ui.dialog.SignInSuccessDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.PopupRoom;
import com.landevex.app.ui.view.custom.MainTabsView;
import com.landevex.app.util.AppUtil;
import com.landevex.app.util.CrashHandler;
import com.landevex.app.util.DateUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.IHomeView;
import com.landevex.app.view.impl.GiftPackViewImpl;
import com.landevex.app.vo.GiftPackVO;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements TabListener to receive onTabChanged from viewMainTabs, and IHomeView to receive
 * presenter results.
 */
public class HomeActivity extends BaseActivity implements MainTabsView.TabListener, IHomeView {
    @BindView(R.id.view_main_tabs)
    MainTabsView viewMainTabs;

    @BindView(R.id.iv_avatar)
    ImageView imageViewAvatar;

    @BindView(R.id.rl_living_room)
    ViewGroup viewGroupLivingRoom;

    @BindView(R.id.btn_start_room)
    ViewGroup viewGroupStartRoom;

    @BindView(R.id.main)
    View viewMain;

    @BindView(R.id.ll_msg_tip)
    ViewGroup vgMsgTip;

    @BindView(R.id.ll_msg_tip_trig)
    ViewGroup vgMsgTipTrig;

    @BindView(R.id.iv_msg_tip_love)
    ImageView ivMsgTipLove;

    @BindView(R.id.tv_msg_tip_love_count)
    TextView tvMsgTipLoveCount;

    @BindView(R.id.iv_msg_tip_fans)
    ImageView ivMsgTipFans;

    @BindView(R.id.tv_msg_tip_fans_count)
    TextView tvMsgTipFansCount;

    @BindView(R.id.iv_msg_tip_comment)
    ImageView ivMsgTipComment;

    @BindView(R.id.tv_msg_tip_comment_count)
    TextView tvMsgTipCommentCount;

    @BindView(R.id.ll_mission_tab_new_tip)
    ViewGroup vgMissionTabNewTip;

    /**
     * Loaded and configured in onCreate, then started on the avatar only while a live room is
     * shown.
     */
    private Animation animation;

    private Activity mActivity;

    private HomePresenter mPresenter;
    private GiftPackPresenter mGiftPackPresenter;
    private LiveService liveService;
    /**
     * Created when the activity is constructed. Its only use is to reset requestExit after the
     * back-press window.
     */
    private Handler mHandler = new Handler();

    /**
     * True for 2000 ms after a first back press, during which a second press leaves to the
     * launcher.
     */
    private boolean requestExit = false;

    /**
     * Fetched from the presenter on first need, then reused by both the video-chat handler and the
     * sign-in callback.
     */
    private Account localAccount;

    /**
     * Created on the first startLivingRoom call that finds rooms, then updated and reused on later
     * calls.
     */
    private PopupRoom popupRoom;

    /**
     * Shows the gift dialog on the application's current top activity instead of this one, so it
     * appears over whichever screen is in front. Nothing is shown when there is no top activity.
     */
    IGiftPackView giftPackViewCallback = new GiftPackViewImpl() {

        @Override
        public void showGiftPack(GiftPackVO giftPackVO) {
            Activity currentActivity = LandevexApplication.getApplication().appContext.topActivity;
            if(currentActivity != null) {
                GiftLuckDialog dialog = new GiftLuckDialog(currentActivity);
                dialog.showOnGiftPack(giftPackVO);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d2(LOG_TAG, "============ onCreate() ==============");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        mActivity = this;

        // Must follow setContentView, because the lookups search the inflated activity_home
        // layout, and must precede every use of the bound fields below.
        ButterKnife.bind(this);

        liveService = LiveService.getInstance();

        // The execute calls need the presenter to exist. Their results return through
        // showChatMessageCountView and showSignInSuccessView.
        mPresenter = PresenterFactory.createHomePresenter(this);
        mPresenter.executeGetUnReadMessageCount();
        mPresenter.executeSignIn();
        mPresenter.executeRefreshUserInfo();
        mPresenter.executeGetAccountWealth();
        mGiftPackPresenter = PresenterFactory.createGiftPackPresenter(giftPackViewCallback);

        // The container and tab listener are set before setInitTab, so the initial tab is chosen
        // on a fully configured view.
        viewMainTabs.setup(this.getSupportFragmentManager(), R.id.fl_container);
        viewMainTabs.setTabListener(this);
        viewMainTabs.setInitTab();

        LandevexApplication landevexApplication = (LandevexApplication)HomeActivity.this.getApplication();
        // Each application checker may be null and is started only when present.
        if(landevexApplication.mRandomChatMsgChecker != null){
            landevexApplication.mRandomChatMsgChecker.start();
        }
        if(landevexApplication.mAppKeepAliveChecker != null) {
            landevexApplication.mAppKeepAliveChecker.start();
        }

        // Reads the stored system-message unread count once at creation and broadcasts it to
        // subscribers.
        long sysMsgUnReadCount = SysMessagePresenter.getUnreadCount();
        EventBus.getDefault().post(new RefreshSysMsgUnreadCountEvent(sysMsgUnReadCount));

        animation = AnimationUtils.loadAnimation(this, R.anim.round_rotate);

        // A 5000 ms duration with a linear interpolator turns the round_rotate animation into a
        // steady, constant-speed spin for the avatar.
        animation.setDuration(5000);
        animation.setInterpolator(new LinearInterpolator());

        LandeVexClientApi.getInstance().handlePreUri(this);
        LiveService.getInstance().checkLiveHostAtAppStart();
        checkCrash();

        // throttleFirst lets the first click through and drops any others within the next 1000 ms.
        // For clicks at 0, 400 and 1200 ms, clickLivingRoom runs at 0 and 1200.
        RxView.clicks(viewGroupLivingRoom).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clickLivingRoom();
                    }
                }
        );

        RxView.clicks(viewGroupStartRoom).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startLivingRoom();
                    }
                }
        );

        LiveService.getInstance().updateRelatedRoomList(null);

        // Paired with removeListener in onDestroy, so the handler stops calling back into this
        // activity once it is gone.
        CloudMessageHandler.getInstance().addListener(mCloudMessageListener);

        // The flag stays false until tab 1 is opened, where onTabChanged stores true, so the
        // new-tip badge appears on every launch until then.
        boolean missionTabClicked = PreferenceUtils.getBoolean("mission_tab_new_tip", false);
        if(!missionTabClicked) {
            vgMissionTabNewTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each ring message's like, follow and cmt counts onto the love, fans and comment slots
     * of the tip bar.
     */
    CloudMessageListener mCloudMessageListener = new CloudMessageListenerDefaultImpl() {
        @Override
        public void onMessage(SysRingMsg msg) {
            showMsgTip(msg.like, msg.follow, msg.cmt);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Reports "alive" when the stored last_live_date is absent or differs from today's
        // formatted date.
        String today = DateUtil.DATE_DF.format(new Date());
        String lastDate = PreferenceUtils.getString("last_live_date", null);
        if(lastDate == null || !lastDate.equals(today)) {
            ReportUtil.event(this, "alive");
        }

        // Re-derived on every resume because a live room can be joined or left while another
        // screen is in front.
        updateLivingRoomButtonState(liveService.hasLiveRoom());

        // A local version of 0 triggers another resource update here, on top of the unconditional
        // one in onStart.
        long version = ResourceManager.getInstance().getLocalVersion();
        if(version == 0) {
            ResourceManager.getInstance().updateResource();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the avatar spin while the screen is paused. onResume restarts it through
        // updateLivingRoomButtonState when a room exists.
        imageViewAvatar.clearAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();

        AppUtil.checkWriteStoragePermission(this);

        ResourceManager.getInstance().updateResource();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.stop();
        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null crash log means there is nothing to report, so the dialog appears only after a
     * recorded crash.
     */
    private void checkCrash() {
        String crashLog = CrashHandler.getInstance(this).getLastCrashLog();
        if(crashLog != null) {
            SimpleDialogUtils.showCrashDialog(this, crashLog);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press arms requestExit and shows a toast. A second press within 2000 ms sends
        // the user to the launcher instead of finishing this activity. For presses at 0, 1500 and
        // 4000 ms, the one at 1500 leaves the app and the one at 4000 re-arms.
        if(!requestExit) {
            requestExit = true;
            Toast.makeText(this, "双击回退退出程序", Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestExit = false;
                }
            }, 2000);
        } else {
            // Send the app to the background by showing the launcher
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Reached only through the throttled RxView subscription in onCreate.
     */
    void clickLivingRoom() {
        LiveService.getInstance().enterLastRoomAsAudience(mActivity);
    }

    /**
     * Called from the iv_close click and from a matching LiveCloseMsg. It hides the button
     * directly instead of asking hasLiveRoom again.
     */
    @OnClick(R.id.iv_close)
    void closeLivingRoom() {
        liveService.quitLiveRoom();
        updateLivingRoomButtonState(false);
    }

    /**
     * Opening the system message list clears the tip bar by passing zero counts.
     */
    @OnClick(R.id.ll_msg_tip)
    void gotoSystemMsg() {
        Navigator.getInstance().gotoSysMsgList(mActivity);
        showMsgTip(0, 0, 0);
    }

    /**
     * If the user owns rooms, a popup of them appears at the bottom of viewMain. Otherwise the
     * voice-live preparation screen opens and the related room list is refreshed.
     */
    void startLivingRoom() {
        List<RoomEntity> roomList = LiveService.getInstance().myRoomList;
        if(roomList != null && roomList.size() > 0) {
            if(popupRoom == null) {
                popupRoom = new PopupRoom(this, null);
            }
            popupRoom.update();
            popupRoom.showAtLocation(viewMain, Gravity.BOTTOM, 0, 0);
        } else {
            Navigator.getInstance().gotoLiveVoicePrepare(this, null);
            LiveService.getInstance().updateRelatedRoomList(null);
        }
    }

    @Override
    public void showSayHelloResultView(List<UserInfoEntity> otherUserInfoEntityList) {

    }

    /**
     * All-zero counts hide both the bar and its trigger view. Otherwise each icon and count is
     * visible only when its count is above 0. With like 2, fans 0 and cmt 5, the love and comment
     * items show "2" and "5", and the fans items are hidden although their text is set to "0".
     */
    private void showMsgTip(int like, int fans, int cmt) {
        if(like == 0 && fans == 0 && cmt == 0) {
            vgMsgTip.setVisibility(View.GONE);
            vgMsgTipTrig.setVisibility(View.GONE);
        } else {
            vgMsgTip.setVisibility(View.VISIBLE);
            vgMsgTipTrig.setVisibility(View.VISIBLE);

            ivMsgTipComment.setVisibility(cmt > 0 ? View.VISIBLE : View.GONE);
            ivMsgTipLove.setVisibility(like > 0 ? View.VISIBLE : View.GONE);
            ivMsgTipFans.setVisibility(fans > 0 ? View.VISIBLE : View.GONE);

            tvMsgTipCommentCount.setVisibility(cmt > 0 ? View.VISIBLE : View.GONE);
            tvMsgTipLoveCount.setVisibility(like > 0 ? View.VISIBLE : View.GONE);
            tvMsgTipFansCount.setVisibility(fans > 0 ? View.VISIBLE : View.GONE);

            tvMsgTipCommentCount.setText(String.valueOf(cmt));
            tvMsgTipLoveCount.setText(String.valueOf(like));
            tvMsgTipFansCount.setText(String.valueOf(fans));
        }
    }

    /**
     * Chat messages, conversation refreshes and conversation clears all re-run the unread count
     * query, whose result lands in showChatMessageCountView.
     */
    public void onEvent(ChatMessageEvent event){
        mPresenter.executeGetUnReadMessageCount();
    }

    /**
     * An event without room info is ignored. Otherwise the voice-live screen opens for that room.
     */
    public void onEvent(LiveRoomJoinEvent event) {
        if(event == null || event.roomInfo == null) {
            return;
        }
        Navigator.getInstance().gotoLiveVoice(mActivity, event.roomInfo);
    }

    public void onEvent(RefreshConversationEvent event){
        mPresenter.executeGetUnReadMessageCount();
    }

    /**
     * Lazily caches the local account before handing the event to the shared video-chat handling.
     */
    public void onEvent(VideoChatActionEvent event) {
        if(null == localAccount){
            localAccount = mPresenter.getLocalAccount();
        }
        PrivateChatPresenter.handleVideoChatActionEvent(event, localAccount, null);
    }

    /**
     * Asks whether to resume hosting the room in the event. Continue re-enters it as host, and
     * cancel clears the stored host live id and closes the dialog. An event without room info
     * shows nothing.
     */
    public void onEvent(LiveResumeEvent event) {
        Logger.d2(LOG_TAG, "onEvent LiveResumeEvent=" + event);

        final LiveVoiceRoomInfoVO roomInfo = event.roomInfo;
        if(roomInfo == null) {
            return;
        }

        new MaterialDialog.Builder(mActivity)
                .theme(Theme.LIGHT)
                .content(mActivity.getString(R.string.live_tips_resume_host_confirm))
                .positiveText(R.string.action_continue)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        LiveService.getInstance().enterLastLiveAsHost(mActivity, roomInfo);
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        LiveService.getInstance().clearCurrentHostLiveId();
                        materialDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Under EventBus's naming convention, onEventMainThread is delivered on the main thread, which
     * closeLivingRoom needs because it changes views. Only a LiveCloseMsg is handled, and it is
     * dropped when no room is active, when it carries no live, or when its live id differs from
     * the current room's.
     */
    public void onEventMainThread(LiveBaseMsg msg) {
        if(msg instanceof LiveCloseMsg) {
            if(!liveService.hasLiveRoom()) {
                return;
            }

            LiveCloseMsg closeMsg = (LiveCloseMsg) msg;
            LiveEntity currentLiveInfo = liveService.getCurrentLiveRoomInfo().live;
            if(closeMsg.live == null || closeMsg.live.id != currentLiveInfo.id) {
                Logger.d2(LOG_TAG, "[onEvent] ignore LiveCloseMsg due to invalid live id!");
                return;
            }

            Logger.d2(LOG_TAG, "[onEvent] handle LiveCloseMsg (to quit live). liveId=" + closeMsg.live.id);

            closeLivingRoom();
        }
    }

    /**
     * A positive delaySecond waits that many seconds on a new thread, then fetches the gift pack
     * on the main thread. A delay of zero or less fetches it at once. The result reaches
     * giftPackViewCallback.
     */
    public void onEvent(final GiftLuckDialog.GiftLuckOpportunity event) {
        if(event.delaySecond > 0) {
            Observable.timer(event.delaySecond, TimeUnit.SECONDS, Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aVoid) {
                    Logger.d2(LOG_TAG, " =========> check gift luck opportunity=" + event.opportunity);
                    mGiftPackPresenter.executeGetGiftPack(event.opportunity);
                }
            });
        } else {
            mGiftPackPresenter.executeGetGiftPack(event.opportunity);
        }
    }

    /**
     * A positive count shows the tab badge with that number, and zero or less hides it. The count
     * is posted either way, so subscribers also learn when it drops to 0.
     */
    @Override
    public void showChatMessageCountView(int count){
        if(count > 0){
            viewMainTabs.showMessageRemind(count);
        }else{
            viewMainTabs.setMessageRemindVisible(false);
        }

        EventBus.getDefault().post(new ChatMsgCountEvent(count));
    }

    public void onEvent(ClearConversationEvent event) {
        mPresenter.executeGetUnReadMessageCount();
    }

    /**
     * Any positive feed count shows the feed tip on the tab bar, and zero hides it.
     */
    public void onEvent(FeedNewMsgCountEvent event) {
        viewMainTabs.showFeedNewTip(event.count > 0);
    }
    /**
     * The sign-in dialog appears only when experience was gained. The user id and debug flag are
     * always attached to crash reports, and the related room list is refreshed.
     */
    @Override
    public void showSignInSuccessView(SignInEnitity signInEnitity) {
        if(signInEnitity.totalIncrExp > 0) {
            SignInSuccessDialog signInSuccessDialog = new SignInSuccessDialog(this);
            signInSuccessDialog.show(signInEnitity);
        }

        if(null == localAccount){
            localAccount = mPresenter.getLocalAccount();
        }
        CrashReport.putUserData(this, "uid", String.valueOf(localAccount.getUid()));
        CrashReport.setIsDevelopmentDevice(this, LandevexApplication.getApplication().isDebug());

        LiveService.getInstance().updateRelatedRoomList(null);
    }

    /**
     * Tab 3 hides the message badge and feed tip without re-querying. Every other tab re-queries
     * the unread count. The switch then reports tab 0, 1 and 3. Tab 1 also stores the flag that
     * stops its new-tip badge showing on later launches, and tab 4 clears the tip bar. Tab 2 and
     * any other value only trigger the re-query.
     */
    @Override
    public void onTabChanged(int tab) {
        if(tab == 3) {
            viewMainTabs.setMessageRemindVisible(false);
            viewMainTabs.showFeedNewTip(false);
        } else {
            mPresenter.executeGetUnReadMessageCount();
        }

        switch (tab) {
            case 0:
                ReportUtil.reportEvent(this, "homepage_show");
                break;

            case 1:
                ReportUtil.reportEvent(this, "mission_tab");

                PreferenceUtils.put("mission_tab_new_tip", true);
                vgMissionTabNewTip.setVisibility(View.GONE);

                break;

            case 3:
                ReportUtil.reportEvent(this, "chat_click");
                break;

            case 4:
                showMsgTip(0, 0, 0);
                break;
        }
    }

    /**
     * When true, reads the avatar from the current live room info, so a room must be active. It
     * shows the living-room button and starts the avatar spin. When false, it restores the start
     * button and stops the spin.
     */
    private void updateLivingRoomButtonState(boolean hasLivingRoom) {
        if(hasLivingRoom) {
            viewGroupStartRoom.setVisibility(View.GONE);
            viewGroupLivingRoom.setVisibility(View.VISIBLE);

            String avatarUrl = liveService.getCurrentLiveRoomInfo().live.avatarUrl;
            ImageViewUtils.displayAvatra300(avatarUrl, imageViewAvatar);

            imageViewAvatar.startAnimation(animation);
        } else {
            viewGroupStartRoom.setVisibility(View.VISIBLE);
            viewGroupLivingRoom.setVisibility(View.GONE);

            imageViewAvatar.clearAnimation();
        }
    }
}
