package com.landevex.app.view;

/**
 * onUploadingIcon reports an upload start, with isSilent true when no progress is shown; finish
 * returns the icon.
 */
public interface IUserIconView {
    void onUploadingIcon(boolean isSilent);

    void onUploadIconFinish(String icon);

    void onUploadIconError(String message);
}
