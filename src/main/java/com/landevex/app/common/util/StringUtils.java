/*
 * String helpers for null-safe checks, display text for counts and colours, and comma-separated
 * lists of numbers.
 */
package com.landevex.app.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null as well as for zero length.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null 转为空字符串
     */
    public static String ensureNotEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * null 转为空字符串, 其它取 String.valueOf
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 数字显示, 万以上显示为 x.x万
     */
    public static String toNumberString(Number number) {
        if (number == null) {
            return "0";
        }
        // Fractions are dropped first; 12345 gives "1.2万" through the default locale's format,
        // while negatives and values under 10000 print as whole numbers.
        long value = number.longValue();
        if (value >= 10000) {
            return String.format("%.1f万", value / 10000f);
        }
        return String.valueOf(value);
    }

    /**
     * 未读数显示, 超过 99 显示 99+
     */
    public static String getCountString(long count) {
        // Negative counts print unchanged.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 颜色值转为 #RRGGBB 形式; 为空时返回 null
     */
    public static String toColorHex(String color) {
        if (isEmpty(color)) {
            return null;
        }
        // Only the prefix is handled and the digits aren't checked: " 0xFF0000" gives "#FF0000",
        // and "ff0000" gives "#ff0000".
        color = color.trim();
        if (color.startsWith("#")) {
            return color;
        }
        if (color.startsWith("0x") || color.startsWith("0X")) {
            return "#" + color.substring(2);
        }
        return "#" + color;
    }

    /**
     * 以逗号连接, 如 [1,2,3] 得到 "1,2,3"
     */
    public static String listToString(Collection<?> list) {
        return join(list, ",");
    }

    /**
     * "1,2,3" 转为 [1,2,3]; 非数字项跳过
     */
    public static List<Long> stringToLongList(String str) {
        // Never null; empty input gives an empty list.
        List<Long> result = new ArrayList<>();
        if (isEmpty(str)) {
            return result;
        }
        for (String item : str.split(",")) {
            try {
                // Each item is trimmed first, and empty or non-numeric items are dropped, so "1,
                // x,,3" gives [1, 3].
                result.add(Long.parseLong(item.trim()));
            } catch (NumberFormatException e) {
                // skip
            }
        }
        return result;
    }

    public static String join(Collection<?> collection, String separator) {
        if (collection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            // A null element is appended as "null"; an empty collection gives "".
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
