package com.zalvetor.footylightx.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.zalvetor.footylightx.application.RadioPlayerService;

/**
 * Small static helpers used across the activities, adapters and the radio service.
 */
public class FootyLightUtils {

	/**
	 * Notification id of the radio player. PushListenerService uses id 0 for pushes, so this one
	 * is kept apart.
	 */
	public static final int RADIO_NOTIFICATION_ID = 1;

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the device runs at least the given API level.
	 */
	public static boolean isCompatible(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}

	/**
	 * True when the URL's path ends with ".mp4" in any letter case; the query is not looked at.
	 * A null URL is not an MP4.
	 */
	public static boolean isMp4(String url) {
		if (url == null)
			return false;
		String path = Uri.parse(url).getPath();
		return path != null && path.toLowerCase().endsWith(".mp4");
	}

	/**
	 * Stops RadioPlayerService and removes the radio notification.
	 */
	public static void stopServiceAndNotification(Context context) {
		context.stopService(new Intent(context, RadioPlayerService.class));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(RADIO_NOTIFICATION_ID);
	}
}
