/*
 * Runs the video player screens under Robolectric and checks which view each one uses. An mp4
 * content_url plays in the VideoView and sets the static VideoPlayed flag. A non-empty link, or
 * the content_url when link is empty, loads in the WebView, and a YouTube id loads its embed page.
 * play builds and sets up an activity from a flat list of extras, and page checks that the WebView
 * is visible before returning the URL it last loaded.
 */
package com.zalvetor.footylightx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;
import com.zalvetor.footylightx.android.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

	/**
	 * Extras are read in pairs, key then value, so ("link", "") puts link with an empty string; an
	 * odd count makes extras[n + 1] run past the end of the array.
	 */
	static Activity play(Class<? extends Activity> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int n = 0; n < extras.length; n += 2)
			i.putExtra(extras[n], extras[n + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String page(Activity a) {
		WebView w = a.findViewById(R.id.webView);
		assertEquals(View.VISIBLE, w.getVisibility());
		return shadowOf(w).getLastLoadedUrl();
	}

	@Test public void mp4PlaysInVideoViewAndPageShowsInWebView() {
		// VideoPlayed is static, so it is reset here; otherwise a value left by another test could
		// make the later assertTrue pass.
		PlayVideoActivity.VideoPlayed = false;
		String mp4 = "http://media.sportsfeed.example/clips/hc-mr.mp4";
		Activity a = play(PlayVideoActivity.class, "content_url", mp4, "link", "", "title", "HC");
		VideoView v = a.findViewById(R.id.videoView);
		assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals(mp4, shadowOf(v).getVideoURIString());
		assertTrue(v.isPlaying());
		assertTrue(PlayVideoActivity.VideoPlayed);
		// A non-empty link takes precedence over a content_url that is not an mp4, so the WebView
		// loads the link.
		assertEquals("http://video.sportsfeed.example/watch/rt-sw", page(play(PlayVideoActivity.class,
				"content_url", "http://video.sportsfeed.example/x", "link", "http://video.sportsfeed.example/watch/rt-sw")));
		// With an empty link, the content_url itself is the page that loads.
		assertEquals("http://goalwire.example/a", page(play(PlayVideoActivity.class, "content_url", "http://goalwire.example/a", "link", "")));
	}

	@Test public void youTubeVideoShowsItsEmbedPage() {
		assertEquals("https://www.youtube.com/embed/hcFan001", page(play(PlayYouTubeVideoActivity.class, "youtube_videoId", "hcFan001")));
	}
}
