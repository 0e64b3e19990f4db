/*
 * Runs an upload service for the user's media, with no per-upload data (the type argument is
 * Void). The static helpers pass this class to the base upload helpers, so callers can start an
 * upload or register a progress callback from an Activity. onCreate must run before any upload
 * finishes, since it creates the user logic object used afterwards. When an upload finishes with a
 * media file of type 2, its path and duration are sent to the user logic as the voice sign through
 * a callback.
 */
package com.landevex.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;

public class UserService extends BaseUploadService<Void> {

    private UserLogic mUserLogic;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; onUploadFinish calls this object without a null check.
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    public static void registerProgressCallback(Activity ctx,
                                                BaseProgressCallback<Void> srv) {
        // Passes this service's class along with the caller's Activity and callback to the base
        // helper.
        registerProgressCallback(UserService.class, ctx, srv);
    }

    public static void upload(Context ctx, MediaFile mediaFile) {
        // Passes this service's class along with the caller's context and file to the base helper.
        upload(UserService.class, ctx, mediaFile);
    }

    @Override
    protected void onStartUpload(UploadEntity<Void> uploadEntity) {

    }

    @Override
    protected void onError(String errorMsg) {

    }

    @Override
    protected void onUploadFinish(UploadEntity<Void> uploadEntity) {
        MediaFile mediaFile = uploadEntity.getMediaFile();
        // type 2 is a voice recording
        if (mediaFile.getType() == 2) {
            mUserLogic.setVoiceSign(mediaFile.getPath(), mediaFile.getDuration(), new LogicCallback<MediaFile>() {
                @Override
                public void onFinish(MediaFile mediaFile) {

                }

                @Override
                public void onError(int errorCode, String errorStr) {

                }
            });
        }
    }

    @Override
    protected Void getUploadData(Intent intent, MediaFile mediaFile) {
        // Void has no instances, so null is the only value that can be returned.
        return null;
    }
}
