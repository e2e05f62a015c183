package com.zalvetor.footylightx.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppStart;
import stubs.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsStandingsStatisticsTest {

	private static final String API = Constants.BASE_URL, GOAL = "http://goalwire.example/news/latest",
			GO = "http://gofootball.example/feed/top", STORY = "http://goalwire.example/news/redcliffe-thriller",
			STORY_TITLE = "Redcliffe Town edge five-goal thriller";
	private FeedServer feed;

	@Before
	public void setUp() throws Exception {
		feed = FeedServer.start();
	}

	@After
	public void tearDown() {
		feed.stop();
	}

	private static Intent in(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	private Activity open(Intent intent) {
		return AppStart.open(intent, feed);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_list);
	}

	private static int count(Activity a) {
		return list(a).getAdapter().getCount();
	}

	private static String row(Activity a, int pos) {
		StringBuilder texts = new StringBuilder();
		AppStart.collectTexts(list(a).getAdapter().getView(pos, null, list(a)), texts);
		return texts.toString();
	}

	private static Intent tap(Activity a, int pos) {
		shadowOf(list(a)).performItemClick(pos);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void check(Intent i, Class<?> cls, String... extras) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		for (int k = 0; k < extras.length; k += 2)
			assertEquals(extras[k], extras[k + 1], i.getStringExtra(extras[k]));
	}

	private static List<Intent> tabs(Activity a, String... tags) {
		List<Intent> tabs = new ArrayList<Intent>();
		for (String tag : tags)
			tabs.add(shadowOf(shadowOf(((TabActivity) a).getTabHost()).getSpecByTag(tag)).getContentAsIntent());
		return tabs;
	}

	private void sent(String request) {
		assertTrue(request + " in " + feed.requests(), feed.requests().contains(request));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void newsCategoryListAndDetailsWithShareLink() {
		Activity categories = open(in(NewsCategoryActivity.class));
		assertEquals(2, count(categories));
		Intent toList = tap(categories, 0);
		check(toList, NewsListsActivity.class, "category", "goal", "name", "Goal Wire", "type", "goal", "link", GOAL,
				"image", "http://goalwire.example/images/goalwire.png");
		assertTrue(toList.getBooleanExtra("addview", false));
		Activity news = open(toList);
		sent("POST " + API + "GetNewsList type=goal&link=http%3A%2F%2Fgoalwire.example%2Fnews%2Flatest");
		assertEquals(2, count(news));
		assertTrue(row(news, 1).contains(STORY_TITLE));
		Intent toDetails = tap(news, 1);
		check(toDetails, NewsDetailsActivity.class, "type", "goal", "link", STORY, "title", STORY_TITLE, "name",
				"Goal Wire");
		final Activity details = open(toDetails);
		sent("POST " + API + "GetNewsDetails type=goal&link=http%3A%2F%2Fgoalwire.example%2Fnews%2Fredcliffe-thriller");
		assertEquals(STORY_TITLE, text(details, R.id.news_title));
		assertEquals("Redcliffe Town beat Stonebridge Wanderers 3-2.", text(details, R.id.news_details));
		assertTrue(AppStart.waitFor(() -> details.findViewById(R.id.imageViewNewsDetails).getVisibility() == View.VISIBLE));
		ShareLinkContent share = (ShareLinkContent) ((ShareButton) details.findViewById(R.id.btnFBShare)).getShareContent();
		assertEquals(STORY, share.getContentUrl().toString());
		details.findViewById(R.id.btnFBShare).performClick();
		Intent shared = shadowOf(details).getNextStartedActivity();
		check(shared, FacebookActivity.class, NativeProtocol.EXTRA_PROTOCOL_ACTION, "feed");
		assertEquals(STORY, shared.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)
				.getBundle(NativeProtocol.WEB_DIALOG_PARAMS).getString("link"));
	}

	@Implements(Appodeal.class)
	public static class ShadowAds {
		static int interstitials;

		@Implementation
		protected static boolean show(Activity activity, int adTypes) {
			if (adTypes == Appodeal.INTERSTITIAL)
				interstitials++;
			return false;
		}
	}

	@Test
	@Config(shadows = ShadowAds.class)
	public void everyFifthNewsDetailsScreenAsksForAnInterstitial() {
		List<Integer> asked = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			int before = ShadowAds.interstitials;
			Robolectric.buildActivity(NewsDetailsActivity.class, in(NewsDetailsActivity.class).putExtra("type", "goal")
					.putExtra("link", STORY).putExtra("title", STORY_TITLE).putExtra("name", "Goal Wire")).create();
			if (ShadowAds.interstitials > before)
				asked.add(i);
		}
		assertEquals(2, asked.size());
		assertEquals(5, asked.get(1) - asked.get(0));
	}

	@Test
	public void newsTabsListGoalAndGo() {
		List<Intent> tabs = tabs(open(in(NewsTabActivity.class).putExtra("goal", GOAL).putExtra("go", GO)), "goal", "go");
		check(tabs.get(0), NewsListsActivity.class, "type", "goal", "link", GOAL);
		check(tabs.get(1), NewsListsActivity.class, "type", "go", "link", GO);
		assertTrue(row(open(tabs.get(1)), 0).contains("Real Solara cruise past CD Montaraz"));
	}

	@Test
	public void standingsTotalHomeAwayTablesWithoutHeaderRow() {
		Activity categories = open(in(StandingCategoryActivity.class));
		assertEquals(2, count(categories));
		Intent toSub = tap(categories, 0);
		check(toSub, StandingSubCategoryActivity.class, "leagueName", "england", "title", "England", "logoPath",
				API + "images/flag-england.png");
		Intent toTabs = tap(open(toSub), 0);
		String[] tiers = { "title", "England", "subtitle", "Albion Premier League", "tier1", "england", "tier2",
				"premier", "tier3", "2025" };
		check(toTabs, StandingTabActivity.class, tiers);
		List<Intent> tabs = tabs(open(toTabs), "total", "home", "away");
		String[][] want = { { "total", "", "20" }, { "home", "&tier4=home", "7" }, { "away", "&tier4=away", "13" } };
		for (int i = 0; i < 3; i++) {
			check(tabs.get(i), StandingActivity.class, tiers);
			assertEquals(want[i][0], tabs.get(i).getStringExtra("tier4"));
			Activity table = open(tabs.get(i));
			sent("GET " + API + "GetStandingTable?tier1=england&tier2=premier&tier3=2025" + want[i][1] + " ");
			assertEquals(4, count(table));
			String top = row(table, 0);
			assertTrue(top, top.startsWith("1\nAshvale Athletic\n") && top.endsWith("\n" + want[i][2] + "\n"));
		}
	}

	@Test
	public void standingStatisticsHomeOpensSubCategoriesOrStatisticsTabs() {
		Activity standing = open(in(StandingStatisticsHomeActivity.class).putExtra("name", "Standing"));
		sent("GET " + API + "GetStandingStatistics ");
		assertEquals(2, count(standing));
		check(tap(standing, 1), StandingSubCategoryActivity.class, "leagueName", "spain", "title", "Spain", "logoPath",
				API + "images/flag-spain.png");
		Activity statistics = open(in(StandingStatisticsHomeActivity.class).putExtra("name", "Statistics"));
		check(tap(statistics, 1), StatisticsTabActivity.class, "title", "Spain", "param1", "spain");
	}

	@Test
	public void statisticsFourTabsShowEveryRowAndFairplaySwapsColumns() {
		Intent toTabs = tap(open(in(StatisticsCategoryActivity.class)), 0);
		check(toTabs, StatisticsTabActivity.class, "title", "Albion Premier League", "param1", "england");
		List<Intent> tabs = tabs(open(toTabs), "scorers", "assists", "discipline", "fairplay");
		String[][] want = { { "scorers", "#\nPlayer\nTeam\nGoals\n", "3\nD. Renner\nMillbrook Rovers\n6\n" },
				{ "assists", "#\nPlayer\nTeam\nAssists\n", "3\nV. Moss\nStonebridge Wanderers\n4\n" },
				{ "discipline", "#\nPlayer\nTeam\nCards\n", "3\nC. Dorn\nAshvale Athletic\n4/0\n" },
				{ "fairplay", "#\nTeam\nMatches\nPoints\n", "3\nMillbrook Rovers\n10\n25\n" } };
		for (int i = 0; i < 4; i++) {
			check(tabs.get(i), StatisticsActivity.class, "title", "Albion Premier League", "param1", "england",
					"param2", want[i][0]);
			Activity table = open(tabs.get(i));
			sent("GET " + API + "/GetStatTable?param1=england&param2=" + want[i][0] + " ");
			assertEquals(4, count(table));
			assertEquals(want[i][1], row(table, 0));
			assertEquals(want[i][2], row(table, 3));
		}
	}

	private <T extends Activity> void badItemShowsNoListAndResumeFetchesAgain(Class<T> cls, Intent intent, String ask) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		AppStart.settle(feed);
		assertNull(list(c.get()).getAdapter());
		c.pause().resume();
		AppStart.settle(feed);
		int asked = 0;
		for (String r : feed.requests())
			asked += r.contains(ask) ? 1 : 0;
		assertEquals(ask, 2, asked);
	}

	@Test
	public void listsWithABadItemShowNothingAndAreFetchedAgainOnResume() {
		badItemShowsNoListAndResumeFetchesAgain(StandingSubCategoryActivity.class,
				in(StandingSubCategoryActivity.class).putExtra("leagueName", "wales").putExtra("title", "Wales"), "category=wales");
		badItemShowsNoListAndResumeFetchesAgain(NewsListsActivity.class, in(NewsListsActivity.class).putExtra("type", "goal")
				.putExtra("link", "http://goalwire.example/news/archive").putExtra("name", "Goal Wire"), "news%2Farchive");
		badItemShowsNoListAndResumeFetchesAgain(VideoListActivity.class,
				in(VideoListActivity.class).putExtra("channel", "youtube").putExtra("category", "archive"), "category=archive");
	}

	@Test
	public void statisticsDetailsSplitNameAndNumber() {
		String sep = Constants.NAME_NUMBER_SEPARATOR;
		Activity details = open(in(StatisticsDetailsActivity.class)
				.putStringArrayListExtra("statistics",
						new ArrayList<String>(Arrays.asList("Player" + sep + "Goals", "L. Varga" + sep + "9",
								"H. Pike" + sep + "7")))
				.putExtra("title", "Top scorers").putExtra("leagueName", "Albion Premier League")
				.putExtra("logoPath", API + "images/league-premier.png"));
		assertEquals("Albion Premier League", text(details, R.id.title));
		assertEquals(2, count(details));
		assertEquals("L. Varga\n9\n", row(details, 0));
		assertEquals("H. Pike\n7\n", row(details, 1));
	}
}
