/*
 * Shows the matches for one date key passed by the tab screen, either "live" or a yyyy-MM-dd
 * string. onCreate starts LivescoreDownloadTask, which sends a GET to GetLiveMatchesV3 with that
 * date and stores the raw JSON array in groupedList. onPostExecute hands that array to
 * AdapterLivescoreList and registers this activity as the click listener. Tapping an item whose
 * ITEM_TYPE is "MATCH" and that has a link opens GameDetailsActivity with the match fields.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.ui.adapter.AdapterLivescoreList;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.WebServerOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivescoreListActivity extends ActivitySuperBase implements
		AdapterView.OnItemClickListener {

	ListView list_list;
	AdapterLivescoreList livescoreListAdapter;
	/**
	 * The raw reply array. It is passed to the adapter as it is, and it stays unset if the
	 * download throws.
	 */
	JSONArray groupedList;

	String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_livescore_list, this);
		list_list = (ListView) findViewById(R.id.list_list);

		date = getIntent().getExtras().getString("date");

		if (groupedList == null) {
			showProgressDialog(R.string.loading_text);
			new LivescoreDownloadTask().execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop(this);
	}

	@Override
	public void setTopView() {
		// For example, the "Today" tab's name gives the title "Livescores - Today".
		getSupportActionBar().setTitle(
				String.format("Livescores - %s", getIntent().getExtras()
						.getString("name")));
	}

	private class LivescoreDownloadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			downloadLivescores();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			showLivescores();
		}
	}

	void downloadLivescores() {
		try {
			// The date goes in without encoding; the keys from the tab screen, "live" or digits
			// and dashes, need none.
			String url = String.format("%sGetLiveMatchesV3?date=%s",
					Constants.BASE_URL, getIntent().getExtras().getString(
							"date"));
			String serverResonse = WebServerOperation.sendHTTPGetPrequest(url);

			groupedList = new JSONArray(serverResonse);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showLivescores() {
		// A new adapter is built on each call, so a later download replaces the whole list.
		livescoreListAdapter = new AdapterLivescoreList(this, groupedList);

		list_list.setCacheColorHint(Color.TRANSPARENT); // Release cache so we can change
										// background on scroll
		list_list.getDrawingCache(false);
		list_list.setScrollingCacheEnabled(false); // Dont draw cache in slider
													// inseatad do it live
													// always...

		// Set adapter
		list_list.setAdapter(livescoreListAdapter);
		list_list.setOnItemClickListener(this);
	}

	/**
	 * Items of other types are ignored, as are matches without a link. If tick, team1, scorecard,
	 * team2 or league is missing, getString throws, the catch prints it, and no screen opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JSONObject item = livescoreListAdapter.getItem(position);
			if (item != null && "MATCH".equals(item.getString("ITEM_TYPE"))) {

				if (!item.has("link"))
					return;

				Intent gameIntent = new Intent(LivescoreListActivity.this,
						GameDetailsActivity.class);

				gameIntent.putExtra("tick", item.getString("tick"));
				gameIntent.putExtra("team1", item.getString("team1"));
				gameIntent.putExtra("scorecard", item.getString("scorecard"));
				gameIntent.putExtra("team2", item.getString("team2"));

				gameIntent.putExtra("link", item.getString("link"));
				gameIntent.putExtra("league", item.getString("league"));

				startActivity(gameIntent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
