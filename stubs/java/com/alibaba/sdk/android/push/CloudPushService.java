/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves. Pushes travel over the local MQTT broker instead (see PushServiceFactory).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
