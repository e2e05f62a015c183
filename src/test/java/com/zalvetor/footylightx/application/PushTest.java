/*
 * Checks push handling in PushListenerService. The service is started with a "from" topic and a
 * message extra. If the app's main process is in the foreground, the text appears in an alert
 * dialog on the home screen. Otherwise a notification is posted whose tap opens HomeActivity.
 * getMessage's key precedence is checked on a bare Bundle, and the token refresh service must
 * create the FirebaseInstanceId singleton.
 */
package com.zalvetor.footylightx.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvetor.footylightx.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * key is "message" or "default", the two keys getMessage reads; the service is created and
	 * started with this one intent.
	 */
	void push(String key, String message) {
		Intent i = new Intent(app, PushListenerService.class).putExtra("from", "/topics/goals").putExtra(key, message);
		Robolectric.buildService(PushListenerService.class, i).create().startCommand(0, 1);
	}

	/**
	 * Only the name and importance matter to these tests; pid 1 and the null package list are
	 * filler.
	 */
	RunningAppProcessInfo proc(String name, int importance) {
		RunningAppProcessInfo p = new RunningAppProcessInfo(name, 1, null);
		p.importance = importance;
		return p;
	}

	@Test
	public void foregroundPushIsShownInHomeDialog() throws Exception {
		FeedServer feed = FeedServer.start();
		try {
			// Home is opened first so a foreground activity exists; settle then waits for the feed
			// and for the dialog the push posts.
			AppStart.open(new Intent(app, HomeActivity.class), feed);
			push("message", "Goal for Harbor City!");
			AppStart.settle(feed);
			assertEquals("Goal for Harbor City!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			feed.stop();
		}
	}

	@Test
	public void backgroundPushPostsNotificationOpeningHome() {
		String pkg = app.getPackageName();
		// Only the process named exactly as the package is cached, while the ":push" process is
		// foreground; the app is still expected to be treated as background.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				proc(pkg + ":push", RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				proc(pkg, RunningAppProcessInfo.IMPORTANCE_CACHED)));
		push("default", "Full time: 2-1");
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Full time: 2-1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void messageTakesDefaultWhenPresentEvenNullElseMessageElseEmpty() {
		Bundle b = new Bundle();
		// An empty bundle gives an empty string, not null.
		assertEquals("", PushListenerService.getMessage(b));
		b.putString("message", "m");
		assertEquals("m", PushListenerService.getMessage(b));
		// A "default" key that is present wins over "message" even with a null value, so the
		// result is null.
		b.putString("default", null);
		assertNull(PushListenerService.getMessage(b));
		b.putString("default", "d");
		assertEquals("d", PushListenerService.getMessage(b));
	}

	@Test
	public void tokenRefreshFetchesTokenFromFirebase() throws Exception {
		// The private static sInstance is cleared by reflection first, so the non-null check below
		// can only pass if starting the service created the instance.
		Field f = FirebaseInstanceId.class.getDeclaredField("sInstance");
		f.setAccessible(true);
		f.set(null, null);
		Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
		assertNotNull(f.get(null));
	}
}
