package com.zalvetor.footylightx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.ui.adapter.GalleryAdapter;
import com.zalvetor.footylightx.util.GenericConfigHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	FeedServer feed;

	@Before public void up() throws Exception { feed = FeedServer.start(); }
	@After public void down() { feed.stop(); }

	Activity home() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
				.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return AppStart.open(i, feed);
	}

	@Test public void appStartShowsFeedAndSections() {
		Activity a = home();
		ListView list = a.findViewById(R.id.list_list);
		assertEquals(6, list.getAdapter().getCount());
		StringBuilder t = new StringBuilder();
		AppStart.collectTexts(list.getAdapter().getView(1, null, list), t);
		assertEquals("Match Recap\nAtlético Brisa 0-2 CD Montaraz\n", t.toString());
		int[] ids = { R.id.btnHighlights, R.id.btnLivescore, R.id.btnNews, R.id.btnStanding, R.id.btnStatistics };
		Class<?>[] to = { HighlightsCategoryHomeActivity.class, LiveScoreTabActivity.class,
				NewsCategoryActivity.class, StandingCategoryActivity.class, StatisticsCategoryActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(to[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		ShadowLegacyTypeface f = Shadow.extract(Typeface.DEFAULT);
		assertEquals("fonts/aspergit.regular.otf", f.getFontDescription().getFamilyName());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test public void galleryItemShowsConfigImages() {
		GenericConfigHelper.refreshConfig();
		Activity a = home();
		ListView list = a.findViewById(R.id.list_list);
		shadowOf(list).performItemClick(5);
		GridView grid = a.findViewById(R.id.gridGallery);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertTrue(grid.getAdapter() instanceof GalleryAdapter);
		assertEquals(4, grid.getAdapter().getCount());
		for (int i = 0; i < 4; i++)
			grid.getAdapter().getView(i, null, grid);
		assertTrue(AppStart.waitFor(() -> feed.requests().toString().contains("/gallery/4.jpg")));
		assertTrue(feed.requests().toString().contains("/gallery/1.png"));
	}
}
