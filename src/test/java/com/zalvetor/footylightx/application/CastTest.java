/*
 * Walks the cast flow on a video list opened through AppStart. Clicking the media route button and
 * idling the main looper launches the default media receiver and makes canCast true. A row tap
 * then loads that video's title and mp4 URL on the device instead of starting an activity. A
 * second click ends the session, and a click followed by another before the looper runs must
 * launch nothing.
 */
package com.zalvetor.footylightx.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.zalvetor.footylightx.activity.VideoListActivity;
import com.zalvetor.footylightx.android.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
	FeedServer feed;

	@Before public void up() throws Exception { feed = FeedServer.start(); }
	@After public void down() { feed.stop(); }

	@Test
	public void castMenuLaunchesReceiverAndVideoTapLoadsMp4ThenUnselectTearsDown() {
		FootylightApplication app = (FootylightApplication) RuntimeEnvironment.getApplication();
		Activity list = AppStart.open(new Intent(app, VideoListActivity.class)
				.putExtra("channel", "footyroom").putExtra("category", "latest"), feed);
		View castButton = MenuItemCompat.getActionView(((Toolbar) list.findViewById(R.id.action_bar))
				.getMenu().findItem(R.id.media_route_menu_item));
		// The device is read from the extras of the first MediaRouter route; the launch and load
		// checks below query this object.
		CastDevice tv = CastDevice.getFromBundle(MediaRouter.getInstance(app).getRoutes().get(0).getExtras());

		castButton.performClick();
		// Idling the main looper runs the work posted by the click, which is where the receiver
		// gets launched.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, tv.getLaunchedApplicationId());
		assertTrue(app.canCast());

		shadowOf((ListView) list.findViewById(R.id.list_list)).performItemClick(0);
		assertEquals("Harbor City 2-1 Millbrook Rovers", tv.getLoadedTitle());
		assertEquals("http://media.sportsfeed.example/clips/hc-mr.mp4", tv.getLoadedUrl());
		// While casting, the tap goes to the device, so no activity is started.
		assertNull(shadowOf(list).getNextStartedActivity());

		castButton.performClick();
		// The second click ends the session: casting is off and the launched receiver id is
		// cleared.
		assertFalse(app.canCast());
		assertNull(tv.getLaunchedApplicationId());

		// Unselected while the client still connects: nothing is launched afterwards.
		castButton.performClick();
		// This click comes before the looper has run the connection work from the previous click,
		// so the session ends while it is still being set up.
		castButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(tv.getLaunchedApplicationId());
		assertFalse(app.canCast());
	}
}
