/*
 * Tests behaviour shared by the app's activities. The options menu opens SettingsActivity and
 * CastHelpActivity, and the cast help WebView loads a fixed page. The ad placeholder on
 * HomeActivity and LiveScoreTabActivity starts visible with height 0 and is resized through the
 * BannerCallbacks each activity implements. Activities are opened with AppStart against a
 * FeedServer started before and stopped after each test.
 */
package com.zalvetor.footylightx.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.appodeal.ads.BannerCallbacks;
import com.zalvetor.footylightx.activity.*;
import com.zalvetor.footylightx.android.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySuperBaseTest {
	FeedServer feed;

	@Before public void up() throws Exception { feed = FeedServer.start(); }
	@After public void down() { feed.stop(); }

	Activity open(Class<?> c) {
		return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), c), feed);
	}

	/**
	 * clickMenuItem must report the item as handled; the started activity's intent is then taken
	 * from Robolectric's record.
	 */
	Intent pick(Activity a, int item) {
		assertTrue(shadowOf(a).clickMenuItem(item));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menuOpensSettingsAndCastHelpWhichLoadsItsPage() {
		Activity home = open(HomeActivity.class);
		assertEquals(SettingsActivity.class.getName(), pick(home, R.id.action_settings).getComponent().getClassName());
		Intent help = pick(home, R.id.action_cast_help);
		assertEquals(CastHelpActivity.class.getName(), help.getComponent().getClassName());
		WebView page = AppStart.open(help, feed).findViewById(R.id.wvCastHelp);
		assertEquals("http://api0.sportsfeed.example/public/footylight_android_cast.php", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void bannerPlaceholderCollapsesWhenNoAdThenSizesOnlyFor50And90() {
		for (Class<?> c : new Class<?>[] { HomeActivity.class, LiveScoreTabActivity.class }) {
			Activity a = open(c);
			View ad = a.findViewById(R.id.adPlaceholderView);
			assertEquals(View.VISIBLE, ad.getVisibility());
			// The placeholder is visible but has zero height until a banner reports its size.
			assertEquals(0, ad.getLayoutParams().height);
			int h50 = a.getResources().getDimensionPixelSize(R.dimen.ad_placeholder_height_50);
			int h90 = a.getResources().getDimensionPixelSize(R.dimen.ad_placeholder_height_90);
			// Each pair is a reported banner height and the expected placeholder height. 90 gives
			// h90; 70 then leaves h90 in place, since only 50 and 90 change the size; 50 gives
			// h50. The order matters because 70 is checked right after 90.
			int[][] steps = { { 90, h90 }, { 70, h90 }, { 50, h50 } };
			for (int[] s : steps) {
				((BannerCallbacks) a).onBannerLoaded(s[0], false);
				// The message names the activity class and the reported height, so a failure shows
				// which case broke.
				assertEquals(c + " " + s[0], s[1], ad.getLayoutParams().height);
			}
		}
	}
}
