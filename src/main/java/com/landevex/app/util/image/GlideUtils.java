package com.landevex.app.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Images loaded with Glide: animated GIFs and square thumbnails.
 */
public class GlideUtils {

    public static void loadGifImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * An animated GIF scaled to a width x width square.
     */
    public static void loadGifThumbnail(Context context, int width, Drawable placeholder, ImageView imageView, String url) {
        Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder).override(width, width).centerCrop().into(imageView);
    }

    /**
     * A still image scaled to a width x width square.
     */
    public static void loadThumbnail(Context context, int width, Drawable placeholder, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(placeholder).override(width, width).centerCrop().into(imageView);
    }
}
