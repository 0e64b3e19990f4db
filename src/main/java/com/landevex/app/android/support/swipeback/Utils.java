package com.landevex.app.android.support.swipeback;

import android.app.Activity;

/**
 * Switches an activity's window between opaque and translucent, so that the screen below shows
 * while the page is swiped away.
 */
public class Utils {

    private Utils() {
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            activity.setTranslucent(false);
        } catch (Throwable ignored) {
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            activity.setTranslucent(true);
        } catch (Throwable ignored) {
        }
    }
}
