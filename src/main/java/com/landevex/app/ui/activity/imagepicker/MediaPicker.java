/*
 * Lets an Activity get an image from the gallery or from the camera, and turns the result into a
 * file path. The constructor builds a two-item list dialog. showPhotoDialog checks storage
 * permission and then shows either that list or a permission dialog, and it also sets the request
 * codes that getImagePath compares against. Choosing the camera inserts an empty MediaStore row
 * and keeps its Uri in mCapturePhotoUri, so getImagePath must be called on the same instance once
 * the camera returns. Static helpers launch video or audio pickers with a request code chosen by
 * the caller.
 */
package com.landevex.app.ui.activity.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.PermissionUtils;
import com.landevex.app.util.ToolUtils;

public class MediaPicker {
    private static final String IMAGE_PICKER_ACTION = Intent.ACTION_PICK;
    private Activity mActivity;
    private MaterialDialog mDialog;

    /**
     * These defaults match the no-argument showPhotoDialog, and the two-argument version
     * overwrites them; getImagePath recognizes only the pair that was set last.
     */
    private int photoCaptureRequestCode = 8000;
    private int photoPickupRequestCode = 7998;

    /**
     * startCamera sets this before launching the camera, and getImagePath reads it because a
     * capture result is not read from the returned intent.
     */
    private Uri mCapturePhotoUri;

    public interface PickDialogListener {
        void onPickerDialogClosed();
    }

    private PickDialogListener mPickDialogListener;
    /**
     * Becomes true when a permission dialog is shown instead of the picker, and goes back to false
     * when the picker list is shown.
     */
    private boolean isShowPermissionDialog = false;

    public boolean isShowPermissionDialog() {
        return isShowPermissionDialog;
    }

    public void setPickDialogListener(PickDialogListener d) {
        mPickDialogListener = d;
    }

    public MediaPicker(final Activity contextActivity) {
        mDialog = new MaterialDialog.Builder(contextActivity)
                .items(contextActivity.getResources().getStringArray(R.array.image_picker))
                .theme(Theme.LIGHT)
                .backgroundColorRes(R.color.theme_window_background)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the index into R.array.image_picker: 0 opens the gallery, 1
                        // opens the camera without the front flag, and any other index does
                        // nothing.
                        switch (which) {
                            case 0:
                                Intent pickIntent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // mActivity is assigned only after build(), but this callback runs
                                // on a user selection, after the constructor has finished.
                                mActivity.startActivityForResult(pickIntent, photoPickupRequestCode);
                                break;
                            case 1:
                                startCamera(false);
                                break;
                        }
                    }
                })
                .build();
        mActivity = contextActivity;
    }

    /**
     * front is a boxed Boolean, so passing null throws when the if unboxes it.
     */
    public void startCamera(Boolean front){
        try {
            ContentValues values = new ContentValues();
            // Creates an empty image row that the camera fills through EXTRA_OUTPUT; getImagePath
            // later resolves this Uri to a path.
            mCapturePhotoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (front) {
                cameraIntent.putExtra("camerasensortype", 2); // 调用前置摄像头
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturePhotoUri);
            mActivity.startActivityForResult(cameraIntent, photoCaptureRequestCode);
        } catch (SecurityException e) {
            isShowPermissionDialog = true;
            setCloseListener(SimpleDialogUtils.showCameraPermissionDialog(mActivity));
        }

    }

    public void showPhotoDialog(final int photoCaptureRequestCode, final int photoPickupRequestCode) {
        // The codes are stored before the permission check, so they take effect even when the
        // picker is not shown.
        this.photoCaptureRequestCode = photoCaptureRequestCode;
        this.photoPickupRequestCode = photoPickupRequestCode;

        if (!PermissionUtils.hasStoragePermission()) {
            isShowPermissionDialog = true;
            setCloseListener(SimpleDialogUtils.showSetStoragePermissionDialog(mActivity));
        } else {
            isShowPermissionDialog = false;
            mDialog.show();
            // Only cancelling the list notifies the listener; dismissing it by selecting an item
            // does not.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (mPickDialogListener != null) {
                        mPickDialogListener.onPickerDialogClosed();
                    }
                }
            });
        }
    }

    public void showPhotoDialog() {
        showPhotoDialog(8000, 7998);
    }

    /**
     * Both the dismiss and the cancel callbacks notify, so a cancel can report once for the cancel
     * and again for the dismiss that follows it.
     */
    private void setCloseListener(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPickDialogListener != null) {
                    mPickDialogListener.onPickerDialogClosed();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDialogListener != null) {
                    mPickDialogListener.onPickerDialogClosed();
                }
            }
        });
    }

    /**
     * Returns null when resultCode is not RESULT_OK, when requestCode matches neither stored code,
     * or when the Uri cannot be resolved. For example, after showPhotoDialog() a requestCode of
     * 8000 resolves mCapturePhotoUri and 7998 resolves data.getData().
     */
    public String getImagePath(Intent data, int requestCode, int resultCode) {
        if (resultCode != Activity.RESULT_OK) return null;

        String imagePath = null;

        if (requestCode == photoCaptureRequestCode) {
            // 相机拍照
            imagePath = ToolUtils.getPicPathFromUri(mActivity, mCapturePhotoUri);
            if (imagePath != null) {
                imagePath = imagePath.toString().replace("file://", "");
            }
        } else if (requestCode == photoPickupRequestCode) {
            // 从相册选取
            Uri uri = null;
            // The gallery branch needs data to be non-null; if data carries no Uri, the method
            // returns null.
            if (null != data.getData()) {
                uri = data.getData();
                imagePath = ToolUtils.getPicPathFromUri(mActivity, uri);
            }
        }
        return imagePath;
    }

    /**
     * Without storage permission, shows the permission dialog and launches nothing, so no result
     * arrives for mediaPickerRequestCode.
     */
    public static void pickupVideo(Activity contextActivity, int mediaPickerRequestCode) {
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(contextActivity);
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        // A quality value of 0 selects the low setting for this MediaStore extra.
        pickIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // setType clears the content Uri given to the constructor, so the intent matches by MIME
        // type only.
        pickIntent.setType("video/*");
        contextActivity.startActivityForResult(pickIntent, mediaPickerRequestCode);
    }

    public static void pickupAudio(Activity contextActivity, int mediaPickerRequestCode) {
        // Handles missing permission the same way as pickupVideo: it shows the permission dialog
        // and returns without a result.
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(contextActivity);
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("audio/*");
        contextActivity.startActivityForResult(pickIntent, mediaPickerRequestCode);
    }
}
