package com.landevex.app.util.image;

public class MimeUtils {

    /**
     * True when the path of the url (without its query) ends with .gif, in any case.
     */
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }
}
