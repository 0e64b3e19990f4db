package com.landevex.app.logic.upload;

import com.landevex.app.model.MediaFile;

/**
 * One upload: its local id, the data it carries (a post, say), the media file and its progress.
 * Status 0 is uploading, 1 failed, 2 done.
 */
public class UploadEntity<T> {
    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_DONE = 2;

    private static long sLastId = 0;

    private long id;
    private T data;
    private MediaFile mediaFile;
    private int percent = 0;
    private int status = STATUS_UPLOADING;

    public UploadEntity(long id, T data, MediaFile mediaFile) {
        this.id = id;
        this.data = data;
        this.mediaFile = mediaFile;
    }

    public UploadEntity(MediaFile mediaFile) {
        this(nextId(), null, mediaFile);
    }

    /**
     * A new local id: the current time in milliseconds, raised past the last one given.
     */
    public static synchronized long nextId() {
        sLastId = Math.max(sLastId + 1, System.currentTimeMillis());
        return sLastId;
    }

    public long getId() {
        return id;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadEntity{" +
                "id=" + id +
                ", percent=" + percent +
                ", status=" + status +
                ", mediaFile=" + mediaFile +
                '}';
    }
}
