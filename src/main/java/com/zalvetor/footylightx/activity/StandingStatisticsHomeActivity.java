package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.StandingsAndStatistics;
import com.zalvetor.footylightx.ui.adapter.AdapterStatisticsStandingsList;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StandingStatisticsHomeActivity extends ActivitySuperBase implements
		AdapterView.OnItemClickListener {

	private ListView mListView = null;
	private AdapterStatisticsStandingsList mAdaptar = null;
	private List<StandingsAndStatistics> mList;
	private DisplayImageOptions options;
	private String mScreen = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "name" extra must be present, since onItemClick calls equalsIgnoreCase on mScreen.
		mScreen = getIntent().getExtras().getString("name");
		setContent(R.layout.activity_news_list, this);

		mListView = (ListView) findViewById(R.id.list_list);
		mListView.setOnItemClickListener(this);

		// Failed images show the launcher icon, and loaded ones are cached in memory and on disk
		// for the adapter.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();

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
	protected void onResume() {
		super.onResume();
		if (FootyLightUtils.isOnline(this)) {
			// mList becomes non-null only when a whole response has parsed, so a failed load is
			// fetched again on a later resume.
			if (mList == null) {
				showProgressDialog(R.string.loading_text);
				new GetStandingStatisticsLists().execute();
			} else
				showStandingStatisticsList();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(mScreen);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open the standing or statistics screen
		Intent intent = null;
		// Only "Standing", in any case, opens the standing sub-categories; every other value opens
		// the statistics tabs, each with the extras the category screens send.
		if (mScreen.equalsIgnoreCase("Standing")) {
			intent = new Intent(this, StandingSubCategoryActivity.class);
			intent.putExtra("leagueName", mList.get(position).getCatagory());
			intent.putExtra("title", mList.get(position).getName());
			intent.putExtra("logoPath", mList.get(position).getImage());
		} else {
			intent = new Intent(this, StatisticsTabActivity.class);
			intent.putExtra("title", mList.get(position).getName());
			// The statistics screen gets the item's category under the key "param1" instead of
			// "leagueName".
			intent.putExtra("param1", mList.get(position).getCatagory());
		}
		startActivity(intent);
	}

	private void showStandingStatisticsList() {
		if (mList != null) {
			// The adapter is created once around mList; a resume after a successful load only
			// rebinds it.
			if (mAdaptar == null) {
				mAdaptar = new AdapterStatisticsStandingsList(this, options,
						imageLoader, mList);
			}
			mListView.setCacheColorHint(Color.TRANSPARENT);
			mListView.getDrawingCache(false);
			mListView.setScrollingCacheEnabled(false);
			mListView.setAdapter(mAdaptar);
			mAdaptar.notifyDataSetChanged();
		}
	}

	private void getInfoJson() {
		// Unlike the category screen, this URL is built entirely from Constants.
		String url = Constants.BASE_URL
				+ Constants.GET_STANDING_STATISTICS;
		try {

			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(url);
			// Exceptions from the request or the parse are caught here, so the task still finishes
			// and onPostExecute still closes the dialog.
			parseInfoJSON(serverResonse);
		} catch (Exception e) {

		}
	}

	private void parseInfoJSON(String serverResonse) throws Exception {
		ArrayList<StandingsAndStatistics> list = new ArrayList<StandingsAndStatistics>();
		JSONArray jArray = new JSONArray(serverResonse);
		for (int j = 0; j < jArray.length(); j++) {
			StandingsAndStatistics data = new StandingsAndStatistics();
			data.setCatagory(jArray.getJSONObject(j).getString("category"));
			// "channel" is required here. A missing key throws, ends parsing and drops the items
			// added so far.
			data.setChannel(jArray.getJSONObject(j).getString("channel"));
			data.setName(jArray.getJSONObject(j).getString("name"));
			// Image paths arrive relative and are prefixed with BASE_URL before the adapter loads
			// them.
			data.setImage(Constants.BASE_URL
					+ jArray.getJSONObject(j).getString("image"));
			list.add(data);
		}
		mList = list;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The request runs in doInBackground, off the UI thread; onPostExecute closes the dialog and
	 * shows the list on the UI thread.
	 */
	private class GetStandingStatisticsLists extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... args) {
			getInfoJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			showStandingStatisticsList();
		}
	}
}
