package com.landevex.app.view;

/**
 * One boolean callback turns uploading on and off; finish returns the icon.
 */
public interface IUserIconView {
    void onUploadingIcon(boolean isUploading);

    void onUploadIconFinish(String icon);

    void onUploadIconError(String message);
}
