package com.landevex.app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * The screen size in pixels: x is the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
