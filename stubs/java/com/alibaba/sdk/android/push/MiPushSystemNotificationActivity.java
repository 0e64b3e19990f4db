/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves. Pushes travel over the local MQTT broker instead (see PushServiceFactory).
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

/**
 * The screen a Xiaomi system notification opens. No notification is ever shown, so it is never
 * told one was opened.
 */
public abstract class MiPushSystemNotificationActivity extends Activity {

    protected abstract void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
