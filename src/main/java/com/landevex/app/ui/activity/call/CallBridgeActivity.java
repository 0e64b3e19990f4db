/*
 * Acts as a pass-through screen that prepares a one-to-one call with the user given in the intent
 * and then hands off to the chat screen. onCreate reads the extras, rejects a missing uid or a
 * callback without a call id, and builds the prepare dialog. It then asks the bridge presenter for
 * the callee's call services and for the account balance. The services response shows the dialog
 * in voice or video form, and the balance response sets its balance view. Confirming the dialog
 * starts either a direct call or a callback through the chat presenter, and a successful direct
 * call opens the chat screen and finishes this one.
 */
package com.landevex.app.ui.activity.call;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.CallInfoEntity;
import com.landevex.app.data.entity.CallServicesControlEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CallBridgePresenter;
import com.landevex.app.presentation.presenter.ChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.dialog.PrepareVideoChatDialog;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ICallBridgeView;
import com.landevex.app.view.IChatView;
import com.landevex.app.view.impl.ChatViewDefaultImpl;
import com.landevex.app.vo.ChatPersonalVO;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 中转拨号界面
 */
public class CallBridgeActivity extends BaseActivity implements BaseDialog.DialogActionListener<UserInfoEntity>, ICallBridgeView {
    private CallBridgePresenter mCallBridgePresenter;
    private ChatPresenter mChatPresenter;
    private PrepareVideoChatDialog mPrepareVideoChatDialog;

    private long mUid;
    private boolean isCallback = false; // 判断是否为视频回拨 true:回拨 false:非回拨
    private long mCallId = 0; // 视频回拨需传入上一次通话callId
    private long mPrePayDy = 900; // 预付费抖币数
    /**
     * Overwritten in onCreate by the extra when it is present. Any value other than
     * "voice" then picks the video services, and any value other than "video" reports voice
     * events.
     */
    private String mMediaType = "video"; // 只接收音频或者视频两种

