/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves: nothing is registered and no push ever arrives; each request answers its
 * callback with a failure, which the app only logs.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void unregister(Context context) {
    }
}
