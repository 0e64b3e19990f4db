/*
 * Shows the image at a given path in a CropView, turned upright from its EXIF orientation, and
 * saves the crop on request. Callers launch it with startActivity and read the PNG path back with
 * getCropPathFromActivityResult. Saving runs on a background thread behind a loading dialog;
 * cancel finishes with no result.
 */
package com.landevex.app.ui.activity.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.view.custom.CropView;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseToolbarSwipBackActivity {

    /**
     * The same key carries the source path in and the cropped file path back out.
     */
    public static final String EXTRA_KEY_PATH = "path";
    /**
     * Used when the caller passes no size; the value is handed to CropView.extractBitmap.
     */
    private static final int DEFAULT_CROP_SIZE = 800;
    private static final String EXTRA_KEY_SIZE = "size";

    @BindView(R.id.crop_view)
    CropView mCutView;

    private String mFilePath;

    private int mCropSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        StatusBarUtil.transparencyBar(this);
        mFilePath = getIntent().getStringExtra(EXTRA_KEY_PATH);
        mCropSize = getIntent().getIntExtra(EXTRA_KEY_SIZE, DEFAULT_CROP_SIZE);
        initView();
    }
    
    private void initView() {
        // This is 0 when the file has no orientation tag or cannot be read.
        int digree = readPictureDegree(mFilePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, e.g. 4000x3000 becomes 2000x1500, a quarter of the
        // pixel memory.
        options.inSampleSize=2;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath, options);

        // decodeFile returns null for a missing or undecodable file, and the view is then left
        // empty.
        if (bitmap != null) {
            bitmap=rotaingImageView(digree,bitmap);
            mCutView.setImageBitmap(bitmap);
        }
    }

    public static void startActivity(Activity activity, int requestCode, int cropSize, String path) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_KEY_PATH, path);
        intent.putExtra(EXTRA_KEY_SIZE, cropSize);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when no intent came back, as on cancel.
     */
    public static String getCropPathFromActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(EXTRA_KEY_PATH);
    }

    @OnClick(R.id.cut_save)
    void saveImage() {
        showLoadingDialog(R.string.crop_image_croping);
        // Runs on THREAD_POOL_EXECUTOR, not the serial default, so it does not wait behind other
        // AsyncTasks.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return cropImageInBackground(voids);
            }

            @Override
            protected void onPostExecute(String path) {
                handleCropResult(path);
            }

            protected String cropImageInBackground(Void... voids) {
                return cropImage();
            }

            // Runs on the main thread; on a null path it shows a toast and keeps the activity open
            // so the user can try again.
            protected void handleCropResult(String path) {
                hideLoadingDialog();
                if (path == null) {
                    ToastUtils.showToast(R.string.account_setting_head_image_not_found);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_KEY_PATH, path);
                setResult(RESULT_OK, data);
                finish();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes to a fixed name, crop.png, in the app temp directory, so each save replaces the last.
     * Any exception, including a null bitmap, makes it return null.
     */
    private String cropImage() {
        Bitmap bitmap = mCutView.extractBitmap(mCropSize);
        String path = ((LandevexApplication) getApplicationContext()).getTempStorageDir();
        FileOutputStream fos = null;
        try {
            File file = new File(path, "crop.png");
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; the bitmap is recycled once
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            bitmap.recycle();
            return file.getPath();
        } catch (Exception e) {
        } finally {
            // The stream is closed in finally even when writing fails, and close errors are
            // ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Overridden so that the cancel button can be bound to it.
     */
    @Override
    @OnClick(R.id.cut_cancel)
    public void finish() {
        super.finish();
    }


    /**
     * Maps the EXIF orientation tag to a rotation: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Any other value, including the flip tags, or an IOException gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitamp 正常显示的图像
     */
    public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {

// 旋转图
        Matrix matrix = new Matrix();

        // Rotating by 90 or 270 swaps the sides in createBitmap, e.g. 2000x1500 becomes 1500x2000;
        // the true flag filters the result.
        matrix.postRotate(angle);

        System.out.println("angle2=" + angle);
// 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,

                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizedBitmap;

    }

}
