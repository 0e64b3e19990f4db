package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report and upgrade service (a remote service; the served AAR's old
 * bytecode does not load on the JVM under Robolectric): init only notes that it ran.
 */
public class Bugly {
    private static boolean initialized;

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        initialized = true;
    }
}
