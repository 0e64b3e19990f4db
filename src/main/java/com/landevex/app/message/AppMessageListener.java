/*
 * Implements CloudMessageListener by reacting to each typed push message: incoming-call prompts,
 * saving chat, gift and donation messages, log upload, level updates and reposting messages on
 * EventBus. Incoming calls are tracked in two fields. currentInCallMsg is the call whose prompt is
 * shown or about to be shown. cachedInCallMsg is a call that arrived while the top activity was
 * not a BaseActivity, and showCachedInCallDialogOnce later promotes it to current. A ChatStatusMsg
 * with status "over" clears whichever stored call matches its callId, and closes
 * NotifyCallActivity if it is on top.
 */
package com.landevex.app.message;

import android.app.Activity;

import com.landevex.app.LandevexApplication;
import com.landevex.app.controller.Storage;
import com.landevex.app.controller.UserManager;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.event.FeedNewMsgCountEvent;
import com.landevex.app.event.chat.VideoChatActionEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.CallInviteLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.ChatJoinMsg;
import com.landevex.app.message.entity.ChatRobMsg;
import com.landevex.app.message.entity.ChatStatusMsg;
import com.landevex.app.message.entity.FeedNewMsg;
import com.landevex.app.message.entity.GiftDonateMsg;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.message.entity.LevelUpgradeMsg;
import com.landevex.app.message.entity.LiveMemberInviteMsg;
import com.landevex.app.message.entity.LogUploadMsg;
import com.landevex.app.message.entity.MatchRankMsg;
import com.landevex.app.message.entity.MpDonateMsg;
import com.landevex.app.message.entity.MusicDownloadMsg;
import com.landevex.app.message.entity.NotifyRechargeMsg;
import com.landevex.app.message.entity.PrivateChatMsg;
import com.landevex.app.message.entity.SysRingMsg;
import com.landevex.app.message.entity.WealthChangeMsg;
import com.landevex.app.message.entity.live.LiveInviteDeputyMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.ui.activity.call.NotifyCallActivity;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.dialog.NotifyVideoChatDialog;
import com.landevex.app.util.AndroidUtil;

import de.greenrobot.event.EventBus;

public class AppMessageListener implements CloudMessageListener {

	private static final String LOG_TAG = "[AppMessageListener] ";
	/**
	 * Set from outside this class and starts at 0; when it equals the id of the ending current
	 * call, onMessage(ChatStatusMsg) posts no missed-call event.
	 */
	public long refuseCallId = 0;
	/**
	 * mApplication must be assigned before init(), because init() builds the dialog from it.
	 */
	public AppMessageListener(LandevexApplication application) {
		mApplication = application;
		init();
	}

	private LandevexApplication mApplication;
	private NotifyVideoChatDialog mNotifyVideoChatDialog;
	private InCallMsg currentInCallMsg, cachedInCallMsg;
	
	public void init() {
		mNotifyVideoChatDialog = new NotifyVideoChatDialog(mApplication);
	}

	public void checkActivityOnPause() {
		mNotifyVideoChatDialog.hideInCallWindow();
	}

