/*
 * Prepares local image files. compressImage runs compress on an RxJava io thread and delivers the
 * result on the main thread. compress decodes through decodeSampled, turns the image by the angle
 * from readPictureDegree through rotaingImageView, and writes a quality-80 JPEG into the cache
 * folder named by Storage. createImageThumbnail uses the same sampled decode with a 320-pixel
 * limit. decodeSampled reads the bounds first, picks a power-of-two sample size, then scales the
 * decoded bitmap exactly down to the limit.
 */
package com.landevex.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.landevex.app.controller.Storage;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageUtil {

    /** The longer side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int THUMBNAIL_SIDE = 320;
    private static final int JPEG_QUALITY = 80;

    /**
     * Compresses an image off the main thread: scaled down to at most MAX_SIDE pixels on its longer
     * side, turned upright by its EXIF orientation, written as a JPEG in the image cache. The new
     * file, or the error, is handed over on the main thread.
     */
    public static void compressImage(final String path, Action1<File> onSuccess, Action1<Throwable> onError) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // Any throwable from compress, including the IllegalArgumentException for a
                    // file that can't be decoded, goes to onError instead of escaping the io
                    // thread.
                    subscriber.onNext(compress(path));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    private static File compress(String path) throws Exception {
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // Rotation runs after the size reduction, so it works on a bitmap whose longer side is at
        // most MAX_SIDE.
        int degree = readPictureDegree(path);
        if (degree != 0) {
            bitmap = rotaingImageView(degree, bitmap);
        }
        File dir = new File(Storage.getCacheImageBasePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name carries the current time in milliseconds, so calls made in different
        // milliseconds write different files.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + Storage.JPEG_POSTFIX);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The stream is closed in finally even when compressing throws, and that exception
            // still reaches compressImage's onError.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * A small version of the image, at most THUMBNAIL_SIDE pixels on its longer side.
     */
    public static Bitmap createImageThumbnail(String path) {
        return decodeSampled(path, THUMBNAIL_SIDE);
    }

    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. For a file that isn't an image they are not positive, so the loop below keeps
        // sampleSize at 1.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample while one more halving still leaves at least maxSide, so the decoded
        // side stays at or above maxSide. For example, with longer 4000 and maxSide 1280: 4000/2 =
        // 2000 ≥ 1280 gives 2, then 4000/4 = 1000 < 1280 stops, and the decode is about 2000 wide.
        while (longer / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The sampled decode only steps by powers of two, and this exact scale finishes the job.
        // For example, 1280 / 2000 = 0.64 turns 2000 into 1280 and a 1500 side into 960.
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the image's EXIF orientation asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored and transposed orientations fall to default and give 0, as does a file with
            // no EXIF data or one ExifInterface can't read.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns a new bitmap turned clockwise by angle degrees with filtering on. A 90 or 270 turn
     * swaps its width and height.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
