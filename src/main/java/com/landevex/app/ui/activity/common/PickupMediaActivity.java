/*
 * Turns a picked MediaFile into a RESULT_OK intent, and a static helper lets the caller read it
 * back, returning null for a null intent.
 */
package com.landevex.app.ui.activity.common;

import android.content.Intent;

import com.landevex.app.model.MediaFile;

/**
 * 通过系统相册获取一个媒体文件
 */
public final class PickupMediaActivity extends BaseMediaPickerActivity {

    public static MediaFile getMediaFileFromActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (MediaFile) data.getSerializableExtra(EXTRA_KEY_MEDIA_FILE);
    }

    @Override
    protected void onPickupMediaFile(MediaFile mediaFile) {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_MEDIA_FILE, mediaFile);
        // Only the result is set; the base class calls finish afterward.
        setResult(RESULT_OK, data);
    }
}
