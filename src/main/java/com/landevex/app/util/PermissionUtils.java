/*
 * Probes write access to external storage by creating and then deleting a temp file named after
 * the current time. It returns true unless file creation throws.
 */
package com.landevex.app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 权限相关的一些工具
 */
public class PermissionUtils {

    /**
     * 测试 sdcard 是否有可写权限
     */
    public static boolean hasStoragePermission() {
        File sdcard = Environment.getExternalStorageDirectory();
        boolean writePermission = false;

        String tmpFileName = System.currentTimeMillis() + ".tmp";
        File tmpFile = new File(sdcard.getPath(), tmpFileName);

        try {
            // The boolean result of createNewFile is not checked; only an IOException marks the
            // storage as not writable.
            tmpFile.createNewFile();
            writePermission = true;
            tmpFile.delete();
        } catch (IOException ioException) {
        }

        return writePermission;
    }

}
