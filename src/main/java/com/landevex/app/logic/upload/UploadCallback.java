package com.landevex.app.logic.upload;

/**
 * Hears an upload's progress and its end. onProgress may run on a network thread; onFinish runs
 * on the main thread, once the media file's path (and a video's cover) hold the uploaded URLs.
 */
public interface UploadCallback<T> {

    void onProgress(UploadEntity<T> progress);

    void onFinish(UploadEntity<T> result);
}
