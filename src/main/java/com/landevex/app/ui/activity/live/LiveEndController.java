/*
 * Shows a full-screen popup when a voice live ends, with the host's avatar, nickname, audience
 * count and duration. When that popup closes it can make the activity leave a CP room. The
 * constructor takes the view holder and presenter, but init must supply the activity before
 * showEndDialog is called. showEndDialog creates the EndDialog on first use, reuses it afterwards
 * and records whether leaving should follow. onClickClose reads that flag together with
 * mPresenter.isCpRoom.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;

public class LiveEndController {

    private static final String LOG_TAG = "[LiveEndController] ";

    private LiveVoiceActivity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    private EndDialog mEndDialog;

    public LiveEndController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    public void init(LiveVoiceActivity activity) {
        mActivity = activity;
    }
    
    /**
     * Relies on init having set mActivity, which is used both to build the dialog and as the
     * popup's anchor.
     */
    public void showEndDialog(String timeLength, LiveEntity liveEntity, boolean fromCpLive) {
        if (mEndDialog == null) {
            mEndDialog = new EndDialog(mActivity);
        }
        // The flag is overwritten on every call, so the most recent show decides what closing the
        // reused dialog does.
        needQuitRoomAfterLiveEnd = fromCpLive;
        mEndDialog.show(mActivity, timeLength, liveEntity);
    }

    /**
     * 是否在直播结束弹窗关闭后离开房间（仅 CP 房间生效）
     */
    private boolean needQuitRoomAfterLiveEnd = false;

    class EndDialog {
        @BindView(R.id.iv_avatar) CircularWebImageView ivAvatar;
        @BindView(R.id.tv_nickname) TextView tvNickName;
        @BindView(R.id.tv_audience_count) TextView tvAudienceCount;
        @BindView(R.id.tv_time_length) TextView tvTimeLength;

        private View rootView;

        public EndDialog(Activity activity) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.popup_live_voice_end, null);
            // Views are bound before the popup is created, so the fields are ready before any show
            // call.
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, -1, -1);
            popupWindow.setType(2);
        }
        
        @OnClick({R.id.btn_close, R.id.vg_main}) void onClickClose() {
            // The popup is dismissed first, and the activity leaves the room only when it is a CP
            // room and the last showEndDialog call asked for it.
            popupWindow.dismiss();
            
            // CP 房间在需要时直接离开房间
            if (mPresenter.isCpRoom() && needQuitRoomAfterLiveEnd) {
                mActivity.liveQuitRoomOnly();
            }
        }

        private CommonPopupWindow popupWindow;

        public boolean isShowing() {
            return popupWindow.isShowing();
        }
        
        public void show(Activity activity, String timeLength, LiveEntity liveEntity) {
            tvTimeLength.setText(StringUtils.ensureNotEmpty(timeLength));

            // With a null liveEntity, the avatar, nickname and count keep whatever an earlier show
            // put on these reused views.
            if (liveEntity != null) {
                ivAvatar.setAvatarUrl(liveEntity.avatarUrl, R.drawable.default_avatar);
                tvNickName.setText(liveEntity.nickName);
                tvAudienceCount.setText(String.valueOf(liveEntity.audienceCount));
            }

            // The popup is placed over the activity's content view with no gravity and no offset.
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
