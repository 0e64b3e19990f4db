/*
 * Reports that an image upload finished, or that it failed with an error message.
 */
package com.landevex.app.view;

public interface IShowUserProfileView {
    void onUploadImageFinish();

    void onUploadImageError(String errorMessage);
}