	public boolean isShowingTopDialog() {
		if (mNotifyVideoChatDialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * Promotes the cached call to current so a later "over" for it matches, and clears the cache
	 * so the prompt shows only once.
	 */
	public void showCachedInCallDialogOnce(BaseActivity activity) {
		if (cachedInCallMsg != null && activity.allowNotifyVideoChatDialog()) {
			showNotifyCallDialog(activity, cachedInCallMsg);
			currentInCallMsg = cachedInCallMsg;
			cachedInCallMsg = null;
		}
	}
	
	@Override
	public void onMessage(SysRingMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
		SysMessagePresenter.executeAsyncGetSysMessageList();
	}

	@Override
	public void onMessage(ChatStatusMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg.toString());

		// In the foreground, any status message not about currentInCallMsg is dropped here. In the
		// background no callId check is made up front, so every background "over" reaches
		// hideNotifyCallDialog.
		boolean isForeground = AndroidUtil
				.isAppForeground(LandevexApplication.getContext());
		// 应用在前台
		if (isForeground) {
			if (currentInCallMsg == null) {
				Logger.d2(LOG_TAG,
						" ---> ignore ChatStatusMsg because no currentInCallMsg!");
				return;
			}
			if (msg.callId != currentInCallMsg.callId) {
				Logger.d2(LOG_TAG,
						" ---> ignore ChatStatusMsg because callId is not the same!");
				return;
			}
		}
		// Only "over" is acted on; all other statuses do nothing.
		if ("over".equals(msg.status)) {
			// 应用在后台
			if (!isForeground) {
				// In the background only the cached call is compared, and it is cleared once the
				// ids match, whatever the reason.
				if (cachedInCallMsg != null
						&& cachedInCallMsg.callId == msg.callId) {
					// Only "cutoff" and "timeout" post the caller's VideoChatActionEvent, with the
					// same extra arguments as the other missed-call cases.
					if ("cutoff".equals(msg.reason)
							|| "timeout".equals(msg.reason)) {
						VideoChatActionEvent event = new VideoChatActionEvent(
								cachedInCallMsg.mediaType,
								cachedInCallMsg.fromUid,
								cachedInCallMsg.fromNickName,
								cachedInCallMsg.fromAvatarUrl, true,
								3,
								0);
						EventBus.getDefault().post(event);
					}
					cachedInCallMsg = null;
				}
			} else {
				if (currentInCallMsg != null
						&& currentInCallMsg.callId == msg.callId) {
					// An event is posted only while NotifyCallActivity is on top and the call was
					// not refused through refuseCallId; any reason counts here.
					if (isShowingNotifyCallDialog() && refuseCallId != currentInCallMsg.callId) {
						VideoChatActionEvent event = new VideoChatActionEvent(
								currentInCallMsg.mediaType,
								currentInCallMsg.fromUid,
								currentInCallMsg.fromNickName,
								currentInCallMsg.fromAvatarUrl, true,
								3,
								0);
						EventBus.getDefault().post(event);
					}
					currentInCallMsg = null;
				}
			}
			// Runs for every "over" that reaches this point, even when no stored call matched.
			hideNotifyCallDialog();
		}
	}

	@Override
	public void onMessage(ChatInviteMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg);
		if (msg != null) {
			PrivateChatPresenter.saveChatInviteMsg(msg);			
		}
	}

	@Override
	public void onMessage(ChatJoinMsg msg) {

	}

	@Override
	public void onMessage(ChatRobMsg msg) {

	}

	@Override
	public void onMessage(GiftDonateMsg msg) {
		// Only gifts with bizType "message" are saved; all others are ignored.
		if (msg != null && "message".equals(msg.bizType)) {
			// 保存数据库
			PrivateChatPresenter.saveGiftDonateMsg(msg);
		}
	}

	@Override
	public void onMessage(InCallMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
		// A push older than 30000 ms is dropped. For example, a pushTime 40 s ago gives a
		// difference of 40000 and is ignored. A pushTime ahead of the local clock gives a negative
		// difference and is kept.
		if (System.currentTimeMillis() - msg.pushTime > 30 * 1000) {
			Logger.d2(LOG_TAG,
					" ===> ignore this call in message because it is expired!");
			return;
		}
		boolean isForeground = AndroidUtil
				.isAppForeground(LandevexApplication.getContext());
		// 应用在后台
		if (!isForeground) {
			// The background path passes a null activity. The prompt brings the app to the front,
			// so, as below, the call is set first for a later "over" to match it.
			currentInCallMsg = msg;
			showNotifyCallDialog(null, msg);
			return;
		}
		// 应用在前台
		Activity topActivity = mApplication.appContext.topActivity;
		// A null top activity also fails this test. The call is cached rather than dropped, so
		// showCachedInCallDialogOnce can show it later.
		if (!(topActivity instanceof BaseActivity)) {
			Logger.d2(LOG_TAG,
					" ===> ignore this message because top activity is not BaseActivity");
			cachedInCallMsg = msg;
			return;
		}
		BaseActivity activity = (BaseActivity) topActivity;
		// When the top activity refuses the prompt, the call is reported at once as a
		// VideoChatActionEvent and is not stored in either field.
		if (!activity.allowNotifyVideoChatDialog()) {
			Logger.d2(
					LOG_TAG,
					" ===> ignore this message because top activity is not allowed");
			VideoChatActionEvent event = new VideoChatActionEvent(
					msg.mediaType, msg.fromUid, msg.fromNickName,
					msg.fromAvatarUrl, true,
					3, 0);
			EventBus.getDefault().post(event);
			return;
		}
		// Stored before the prompt opens, so an "over" that arrives right after still matches it.
		currentInCallMsg = msg;
		showNotifyCallDialog(topActivity, msg);
	}

