/*
 * Full-screen incoming-call prompt built from an InCallMsg passed in the intent: it shows the
 * caller, topic and price text, loops a ringtone while resumed, and lets the user answer or
 * reject. onStart reads the message each time and fills mChatPersonalInfo, which doReject,
 * doAnswer and the chat callback read afterwards. Rejecting ends the call through the chat
 * presenter with "refuse", records the call id on the app's message listener and posts a
 * VideoChatActionEvent; answering opens the personal chat, after a balance check for callback
 * calls. The back key does nothing, and a forceAnswer message disables rejecting.
 */
package com.landevex.app.ui.activity.call;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.event.chat.VideoChatActionEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ChatPresenter;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.view.IChatView;
import com.landevex.app.view.impl.ChatViewDefaultImpl;
import com.landevex.app.vo.ChatPersonalVO;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

public class NotifyCallActivity extends BaseActivity {

    @BindView(R.id.tv_call_value)
    TextView tvCallValue;
    @BindView(R.id.iv_call_in_avatar)
    ImageView ivAvatar;
    @BindView(R.id.btn_call_in_reject)
    ImageView btnCallInReject;
    @BindView(R.id.btn_call_in_answer)
    ImageView btnCallInAnswer;
    @BindView(R.id.tv_call_topic)
    TextView tvCallTopic;
    @BindView(R.id.iv_newer_tips)
    ImageView ivNewerTips;

    private Activity mActivity;
    private ChatPresenter mChatPresenter;
    /**
     * Filled in onStart from the intent message; reset first so fields from an earlier message
     * don't carry over.
     */
    private ChatPersonalVO mChatPersonalInfo = new ChatPersonalVO();
    private LandevexApplication mApplication;

    @BindView(R.id.tv_call_in_title)
    TextView tvCallInTitle;

    @BindView(R.id.tv_call_in_name)
    TextView tvName;

    private InCallMsg mInCallMsg;
    private MediaPlayer mMediaPlayer = null;

