/*
 * Plays a room's spoken notice once when the voice room opens, with an avatar, a waveform view and
 * a countdown. init must run before any other method, because it creates the MediaPlayer and the
 * countdown that every later call uses. checkIfShowVoiceNotice shows the panel and starts
 * playback. The player's prepared and completion listeners then drive the countdown and decide
 * whether to replay or hide. onDestroy releases the player.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.helper.CountDownTimeControl;

public class LiveVoiceNoticeController {

    private static final String LOG_TAG = "[LiveVoiceNoticeController] ";

    /**
     * Set after the first successful check, so later calls never show the notice again, even after
     * it has been hidden.
     */
    private boolean hasShowVoiceNotice = false;

    private LiveVoiceViewHolder mViewHolder;
    private MediaPlayer mMediaPlayer;
    private CountDownTimeControl mCountDownTimeCtrl;
    private LiveVoicePresenter mPresenter;
    private Activity mActivity;

    public LiveVoiceNoticeController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        this.mViewHolder = viewHolder;
        this.mPresenter = presenter;
    }

    public void init(Activity activity) {
        mActivity = activity;

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                RoomEntity roomInfoOnly = mPresenter.getRoomOnlyInfo();
                // The duration is in milliseconds and becomes whole seconds by integer division;
                // for example 15500 gives 15.
                mCountDownTimeCtrl.start((int) (roomInfoOnly.voiceNoticeDuration / 1000L));
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                RoomEntity roomInfoOnly = mPresenter.getRoomOnlyInfo();
                // play mode 2 repeats the notice
                if (roomInfoOnly.voiceNoticePlayMode == 2) {
                    startPlayVoiceNotice(roomInfoOnly);
                } else {
                    hideVoiceNotice();
                }
            }
        });
        // Created after the listeners are set but before any playback, since onPrepared calls it.
        mCountDownTimeCtrl = new CountDownTimeControl(mActivity, mViewHolder.tvVoiceTime, null);
    }

    public void checkIfShowVoiceNotice() {
        if (hasShowVoiceNotice) {
            return;
        }
        RoomEntity roomInfoOnly = mPresenter.getRoomOnlyInfo();
        // play mode 3 does not show the notice
        if (StringUtils.isEmpty(roomInfoOnly.voiceNotice) || roomInfoOnly.voiceNoticePlayMode == 3) {
            return;
        }
        mViewHolder.vgVoiceNotice.setVisibility(View.VISIBLE);
        mViewHolder.ivVoiceAvatar.setAvatarUrl(roomInfoOnly.avatarUrl, R.drawable.default_avatar);
        startPlayVoiceNotice(roomInfoOnly);
        hasShowVoiceNotice = true;
    }

    /**
     * 开始播放开头语音
     */
    private void startPlayVoiceNotice(RoomEntity roomInfoOnly) {
        // Falls back to the presenter's room info when the caller passes null.
        if (roomInfoOnly == null) {
            roomInfoOnly = mPresenter.getRoomOnlyInfo();
        }
        mCountDownTimeCtrl.stop();
        // reset returns the player to its idle state, which setDataSource requires, including when
        // replaying after completion.
        mMediaPlayer.reset();
        mViewHolder.rwvVoice.start();
        try {
            mMediaPlayer.setDataSource(roomInfoOnly.voiceNotice);
            // Preparation runs in the background; onPrepared starts playback and the countdown.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.d2(LOG_TAG, "exception while start to play voice notice, e=" + e.getMessage());
            // A failed setDataSource or prepare hides the panel and stops the waveform started
            // above.
            hideVoiceNotice();
        }
    }

    public void hideVoiceNotice() {
        mViewHolder.vgVoiceNotice.setVisibility(View.GONE);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // reset also cancels a pending prepareAsync so onPrepared does not fire later.
        mMediaPlayer.reset();
        mCountDownTimeCtrl.stop();
        mViewHolder.rwvVoice.stop();
    }

    public void onDestroy() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // After release the player cannot be used, so no other method may be called after
        // onDestroy.
        mMediaPlayer.release();
        mCountDownTimeCtrl.stop();
    }
}
