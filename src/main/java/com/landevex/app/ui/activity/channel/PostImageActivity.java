/*
 * Publishes an image post on top of PostActivity, which supplies the content fields, the progress
 * dialog and the image views. The image path is set from the MediaPicker result. pubContent then
 * checks it, starts the upload through PostService and shows the dialog. An upload callback is
 * registered in onStart and removed in onStop; it moves progress onto the dialog and, when the
 * upload finishes, closes the screen after a one-second delay.
 */
package com.landevex.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.ChannelPostPresenter;
import com.landevex.app.service.PostExtraParams;
import com.landevex.app.service.PostService;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description: 图片发表页
 */

public class PostImageActivity extends PostActivity{
    private ChannelPostPresenter mPresenter;
    private MediaPicker mPickerDialog;

    /**
     * onProgress posts to the UI thread because the dialog is a view and the callback thread is
     * not fixed here.
     */
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>(){
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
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
            // The one-second delay leaves the "done" text visible. The timer emits off the main
            // thread, so observeOn moves the dismissal and finish() back onto it.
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
        // The presenter is built with the base class's view callback and stopped in onDestroy.
        mPresenter = PresenterFactory.createChannelPostPresenter(mViewCallback);
        mPickerDialog = new MediaPicker(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While the activity is stopped no callback is registered, so only a started screen
        // receives progress.
        PostService.registerProgressCallback(this,mUploadProgressCallback);

        // A dialog still showing here means an upload began before the stop, and its updates may
        // have been missed, so the screen closes instead of waiting on the dialog.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PostService.unRegisterProgressCallback(this,mUploadProgressCallback);
    }


    @Override
    protected void pubContent(String content, int unlockPrice, PostExtraParams extraParams) {
        // With no image picked, nothing is uploaded and only a toast is shown.
        if(StringUtils.isEmpty(mImagePath)){
            ToastUtils.showToast(mActivity,getString(R.string.post_tips_no_image));
            return;
        }
        try {
            // The dialog is shown only if starting the post does not throw. Any exception becomes
            // a failure toast, and no dialog appears.
            PostService.postImage(LandevexApplication.getContext(), mImagePath, content, unlockPrice, extraParams);
            mProgressDialog.setContent(getString(R.string.post_dialog_progress_wait));
            mProgressDialog.show();
        }catch (Exception e){
            ToastUtils.showToast(mActivity,getString(R.string.post_tips_fail_publish));
        }
    }

    @Override
    protected void onClickImageView() {
        mPickerDialog.showPhotoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result leaves the current image unchanged, whatever the request code.
        String uri2Path = mPickerDialog.getImagePath(data,requestCode,resultCode);
        if(uri2Path != null) {
            mImagePath = uri2Path;
            updateImageView(mImagePath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

}
