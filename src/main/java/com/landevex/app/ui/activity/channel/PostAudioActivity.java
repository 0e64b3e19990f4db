/*
 * Audio variant of the post page. Tapping the preview cell opens a recording dialog whose result
 * becomes the post's audio path and duration, and pubContent sends that file and the text through
 * PostService and shows the progress dialog. Progress and completion come back through a callback
 * registered in onStart and removed in onStop; on completion the dialog shows a done message and
 * the page closes a second later.
 */
package com.landevex.app.ui.activity.channel;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.service.PostExtraParams;
import com.landevex.app.service.PostService;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description: 语音发表页
 */

public class PostAudioActivity extends PostActivity{

    /**
     * Set only by the recording dialog; pubContent refuses to post while it is empty.
     */
    private String mAudioPath;
    private Long mAudioDuration;
    /**
     * Created on the first tap and reused afterwards.
     */
    private SendAudioDialog mSendAudioDialog;

    /**
     * Upload progress callback, registered only between onStart and onStop, as on the video page.
     */
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>(){
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
            // The dialog is updated through runOnUiThread, so the service may call this from any
            // thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.setProgress(entity.getPercent());
                }
            });
        }

        @Override
        public void onFinish(UploadEntity<Void> entity) {
            mProgressDialog.setContent(getString(R.string.post_dialog_submit_done));
            // Waits one second so the done message can be read, then dismisses and closes on the
            // main thread.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mProgressDialog.dismiss();
                            finish();
                        }
                    });

        }
    };

    /**
     * The preview cell opens the recorder; a finished recording becomes the post's audio.
     */
    @Override
    protected void onClickImageView() {
        if (mSendAudioDialog == null) {
            mSendAudioDialog = new SendAudioDialog(this, SendAudioDialog.SendAudioDialogTypeBgAudio,
                    new SendAudioDialog.ActionListener() {
                        @Override
                        public void doSendRecord(String path, Long duration) {
                            mAudioPath = path;
                            mAudioDuration = duration;
                            // The preview cell switches to a play icon once a recording is picked.
                            mImageFlagView.setImageResource(R.drawable.audio_play_center);
                            // hide keeps the dialog for the next tap instead of dismissing it.
                            mSendAudioDialog.hide();
                        }

                        @Override
                        public void doHide() {
                        }
                    });
        }
        mSendAudioDialog.show();
    }

    @Override
    protected void pubContent(String content, int flag, PostExtraParams extraParams) {
        // A recording is required. Audio posts carry no price.
        if(StringUtils.isEmpty(mAudioPath)){
            ToastUtils.showToast(mActivity,getString(R.string.post_tips_no_audio));
            return;
        }
        try {
            // Any exception from starting the upload lands in the catch below; the progress dialog
            // is shown only when postAudio returns normally.
            PostService.postAudio(this, mAudioPath, content, mAudioDuration, extraParams);
            mProgressDialog.setContent(getString(R.string.post_dialog_progress_wait));
            mProgressDialog.show();
        }catch (Exception e){
            ToastUtils.showToast(mActivity,getString(R.string.post_tips_fail_publish));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PostService.registerProgressCallback(this, mUploadProgressCallback);

        // A dialog still showing means an upload began before the stop, and its finish callback
        // may have been missed, so the screen closes.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here on no progress or finish reaches the page, which is why onStart checks the
        // dialog.
        PostService.unRegisterProgressCallback(this, mUploadProgressCallback);
    }
}
