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
import com.zalvetor.footylightx.element.SubCategory;
import com.zalvetor.footylightx.ui.adapter.AdapterStandingsList;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StandingSubCategoryActivity extends ActivitySuperBase implements
		AdapterView.OnItemClickListener {

	private String mCategoryId = "";
	private String mTitle = "";
	private String mLogoPath = "";
	private ListView mSubCategoryListView = null;
	private AdapterStandingsList mAdaptar = null;
	private List<SubCategory> mList;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_sub_category, this);

		mSubCategoryListView = (ListView) findViewById(R.id.list_list);
		mSubCategoryListView.setOnItemClickListener(this);

		// Images that fail fall back to the launcher icon and are cached in memory and on disk by
		// the adapter's imageLoader.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();

		// These extras are those StandingCategoryActivity and StandingStatisticsHomeActivity send;
		// getExtras() is used with no null check, so the intent must carry them.
		mCategoryId = getIntent().getExtras().getString("leagueName");
		mTitle = getIntent().getExtras().getString("title");
		mLogoPath = getIntent().getExtras().getString("logoPath");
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
			// mList becomes non-null only when a whole response has parsed, so a failed request
			// or parse is retried on resume.
			if (mList == null) {
				showProgressDialog(R.string.loading_text);
				new GetStandingSubCategory().execute();
			} else
				showSubCategoryList();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void setTopView() {
		// String.format with "%s" returns the extra's text unchanged, or the text "null" if the
		// title extra is absent.
		getSupportActionBar().setTitle(
				String.format("%s",
						getIntent().getExtras().getString("title")));
	}

	private void showSubCategoryList() {
		if (mList != null) {
			// The adapter is created once around mList and only rebound on later resumes.
			if (mAdaptar == null) {
				mAdaptar = new AdapterStandingsList(this, options, imageLoader,
						mList);
			}
			mSubCategoryListView.setCacheColorHint(Color.TRANSPARENT);
			mSubCategoryListView.getDrawingCache(false);
			mSubCategoryListView.setScrollingCacheEnabled(false);
			mSubCategoryListView.setAdapter(mAdaptar);
			mAdaptar.notifyDataSetChanged();
		}
	}

	private void getInfoJson() {
		// The category value is appended to the query as it is, so it must already be in a form
		// the URL can carry.
		String url = "http://api0.feedhost.example/footylight/api/GetStandingSubCategories.php?category="
				+ mCategoryId;
		try {

			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(url);
			// A failed request or parse is caught here, and mList stays null so the next resume
			// fetches again.
			parseInfoJSON(serverResonse);
		} catch (Exception e) {

		}
	}

	private void parseInfoJSON(String serverResonse) throws Exception {
		ArrayList<SubCategory> list = new ArrayList<SubCategory>();
		JSONArray jArray = new JSONArray(serverResonse);
		for (int j = 0; j < jArray.length(); j++) {
			SubCategory data = new SubCategory();
			// All seven keys are required. A missing one throws, ends parsing and drops the items
			// added so far.
			data.setCategory(jArray.getJSONObject(j).getString("category"));
			data.setSubCategory(jArray.getJSONObject(j).getString("subcategory"));
			data.setName(jArray.getJSONObject(j).getString("name"));
			// The relative image path from the server is prefixed with BASE_URL.
			data.setImage(Constants.BASE_URL
					+ jArray.getJSONObject(j).getString("image"));
			data.setTier1(jArray.getJSONObject(j).getString("tier1"));
			data.setTier2(jArray.getJSONObject(j).getString("tier2"));
			data.setTier3(jArray.getJSONObject(j).getString("tier3"));
			list.add(data);
		}
		mList = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open the standing tabs screen
		Intent intent = new Intent(this, StandingTabActivity.class);
		// title carries the league name from this screen's intent, and subtitle carries the tapped
		// item's name, which StandingActivity shows in its action bar.
		intent.putExtra("title", mTitle);
		intent.putExtra("subtitle", mList.get(position).getName());
		intent.putExtra("tier1", mList.get(position).getTier1());
		intent.putExtra("tier2", mList.get(position).getTier2());
		intent.putExtra("tier3", mList.get(position).getTier3());
		startActivity(intent);
	}

	/**
	 * doInBackground does the request off the UI thread; onPostExecute closes the progress dialog
	 * and shows the list on the UI thread.
	 */
	private class GetStandingSubCategory extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... args) {
			getInfoJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			showSubCategoryList();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
