/*
 * Holds the view holder, presenter and activity used by the live voice screen's preparation step,
 * with the activity supplied later through init. Its inner InputPasswordDialog inflates a
 * full-screen password popup and binds its views through ButterKnife. Cancel finishes the activity
 * and enter calls doEnterRoom. Because the dialog reads mActivity from the enclosing instance,
 * init must run before the popup is shown or either button is clicked.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;

public class LivePrepareController {

    private static final String LOG_TAG = "[LivePrepareController] ";

    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;
    private LiveVoiceActivity mActivity;

    public LivePrepareController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        this.mViewHolder = viewHolder;
        this.mPresenter = presenter;
    }

    /**
     * Must be called before the dialog's showPopup or click handlers run, since both dereference
     * mActivity.
     */
    public void init(LiveVoiceActivity activity) {
        this.mActivity = activity;
    }

    public void showInputPasswordDialog() {
    }

    /**
     * Non-static so its handlers can reach the enclosing controller's mActivity and doEnterRoom.
     */
    class InputPasswordDialog {

        @BindView(R.id.iv_avatar)
        CircularWebImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.et_password)
        EditText etPassword;
        private View rootView;
        private CommonPopupWindow popupWindow;

        public InputPasswordDialog(Activity context) {
            // Inflated with no parent, so the layout root's own layout params are not applied and
            // the popup's size decides the layout.
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_input_password, null);

            // Fills the four annotated fields from rootView and wires the cancel and enter clicks
            // to the methods below.
            ButterKnife.bind(this, rootView);

            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick(R.id.vg_cancel)
        void onClickCancel() {
            // Cancelling the password prompt closes the whole activity, not just the popup.
            mActivity.finish();
        }

        @OnClick(R.id.vg_enter)
        void onClickEnter() {
            doEnterRoom();
        }

        public void showPopup() {
            // Anchored to the activity's content view at offset 0,0 with no gravity; with
            // MATCH_PARENT sizing the popup covers the screen.
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        }

        public void dismissPopup() {
            popupWindow.dismiss();
        }
    }

    void doEnterRoom() {
    }

}
