/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively. getAppCacheSize adds up the file lengths and formats the total in B, KB, MB or GB.
 * clearAppCache deletes everything under both roots but keeps the roots themselves. A null or
 * missing directory counts as zero bytes and is skipped.
 */
package com.landevex.app.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache: the internal and external cache directories.
 */
public class AppCache {

    /**
     * The cache size for display, e.g. "1.25MB".
     */
    public static String getAppCacheSize(Context context) {
        long size = getDirSize(context.getCacheDir());
        // getExternalCacheDir can be null when external storage is unavailable; getDirSize treats
        // that as 0.
        size += getDirSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAppCache(Context context) {
        deleteDir(context.getCacheDir(), false);
        deleteDir(context.getExternalCacheDir(), false);
    }

    /**
     * Counts only file lengths, recursing into subdirectories; an unreadable directory (listFiles
     * null) adds nothing.
     */
    private static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    private static void deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories are emptied and then removed; files that fail to delete are
                    // left without notice.
                    deleteDir(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * 1023 gives "1023B" without decimals; 1536 gives 1536 / 1024 = "1.50KB"; sizes from 1GB up
     * are always shown in GB.
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
