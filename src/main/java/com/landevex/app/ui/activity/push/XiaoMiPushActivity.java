/*
 * Handles a tap on a push notification delivered through the Xiaomi system channel of the Alibaba
 * push SDK. The opened callback logs the notification, then sends the user to the login screen
 * when no local user id is stored and to the home screen otherwise.
 */
package com.landevex.app.ui.activity.push;

import android.os.Bundle;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;

import java.util.Map;

public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {
    private static final String LOG_TAG = "[XiaoMiPushActivity] ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d2(LOG_TAG, " -------------- onCreate() -----------------");
    }

    @Override
    protected void onMiPushSysNoticeOpened(String s, String s1, Map<String, String> map) {
        Logger.d2(LOG_TAG, "OnMiPushSysNoticeOpened, title: " + s + ", content: " + s1 + ", extMap: " + map);
        Long uid = LogicFactory.getUserLogic(this).getLocalUid();
        // A null uid and a zero uid both count as logged out.
        if (uid == null || uid == 0) {
            Navigator.getInstance().gotoLogin(this);
        } else {
            Navigator.getInstance().gotoHome(this, false);
        }
    }
}
