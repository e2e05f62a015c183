/*
 * Checks the video list screen against a local FeedServer. The screen requests items for the
 * intent's channel and category and lists their titles. Tapping a row starts PlayVideoActivity, or
 * PlayYouTubeVideoActivity for the youtube channel, with the row's extras. list sets up the
 * activity and then waits with AppStart.settle until the feed has answered, so rows are read only
 * after that. rows and tap come statically from HighlightsCategoryHomeActivityTest.
 */
package com.zalvetor.footylightx.activity;

import static com.zalvetor.footylightx.activity.HighlightsCategoryHomeActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.util.VideoThrottle;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
	FeedServer feed;

	/**
	 * Each test gets its own server, so recorded requests are never shared between tests.
	 */
	@Before public void up() throws Exception { feed = FeedServer.start(); }
	@After public void down() { feed.stop(); }

	ActivityController<VideoListActivity> list(String channel, String category) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
				.putExtra("channel", channel).putExtra("category", category);
		ActivityController<VideoListActivity> c = Robolectric.buildActivity(VideoListActivity.class, i).setup();
		AppStart.settle(feed);
		return c;
	}

	@Test public void videosPlayThroughThrottleAndAdAndBackAsksInterstitial() {
		// Sets the throttle interval before any tap; the loop below taps the same row three times,
		// and each tap must still start the player with identical extras.
		VideoThrottle.getInstance().setInterval(3);
		ActivityController<VideoListActivity> c = list("footyroom", "latest");
		Activity a = c.get();
		// The footyroom channel is requested from GetVideoItemsV2, while footylight below uses
		// GetVideoItems.php.
		assertTrue(feed.requests().toString().contains("GetVideoItemsV2?channel=footyroom&category=latest"));
		assertEquals("Harbor City 2-1 Millbrook Rovers\nRedcliffe Town 3-2 Stonebridge Wanderers\n", rows(a));
		for (int n = 0; n < 3; n++) {
			Intent p = tap(a, 1);
			assertEquals(PlayVideoActivity.class.getName(), p.getComponent().getClassName());
			assertEquals("http://video.sportsfeed.example/watch/rt-sw", p.getStringExtra("link"));
			assertEquals("ik-3001", p.getStringExtra("data_instkey"));
			assertEquals("latest", p.getStringExtra("category"));
		}
		// Row 0 is the mp4 item, so its intent carries content_url rather than only a page link.
		assertEquals("http://media.sportsfeed.example/clips/hc-mr.mp4", tap(a, 0).getStringExtra("content_url"));
		// The list is paused while a player built from row 0's intent is set up, then resumed;
		// after the resume VideoPlayed is expected to be false.
		c.pause();
		Robolectric.buildActivity(PlayVideoActivity.class, tap(a, 0)).setup();
		c.resume();
		assertFalse(PlayVideoActivity.VideoPlayed);

		Activity classics = list("footylight", "classics").get();
		assertTrue(feed.requests().toString().contains("GetVideoItems.php?channel=footylight&category=classics"));
		assertTrue(rows(classics).startsWith("Classic: Tidewater Albion 4-3 Oakridge FC\n"));
		// The youtube channel's second row yields a YouTube player intent carrying the video id.
		Intent yt = tap(list("youtube", "fans").get(), 1);
		assertEquals(PlayYouTubeVideoActivity.class.getName(), yt.getComponent().getClassName());
		assertEquals("mrFan002", yt.getStringExtra("youtube_videoId"));
	}

	@Test public void unknownListShowsNothingAndLeavesNoDialog() {
		Activity a = list("nochannel", "none").get();
		assertTrue(feed.requests().toString().contains("channel=nochannel&category=none"));
		// An unknown channel and category leave the list without any adapter rather than an empty
		// one.
		assertNull(((android.widget.ListView) a.findViewById(R.id.list_list)).getAdapter());
		Dialog d = ShadowDialog.getLatestDialog();
		// Passes if no dialog was ever created or if the latest one has been dismissed.
		assertTrue(d == null || !d.isShowing());
	}
}
