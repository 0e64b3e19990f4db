/*
 * Publishes a video post on top of PostActivity. The video path comes from an intent extra at
 * creation or from the video picker, and the video's first frame is shown with a play icon as its
 * thumbnail. Publishing, upload-progress display and the register-in-onStart, unregister-in-onStop
 * pattern follow the image post screen. The screen closes one second after the upload finishes.
 */
package com.landevex.app.ui.activity.channel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.service.PostExtraParams;
import com.landevex.app.service.PostService;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.VideoUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description:video发表页面
 */

public class PostVideoActivity extends PostActivity{

    /**
     * Lets a caller start the screen with a video already chosen.
     */
    public static final String EXTRA_KEY_VIDEO_PATH = "video_path";
    /**
     * Null until set from the intent or the picker. pubContent refuses to post while it is empty.
     */
    private String mVideoPath;

    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>(){
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
            // Progress updates the dialog only on the UI thread.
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
            // Keeps the "done" text up for one second, then dismisses and finishes on the main
            // thread.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, so no thumbnail is drawn until a video is picked.
        mVideoPath = getIntent().getStringExtra(EXTRA_KEY_VIDEO_PATH);
        setFirstFrameImageView();
    }

    private void setFirstFrameImageView() {
        if(mVideoPath == null){
            return;
        }

        Bitmap bitmap = VideoUtils.getFirstFrame(mVideoPath);
        mImageView.setImageBitmap(bitmap);
        // The play icon over the frame marks the preview as a video.
        mImageFlagView.setImageResource(R.drawable.ico_video_play);
    }

    @Override
    protected void onClickImageView() {
        // 8009: request code for picking a video
        MediaPicker.pickupVideo(this,8009);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code 8009 replaces the path. A
        // cancelled pick keeps the previous video.
        if(requestCode == 8009 && resultCode == RESULT_OK) {
            // The picked content Uri is turned into a file path, which both the thumbnail and the
            // upload use.
            mVideoPath = VideoUtils.getPath(this,data.getData());
            setFirstFrameImageView();
        }
    }

    @Override
    protected void pubContent(String content, int unlockPrice, PostExtraParams extraParams) {
        if(StringUtils.isEmpty(mVideoPath)){
            ToastUtils.showToast(mActivity,getString(R.string.post_tips_no_video));
            return;
        }
        try {
            // The dialog is shown only if starting the post does not throw. An exception shows a
            // failure toast instead.
            PostService.postVideo(this, mVideoPath, content, unlockPrice, extraParams);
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

        // A dialog still up after a stop means an upload started earlier and its updates may have
        // been missed, so the screen closes.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PostService.unRegisterProgressCallback(this, mUploadProgressCallback);
    }
}
