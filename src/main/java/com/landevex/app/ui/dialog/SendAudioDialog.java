/*
 * Runs a full-screen popup that records an MP3 clip of up to 60 seconds, plays it back and hands
 * it to an ActionListener. A single record button drives a small state machine. doRecord moves
 * from PREPAR_RECORD to RECORDING to PREPAR_PLAY and then toggles between PREPAR_PLAY and PLAYING,
 * while doCancelRecord and doSendRecord return to PREPAR_RECORD. updateState repaints the views
 * for each state and starts or cancels a one-second tick timer. The timer's counts in
 * currentSecond and totalSecond give both the on-screen seconds and the fallback clip length.
 * recordPath and the MediaPlayer are shared across these handlers, and the player is released on
 * cancel and on send.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.landevex.app.R;
import com.landevex.app.controller.Storage;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Popup for recording, playing back and sending an audio clip.
 */
public class SendAudioDialog {
    private static final String LOG_TAG = "[SendAudioDialog] ";
    public static final int SendAudioDialogTypeChat = 1;
    public static final int SendAudioDialogTypeBgAudio = 2;
    public enum SendAudioState {
        PREPAR_RECORD,// TO_RECORD
        RECORDING,// STOP_RECORD
        PREPAR_PLAY,// TO_PLAY
        PLAYING,// STOP_PLAY
        LOADING
    }

    @BindView(R.id.send_audio_title) TextView textViewTitle;
    @BindView(R.id.send_audio_button) ImageView imageViewRecord;
    @BindView(R.id.operation) ViewGroup viewGroupOperation;

    @BindView(R.id.ll_empty) View viewEmpty;
    @BindView(R.id.send_audio) TextView textViewSendAudio;

    private MediaPlayer mediaPlayer;
    private MP3Recorder mRecorder;
    private String recordPath;

    /**
     * Both counters are whole seconds: currentSecond counts ticks in RECORDING and PLAYING, and
     * totalSecond holds the recorded length once recording stops.
     */
    private Long totalSecond;
    private Long currentSecond;
    /**
     * Created on each entry to RECORDING or PLAYING and unsubscribed on entry to PREPAR_RECORD or
     * PREPAR_PLAY, which every state change out of those two passes through.
     */
    private Subscription subscriptTimer;

    private Activity mActivity;
    private ActionListener actionListener;
    private LayoutInflater mInflater;
    private View mContentView;
    private PopupWindow popupWindow;
    private int colorTransparentBg;

    private
    ViewPagerAdapter<View> mAdapter;