    IChatView chatViewCallback = new ChatViewDefaultImpl() {
        @Override
        public void showMessage(String message) {
            ToastUtils.showToast(mActivity, message);
        }

        @Override
        public void showDoudou(long residue) {
            // Reached only from doAnswer for callback calls. A balance below prePay opens the
            // recharge dialog instead of the chat; the ring stops, and the prompt closes with the
            // dialog. Otherwise the prompt closes at once.
            if (residue < mChatPersonalInfo.prePay) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                showAlertDialogNotEnoughDd();
            } else {
                hideInCallWindow();
                gotoVideoPersonalChat();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.transparencyBar(this);
        mActivity = this;

        // On Android M and later the three runtime permissions are requested; a false result sends
        // the user to the app's settings page and closes the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted == false) {
                                AndroidUtil.gotoApplicationDetail(mActivity, getPackageName());
                                mActivity.finish();
                            }
                        }
                    });
        }

        setContentView(R.layout.activity_notify_call);
        ButterKnife.bind(this);

        mApplication = (LandevexApplication) getApplication();

        mChatPresenter = PresenterFactory.createChatPresenter(chatViewCallback);

        // create returns null when the player can't be built; every later use checks for null, so
        // the prompt then simply stays silent.
        mMediaPlayer = MediaPlayer.create(mActivity, R.raw.ringtone);
        if (mMediaPlayer == null) {
            Logger.d2(LOG_TAG, "=====> Fail to create media player!");
        } else {
            // Looping keeps the ring going until it is paused or the player released.
            mMediaPlayer.setLooping(true);
        }
    }

    @Override
    public boolean allowNotifyVideoChatDialog() {
        return false;
    }

    @OnClick(R.id.btn_call_in_reject)
    void doReject() {
        // A forced call can't be rejected here even if the click arrives; onStart also disables
        // the button.
        if (mInCallMsg.forceAnswer) {
            return;
        }

        // The call is ended first, then its id is stored for the app's message listener, then the
        // event is posted and the prompt closed.
        chatCancelPersonalCall();

        LandevexApplication mApplication =  ((LandevexApplication) getApplication());
        // onStart sets this id back to 0 each time a prompt starts.
        mApplication.appMessageListener.refuseCallId = mChatPersonalInfo.callId;

        VideoChatActionEvent event = new VideoChatActionEvent(mChatPersonalInfo.mediaType, mChatPersonalInfo.fromUid, mChatPersonalInfo.otherNickName, mChatPersonalInfo.otherAvatarUrl, true, 2, 0);
        EventBus.getDefault().post(event);
        hideInCallWindow();
    }

    @OnClick(R.id.btn_call_in_answer)
    void doAnswer() {
        // Callback calls first fetch the balance; the answer continues in showDoudou. Other calls
        // open the chat at once.
        if (mChatPersonalInfo.isCallback) {
            mChatPresenter.executeGetAccountWealth();
        } else {
            hideInCallWindow();

            gotoVideoPersonalChat();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        LandevexApplication application = (LandevexApplication) getApplication();
        // Clears any refused call id left by an earlier prompt.
        application.appMessageListener.refuseCallId = 0;

        // The message is re-read on every start; without one the prompt finishes before any view
        // is filled.
        mInCallMsg = (InCallMsg) getIntent().getSerializableExtra("extra_in_call_msg");

        if (mInCallMsg == null) {
            finish();
            return;
        }

        mChatPersonalInfo.reset();
        mChatPersonalInfo.fromMsg(mInCallMsg);

        tvName.setText(StringUtils.toString(mChatPersonalInfo.otherNickName));

        Spanned textSpanned;
        long selfId = getLocalUid();
        // The paying side sees prePay in its text, the other side sees prePayDy.
        if (mChatPersonalInfo.payerUid == selfId) {
            textSpanned = Html.fromHtml(getString(R.string.notify_call_tips_payer, mChatPersonalInfo.prePay));
        } else {
            textSpanned = Html.fromHtml(getString(R.string.notify_call_tips_winner, mChatPersonalInfo.prePayDy));
        }
        tvCallValue.setText(textSpanned);

        // The appended query asks the image server for a resized avatar bounded to 150 by 150.
        ImageViewUtils.displayImg(mChatPersonalInfo.otherAvatarUrl, "?x-oss-process=image/resize,m_mfit,h_150,w_150", ivAvatar);
        // Only "voice" gets the voice title; every other media type gets the general one.
        if ("voice".equals(mInCallMsg.mediaType)) {
            tvCallInTitle.setText(getString(R.string.title_dialog_callin_voice));
        } else {
            tvCallInTitle.setText(getString(R.string.title_dialog_callin));
        }

        if (StringUtils.isNotEmpty(mChatPersonalInfo.callTopic)) {
            tvCallTopic.setText(mChatPersonalInfo.callTopic);
            tvCallTopic.setVisibility(View.VISIBLE);
        } else {
            tvCallTopic.setVisibility(View.GONE);
        }

        // Forced calls get a disabled, greyed reject button, the newer tip shown and the price
        // text emptied and hidden.
        if (mInCallMsg.forceAnswer) {
            btnCallInReject.setEnabled(false);
            btnCallInReject.setImageResource(R.drawable.callin_reject_unable);
            ivNewerTips.setVisibility(View.VISIBLE);
            tvCallValue.setText("");
            tvCallValue.setVisibility(View.GONE);
        } else {
            btnCallInReject.setEnabled(true);
            btnCallInReject.setImageResource(R.drawable.callin_reject_normal);
            ivNewerTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mMediaPlayer != null) {
            // Resumes the looping ring from where onPause paused it.
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    private void chatCancelPersonalCall() {
        // The call is ended with "refuse" as its reason.
        mChatPresenter.executeChatEnd(mChatPersonalInfo.callId, "refuse");
    }

    private void gotoVideoPersonalChat() {
        Logger.d2(LOG_TAG, " gotoVideoPersonalChat(), mChatPersonalInfo=" + mChatPersonalInfo);

        Navigator.getInstance().gotoVideoPersonalChat(mActivity, mChatPersonalInfo);
    }

    public void hideInCallWindow() {
        finish();
    }

    private void showAlertDialogNotEnoughDd() {
        // The dialog is shown on the app's top activity, this prompt, which finishes when the
        // dialog is dismissed.
        final Activity topActivity = mApplication.appContext.topActivity;
        new AlertDialog.Builder(topActivity)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_content_not_enough_dd)
                .setPositiveButton(R.string.dialog_recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recharge is opened from the top activity with "video_chat" as its
                        // source, then the dialog is dismissed.
                        Navigator.getInstance().gotoRecharge(topActivity, "video_chat");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Both buttons dismiss the dialog, and so does cancelling it, so every way
                        // out of the dialog also finishes the prompt.
                        hideInCallWindow();
                    }
                })
                .create()
                .show();
    }

}
