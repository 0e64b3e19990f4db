package com.landevex.app.logic.upload;

import android.content.Context;

import com.landevex.app.logic.BaseLogic;
import com.landevex.app.logic.LogicCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads files to the API server (RestClient.uploadFile); each call answers with the URL the
 * server gives the file.
 */
public class FileUploadLogic extends BaseLogic {
    public static final String TYPE_AVATAR = "avatar";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_LOG = "log";

    /**
     * Hears the percent of a file sent; it may run on a network thread.
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    public FileUploadLogic(Context context) {
        super(context);
    }

    public void uploadAvatar(String path, LogicCallback<String> callback) {
        addSubscription(uploadFile(path, TYPE_AVATAR, null), callback);
    }

    public void uploadPhoto(String path, LogicCallback<String> callback) {
        uploadPhoto(path, callback, null);
    }

    /**
     * listener (may be null) hears the percent sent.
     */
    public void uploadPhoto(String path, LogicCallback<String> callback, ProgressListener listener) {
        addSubscription(uploadFile(path, TYPE_PHOTO, listener), callback);
    }

    public void uploadVideo(String path, LogicCallback<String> callback) {
        addSubscription(uploadFile(path, TYPE_VIDEO, null), callback);
    }

    public void uploadLog(String path, LogicCallback<String> callback) {
        addSubscription(uploadFile(path, TYPE_LOG, null), callback);
    }

    /**
     * Uploads the photos one after another; the URLs come back in the order of the paths.
     */
    public void uploadPhotos(List<String> paths, LogicCallback<String[]> callback) {
        addSubscription(Observable.from(paths)
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        return uploadFile(path, TYPE_PHOTO, null);
                    }
                })
                .toList()
                .map(new Func1<List<String>, String[]>() {
                    @Override
                    public String[] call(List<String> urls) {
                        return urls.toArray(new String[urls.size()]);
                    }
                }), callback);
    }

    /**
     * The upload of one file, sent when subscribed; listener (may be null) hears the percent sent.
     */
    protected Observable<String> uploadFile(String path, String type, ProgressListener listener) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return mRestClient.uploadFile(type, file.getName(), new ProgressRequestBody(body, listener));
    }
}
