/*
 * A circular image view that shows a placeholder drawable at once and then loads a URL into
 * itself. setImageUrl uses Universal Image Loader with the options built in initView and an
 * optional listener. The two avatar setters delegate the load to ImageViewUtils instead. An empty
 * URL leaves just the default drawable.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CircularWebImageView extends CircularImageView {

    private DisplayImageOptions mOptions;
    private ImageLoadingListener mImageLoadingListener;

    public CircularWebImageView(Context context) {
        super(context);
        initView();
    }

    public CircularWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularWebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Images load with default_avatar showing while pending. They are cached on disk but not
        // in memory, are rotated by EXIF data, and are decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 异步加载原生url
     *
     * @param defaultResId 加载前显示的默认图片
     */
    public void setImageUrl(String url, int defaultResId) {
        // The default drawable is set first, so it remains when the URL is null or empty and no
        // load is started.
        setImageResource(defaultResId);
        if (StringUtils.isNotEmpty(url)) {
            // mImageLoadingListener may still be null here if setImageLoadingListener was never
            // called.
            ImageLoader.getInstance().displayImage(url, this, mOptions, mImageLoadingListener);
        }
    }

    /**
     * 设置头像300大小
     */
    public void setAvatarUrl300(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (StringUtils.isNotEmpty(url)) {
            ImageViewUtils.displayAvatra300(url, this);
        }
    }

    /**
     * 设置头像 80大小
     */
    public void setAvatarUrl(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (StringUtils.isNotEmpty(url)) {
            ImageViewUtils.displayAvatra80(url, this);
        }
    }

    /**
     * Only loads started after this call receive the new listener.
     */
    public void setImageLoadingListener(ImageLoadingListener mImageLoadingListener) {
        this.mImageLoadingListener = mImageLoadingListener;
    }

    /**
     * Implements every ImageLoadingListener callback as a no-op, so callers can subclass it and
     * override only the callbacks they need.
     */
    public static class DefaultImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
