package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.a.b.a.f;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.b.a_2;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Image View contains an image download from web
 */
public class WebImageView extends RoundedImageView {

    /**
     * One loader instance is shared. Each new WebImageView rebuilds the options and configuration
     * below and passes them to it.
     */
    private ImageLoader mImageLoader = ImageLoader.a();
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

        // RGB_565 uses 2 bytes per pixel and has no alpha, half of ARGB_8888. ImageScaleType.NONE
        // leaves the decoded image unscaled.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .b(R.drawable.headpic_default)
                .b(true)
                .d(true)
                .e(true)
                .a(Bitmap.Config.RGB_565)
                .a(ImageScaleType.NONE)
                .d();
        // LIFO runs the most recently queued loads first, so images requested last, such as rows
        // just scrolled into view, load before older requests.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .a(5)
                .b(4)
                .a(QueueProcessingType.LIFO)
                .a()
                .a(new f(1024 * 1024))
                .c(1024 * 1024)
                .a(new BaseImageDownloader(getContext()))
                .a(new a_2(true))
                .a(options)
                .c();
        mImageLoader.a(config);
    }

    /**
     * resId is shown immediately. With a null or empty url it stays, and it also stays when a load
     * fails or is cancelled.
     */
    public void setImageUrl(String url, int resId) {
        setImageResource(resId);

        if (StringUtils.isNotEmpty(url)) {
            mImageLoader.a(url, this, new com.nostra13.universalimageloader.core.e.a_2() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
                    // onLoaded runs before the listener, and both run only after a successful
                    // load.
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
     * This is a hook for subclasses to handle the loaded bitmap; by default it does nothing.
     */
    protected void onLoaded(Bitmap bitmap) {

    }

    public interface OnImageShowListener {
        void onShown();
    }
}
