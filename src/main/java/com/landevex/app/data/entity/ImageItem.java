/*
 * Holds the thumbnail path and the full image path of one picture.
 */
package com.landevex.app.data.entity;

/**
 * 相册中的一张图片
 */
public class ImageItem {
    public String thumbnailPath;
    public String imagePath;
}
