package com.landevex.app.data.utils;

import com.google.gson.Gson;

public class Utils {

    private static final Gson GSON = new Gson();

    /**
     * Null gives null, not the text "null".
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        return GSON.toJson(obj);
    }

    /**
     * Joins the items with the separator, e.g. ["a","b"] and "," give "a,b". Null gives "".
     */
    public static String toString(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
