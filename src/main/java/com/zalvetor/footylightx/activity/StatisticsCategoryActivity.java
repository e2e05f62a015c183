/*
 * Lists statistics categories fetched from the server and opens StatisticsTabActivity for the
 * tapped one. onResume starts GetStatisticsCategory while mList is null. Its background step,
 * getInfoJson, requests GetStatCategories and parses the array into StandingsAndStatistics items.
 * onPostExecute dismisses the progress dialog and binds the items through
 * AdapterStatisticsStandingsList with the shared image options. A click forwards the item's name
 * as "title" and its category as "param1".
 */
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

public class StatisticsCategoryActivity extends ActivitySuperBase implements
		AdapterView.OnItemClickListener {

	private ListView mListView;

	private AdapterStatisticsStandingsList mAdaptar;
	private List<StandingsAndStatistics> mList;

	/**
	 * Image options for category icons: the launcher icon on failure, memory and disk caching, and
	 * ARGB_8888 decoding. They are built once in onCreate and handed to the adapter.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContent(R.layout.activity_news_list, this);
		mListView = (ListView) findViewById(R.id.list_list);
		mListView.setOnItemClickListener(this);

		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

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

			// A loaded list is reused on later resumes. Only a failed or unfinished fetch leaves
			// mList null and triggers a new one.
			if (mList == null) {
				showProgressDialog(R.string.loading_text);
				new GetStatisticsCategory().execute();
			} else {
				showStatisticsList();
			}

		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(R.string.statistics);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(StatisticsCategoryActivity.this,
				StatisticsTabActivity.class);
		// position is used directly as an index into mList.
		intent.putExtra("title", mList.get(position).getName());
		intent.putExtra("param1", mList.get(position).getCatagory());
		startActivity(intent);
	}

	private void showStatisticsList() {
		// Unlike StatisticsActivity, an empty list is still attached here.
		if (mList != null){
			if(mAdaptar == null){
				// imageLoader is not declared in this class, so it is a field inherited from
				// ActivitySuperBase.
				mAdaptar = new AdapterStatisticsStandingsList(this, options, imageLoader, mList);
			}
			mListView.setCacheColorHint(Color.TRANSPARENT);
			mListView.getDrawingCache(false);
			mListView.setScrollingCacheEnabled(false);
			mListView.setAdapter(mAdaptar);
			
			mAdaptar.notifyDataSetChanged();
		}
	}

	private class GetStatisticsCategory extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getInfoJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			showStatisticsList();

		}

	}

	private void getInfoJson() {
		String url;
		String serverResonse;
		try {

			// BASE_URL is followed directly by "GetStatCategories", with no slash added.
			url = Constants.BASE_URL + "GetStatCategories";
			// Failures are ignored here. mList is assigned only after a whole parse, so it then
			// stays null and the next resume fetches again.
			serverResonse = WebServerOperation.sendHTTPGetPrequest(url);
			parseInfoJSON(serverResonse);
		} catch (Exception e) {

		}
	}

	/**
	 * Expects a top-level array of objects with "category", "name" and "image" strings. A missing
	 * key throws, and the whole list is discarded.
	 */
	private void parseInfoJSON(String serverResonse) throws Exception {

		ArrayList<StandingsAndStatistics> list = new ArrayList<StandingsAndStatistics>();

		JSONArray jArray = new JSONArray(serverResonse);

		for (int j = 0; j < jArray.length(); j++) {
			StandingsAndStatistics data = new StandingsAndStatistics();
			data.setCatagory(jArray.getJSONObject(j).getString("category"));
			data.setName(jArray.getJSONObject(j).getString("name"));
			// Image paths are made absolute by prepending BASE_URL, so "x.png" becomes BASE_URL +
			// "x.png".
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

}
