/*
 * Android drawing helpers: dp and pixel conversion from the screen density, rendering a laid-out
 * view into a bitmap, and building QR code bitmaps with the ZXing writer. addLogo and conbineImage
 * compose bitmaps on a Canvas, so a bitmap from createQRCodeBitmap can be passed to addLogo to get
 * a centred logo.
 */
package com.landevex.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ViewUtil {

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density is relative to the 160 dpi baseline: on a 480 dpi screen the factor is 3, so 10
        // dp becomes 30 px; convertPixelsToDp divides by the same factor.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // Uses the view's current size, so the view must be laid out first, because a zero width
        // or height makes createBitmap throw. RGB_565 keeps no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap createQRCodeBitmap(String url, int width, int height) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Null or empty text gives null instead of a bitmap.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Margin 0 removes the quiet zone so the code fills the requested size, and UTF-8 lets
            // non-ASCII text be encoded.
            hst.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitmatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored row by row at index y * width + x, the layout setPixels expects
            // with stride width. Dark modules become opaque black and light ones fully
            // transparent, so the background shows through.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitmatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 在中间添加logo图片
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //logo宽度为二维码宽度的五分之一
        float scaleFactor = srcWidth * 0.2f / logoWidth;
        // The logo is drawn at the offset that centres it unscaled and scaled about the canvas
        // centre, so it stays centred. Example: a 500 px wide code and a 200 px wide logo give a
        // factor of 0.5, so the logo shows 100 px wide.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The restore after the logo is drawn undoes the scale, so it applies to the logo alone.
        canvas.save(Canvas.ALL_SAVE_FLAG);

        //keyword: canvas.drawBitmap与canvas.scale 关于须用canvas.restore()
        canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        canvas.restore();
        return bitmap;
    }

    public static Bitmap conbineImage(Bitmap src, Bitmap logo, float x, float y) {
        // Draws logo directly into src and returns the same object, so src must be a mutable
        // bitmap, and its pixels under the logo are overwritten.
        Canvas canvas = new Canvas(src);
        canvas.drawBitmap(logo, x, y, null);
        return src;
    }

    public static Bitmap scaleImage(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The result measures the source size times scale, with filtering on for smoother scaling.
        Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return resizeBmp;
    }
}
