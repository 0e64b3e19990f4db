/*
 * Base for screens that change the user's avatar: subclasses open the picker or the front camera,
 * and this class routes the result through cropping to upload. onActivityResult is reached twice
 * in sequence. First a picked image path sends the user to the crop screen with request code 7995.
 * Then the crop result comes back under that code and its file is uploaded. The presenter's
 * callbacks show a loading dialog unless the upload is silent, and hide it on finish or error.
 */
package com.landevex.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.landevex.app.R;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.EditAvatarPresenter;
import com.landevex.app.ui.activity.imagepicker.CropActivity;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IUserIconView;

import java.io.File;

public abstract class EditAvatarActivity extends BaseToolbarSwipBackActivity implements IUserIconView {
    private MediaPicker       mMediaPicker;
    private EditAvatarPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaPicker = new MediaPicker(this);
        mPresenter = PresenterFactory.createEditAvatarPresenter(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-null path means the result came from the picker or camera, so it goes to cropping
        // rather than straight to upload.
        String path = mMediaPicker.getImagePath(data, requestCode, resultCode);

        if (path != null) {
            Navigator.getInstance()
                    .gotoCropPhoto(this, path, 7995);
        } else if (resultCode == RESULT_OK && requestCode == 7995) {
            String cropImagePath = CropActivity.getCropPathFromActivityResult(data);
            uploadAvatarImage(new File(cropImagePath.replace("file://", "")));
        }
    }

    protected void showAvatarPickerDialog() {
        mMediaPicker.showPhotoDialog();
    }

    protected void showFrontCamera() {
        mMediaPicker.startCamera(true);
    }

    /**
     * Passes the bitmap and the silent flag straight to the presenter, skipping the crop
     * step.
     */
    protected void updateAvatar(Bitmap bitmap, boolean isSilent) {
        mPresenter.executeUpdateAvatar(bitmap, isSilent);
    }

    private void uploadAvatarImage(File picture) {
        mPresenter.executeUpdateAvatar(picture);
    }

    @Override
    public final void onUploadIconError(String message) {
        hideLoadingDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public final void onUploadingIcon(boolean isSilent) {
        if (!isSilent) {
            showLoadingDialog(R.string.account_setting_uploading_avatar);
        }
    }

    @Override
    public void onUploadIconFinish(String iconUri) {
        hideLoadingDialog();
    }
}
