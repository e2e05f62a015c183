package com.zalvetor.footylightx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.RadioPlayerService;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppStart;
import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {
	static final String M = "http://scores.sportsfeed.example/match/", G = "http://livescore.sportsfeed.example/game/",
			ACT = "com.zalvetor.footylightx.android.action.";
	FeedServer feed;

	@Before
	public void up() throws Exception {
		feed = FeedServer.start();
	}

	@After
	public void down() {
		feed.stop();
	}

	<T extends Activity> T open(Class<T> c, String... kv) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < kv.length; k += 2)
			i.putExtra(kv[k], kv[k + 1]);
		return c.cast(AppStart.open(i, feed));
	}

	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		AppStart.collectTexts(v, sb);
		return sb.toString();
	}

	static View row(ListView lv, int p) {
		return lv.getAdapter().getView(p, null, lv);
	}

	int sent(String part) {
		int n = 0;
		for (String r : feed.requests())
			n += r.contains(part) ? 1 : 0;
		return n;
	}

	static int icon(View v, int id) {
		android.graphics.drawable.Drawable d = ((ImageView) v.findViewById(id)).getDrawable();
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	GameDetailsActivity game(String n, String t1, String t2, String score) {
		return open(GameDetailsActivity.class, "team1", t1, "team2", t2, "scorecard", score, "link", M + n, "tick", "1'",
				"league", "L");
	}

	static String score(GameDetailsActivity g) {
		return g.lblScore1.getText() + " " + g.lblScore2.getText();
	}

	@Test
	public void dayTabsListMatchesAndOpenOnlyLinkedMatch() {
		TabActivity host = open(LiveScoreTabActivity.class);
		TabHost th = host.getTabHost();
		LocalDate d = LocalDate.now();
		String[] names = { "Live Now", "Today", "Yesterday", "Tomorrow" };
		String[] dates = { "live", "" + d, "" + d.minusDays(1), "" + d.plusDays(1) };
		String[] first = { "Harbor City", "Larchmont City", "Redcliffe Town", "Millbrook Rovers" };
		LivescoreListActivity live = null;
		for (int t = 3; t >= 0; t--) {
			th.setCurrentTab(t);
			Intent in = shadowOf(shadowOf(th).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(names[t], in.getStringExtra("name"));
			assertEquals(dates[t], in.getStringExtra("date"));
			live = (LivescoreListActivity) AppStart.openTab(host, feed);
			assertEquals(1, sent("GetLiveMatchesV3?date=" + dates[t] + " "));
			assertTrue(texts(row(live.list_list, 1)).contains(first[t]));
		}
		ListView lv = live.list_list;
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("Liga Meridiana\n", texts(row(lv, 3)));
		shadowOf(lv).performItemClick(0);
		shadowOf(lv).performItemClick(2);
		assertNull(shadowOf(live).getNextStartedActivity());
		shadowOf(lv).performItemClick(1);
		Intent g = shadowOf(live).getNextStartedActivity();
		assertEquals(GameDetailsActivity.class.getName(), g.getComponent().getClassName());
		String[] kv = { "tick", "67'", "team1", "Harbor City", "scorecard", "2 - 1", "team2", "Millbrook Rovers", "link",
				M + "3101", "league", "Albion Premier League" };
		for (int k = 0; k < kv.length; k += 2)
			assertEquals(kv[k + 1], g.getStringExtra(kv[k]));
	}

	@Test
	public void matchDetailsTabsFilledAndRefreshReloads() throws Exception {
		GameDetailsActivity g = game("3101", "Harbor City", "Millbrook Rovers", "1 - 1");
		assertEquals("2 1", score(g));
		ListView[] lists = { g.lvStats, g.lvLineups, g.lvTextCommentary, g.lvAudio, g.lvFacts };
		Button[] buttons = { g.btnStats, g.btnLineups, g.btnText, g.btnAudio, g.btnFacts };
		int[] counts = { 4, 10, 4, 2, 6 };
		String[] row0 = { "Possession", "Formations", "RED_CARD\nT. Hollis", "English", "J. Calloway" };
		for (int i = 0; i < 5; i++) {
			buttons[i].performClick();
			for (int j = 0; j < 5; j++)
				assertEquals(i == j ? View.VISIBLE : View.GONE, lists[j].getVisibility());
			assertEquals(counts[i], lists[i].getCount());
			assertTrue(texts(row(lists[i], 0)).contains(row0[i]));
			assertEquals(View.GONE, g.lblEmpty.getVisibility());
		}
		assertEquals(1, sent("GetMatchFactsV3?url=" + M + "3101 "));
		assertEquals(1, sent("GetTextCommentaryList?id=common "));
		Object fact = g.lvFacts.getAdapter().getItem(0);
		g.btnAudio.performClick();
		g.btnRefresh.performClick();
		for (long end = System.currentTimeMillis() + 5000; sent("GetAudioCommentaries ") < 2 && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		Thread.sleep(300);
		assertSame("rows change only on the UI thread", fact, g.lvFacts.getAdapter().getItem(0));
		AppStart.settle(feed);
		assertNotSame(fact, g.lvFacts.getAdapter().getItem(0));
		assertEquals(2, sent("GetMatchFactsV3?url=" + M + "3101 "));
		assertEquals(2, sent("GetTextCommentaryData?id=88101 "));
		assertEquals(2, sent("GetAudioCommentaries "));
		assertEquals(View.VISIBLE, g.lvFacts.getVisibility());
		assertEquals(View.GONE, g.lvAudio.getVisibility());
		for (int i = 0; i < 5; i++)
			assertEquals(counts[i], lists[i].getAdapter().getCount());
	}

	@Test
	public void matchWithoutFactsShowsEmptyTabsAndUnknownScore() {
		GameDetailsActivity g = game("3103", "Real Solara", "Deportivo Luna", "vs");
		assertEquals("? ?", score(g));
		Button[] buttons = { g.btnStats, g.btnLineups, g.btnText, g.btnFacts };
		String[] empty = { "statistics", "lineup", "Text commentary", "facts" };
		for (int i = 0; i < 4; i++) {
			buttons[i].performClick();
			assertEquals(View.VISIBLE, g.lblEmpty.getVisibility());
			assertTrue(g.lblEmpty.getText().toString().contains(empty[i] + " not available"));
		}
		g.btnAudio.performClick();
		assertEquals(View.GONE, g.lblEmpty.getVisibility());
		assertEquals(1, g.lvAudio.getCount());
		assertEquals(0, sent("GetTextCommentaryData"));
	}

	void play(GameDetailsActivity g, int p) {
		row(g.lvAudio, p).findViewById(R.id.btnPlayPause).performClick();
	}

	void services(GameDetailsActivity g, String... actions) {
		for (String a : actions) {
			Intent s = shadowOf(g).getNextStartedService();
			assertEquals(RadioPlayerService.class.getName(), s.getComponent().getClassName());
			assertEquals(ACT + a, s.getAction());
		}
		assertNull(shadowOf(g).getNextStartedService());
	}

	@Test
	public void audioPlayStoresAndStartsStreamUpcomingShowsDialogSecondTapStops() {
		Context app = RuntimeEnvironment.getApplication();
		GameDetailsActivity g = game("3101", "Harbor City", "Millbrook Rovers", "1 - 1");
		g.btnAudio.performClick();
		play(g, 0);
		assertEquals("http://radio.sportsfeed.example/live/hc-mr-en.mp3",
				GeneralSetting.getString(app, Constants.RADIO_CHANNEL_URL, null));
		assertEquals("Harbor City vs Millbrook Rovers", GeneralSetting.getString(app, Constants.RADIO_CHANNEL_NAME, null));
		assertTrue(GeneralSetting.getBool(app, Constants.RADIO_CHANNEL_PLAYING, false));
		services(g, "PAUSE", "START");
		assertEquals(R.drawable.fl3_pause, icon(row(g.lvAudio, 0), R.id.btnPlayPause));
		assertEquals(R.drawable.fl3_play, icon(row(g.lvAudio, 1), R.id.btnPlayPause));
		play(g, 1);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("not live yet"));
		services(g);
		play(g, 0);
		assertNull(GeneralSetting.getString(app, Constants.RADIO_CHANNEL_URL, null));
		assertFalse(GeneralSetting.getBool(app, Constants.RADIO_CHANNEL_PLAYING, true));
		services(g, "PAUSE");
		assertEquals(R.drawable.fl3_play, icon(row(g.lvAudio, 0), R.id.btnPlayPause));
	}

	@Test
	public void isSameGameIgnoresOrderCaseAndMatchesContainedNames() {
		GameDetailsActivity g = new GameDetailsActivity();
		assertTrue(g.isSameGame("Harbor City", "Millbrook Rovers", "harbor city", "millbrook rovers"));
		assertTrue(g.isSameGame("Real Solara", "Deportivo Luna", "deportivo luna", "real solara"));
		assertTrue(g.isSameGame("HARBOR CITY FC ", "Rovers", "harbor city", "millbrook rovers"));
		assertFalse(g.isSameGame("Harbor City", "Millbrook Rovers", "harbor city", "ashvale athletic"));
		assertFalse(g.isSameGame("Harbor City", "Ashvale", "ashvale", "millbrook rovers"));
		assertFalse(g.isSameGame("Harbor City", "Harbor City", "harbor city", "millbrook rovers"));
	}

	@Test
	public void countryScoresListGamesAndOpenOnlyLinkedGame() {
		LivescoreHomeActivity h = open(LivescoreHomeActivity.class, "category", "England");
		assertEquals(1, sent("GetLiveScores?country=England "));
		LinearLayout c = (LinearLayout) h.findViewById(R.id.livescore_category);
		assertEquals(6, c.getChildCount());
		String t = texts(c);
		for (String s : new String[] { "Albion Premier League", "Ashvale Athletic", "Albion Championship", "Tidewater Albion" })
			assertTrue(s, t.contains(s));
		c.getChildAt(2).performClick();
		assertNull(shadowOf(h).getNextStartedActivity());
		c.getChildAt(4).performClick();
		Intent i = shadowOf(h).getNextStartedActivity();
		assertEquals(LiveScoreDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(G + "402", i.getStringExtra("link"));
		assertEquals("Albion Championship", i.getStringExtra("title"));
		assertEquals("Today", i.getStringExtra("date"));
		feed.stop();
		c.getChildAt(0).findViewById(R.id.refreshBtn).performClick();
		AppStart.settle(feed);
		c.getChildAt(4).performClick();
		assertEquals("Albion Championship", shadowOf(h).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void countryWithSpaceAndGameNotStartedShowQuestionMarks() {
		LivescoreHomeActivity h = open(LivescoreHomeActivity.class, "category", "Costa Verde");
		assertEquals(1, sent("GetLiveScores?country=Costa%20Verde "));
		LinearLayout c = (LinearLayout) h.findViewById(R.id.livescore_category);
		assertEquals("Porto Alba\n?\n20:00\n?\nVila Sereia\n", texts(c.getChildAt(1)));
		c.getChildAt(1).performClick();
		LiveScoreDetailsActivity d = (LiveScoreDetailsActivity) AppStart.open(shadowOf(h).getNextStartedActivity(), feed);
		assertTrue(texts(d.findViewById(R.id.container).getRootView()).startsWith("Liga Esmeralda\nToday\nPorto Alba\n?\n20:00\n?\nVila Sereia\n"));
	}

	@Test
	public void timelineShowsHeaderAndEventIconsRefreshPostsAgain() throws Exception {
		LiveScoreDetailsActivity d = open(LiveScoreDetailsActivity.class, "link", G + "401", "title", "APL", "date", "Today");
		String post = "GetLiveScoreDetails link=" + URLEncoder.encode(G + "401", "UTF-8");
		assertEquals(1, sent(post));
		View root = d.findViewById(R.id.container).getRootView();
		assertTrue(texts(root).startsWith("APL\nToday\nAshvale Athletic\n1 \n72'\n 0\nRedcliffe Town\n"));
		int[] ic = { R.drawable.livescore_yellow, R.drawable.livescore_goal, R.drawable.livescore_yellowred,
				R.drawable.livescore_nogoal, R.drawable.livescore_red };
		for (int pass = 1; pass <= 2; pass++) {
			LinearLayout c = (LinearLayout) d.findViewById(R.id.container);
			assertEquals(5, c.getChildCount());
			for (int i = 0; i < 5; i++) {
				boolean r = "RLRLL".charAt(i) == 'R';
				assertEquals(r ? 0 : ic[i], icon(c.getChildAt(i), R.id.left_image));
				assertEquals(r ? ic[i] : 0, icon(c.getChildAt(i), R.id.right_image));
			}
			assertTrue(texts(c.getChildAt(1)).contains("F. Amadi\n33'\n1 - 0"));
			d.findViewById(R.id.refreshBtn).performClick();
			AppStart.settle(feed);
			assertEquals(pass + 1, sent(post));
		}
	}
}
