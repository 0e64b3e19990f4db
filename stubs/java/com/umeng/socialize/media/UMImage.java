/*
 * Stand-in for UMeng share (com.umeng.socialize), a share service that no registry serves: no
 * share app is reached; every share answers as a user who cancels it.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share: a bitmap or an image URL.
 */
public class UMImage {
    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