	/**
	 * activity is null on the background path.
	 */
	private void showNotifyCallDialog(Activity activity, InCallMsg msg) {

		Navigator.getInstance().gotoNotifyCall(activity, msg);
	}
	
	/**
	 * Closes only a NotifyCallActivity that is the current top activity; otherwise nothing
	 * happens.
	 */
	private void hideNotifyCallDialog() {

		if (mApplication.appContext.topActivity == null) {
			return;
		}
		if (mApplication.appContext.topActivity instanceof NotifyCallActivity) {
			mApplication.appContext.topActivity.finish();
		}
	}
	
	/**
	 * The call prompt counts as showing exactly when NotifyCallActivity is the top activity.
	 */
	private boolean isShowingNotifyCallDialog() {
		
		if (mApplication.appContext.topActivity == null) {
			return false;
		}
		if (mApplication.appContext.topActivity instanceof NotifyCallActivity) {
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onMessage(CallInviteMsg msg) {
		//缓存此消息
		CallInviteLogic.addCallInviteMsg(msg);
		// Each invite builds a new notification under the same fixed id, so a newer invite
		// replaces the one shown.
		CallInviteNotification callInviteNotification = new CallInviteNotification(mApplication);
		callInviteNotification.setCustomNotification(msg);
	}
	
	@Override
	public void onMessage(MatchRankMsg msg) {
	}

	@Override
	public void onMessage(NotifyRechargeMsg msg) {
	}

	@Override
	public void onMessage(WealthChangeMsg msg) {
	}

	@Override
	public void onMessage(LiveMemberInviteMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
		if (!AndroidUtil.isAppForeground(LandevexApplication.getContext())) {
			Logger.d2(LOG_TAG, " ===> ignore this message because app is not foreground!");
			return;
		}
		Activity topActivity = mApplication.appContext.topActivity;
		if (!(topActivity instanceof BaseActivity)) {
			Logger.d2(LOG_TAG, " ===> ignore this message because top activity is not BaseActivity");
			return;
		}
		BaseActivity activity = (BaseActivity) topActivity;
		if (!activity.allowNotifyLiveMsgDialog()) {
			Logger.d2(LOG_TAG, " ===> ignore this message because top activity is not allowed");
			return;
		}
		Navigator.getInstance().gotoLiveInviteNotify(activity, msg);
	}

	@Override
	public void onMessage(LiveInviteDeputyMsg msg) {
		
	}

	@Override
	public void onMessage(MusicDownloadMsg msg) {
		// Reposted unchanged so EventBus subscribers can handle the download.
		EventBus.getDefault().post(msg);
	}

	@Override
	public void onMessage(LogUploadMsg msg) {
		FileUploadLogic logic = new FileUploadLogic(mApplication);
		// If zipLog returns null, nothing is uploaded. On success the callback treats the data as
		// a String URL and only logs it.
		String filePath = Storage.zipLog(msg.liveId, msg.uid);
		if(filePath != null){
			logic.uploadLog(filePath, new LogicCallback() {

				@Override
				public void onFinish(Object data) {
					logUploadResult((String) data);
				}

				public void logUploadResult(String url){
					Logger.d(url);
				}

				@Override
				public void onError(int error, String errMsg) {
					Logger.e(errMsg);
				}
			});
		}
	}

	@Override
	public void onMessage(MpDonateMsg msg) {
		// Saved in the database only when non-null.
		if (msg != null) {
			// 保存数据库
			PrivateChatPresenter.saveMpDonateMsg(msg);
		}
	}

	@Override
	public void onMessage(PrivateChatMsg msg) {
		Logger.d2(LOG_TAG, "onMessage : " + msg.toString());
		// The message is saved before its resources are downloaded.
		PrivateChatPresenter.savePrivateChatMsg(msg);
		PrivateChatPresenter.downloadMsgResource(msg);
	}

	@Override
	public void onMessage(LevelUpgradeMsg msg) {
		// update account local and memory
		UserLogic userLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
		Account account = userLogic.loadLocalAccount();
		account.setLevel(msg.newLevel);
		userLogic.updateLocalAccount(account);
		UserManager.getInstance().getAccount().setLevel(msg.newLevel);

		EventBus.getDefault().post(msg);
	}

	@Override
	public void onMessage(FeedNewMsg msg) {
		// Every FeedNewMsg adds exactly one to the count, whatever its content.
		EventBus.getDefault().post(new FeedNewMsgCountEvent(1));
	}
}