    private String mAvatarUrl;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        mActivity = this;
        // The request is asynchronous, so onCreate carries on below without waiting. The single
        // Boolean is true only when all three permissions are granted; otherwise the app details
        // page opens and this screen finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean permissionAgreed) {
                            if (!permissionAgreed) {
                                AndroidUtil.gotoApplicationDetail(mActivity, getPackageName());
                                mActivity.finish();
                            }
                        }
                    });
        }

        mAvatarUrl = getIntent().getStringExtra("extra_avatar_url");
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mCallId = getIntent().getLongExtra("extra_callId", 0);
        isCallback = getIntent().getBooleanExtra("extra_is_callback", false);
        // Falls back to 900, the same as the field's default, when the extra is absent.
        mPrePayDy = getIntent().getLongExtra("extra_prePayDy", 900);
        String mediaType = getIntent().getStringExtra("extra_media_type");
        if (mediaType != null) {
            mMediaType = mediaType;
        }

        // 0 is the default when the extra is missing, so a launch without a uid ends here before
        // any dialog or presenter exists.
        if (mUid == 0) {
            ToastUtils.showToast("please set uid parameter!!");
            finish();
            return;
        }

        // Only callbacks need a positive call id; a direct call passes this check with any value.
        if (isCallback && mCallId <= 0) {
            ToastUtils.showToast("No callId!!");
            finish();
            return;
        }

        // The dialog is built but not shown yet; showCallService shows it once the services
        // arrive, and its button actions come back through onAction.
        mPrepareVideoChatDialog = new PrepareVideoChatDialog(this, 0L, isCallback, mCallId);
        mPrepareVideoChatDialog.setDialogActionListener(this);
        mPrepareVideoChatDialog.setPrePayDy(mPrePayDy);
        mPrepareVideoChatDialog.setMediaType(mMediaType);
        mCallBridgePresenter = PresenterFactory.createCallBridgePresenter(this);
        // The chat presenter reports to mChatView rather than to the activity. That field is
        // initialised during construction, before onCreate runs.
        mChatPresenter = PresenterFactory.createChatPresenter(mChatView);

        mCallBridgePresenter.executeGetCallServices(mUid);
        mCallBridgePresenter.executeGetAccountWealthDetail();
    }

    /**
     * @param dataObject 回调会传入此参数，但是这里不用
     */
    @Override
    public void onAction(int which, UserInfoEntity dataObject) {
        // Only action 0 starts a call; other values do nothing here. A callback reuses the
        // previous call id, while a direct call passes the media type.
        if (which == 0) {
            if (isCallback) { // 视频回拨
                mChatPresenter.executeChatCallback(mUid, mCallId);
            } else { // 直拨
                mChatPresenter.executeChatCall(mUid, mMediaType);
            }
        }
    }

    @Override
    public void onClosed() {
        finish();
    }

    /**
     * Receives the chat presenter's results; the activity itself serves as the bridge presenter's
     * view.
     */
    private IChatView mChatView = new ChatViewDefaultImpl() {

        @Override
        public void showMessage(String message) {
            ToastUtils.showToast(message);
        }

        @Override
        public void onCall(CallInfoEntity callInfoEntity) {
            Navigator.getInstance().gotoVideoPersonalChat(CallBridgeActivity.this, new ChatPersonalVO(callInfoEntity));
            // Hides the dialog and finishes after navigating, so this screen is not left behind
            // the chat.
            mPrepareVideoChatDialog.hide();
            finish();
        }

        @Override
        public void onCallback(CallInfoEntity callInfoEntity) {
            ChatPersonalVO chatPersonalVO = new ChatPersonalVO();
            chatPersonalVO.fromCall(callInfoEntity);
            Logger.d2(LOG_TAG, " mChatView->onCallback, chatInfo=" + chatPersonalVO);
            // Unlike onCall, this neither hides the dialog nor finishes the activity.
            Navigator.getInstance().gotoVideoPersonalChat(CallBridgeActivity.this, chatPersonalVO);
        }

        @Override
        public void onCallFailure(int len, String code) {
            // Only -7001 and -7002 add a report; any other code gets just the default handling.
            super.onCallFailure(len, code);
            if (len == -7001) {// 已主动关注限制
                if ("video".equals(mMediaType)) {
                    ReportUtil.reportEventAndSrc(mActivity, "limit_videochat_click", "attention");
                } else {
                    ReportUtil.reportEventAndSrc(mActivity, "limit_voicechat_click", "attention");
                }
            } else if (len == -7002) {//天使限制页
                if ("video".equals(mMediaType)) {
                    ReportUtil.reportEventAndSrc(mActivity, "limit_videochat_click", "angel");
                } else {
                    ReportUtil.reportEventAndSrc(mActivity, "limit_voicechat_click", "angel");
                }
            }
        }
    };
    
    @Override
    public boolean allowNotifyVideoChatDialog() {
        return false;
    }

    @Override
    public void onShowLoadingCallService() {

    }

    @Override
    public void showCallService(CallServicesControlEntity callServicesControlEntity) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.uid = mUid;
        userInfoEntity.avatarUrl = mAvatarUrl;
        // The dialog gets a new entity carrying only the uid and avatar URL from the intent, plus
        // the service list chosen by media type.
        if ("voice".equals(mMediaType)) {
            mPrepareVideoChatDialog.show(userInfoEntity, callServicesControlEntity.callServices.voice);
        } else {
            mPrepareVideoChatDialog.show(userInfoEntity, callServicesControlEntity.callServices.video);
        }
    }

    @Override
    public void onFailure(String msg) {
        // Any failure reported to this view closes the screen after showing the message.
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void onShowAccountWealthDetail(AccountWealthEntity accountWealthEntity) {
        mPrepareVideoChatDialog.setBalanceView(accountWealthEntity.getCoin());
    }
}
