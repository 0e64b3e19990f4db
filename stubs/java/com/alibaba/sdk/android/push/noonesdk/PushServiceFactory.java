/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves: nothing is registered and no push ever arrives; each request answers its
 * callback with a failure, which the app only logs.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final String NO_PUSH = "NO_PUSH_SERVICE";
    private static CloudPushService sService;

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new CloudPushService() {
                @Override
                public void register(Context context, CommonCallback callback) {
                    callback.onFailed(NO_PUSH, "no push service here");
                }

                @Override
                public void bindAccount(String account, CommonCallback callback) {
                    callback.onFailed(NO_PUSH, "no push service here");
                }

                @Override
                public void unbindAccount(CommonCallback callback) {
                    callback.onFailed(NO_PUSH, "no push service here");
                }
            };
        }
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
