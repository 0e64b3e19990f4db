package com.landevex.app.util;

import android.content.Context;
import android.net.Uri;

import com.landevex.app.R;
import com.landevex.app.controller.Storage;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * An amount of money with at most two decimals and no trailing zeros: 6 gives "6", 0.5 gives "0.5".
     */
    public static String formatToMoney(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * An amount in cents (fen), shown in yuan with the unit.
     */
    public static String formatToMoneyWithUnit(Context context, long cents) {
        return context.getString(R.string.super_vip_money_unit, formatToMoney(cents / 100f));
    }

    /**
     * A new file in the camera cache directory for a photo (MEDIA_TYPE_IMAGE) or a video
     * (MEDIA_TYPE_VIDEO); null for another type or when the directory can't be made.
     */
    public static Uri getOutputMediaFileUri(int type) {
        File dir = new File(Storage.CACHE_BASE_DIR + Storage.DIR_CACHE_CAMERA);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file;
        if (type == MEDIA_TYPE_IMAGE) {
            file = new File(dir, "IMG_" + timeStamp + Storage.JPEG_POSTFIX);
        } else if (type == MEDIA_TYPE_VIDEO) {
            file = new File(dir, "VID_" + timeStamp + Storage.VIDEO_POSTFIX);
        } else {
            return null;
        }
        return Uri.fromFile(file);
    }
}
