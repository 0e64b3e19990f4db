/*
 * Requests runtime permissions in groups, asking only for the ones not yet granted. Each group has
 * its own request code, which the activity's permission result callback uses to tell the answers
 * apart.
 */
package com.landevex.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests.
 */
public class AppUtil {

    /**
     * Passed back in the activity's permission result callback to identify which group was asked.
     */
    public static final int REQUEST_CODE_ACTIVITY_PERMISSION = 1001;
    public static final int REQUEST_CODE_WRITE_STORAGE = 1002;

    /**
     * Asks for the microphone and camera where they are not granted yet.
     */
    public static void checkActivityPermission(Activity activity) {
        requestMissing(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                REQUEST_CODE_ACTIVITY_PERMISSION);
    }

    public static void checkWriteStoragePermission(Activity activity) {
        requestMissing(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_WRITE_STORAGE);
    }

    /**
     * If the microphone is granted but the camera is not, only CAMERA is requested; with nothing
     * missing, no dialog appears and no result callback follows.
     */
    private static void requestMissing(Activity activity, String[] permissions, int requestCode) {
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}
