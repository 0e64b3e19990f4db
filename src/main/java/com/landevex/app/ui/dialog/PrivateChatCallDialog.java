/*
 * Shows a popup the size of its parent that offers one row per topic from a chat invite, plus the
 * current balance, a recharge button and an optional voice clip. The constructor inflates and
 * binds the layout and fills the account fields once through initViews. Each show stores the
 * invite, rebuilds the topic rows and balance through setViews, then displays the popup. Tapping a
 * topic passes that topic and the stored invite to the ActionListener's doCall. One MediaPlayer is
 * created on first playback and reused; hide stops playback, and onDestroy releases the player so
 * a later play builds a new one.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;

public class PrivateChatCallDialog {
    private static final String LOG_TAG = "[SquareCallMenuDialog]";

    @BindView(R.id.ll_topic_wrap)
    LinearLayout llTopicWrap;
    @BindView(R.id.tv_wealth)
    TextView tvWealth;

    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.iv_online_flag)
    ImageView ivOnlineFlag;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @BindView(R.id.iv_avatar)
    CircularWebImageView ivAvatar;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;

    /**
     * Null before the first playback and again after onDestroy; otherwise the single player reused
     * for every clip.
     */
    private MediaPlayer mMediaPlayer = null;
    private Activity mActivity;
    protected LayoutInflater mInflater;
    private View mContentView;
    private PopupWindow popupWindow;
    private AccountSimpleEntity mUserInfo;
    /**
     * Set by each show before setViews runs; doPlayVoice dereferences it, so it must not be called
     * before a successful show.
     */
    private ChatInviteMsg mInviteMsg;
    private ActionListener mActionListener;

    /**
     * Loaded in initViews; the prepared callback starts it on the avatar background and the stop
     * and completion paths clear it.
     */
    private Animation rotateAnim = null;

    public interface ActionListener {
        public void doCall(String topic, ChatInviteMsg inviteMsg);
    }

    public PrivateChatCallDialog(Activity activity, AccountSimpleEntity userInfo, ActionListener actionListener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mActionListener = actionListener;
        mUserInfo = userInfo;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_private_chat_call, null);
        ButterKnife.bind(this, mContentView);
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup window takes key input, which the back-key listener below relies
        // on.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        initViews();
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back hides the popup for both the down and up events of one press, since the
                // action is not checked; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hide();
                }
                return false;
            }
        });
    }

    private void initViews() {
        // Balance from the account given to the constructor; setViews replaces this text with the
        // application's value on every show.
        long wealth = mUserInfo.balance;
        tvWealth.setText(String.valueOf(wealth));

        if (mUserInfo.online) {
             ivOnlineFlag.setImageResource(R.drawable.little_green_point);
            tvOnline.setText(R.string.square_tips_online);
            tvOnline.setTextColor(mActivity.getResources().getColor(R.color.green));
        } else {
            ivOnlineFlag.setImageResource(R.drawable.little_gray_point);
            tvOnline.setText(StringUtils.ensureNotEmpty(mUserInfo.offlineTips));
            tvOnline.setTextColor(mActivity.getResources().getColor(R.color.gray));
        }
        ivAvatar.setAvatarUrl(mUserInfo.avatarUrl, R.drawable.headpic_default);

        if (rotateAnim == null) {
            rotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
            // A linear interpolator keeps the rotation at constant speed so repeated turns join
            // without easing.
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnim.setInterpolator(linearInterpolator);
        }
    }

    public void show(ChatInviteMsg inviteMsg) {
        // A null invite is logged and ignored, leaving the popup hidden and any earlier invite in
        // place.
        if (inviteMsg == null) {
            Logger.d2(LOG_TAG, "unable to show dialog due to null chat invite msg!");
            return;
        }
        mInviteMsg = inviteMsg;
        setViews();
        // Anchored to the activity's content view at offset 0,0; with MATCH_PARENT in both
        // directions it covers that view.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    private void setViews() {
        // The balance shown here comes from the application's accountDd field rather than from the
        // balance passed to the constructor.
        long wealth = (LandevexApplication.getApplication().appContext).accountDd;
        tvWealth.setText(String.valueOf(wealth));

        // Old rows are removed first so repeated shows do not pile up items; a null selTopics
        // leaves the list empty.
        llTopicWrap.removeAllViews();
        if (mInviteMsg.selTopics != null) {
            // Each listener captures its own final topic but reads mInviteMsg at click time, which
            // is the invite of the latest show.
            for (final String topic : mInviteMsg.selTopics) {
                // Inflated against llTopicWrap without attaching, so the row gets that parent's
                // layout params before addView.
                View itemView = mInflater.inflate(R.layout.view_private_chat_item_chat_invite_topic, llTopicWrap, false);
                TextView tvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
                tvTopic.setText(topic);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.doCall(topic, mInviteMsg);
                        }
                    }
                });
                llTopicWrap.addView(itemView);
            }
        }

        // With a voice URL, the icon is reset to play and playback starts at once; without one,
        // the control is hidden.
        if (StringUtils.isNotEmpty(mInviteMsg.voiceUrl)) {
            ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
            ivVoicePlay.setVisibility(View.VISIBLE);
            doPlayVoice(); // auto play voice
        } else {
            ivVoicePlay.setVisibility(View.GONE);
        }
        // The play control's word sits with it in one frame.
        ((View) ivVoicePlay.getParent()).setVisibility(ivVoicePlay.getVisibility());
    }

    public void hide() {
        // A clip still preparing is not stopped here; its prepared callback sees that the popup is
        // no longer showing and does not start it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            ivAvatarBg.clearAnimation();
            mMediaPlayer.stop();
        }
        popupWindow.dismiss();
    }

    /**
     * Pausing hides the dialog and stops playback but keeps the player for reuse.
     */
    public void onPause() {
        hide();
    }

    /**
     * Setting the field to null after release makes a later doPlayVoice build a fresh player
     * instead of using the released one.
     */
    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Tapping the main area dismisses the popup through hide, which also stops any playing clip.
     */
    @OnClick(R.id.vg_main)
    public void doHide() {
        hide();
    }

    /**
     * Only the navigator call happens here; the popup is neither hidden nor stopped.
     */
    @OnClick(R.id.btn_recharge)
    public void doRecharge() {
        Navigator.getInstance().gotoRecharge(mActivity, "private_chat_invite");
    }

    /**
     * Toggles playback. If the player is playing, it stops the clip and restores the play icon;
     * otherwise it resolves a local cached path for voiceUrl and prepares it asynchronously, and
     * the clip actually starts in the prepared callback.
     */
    @OnClick(R.id.iv_voice_play)
    public void doPlayVoice() {
        String originalUrl = mInviteMsg.voiceUrl;
        // The prepared and completion listeners are attached only when the player is created, and
        // they serve every later clip.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so the popup may have been dismissed in the
                    // meantime; in that case the clip is not started.
                    if (!popupWindow.isShowing()) {
                        return;
                    }
                    ivAvatarBg.startAnimation(rotateAnim);
                    mp.start();
                    ivVoicePlay.setImageResource(R.drawable.icon_voice_pause);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a clip ends on its own, the spinning background stops and the icon
                    // returns to play.
                    ivAvatarBg.clearAnimation();
                    ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
                }
            });
        } else {
            if (mMediaPlayer.isPlaying()) {
                ivAvatarBg.clearAnimation();
                mMediaPlayer.stop();
                ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
                return;
            }
        }

        // Playback needs a non-empty local path; when none is returned the method stops here and
        // does not try the original URL.
        String localPath = Storage.getLocalCatchFilePathForMp3File(originalUrl);
        if (StringUtils.isEmpty(localPath)) {
            Logger.d2(LOG_TAG, "unable to play audio because target url(local) is null!");
            return;
        }
        // reset returns the player to idle from any prior state (new, stopped or completed), which
        // setDataSource requires.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(localPath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage());
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(originalUrl);
                mMediaPlayer.prepareAsync();
            } catch (Exception ex) {
                Logger.d2(LOG_TAG, "exception while start to play audio(original url), ex=" + ex.getMessage());
            }
        }
    }
}
