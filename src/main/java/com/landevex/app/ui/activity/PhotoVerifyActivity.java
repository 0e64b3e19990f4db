/*
 * Lets the user take a verification photo, crop it, preview it, and submit it. The camera result
 * comes back through MediaPicker and is sent to the crop screen with request code 7995. The crop
 * result is shown in imageViewMine, and its path is kept in photoPath. submit compresses that
 * file, uploads it with FileUploadLogic, and passes the returned URL to
 * AccountSettingPresenter.submitRealityGirlAuth. On success, submitState becomes 1, a
 * CloseActivityEvent for WebPageActivity is posted, and the screen finishes; a state of 1 also
 * blocks further retakes and submissions.
 */
package com.landevex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.event.CloseActivityEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.AccountSettingPresenter;
import com.landevex.app.ui.activity.imagepicker.CropActivity;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.functions.Action1;

public class PhotoVerifyActivity extends BaseToolbarSwipBackActivity {
    private MediaPicker mMediaPicker;
    private AccountSettingPresenter accountSettingPresenter;

    private FileUploadLogic mFileUploadLogic;
    private String photoPath;
    private String photoUrl;

    /**
     * 0 while not submitted or after a failure, 1 after the server accepted the photo.
     */
    private int submitState = 0;

    @BindView(R.id.iv_mine)
    WebImageView imageViewMine;

    @BindView(R.id.rl_mine)
    ViewGroup viewGroupMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_verify);
        ButterKnife.bind(this);
        mMediaPicker = new MediaPicker(this);
        // Built with a null view; this screen gets results only through the Action1 callbacks
        // passed to submitRealityGirlAuth.
        accountSettingPresenter = new AccountSettingPresenter(null);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null path means MediaPicker recognised a photo result, which goes on to cropping.
        // Otherwise only a successful result for request code 7995, the crop, is handled.
        String path = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (path != null) {
            //拍照之后的操作
            Navigator.getInstance().gotoCropPhoto(this, path, 7995);
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 7995) {
                //裁剪之后的操作
                String croped = CropActivity.getCropPathFromActivityResult(data);
                // Resetting to null first makes the view reload even if a later crop reuses the
                // same file URI; setting an unchanged URI would otherwise be skipped.
                imageViewMine.setImageURI(null);
                imageViewMine.setImageURI(Uri.fromFile(new File(croped)));
                imageViewMine.invalidate();

                //显示申请认证的头像
                viewGroupMine.setVisibility(View.VISIBLE);
                viewGroupMine.invalidate();
                // photoPath is set only here, after a successful crop, so submit refuses until a
                // photo has been cropped.
                photoPath = croped;
            }
        }
    }

    @OnClick(R.id.rl_take_photo)
    void takePhoto(){
        // After a successful submission, both retaking and resubmitting only repeat the notice.
        if (submitState == 1){
            ToastUtils.showToast("提交成功，请等待审核");
            return;
        }
        mMediaPicker.startCamera(true);
    }

    @OnClick(R.id.rl_submit_photo)
    void submit(){
        if (photoPath == null) {
            ToastUtils.showToast("请模仿示例动作拍照后再提交");
            return;
        }
        if (submitState == 1) {
            ToastUtils.showToast("提交成功，请等待审核");
            return;
        }

        // Every path below ends by hiding this dialog: compression failure, upload error,
        // submission failure, and success.
        showLoadingDialog(R.string.photo_verify_uploading);
        ImageUtil.compressImage(photoPath, new Action1<File>() {
            @Override
            public void call(File file) {
                // 压缩完成后上传照片
                mFileUploadLogic.uploadPhoto(file.getAbsolutePath(), new LogicCallback() {
                    @Override
                    public void onFinish(Object obj) {
                        // Assumes the upload result is the photo URL as a String.
                        onPhotoUploaded((String) obj);
                    }

                    public void onPhotoUploaded(String photo) {
                        photoUrl = photo;
                        accountSettingPresenter.submitRealityGirlAuth(photoUrl, new Action1<EmptyDataEntity>() {
                            @Override
                            public void call(EmptyDataEntity emptyDataEntity) {
                                ToastUtils.showLongToast("提交成功，请等待审核");
                                // Set before finish, so any click that still arrives is refused by
                                // the state checks.
                                submitState = 1;
                                hideLoadingDialog();
                                // Asks, through the event bus, for WebPageActivity to close as
                                // well.
                                EventBus.getDefault().post(new CloseActivityEvent(WebPageActivity.class));
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.showToast("提交失败，请稍后重试");
                                submitState = 0;
                                hideLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // 图片上传失败
                        hideLoadingDialog();
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast("提交失败，请稍后重试");
                // A compression failure also resets submitState to 0, so submit can be retried.
                submitState = 0;
                hideLoadingDialog();
            }
        });

    }
}
