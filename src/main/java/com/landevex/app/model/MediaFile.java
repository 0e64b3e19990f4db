/*
 * A serializable record of a picked or recorded media file: its type (0 image, 1 video, 2 audio),
 * path, size in bytes, duration in seconds, video cover and dimensions. MediaUploadLogic
 * overwrites path and cover with server URLs once the upload succeeds. Before that the object
 * holds local paths, and after it remote ones.
 */
package com.landevex.app.model;

import java.io.Serializable;

/**
 * 选择或录制的本地媒体文件, 上传后 path/cover 换为服务端地址。
 * type: 0 图片, 1 视频, 2 音频。
 */
public class MediaFile implements Serializable {

    /**
     * A fixed value lets serialized copies still be read after the class is rebuilt, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int type;
    private String path;
    private long size; // 字节
    private long duration; // 秒
    private String cover; // 视频封面
    private int width;
    private int height;

    public MediaFile() {
    }

    /**
     * Size, duration, width and height stay 0, and cover stays null, until they are set.
     */
    public MediaFile(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", cover='" + cover + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
