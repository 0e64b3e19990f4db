/*
 * Shows a full-screen incoming-call popup for a one-to-one video call and handles the user's
 * answer or rejection. showOnMessage loads the call into the shared mChatPersonalInfo, fills the
 * views and shows the window. The reject button records the call as unhandled when it is not a
 * callback, then tells the presenter the chat ended. The answer button either opens the chat
 * screen directly or, for callbacks, first asks the presenter for the account wealth. That result
 * comes back through chatViewCallback, whose showDoudou chooses between a not-enough-balance
 * prompt with cancellation and opening the chat; every handler acts on whichever call was loaded
 * last.
 */
package com.landevex.app.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.CallbackInfo;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CallbackPresenter;
import com.landevex.app.presentation.presenter.ChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IChatView;
import com.landevex.app.view.impl.ChatViewDefaultImpl;
import com.landevex.app.vo.ChatPersonalVO;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotifyVideoChatDialog {
    private static final String LOG_TAG = "[NotifyVideoChatDialog] ";
    private LandevexApplication mApplication;
    private ChatPresenter mChatPresenter;
    private PopupWindow callInWindow;
    private View mContentView;
    /**
     * Public and reused across calls: showOnMessage resets and refills it, and every button
     * handler and presenter callback reads whatever call was loaded last.
     */
    public ChatPersonalVO mChatPersonalInfo = new ChatPersonalVO();
    private Drawable defaultAvatarDrawble;

    public NotifyVideoChatDialog(LandevexApplication application) {
        mApplication = application;
        mContentView = LayoutInflater.from(mApplication).inflate(R.layout.layout_in_call_window, null);
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window; the last
        // argument makes it focusable, which the next call sets again.
        callInWindow = new PopupWindow(mContentView, -1, -1, true);

        callInWindow.setFocusable(true);

        callInWindow.setTouchable(true);

        // Touches outside do not dismiss the popup; it closes only through hideInCallWindow, which
        // the two buttons and the wealth check call.
        callInWindow.setOutsideTouchable(false);

        tvName = (TextView)mContentView.findViewById(R.id.tv_call_in_name);
        tvDy = (TextView)mContentView.findViewById(R.id.tv_call_in_dy);
        tvCallbackDy = (TextView)mContentView.findViewById(R.id.tv_callback_dy);
        tvCallInTitle = (TextView)mContentView.findViewById(R.id.tv_call_in_title);
        ivAvatar = (ImageView)mContentView.findViewById(R.id.iv_call_in_avatar);
        layoutDialogUp = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_up);
        layoutCallInTips = (LinearLayout) mContentView.findViewById(R.id.layout_call_in_tips);
        layoutCallbackTips = (LinearLayout) mContentView.findViewById(R.id.layout_callback_tips);
        btnCallInReject = (ImageView) mContentView.findViewById(R.id.btn_call_in_reject);
        btnCallInReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReject();
            }
        });
        btnCallInAnswer = (ImageView) mContentView.findViewById(R.id.btn_call_in_answer);
        btnCallInAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAnswer();
            }
        });

        defaultAvatarDrawble = mApplication.getResources().getDrawable(R.drawable.icon_avatar_large);
        // chatViewCallback is an instance field initializer, which Java runs before the
        // constructor body even though it is written further down, so it is already set when it is
        // handed to the presenter here.
        mChatPresenter = PresenterFactory.createChatPresenter(chatViewCallback);
    }


    TextView tvName;
    TextView tvDy;
    TextView tvCallbackDy;
    TextView tvCallInTitle;
    ImageView ivAvatar;
    RelativeLayout layoutDialogUp;
    LinearLayout layoutCallInTips;
    LinearLayout layoutCallbackTips;
    ImageView btnCallInReject;
    ImageView btnCallInAnswer;

    void doReject() {
        chatCancelPersonalCall();
        hideInCallWindow();
    }

    void doAnswer() {
        // A callback is answered only after the balance check: executeGetAccountWealth reports
        // back through chatViewCallback.showDoudou, which hides the popup itself, so the window
        // stays up while the request is pending.
        if (mChatPersonalInfo.isCallback) {
            mChatPresenter.executeGetAccountWealth();
        } else {
            hideInCallWindow();
            gotoVideoPersonalChat();
        }
    }

    public boolean isShowing() {
        return callInWindow.isShowing();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showOnMessage(Activity activity, InCallMsg msg) {
        mChatPersonalInfo.reset();
        mChatPersonalInfo.fromMsg(msg);

        tvName.setText( StringUtils.toString(mChatPersonalInfo.otherNickName) );
        tvDy.setText( String.valueOf(mChatPersonalInfo.prePayDy));
        // Sets the default avatar first so the previous caller's picture is not left showing while
        // the image loader fetches the new one; the URL gets a query suffix asking for an 80 by 80
        // resized image.
        ivAvatar.setImageDrawable(defaultAvatarDrawble);
        ImageLoader.getInstance().displayImage(mChatPersonalInfo.otherAvatarUrl + "?x-oss-process=image/resize,m_mfit,h_80,w_80", ivAvatar);

        // Callback calls show the callback background, title and prePay amount, while tvDy keeps
        // the prePayDy set above; regular calls show the call-in tips instead. setBackground needs
        // API 16, hence the TargetApi annotation.
        if (msg.isCallback) {
            layoutDialogUp.setBackground( mApplication.getResources().getDrawable(R.drawable.dialog_in_callback_up) );
            tvCallInTitle.setText( mApplication.getString(R.string.title_dialog_callback) );
            tvCallbackDy.setText(String.valueOf(mChatPersonalInfo.prePay));
            layoutCallInTips.setVisibility(View.GONE);
            layoutCallbackTips.setVisibility(View.VISIBLE);
        } else {
            layoutDialogUp.setBackground( mApplication.getResources().getDrawable(R.drawable.dialog_in_call_up) );
            tvCallInTitle.setText( mApplication.getString(R.string.title_dialog_callin) );
            tvDy.setText( String.valueOf(mChatPersonalInfo.prePayDy));
            layoutCallInTips.setVisibility(View.VISIBLE);
            layoutCallbackTips.setVisibility(View.GONE);
        }
        // Gravity 0 with offsets 0,0 places the full-screen popup over the activity's content
        // root, so the activity's window has to be attached when this is called.
        callInWindow.showAtLocation(getContentView(activity), 0, 0, 0);
    }

    private void chatCancelPersonalCall() {
        // 记录未处理的来电
        if (!mChatPersonalInfo.isCallback) {
            CallbackInfo callbackInfo = CallbackPresenter.newCallbackInfo( mChatPersonalInfo );
            callbackInfo.reason = 3;
            CallbackPresenter.saveCallbackInfo(callbackInfo);
            CallbackPresenter.notifyUnhandleInCallCount();
            ReportUtil.reportEvent(mApplication, "video_call_miss");
        }
        // 通知结束
        mChatPresenter.executeChatEnd( mChatPersonalInfo.callId, "cutoff" );
    }

    private void gotoVideoPersonalChat() {
        Logger.d2(LOG_TAG, " gotoVideoPersonalChat(), mChatPersonalInfo=" + mChatPersonalInfo);
        // With no activity on top, navigation is skipped without notice; the callers have already
        // hidden the popup by then.
        Activity topActivity = this.mApplication.appContext.topActivity;
        if (topActivity != null) {
            Navigator.getInstance().gotoVideoPersonalChat(topActivity, mChatPersonalInfo);
        }
    }

    /**
     * Checks isShowing first, so calls from the reject path and the wealth callback do nothing
     * once the popup is gone.
     */
    public void hideInCallWindow() {
        if (callInWindow.isShowing()) {
            callInWindow.dismiss();
        }
    }

    IChatView chatViewCallback = new ChatViewDefaultImpl() {
        @Override
        public void showMessage(String message) {
            ToastUtils.showToast(mApplication, message);
        }

        @Override
        public void showDoudou(long dd) {
            // 逗逗不能小于底价
            if (dd < mChatPersonalInfo.prePay) {
                showAlertDialogNotEnoughDd();
                chatCancelPersonalCall();
                hideInCallWindow();
            } else {
                hideInCallWindow();
                gotoVideoPersonalChat();
            }
        }
    };

    private View getContentView(Activity activity) {
        // The decor view is cast to ViewGroup so its first child can serve as the popup's anchor.
        return ((ViewGroup)(activity.getWindow().getDecorView())).getChildAt(0);
    }

    /**
     * 弹出逗逗不足提示框
     */
    private void showAlertDialogNotEnoughDd(){
        // Built on the application's current top activity rather than one passed in; the recharge
        // button opens recharge with the "video_chat" source, and both buttons dismiss the dialog.
        final Activity activity = mApplication.appContext.topActivity;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_content_not_enough_dd)
                .setPositiveButton(R.string.dialog_recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.getInstance().gotoRecharge(activity, "video_chat");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

}
