/*
 * Receives callbacks from the Alibaba push SDK. Payload messages are logged and passed to
 * CloudMessageHandler's shared instance, notification arrivals and removals are only logged, and
 * opening a notification brings HomeActivity forward unless getCurrentHostLiveId() reports a
 * nonzero live id.
 */
package com.landevex.app.message;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.landevex.app.log.Logger;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.activity.HomeActivity;

import java.util.Map;

public class AliMessageReceiver extends MessageReceiver {
	private static final String LOG_TAG = "[AliMessageReceiver] ";
	
	@Override
	protected void onMessage(Context ctx, CPushMessage cPushMessage) {
		Logger.d2(LOG_TAG, "receive message : " + cPushMessage.getContent());
		// No filtering happens here; every payload goes to the handler, whatever its content.
		CloudMessageHandler.getInstance().handleMessage(cPushMessage);
	}
	
	@Override
	protected void onNotification(Context ctx, String title, String summary, Map<String, String> extraMap) {
		Logger.d2(LOG_TAG, "onNotification title=" + title + ", summary=" + summary + ", extraMap=" + extraMap);
	}

	@Override
	protected void onNotificationOpened(Context ctx, String title, String summary, String extraMap) {
		Logger.d2(LOG_TAG, "onNotificationOpened title=" + title + ", summary=" + summary + ", extraMap=" + extraMap);
		// The SDK's own handling runs first, before deciding whether to open the home screen.
		super.onNotificationOpened(ctx, title, summary, extraMap);
		// 如果没有进入直播间
		if (LiveService.getInstance().getCurrentHostLiveId() == 0) {
			Intent intent = new Intent(ctx, HomeActivity.class);
			// ctx is the receiver's context, not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
			// to start an activity from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			ctx.startActivity(intent);
		}
	}

	@Override
	protected void onNotificationRemoved(Context ctx, String messageId) {
		Logger.d2(LOG_TAG, "[AliMessageReceiver] onNotificationRemoved messageId=" + messageId);
		super.onNotificationRemoved(ctx, messageId);
	}
}
