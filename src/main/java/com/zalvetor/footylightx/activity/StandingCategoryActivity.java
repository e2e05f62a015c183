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

public class StandingCategoryActivity extends ActivitySuperBase implements
		AdapterView.OnItemClickListener {

	private ListView mListView = null;
	private AdapterStatisticsStandingsList mAdaptar = null;
	private List<StandingsAndStatistics> mList;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_news_list, this);

		mListView = (ListView) findViewById(R.id.list_list);
		mListView.setOnItemClickListener(this);

		// Images that fail to load fall back to the launcher icon and are cached in memory and on
		// disk; the options are passed to the adapter with the inherited imageLoader.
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
			// mList is assigned at the end of parseInfoJSON, so a failed request or a response
			// that fails to parse leaves it null and it is fetched again.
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
		getSupportActionBar().setTitle(R.string.standing);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open the sub-category screen
		Intent intent = new Intent(this, StandingSubCategoryActivity.class);
		// position indexes mList directly, the same list the adapter was built on, so the tapped
		// row and the entry read always match.
		intent.putExtra("leagueName", mList.get(position).getCatagory());
		intent.putExtra("title", mList.get(position).getName());
		intent.putExtra("logoPath", mList.get(position).getImage());
		startActivity(intent);
	}

	private void showStandingStatisticsList() {
		if (mList != null) {
			// The adapter is built once around the current mList and reused on later resumes.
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
		String url = "http://api0.feedhost.example/footylight/api/GetStandingCategories.php";
		try {

			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(url);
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
			// "channel" is optional on this screen. The other keys are required, and a missing one
			// ends parsing and drops the items added so far.
			if (jArray.getJSONObject(j).has("channel")) {
				data.setChannel(jArray.getJSONObject(j).getString("channel"));
			}
			data.setName(jArray.getJSONObject(j).getString("name"));
			// The server sends a relative image path, so "img/a.png" becomes BASE_URL followed by
			// "img/a.png".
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
	 * doInBackground does the request off the UI thread; onPostExecute closes the progress dialog
	 * and binds the list on the UI thread.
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
