/*
 * Formats seconds as mm:ss; minutes don't wrap, so 6000 gives "100:00", and negatives give
 * "00:00".
 */
package com.landevex.app.common.util;

import java.util.Locale;

public class Helper {

    /**
     * 音乐时长(秒)格式化为 mm:ss, 如 185 得到 "03:05"
     */
    public static String formatMusicDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
