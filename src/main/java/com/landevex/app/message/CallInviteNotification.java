/*
 * Builds and posts a custom-layout notification for a call invite, then swaps the icon for the
 * caller's round avatar once it loads. The title color comes from the system notification theme.
 * The default notification layout is inflated and its title text color read, with a breadth-first
 * search of text views as a fallback; a color far from black means the background is dark. One
 * fixed id is used throughout, and the avatar update re-posts the same notification with
 * FLAG_ONLY_ALERT_ONCE.
 */
package com.landevex.app.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.image.ImageManageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;

public class CallInviteNotification{
	
	private static final String LOG_TAG = CallInviteNotification.class.getSimpleName();
	
	/**
	 * Shared by the first post and the avatar update, and by every instance, so a new invite
	 * overwrites the previous notification.
	 */
	private static final int NOTIFICATION_ID = 10000;
	
	private NotificationManager mNotificationManager;
	private Context mContext;
	
	//当前通知栏风格是否是暗色风格
	private static boolean isDarkNotificationTheme(Context context) {
		// Light title text, meaning not similar to black, is taken to mean a dark background.
		return !isSimilarColor(Color.BLACK, getNotificationColor(context));
	}

	//获取标题颜色，判断通知栏颜色风格
	private static int getNotificationColor(Context context) {
		Notification notification = new NotificationCompat.Builder(context).build();
		RemoteViews views = notification.contentView;
		// From API 24 build() leaves contentView empty; the builder still makes the default one.
		if (views == null) {
			views = Notification.Builder.recoverBuilder(context, notification).createContentView();
		}
		int layoutId = views.getLayoutId();
		// Inflating the layout id yields real views whose text colors can be read.
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
		if (contentView.findViewById(android.R.id.title) != null) {
			return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
		}
		// Used when the layout has no standard title view.
		return findColor(contentView);
	}

	//判断2种颜色是否相似
	private static boolean isSimilarColor(int baseColor, int color) {
		// Alpha is forced to 0xff so only RGB is compared. Black against white differs by 255 in
		// each channel: sqrt(3·255²) ≈ 441.7, which is not below 180, so they are not similar.
		// Black against 0x888888 gives sqrt(3·136²) ≈ 235.6, also not similar.
		int simpleBaseColor = baseColor | 0xff000000;
		int simpleColor = color | 0xff000000;
		int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
		int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
		int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
		double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
		return value < 180.0;
	}

    //广度查找颜色
	private static int findColor(ViewGroup contentView) {
		// Returns 0 if no text view qualifies.
		int color = 0;
		LinkedList<ViewGroup> viewGroupQueue = new LinkedList<>();
		viewGroupQueue.add(contentView);
		while (viewGroupQueue.size() > 0) {
			ViewGroup viewGroup = viewGroupQueue.getFirst();
			for (int i=0; i<viewGroup.getChildCount(); ++i) {
				if (viewGroup.getChildAt(i) instanceof ViewGroup) {
					viewGroupQueue.add((ViewGroup) viewGroup.getChildAt(i));
				} else if (viewGroup.getChildAt(i) instanceof TextView) {
					// -1 is opaque white (0xffffffff) and is skipped. Later matches overwrite
					// earlier ones, so the last qualifying text view in breadth-first order wins.
					if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
						color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
					}
				}
			}
			// remove(Object) drops the first occurrence, which is the head just read, so each
			// group is processed exactly once.
			viewGroupQueue.remove(viewGroup);
		}

		return color;
	}
    
	public CallInviteNotification(Context context){
		
		mContext = context;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
	public void setCustomNotification(CallInviteMsg callInviteMsg) {
		Intent nickNameIntent = Navigator.getUserProfileIntent(mContext, callInviteMsg.getUid(), callInviteMsg.getNickName());		
		Intent bridgeIntent = Navigator.getCallBridgeIntent(mContext, callInviteMsg.getUid(), callInviteMsg.getAvatarUrl());
		PendingIntent bridgePendingIntent = PendingIntent.getActivity(mContext, 0, bridgeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setSmallIcon(R.drawable.icon);
		RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.view_call_invite_notification);
		remoteViews.setImageViewResource(R.id.image, R.drawable.icon);
		remoteViews.setTextViewText(R.id.title, callInviteMsg.getNickName()+":");
		remoteViews.setTextViewText(R.id.text, callInviteMsg.getContent());
		// Title text is white on a dark theme and black otherwise; the body text is always gray.
		remoteViews.setInt(R.id.title, "setTextColor", isDarkNotificationTheme(mContext) ? 0xffffffff : 0xff000000);
		remoteViews.setInt(R.id.text, "setTextColor", 0xff888888);
		// The call button opens the bridge intent, while tapping the body opens the profile
		// through contentIntent.
		remoteViews.setOnClickPendingIntent(R.id.call, bridgePendingIntent);
		mBuilder.setContent(remoteViews);
		final Notification notification = mBuilder.build();	
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		// Assigning flags replaces any flags the builder set, leaving only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.contentIntent = PendingIntent.getActivity(mContext, 0, nickNameIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		// Asks the Alibaba Cloud OSS image service for an avatar resized to fit 80×80.
		String suffix = "?x-oss-process=image/resize,m_mfit,h_80,w_80";
		String url = UserUtils.getAvatarUrl(callInviteMsg.getAvatarUrl(), suffix);
		ImageLoadingListener imageListener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Half the width as the corner radius makes a square bitmap a circle.
				final int radius = loadedImage.getWidth() / 2;
				Bitmap object = ImageManageUtil.getRoundCornerBitmap(loadedImage, radius);
				remoteViews.setImageViewBitmap(R.id.image, object);
				// Re-notifying under the same id updates the shown notification in place, and this
				// flag stops the sound, vibration and lights from playing again.
				notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				mNotificationManager.notify(NOTIFICATION_ID, notification);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		};
		ImageLoader.getInstance().loadImage(url, imageListener);
		
	}
}
