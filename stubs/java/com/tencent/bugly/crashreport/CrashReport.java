package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash reporter (a remote service): reports go to the log, not to a server.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void putUserData(Context context, String key, String value) {
        Log.d(TAG, "user data " + key + "=" + value);
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
