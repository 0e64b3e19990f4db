/*
 * File helpers: a size that reads 0 for a missing path or a directory, and a recursive delete.
 */
package com.landevex.app.common.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件大小(字节); 文件不存在时为 0
     */
    public static long getFileSize(String path) {
        if (StringUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return 0;
        }
        return file.length();
    }

    /**
     * 删除目录及其下所有文件
     */
    public static boolean removeDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; the result covers
        // only the top directory, so a child left behind makes it false.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    removeDir(file);
                }
            }
        }
        return dir.delete();
    }
}
