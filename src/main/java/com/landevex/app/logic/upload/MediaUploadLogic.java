/*
 * Uploads one media file through uploadFile. A video with a local cover sends the cover first, and
 * concatMap starts the main file only once the cover's URL is known. Progress of the main file
 * updates the entity's percent and goes to the UploadCallback. The end goes to a LogicCallback,
 * after the media file's path and cover have been replaced by server URLs. The one-argument upload
 * wraps the file in a fresh entity and reports through the UploadCallback alone.
 */
package com.landevex.app.logic.upload;

import android.content.Context;
import android.text.TextUtils;

import com.landevex.app.logic.LogicCallback;
import com.landevex.app.model.MediaFile;
import com.landevex.app.util.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads a media file (type 0 image, 1 video, 2 audio) to the API server. A video's cover goes
 * first. Once done, the media file's path and cover hold the uploaded URLs.
 */
public class MediaUploadLogic extends FileUploadLogic {

    public MediaUploadLogic(Context context) {
        super(context);
    }

    /**
     * The result's data is the uploaded file's URL. A failure is shown as a toast.
     */
    public void upload(MediaFile mediaFile, final UploadCallback<String> callback) {
        // The fresh entity gets a new id from nextId and null data.
        upload(new UploadEntity<String>(mediaFile), callback, new LogicCallback<UploadEntity<String>>() {
            @Override
            public void onFinish(UploadEntity<String> result) {
                // The path already holds the uploaded URL here, because it was set before this
                // callback ran.
                result.setData(result.getMediaFile().getPath());
                callback.onFinish(result);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                // On failure, onFinish gets a new entity with a null media file, null data and
                // status 0. Callers must check getMediaFile() before using it.
                callback.onFinish(new UploadEntity<String>(null));
            }
        });
    }

    /**
     * progress hears each percent; callback gets the entity when done (status 2), or the error
     * (the entity's status is then 1).
     */
    public <T> void upload(final UploadEntity<T> entity, final UploadCallback<T> progress,
                           final LogicCallback<UploadEntity<T>> callback) {
        final MediaFile mediaFile = entity.getMediaFile();
        // Resets a retried entity so its percent starts again from 0.
        entity.setStatus(UploadEntity.STATUS_UPLOADING);
        entity.setPercent(0);

        Observable<String> cover;
        // Only type 1 with a non-empty cover uploads the cover. Any other file passes its cover
        // through as it is, possibly null.
        if (mediaFile.getType() == 1 && !TextUtils.isEmpty(mediaFile.getCover())) {
            cover = uploadFile(mediaFile.getCover(), TYPE_PHOTO, null);
        } else {
            cover = Observable.just(mediaFile.getCover());
        }

        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(int percent) {
                // The percent is set before the callback so that onProgress reads the current
                // value.
                entity.setPercent(percent);
                if (progress != null) {
                    progress.onProgress(entity);
                }
            }
        };

        addSubscription(cover.concatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String coverUrl) {
                // The cover is sent with no listener, so the percent counts only the main file.
                return uploadFile(mediaFile.getPath(), getFileType(mediaFile.getType()), listener)
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String url) {
                                // The cover URL is stored only after the main file succeeds, so a
                                // failure leaves the media file as it was.
                                mediaFile.setCover(coverUrl);
                                return url;
                            }
                        });
            }
        }), new LogicCallback<String>() {
            @Override
            public void onFinish(String url) {
                mediaFile.setPath(url);
                // Forced to 100 whatever the last reported percent was.
                entity.setPercent(100);
                entity.setStatus(UploadEntity.STATUS_DONE);
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                entity.setStatus(UploadEntity.STATUS_FAILED);
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Type 1 maps to video and 2 to audio. Every other value, such as 0 or 5, falls back to photo.
     */
    private static String getFileType(int mediaType) {
        if (mediaType == 1) {
            return TYPE_VIDEO;
        } else if (mediaType == 2) {
            return TYPE_AUDIO;
        }
        return TYPE_PHOTO;
    }
}
