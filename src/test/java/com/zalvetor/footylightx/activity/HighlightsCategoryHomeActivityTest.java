package com.zalvetor.footylightx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.element.DataContainer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class HighlightsCategoryHomeActivityTest {
	FeedServer feed;

	@Before public void up() throws Exception { feed = FeedServer.start(); }
	@After public void down() { feed.stop(); }

	static String rows(Activity a) {
		ListView l = a.findViewById(R.id.list_list);
		StringBuilder t = new StringBuilder();
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++)
			AppStart.collectTexts(l.getAdapter().getView(i, null, l), t);
		return t.toString();
	}

	static Intent tap(Activity a, int pos) {
		shadowOf((ListView) a.findViewById(R.id.list_list)).performItemClick(pos);
		return shadowOf(a).getNextStartedActivity();
	}

	Activity highlights() {
		return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), HighlightsCategoryHomeActivity.class), feed);
	}

	static void assertVideoList(Intent i, String channel, String category) {
		assertEquals(VideoListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(channel, i.getStringExtra("channel"));
		assertEquals(category, i.getStringExtra("category"));
	}

	@Test public void categoriesOpenInnerListOrVideosAndAdColonyIgnoresTaps() {
		Activity a = highlights();
		assertTrue(feed.requests().toString().contains("GetVideoCategoriesV2?channel=footyroom"));
		assertEquals("Latest Highlights\nLeagues\nFan Channel\nClassic Goals\nSponsored Clips\n", rows(a));
		assertNull(tap(a, 4));
		assertVideoList(tap(a, 3), "footylight", "classics");
		DataContainer.getInstance().setHighlightsList(null);
		assertEquals(HighlightsCategoryInnerActivity.class.getName(), tap(a, 1).getComponent().getClassName());
		assertEquals(2, DataContainer.getInstance().getHighlightsList().size());
		assertEquals("meridiana", DataContainer.getInstance().getHighlightsList().get(1).getCategory());
	}

	@Test public void innerListShowsChildrenAndOpensVideos() {
		Activity inner = AppStart.open(tap(highlights(), 1), feed);
		assertEquals("Albion Premier League\nLiga Meridiana\n", rows(inner));
		assertVideoList(tap(inner, 1), "footylight", "meridiana");
	}
}
