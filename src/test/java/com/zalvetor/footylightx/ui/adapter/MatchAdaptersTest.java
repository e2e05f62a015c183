/*
 * Checks list adapters for match data built from lenient JSON, which org.json accepts with
 * unquoted keys and single quotes. AdapterLivescoreList flattens leagues and their matches into
 * one item list. AdapterFacts and AdapterTextCommentary bind rows whose keys may be missing or
 * null. AdapterStats shows a name and a value. The helpers turn a JSON array into a list of
 * objects, read a row's text and map an ImageView's drawable back to the resource it was created
 * from.
 */
package com.zalvetor.footylightx.ui.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchAdaptersTest {
	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static ArrayList<JSONObject> list(String json) throws Exception {
		JSONArray a = new JSONArray(json);
		ArrayList<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns 0 for no drawable or a bitmap drawable without a bitmap, otherwise the resource id
	 * the drawable was created from, so an absent icon compares as 0.
	 */
	static int icon(View row, int id) {
		Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
		return d == null || d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null ? 0
				: shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Encodes each item as the first character of ITEM_TYPE, the league and rownum, with -1 when
	 * rownum is absent, each followed by a space.
	 */
	static String flat(String json) throws Exception {
		AdapterLivescoreList a = new AdapterLivescoreList(ctx(), new JSONArray(json));
		String s = "";
		for (int i = 0; i < a.getCount(); i++) {
			JSONObject o = a.getItem(i);
			s += o.getString("ITEM_TYPE").charAt(0) + o.getString("league") + o.optInt("rownum", -1) + " ";
		}
		// Asking for one item past the end must return null rather than throw.
		assertNull(a.getItem(a.getCount()));
		return s;
	}

	@Test
	public void livescoreListFlattening() throws Exception {
		String m = "{tick:'1',team1:'x',scorecard:'2 - 1',team2:'y'}";
		// League A has no matches and gets no item. B gets one item without rownum, then matches
		// numbered 0 and 1. Numbering restarts at 0 for C.
		assertEquals("LB-1 MB0 MB1 LC-1 MC0 ",
				flat("[{league:A,matches:[]},{league:B,matches:[" + m + "," + m + "]},{league:C,matches:[" + m + "]}]"));
		// When no league has matches, and for an empty array, a single item with league "No game
		// available" is produced.
		assertEquals("LNo game available-1 ", flat("[{league:A,matches:[]},{league:B,matches:[]}]"));
		assertEquals("LNo game available-1 ", flat("[]"));
		AdapterLivescoreList a = new AdapterLivescoreList(ctx(), new JSONArray("[{league:B,matches:[" + m + "," + m
				+ "]},{league:C,matches:[" + m + "]}]"));
		// Positions 1 and 2 are B's matches with rownum 0 and 1, and position 4 is C's only match
		// with rownum 0.
		int[] shade = new int[5];
		for (int i : new int[] { 1, 2, 4 })
			shade[i] = ((ColorDrawable) a.getView(i, null, null).findViewById(R.id.sectionMatch).getBackground()).getColor();
		// Shading follows rownum, not list position, so positions 1 and 4 share a color while 1
		// and 2 differ.
		assertEquals(shade[1], shade[4]);
		assertNotEquals(shade[1], shade[2]);
	}

	@Test
	public void matchRowsBindAbsentKeysAndCommentaryForms() throws Exception {
		// Tick and scorecard are joined by a space, and an absent team2_player leaves an empty
		// label.
		AdapterFacts f = new AdapterFacts(ctx(), list("[{tick:\"12'\",scorecard:'1 - 0',team1_player:'J. Calloway',"
				+ "team1_action:goal,team2_action:redcard},{team2_player:null,team1_action:null}]"));
		View r = f.getView(0, null, null);
		assertEquals("12' 1 - 0|J. Calloway|", text(r, R.id.lblTickScore) + "|" + text(r, R.id.lblPlayer1) + "|"
				+ text(r, R.id.lblPlayer2));
		assertEquals(R.drawable.goal, icon(r, R.id.ivAction1));
		assertEquals(R.drawable.redcard, icon(r, R.id.ivAction2));
		// The first row's view is reused as convertView. The second row, with a null player and
		// action and other keys absent, must clear the earlier text and icons rather than keep
		// them.
		r = f.getView(1, r, null);
		assertEquals(" ||", text(r, R.id.lblTickScore) + "|" + text(r, R.id.lblPlayer1) + "|" + text(r, R.id.lblPlayer2));
		assertEquals(0, icon(r, R.id.ivAction1) + icon(r, R.id.ivAction2));

		AdapterTextCommentary t = new AdapterTextCommentary(ctx(), list("[{minute:\"30'\",comment:'Corner',typeName:GOAL,"
				+ "players:[A]},{minute:\"46'\",typeName:substitution,players:[In,Out]},{minute:\"58'\",comment:null,"
				+ "typeName:GOAL,players:[A,B]}]"));
		// A non-null comment is shown as is. A substitution shows its type in upper case, then the
		// first player after a down arrow and the second after an up arrow. A null comment shows
		// the type and then each player on its own line with a trailing newline.
		String[] want = { "30'|Corner", "46'|SUBSTITUTION:\n\u2193 In\n\u2191 Out", "58'|GOAL\nA\nB\n" };
		for (int i = 0; i < 3; i++) {
			r = t.getView(i, null, null);
			assertEquals(want[i], text(r, R.id.lblTick) + "|" + text(r, R.id.lblComment));
		}

		// The object's single key becomes the name label and its value the value label.
		r = new AdapterStats(ctx(), list("[{Corners:5}]")).getView(0, null, null);
		assertEquals("Corners|5", text(r, R.id.lblName) + "|" + text(r, R.id.lblValue));
	}
}
