/*
 * Stand-in for UMeng analytics (com.umeng), an analytics service that no registry serves: events,
 * page times and errors are dropped; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void reportError(Context context, Throwable throwable) {
    }
}
