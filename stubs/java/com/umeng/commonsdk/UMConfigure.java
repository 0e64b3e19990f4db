/*
 * Stand-in for UMeng analytics (com.umeng), an analytics service that no registry serves: events,
 * page times and errors are dropped; nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
