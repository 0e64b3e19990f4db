/*
 * Groups one album folder's name, image count and image list.
 */
package com.landevex.app.data.entity;

import java.util.List;

/**
 * 相册目录: 名称、图片数, 及其中的图片(第一张作封面)
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
