/*
 * Answers questions about the active network through ConnectivityManager, and checks whether a url
 * uses http or https. A missing connectivity service or no active network counts as not connected.
 */
package com.landevex.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;

    /**
     * True only for an active network that is connected.
     */
    public static boolean isNetWorkAvalible(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_TYPE_WIFI (1), NETWORK_TYPE_MOBILE (2), or NETWORK_TYPE_NONE (0) when not connected.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Any connected network that is not Wi-Fi, including ethernet, is reported as
        // NETWORK_TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_TYPE_WIFI : NETWORK_TYPE_MOBILE;
    }

    /**
     * True for an http:// or https:// url.
     */
    public static boolean isHttpProtocol(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
