package com.landevex.app.util.image;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.landevex.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows network and local images in ImageViews through Universal Image Loader.
 */
public class ImageViewUtils {

    private static final String RESIZE_AVATAR_80 = "?x-oss-process=image/resize,m_mfit,h_80,w_80";
    private static final String RESIZE_AVATAR_150 = "?x-oss-process=image/resize,m_mfit,h_150,w_150";
    private static final String RESIZE_AVATAR_300 = "?x-oss-process=image/resize,m_mfit,h_300,w_300";
    /** The image service turns a GIF into a still of its first frame. */
    private static final String GIF_FIRST_FRAME = "?x-oss-process=image/format,jpg";

    private static DisplayImageOptions sImageOptions;
    private static DisplayImageOptions sAvatarOptions;

    private static DisplayImageOptions getImageOptions() {
        if (sImageOptions == null) {
            sImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return sImageOptions;
    }

    private static DisplayImageOptions getAvatarOptions() {
        if (sAvatarOptions == null) {
            sAvatarOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return sAvatarOptions;
    }

    /**
     * Appends the image service's processing suffix to a network url that has no query yet; other
     * urls are returned as they are.
     */
    public static String convertCdnImg(String url, String suffix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix) || url.contains("?")
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return url + suffix;
    }

    public static String getGiftFirstFrame(String url) {
        return convertCdnImg(url, GIF_FIRST_FRAME);
    }

    public static void displayImg(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getImageOptions());
    }

    public static void displayImg(String url, String suffix, ImageView imageView) {
        displayImg(convertCdnImg(url, suffix), imageView);
    }

    public static void displayImg(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, getImageOptions(), listener);
    }

    public static void displayImg(String url, String suffix, ImageView imageView, ImageLoadingListener listener) {
        displayImg(convertCdnImg(url, suffix), imageView, listener);
    }

    public static void displayAvatra80(String url, ImageView imageView) {
        displayAvatar(convertCdnImg(url, RESIZE_AVATAR_80), imageView);
    }

    public static void displayAvatra150(String url, ImageView imageView) {
        displayAvatar(convertCdnImg(url, RESIZE_AVATAR_150), imageView);
    }

    public static void displayAvatra300(String url, ImageView imageView) {
        displayAvatar(convertCdnImg(url, RESIZE_AVATAR_300), imageView);
    }

    private static void displayAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getAvatarOptions());
    }

    /** The longer side of a local image decoded for display, in pixels. */
    private static final int LOCAL_IMAGE_MAX_SIDE = 1024;

    /**
     * A file on this device, by its path, decoded here and now (scaled down by a power of two to
     * at most LOCAL_IMAGE_MAX_SIDE pixels). Returns the bitmap shown, or null when the file can't
     * be decoded, which leaves the view as it was.
     */
    public static Bitmap displayLocalImage(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > LOCAL_IMAGE_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * A downloaded resource image by its local path; a null path or an unreadable file clears the view.
     */
    public static void displayImage(ImageView imageView, String path) {
        if (displayLocalImage(imageView, path) == null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * A downloaded resource image, by its local path, as the view's background; a null path or an
     * unreadable file clears it.
     */
    public static void displayBackgroundResourceImage(View view, String path) {
        BitmapDrawable drawable = TextUtils.isEmpty(path) ? null : getImageDrawable(path);
        if (drawable != null && drawable.getBitmap() == null) {
            drawable = null;
        }
        view.setBackground(drawable);
    }

    /**
     * The image file at a local path, decoded at full size.
     */
    public static BitmapDrawable getImageDrawable(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return new BitmapDrawable(null, bitmap);
    }

}
