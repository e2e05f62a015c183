package com.zalvetor.footylightx.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class GenericConfigHelperTest {

	@Test public void configSetsGalleryImagesAndVideoAdInterval() throws Exception {
		FeedServer feed = FeedServer.start();
		try {
			Constants.IMAGE_URLS = null;
			VideoThrottle t = VideoThrottle.getInstance();
			t.setInterval(7);
			GenericConfigHelper.refreshConfig();
			assertTrue(AppStart.waitFor(() -> Constants.IMAGE_URLS != null));
			assertEquals("http://media.sportsfeed.example/gallery/3.jpg", Constants.IMAGE_URLS[2]);
			assertEquals(4, Constants.IMAGE_URLS.length);
			while (!t.Tick());
			assertFalse(t.Tick());
			assertFalse(t.Tick());
			assertTrue(t.Tick());
		} finally {
			feed.stop();
		}
	}
}
