/*
 * Lets an outside caller pick one photo or video and get a result back. onCreate first checks
 * storage permission; without it, it shows a settings dialog whose cancel or dismiss finishes the
 * activity. With permission, the media-type extra picks the flow: 0 opens the MediaPicker photo
 * dialog and 1 starts video pickup. onActivityResult turns the returned data into a path and keeps
 * it only if it is an existing regular file. It wraps the path in a MediaFile with its size,
 * passes it to the onPickupMediaFile hook and then finishes.
 */
package com.landevex.app.ui.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.landevex.app.common.util.FileUtil;
import com.landevex.app.model.MediaFile;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.PermissionUtils;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.VideoUtils;

import java.io.File;

/**
 * 用于外部调用的，返回结果
 */
public class BaseMediaPickerActivity extends BaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, MediaPicker.PickDialogListener {

    /**
     * Int extra read in onCreate: 0 means photo, 1 means video, and a missing value falls back to
     * -1.
     */
    public static final String EXTRA_KEY_MEDIA_TYPE = "media_type";
    /**
     * Key under which subclasses place the picked MediaFile in their result intent.
     */
    public static final String EXTRA_KEY_MEDIA_FILE = "media_file";

    /**
     * Stays -1 when permission is missing, so onActivityResult takes the default branch and just
     * finishes.
     */
    private int mMediaType = -1;
    /**
     * Created only for the photo type; a null value tells onActivityResult to finish without
     * asking the picker.
     */
    private MediaPicker mMediaPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        if (!PermissionUtils.hasStoragePermission()) {
            // 没有权限，显示.
            Dialog dialog = SimpleDialogUtils.showSetStoragePermissionDialog(this);
            // Both listeners call finish, so closing the dialog in either way ends the activity.
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            return;
        }
        mMediaType = getIntent().getIntExtra(EXTRA_KEY_MEDIA_TYPE, -1);
        if (mMediaType == -1) {
            finish();
            return;
        }

        switch (mMediaType) {
            case 0: {
                mMediaPicker = new MediaPicker(this);
                mMediaPicker.setPickDialogListener(this);
                mMediaPicker.showPhotoDialog();
                break;
            }
            case 1: {
                // The request code 8009 must match the check in onActivityResult's video branch.
                MediaPicker.pickupVideo(this, 8009);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (mMediaType) {
            case 0: {
                // Handing over the request and result codes lets the picker decide whether the
                // result is its own; a bad or null path is filtered out below.
                String imagePath = mMediaPicker.getImagePath(data, requestCode, resultCode);
                if (isFilePathExist(imagePath)) {
                    MediaFile mediaFile = buildMediaFile(0, imagePath);
                    onPickupMediaFile(mediaFile);
                }
                break;
            }
            case 1: {
                // data.getData() is read only after RESULT_OK.
                if (requestCode == 8009 && resultCode == Activity.RESULT_OK) {
                    String path = VideoUtils.getPath(this, data.getData());
                    if (isFilePathExist(path)) {
                        MediaFile mediaFile = buildMediaFile(1, path);
                        onPickupMediaFile(mediaFile);
                    }
                }
                break;
            }
            default:
                break;
        }
        // The activity is kept open while the picker is showing its permission dialog; in every
        // other case it finishes here.
        if (mMediaPicker != null) {
            if (!mMediaPicker.isShowPermissionDialog()) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * No-op hook that runs before finish, so a subclass can still call setResult here.
     */
    protected void onPickupMediaFile(MediaFile mediaFile) {

    }

    private MediaFile buildMediaFile(int type, String path) {
        MediaFile mediaFile = new MediaFile(type, path);
        mediaFile.setSize(FileUtil.getFileSize(path));
        return mediaFile;
    }

    /**
     * Null paths, missing paths and directories all give false.
     */
    private boolean isFilePathExist(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    @Override
    public void onPickerDialogClosed() {
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
