/*
 * A RoundedImageView shows a given resource at once, then loads an image URL through the shared
 * Universal Image Loader singleton. When loading finishes, it calls the onLoaded hook and then the
 * optional show listener. Each instance's initView calls init on that one singleton with the same
 * settings, and the library uses only the first init.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image View contains an image download from web
 */
public class WebImageView extends RoundedImageView {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private OnImageShowListener mOnImageShowListener;
    private Paint mPaint;
    private float mCorner;

    public WebImageView(Context context) {
        super(context);
        initView();
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPaint = new Paint();

        // Defaults for each request: headpic_default while loading, caching in memory and on disk,
        // and EXIF orientation applied. RGB_565 uses 2 bytes per pixel, and ImageScaleType.NONE
        // decodes at full size. For example, a 1000 by 1000 image takes 2,000,000 bytes.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.headpic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build();
        // Five loader threads run tasks last-in-first-out, so the most recent requests load first.
        // The memory cache is capped at 1024 * 1024 = 1,048,576 bytes and keeps only one size of
        // each image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .threadPoolSize(5)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024))
                .memoryCacheSize(1024 * 1024)
                .imageDownloader(new BaseImageDownloader(getContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(options)
                .build();
        mImageLoader.init(config);
    }

    public void setImageUrl(String url, int resId) {
        // The resource is shown first. If the URL is empty, nothing is loaded and the show
        // listener is never called.
        setImageResource(resId);

        if (StringUtils.isNotEmpty(url)) {
            mImageLoader.displayImage(url, this, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
                    // The subclass hook runs before the listener is told the image is shown.
                    onLoaded(loadedImage);

                    if (mOnImageShowListener != null) {
                        mOnImageShowListener.onShown();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }
    }

    public void setOnImageShowListener(OnImageShowListener onImageShowListener) {
        this.mOnImageShowListener = onImageShowListener;
    }

    /**
     * Does nothing here; subclasses can override it to work with the loaded bitmap.
     */
    protected void onLoaded(Bitmap bitmap) {

    }

    public interface OnImageShowListener {
        void onShown();
    }
}