    public SendAudioDialog(Activity activity, int type, ActionListener actionListener) {
        mActivity = activity;
        this.actionListener = actionListener;
        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_send_audio, null);
        ButterKnife.bind(this, mContentView);
        // Any type other than SendAudioDialogTypeChat, not only SendAudioDialogTypeBgAudio, gets
        // the dimmed backdrop and a relabeled send button.
        if (type == SendAudioDialogTypeChat) {
            colorTransparentBg = mActivity.getResources().getColor(R.color.transparent);
        } else {
            colorTransparentBg = mActivity.getResources().getColor(R.color.black50);
            textViewSendAudio.setText("提交");
        }
        popupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so key input stays with the window beneath while touches still reach the
        // popup.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Must follow ButterKnife.bind, since updateState writes to the bound views and sets the
        // first currentState.
        updateState(SendAudioState.PREPAR_RECORD);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(
                AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    private SendAudioState currentState;

    private void updateState(SendAudioState state) {
        currentState = state;
        switch (currentState) {
            case PREPAR_RECORD:
                imageViewRecord.setImageResource(R.drawable.voice_record);
                textViewTitle.setText("点击录音");
                viewGroupOperation.setVisibility(View.GONE);
                // Resets both counters so a fresh recording starts from 00.
                currentSecond = 0L;
                totalSecond = 0L;
                viewEmpty.setBackgroundColor(colorTransparentBg);
                if (null != subscriptTimer) {
                    subscriptTimer.unsubscribe();
                }
                break;
            case RECORDING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                textViewTitle.setText(formatTime(currentSecond));
                // ticks once a second on the main thread
                subscriptTimer = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                currentSecond = currentSecond + 1;
                                textViewTitle.setText(formatTime(currentSecond));
                                if (currentSecond >= 60) {// stop recording at 60 seconds
                                    // In RECORDING this stops the recorder with totalSecond at 60
                                    // and moves to PREPAR_PLAY, whose unsubscribe ends this timer.
                                    doRecord();
                                }
                            }
                        });
                break;
            case PREPAR_PLAY:
                imageViewRecord.setImageResource(R.drawable.voice_play);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                viewGroupOperation.setVisibility(View.VISIBLE);
                // currentSecond restarts at 0 for the next playback, while the title shows the
                // recorded length.
                currentSecond = 0L;
                if (null != subscriptTimer) {
                    subscriptTimer.unsubscribe();
                }
                textViewTitle.setText(formatTime(totalSecond));
                break;
            case PLAYING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                textViewTitle.setText(formatTime(currentSecond));
                subscriptTimer = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Counting stops at totalSecond, so a 5-second clip shows 01 up to
                                // 05 and then holds there until playback ends or is paused.
                                if (currentSecond < totalSecond) {
                                    currentSecond = currentSecond + 1;
                                    textViewTitle.setText(formatTime(currentSecond));
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Pads one-digit seconds with a leading zero and shows zero or less as 00: 7 gives 07, 42
     * gives 42 and 0 gives 00. There is no minutes part, which fits the 60-second cap.
     */
    private String formatTime(Long time) {
        StringBuffer timeBuffer = new StringBuffer();
        if (time > 0) {
            timeBuffer.append(time < 10 ? "0" + time : time);
        } else {
            timeBuffer.append("00");
        }
        return timeBuffer.toString();
    }

    @OnClick(R.id.ll_empty)
    void doHide() {
        // Backdrop taps do nothing while recording, playing or waiting to play; only the idle
        // state dismisses the popup and notifies the listener.
        if (currentState == SendAudioState.PREPAR_RECORD) {
            popupWindow.dismiss();
            if (null != actionListener) {
                actionListener.doHide();
            }
        }
    }

    // Record/play button: starts or stops recording or playback depending on the current state.
    @OnClick(R.id.send_audio_button)
    void doRecord() {
        switch (currentState) {
            case PREPAR_RECORD:
                // Each recording gets a new cache file, and its path is kept for playback, sending
                // and deletion.
                File voiceMp3FileSave = Storage.createNewCacheMp3File();
                recordPath = voiceMp3FileSave.getPath();
                mRecorder = new MP3Recorder(voiceMp3FileSave);
                try {
                    mRecorder.start();
                } catch (IOException e) {
                    // If the recorder fails to start, the state stays PREPAR_RECORD, so the next
                    // tap tries again with a new file.
                    e.printStackTrace();
                    return;
                }
                // The state moves to RECORDING only once the recorder has started.
                updateState(SendAudioState.RECORDING);
                break;
            case RECORDING:
                mRecorder.stop();
                // The tick count becomes the clip length. Stopping before the first tick gives 0,
                // which deletes the file through doCancelRecord and shows a too-short toast.
                totalSecond = currentSecond;
                if (totalSecond > 0) {
                    updateState(SendAudioState.PREPAR_PLAY);
                } else {
                    doCancelRecord();
                    ToastUtils.showToast(mActivity.getResources().getString(R.string.record_time_too_short));
                }
                break;
            case PREPAR_PLAY:
                // The player is built once per recording: the first play loads recordPath, and
                // later plays rewind and reuse it.
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback ends the state returns to PREPAR_PLAY, which cancels
                            // the tick timer.
                            updateState(SendAudioState.PREPAR_PLAY);
                        }
                    });
                    try {
                        mediaPlayer.setDataSource(recordPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed load releases and drops the player so the next tap builds a new
                        // one; the state stays PREPAR_PLAY.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                updateState(SendAudioState.PLAYING);
                break;
            case PLAYING:
                // pause keeps the player, so the next play tap takes the seekTo(0) branch and
                // starts from the beginning.
                mediaPlayer.pause();
                updateState(SendAudioState.PREPAR_PLAY);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.cancel_record)
    void doCancelRecord() {
        // Releases any player and deletes the recorded file before returning to PREPAR_RECORD, so
        // the next recording starts with no player.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (new File(recordPath).exists()) {
            new File(recordPath).delete();
        }
        updateState(SendAudioState.PREPAR_RECORD);
    }

    @OnClick(R.id.send_audio)
    void doSendRecord() {
        if (null != actionListener) {
            // The path and the fallback duration are read before updateState, because entering
            // PREPAR_RECORD resets totalSecond to 0. totalSecond is in seconds, so 5 becomes 5000
            // milliseconds.
            String path = recordPath;
            Long duration = totalSecond * 1000;
            updateState(SendAudioState.PREPAR_RECORD);

            // A player left from playback is stopped and reset so it can load the file again, only
            // to read its length.
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }

            try {
                mediaPlayer.setDataSource(recordPath);
                mediaPlayer.prepare();
                // getDuration is in milliseconds, and only a positive value replaces the
                // tick-based estimate, for example 4870 replacing 5000.
                Long durationFromAudio = Long.valueOf(mediaPlayer.getDuration());
                if (durationFromAudio > 0) {
                    duration = durationFromAudio;
                }
                mediaPlayer.stop();
            } catch (IOException e) {
                // On a load failure the tick-based duration is still sent.
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            // Unlike cancel, sending leaves the file on disk and hands its path to the listener.
            actionListener.doSendRecord(path, duration);
        }
    }

    /**
     * doHide follows a backdrop tap that closed the idle popup; doSendRecord receives the file
     * path and its length in milliseconds.
     */
    public interface ActionListener {
        void doHide();
        void doSendRecord(String path, Long duration);
    }
}
