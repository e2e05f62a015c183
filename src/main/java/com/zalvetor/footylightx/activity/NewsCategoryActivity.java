/*
 * Shows the news categories fetched from the server and opens a NewsListsActivity for the tapped
 * one. On each resume, if online, the list is either fetched in the background behind a progress
 * dialog or, when already loaded, bound to the ListView straight away; offline, only a toast
 * appears. GetNewsCategory does the GET and JSON parse off the main thread, then dismisses the
 * dialog and binds the result on the main thread. mNewsCategoryList is the shared state: null
 * means not loaded yet, which is what makes the next resume fetch again.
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
import com.zalvetor.footylightx.element.NewsCategory;
import com.zalvetor.footylightx.ui.adapter.AdapterNewsCategory;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsCategoryActivity extends ActivitySuperBase implements AdapterView.OnItemClickListener {

	/**
	 * Image options for the adapter's rows: launcher icon when a load fails, with memory and disk
	 * caching.
	 */
	private DisplayImageOptions options;
	private ListView mNewsCategoryListView;
	private AdapterNewsCategory mAdaptarNewsCategory;
	/**
	 * Stays null until a parse fully succeeds; onResume uses null to decide whether to fetch.
	 */
	private ArrayList<NewsCategory> mNewsCategoryList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContent(R.layout.activity_news_category, this);
		mNewsCategoryListView = (ListView) findViewById(R.id.list_list);
		mNewsCategoryListView.setOnItemClickListener(this);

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
			// A failed fetch leaves the list null, so coming back to this screen retries the
			// download.
			if (mNewsCategoryList == null) {
				showProgressDialog(R.string.loading_text);
				new GetNewsCategory().execute();
			} else
				showNewsCategory();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(R.string.news);
	}
	
	/**
	 * AsyncTask to load and process the data
	 */
	private class GetNewsCategory extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread and writes mNewsCategoryList; onPostExecute reads it only
			// after this returns.
			getNewsCategoryJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dismissProgressDialog();
			// If the fetch failed the list is still null and showNewsCategory does nothing, so the
			// screen stays empty once the dialog closes.
			showNewsCategory();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (mNewsCategoryList != null) {
			// Position indexes the list directly, relying on the adapter showing one row per
			// element in the same order.
			NewsCategory newscat = mNewsCategoryList.get(position);
			Intent intent = new Intent(NewsCategoryActivity.this, NewsListsActivity.class);
			// NewsListsActivity reads link, type, name and addview from these extras; addview true
			// keeps its ad placeholder visible.
			intent.putExtra("category", newscat.getCategory());
			intent.putExtra("name", newscat.getName());
			intent.putExtra("type", newscat.getType());
			intent.putExtra("link", newscat.getLink());
			intent.putExtra("image", newscat.getImage());
			intent.putExtra("addview", true);			
			startActivity(intent);
		}

	}
	
	
	
	private void showNewsCategory() {

		if (mNewsCategoryList != null) {
			
			// Built once with the list loaded at that time and reused on later resumes.
			if (mAdaptarNewsCategory == null)
				mAdaptarNewsCategory = new AdapterNewsCategory(NewsCategoryActivity.this, options, imageLoader, mNewsCategoryList);
			
			mNewsCategoryListView.setCacheColorHint(Color.TRANSPARENT);
			mNewsCategoryListView.getDrawingCache(false);
			mNewsCategoryListView.setScrollingCacheEnabled(false);
			mNewsCategoryListView.setAdapter(mAdaptarNewsCategory);
			mAdaptarNewsCategory.notifyDataSetChanged();
		}
	}
	
	private void getNewsCategoryJson() {
		
		String url = Constants.BASE_URL + Constants.GET_NEWS_CATEGORY_URL;
		try {
			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(url);
			// Any exception from the request or the parse is swallowed here, leaving
			// mNewsCategoryList unchanged.
			parseNewsCategoryJSON(serverResonse);
		} catch (Exception e) {
		}
	}
	
	private void parseNewsCategoryJSON(String serverResonse) throws Exception {
		
		// Expects a top-level JSON array of objects; getString throws if any of the five keys is
		// missing from an element, which aborts the whole parse.
		JSONArray newsCategoryArray = new JSONArray(serverResonse);
		NewsCategory newsCategory;
		// Filled here and assigned whole at the end, so a failed parse leaves the list as it was
		// (null on the first load, which the next resume fetches again).
		ArrayList<NewsCategory> categoryList = new ArrayList<NewsCategory>();
		for (int i = 0; i < newsCategoryArray.length(); i++) {
			newsCategory = new NewsCategory();
			JSONObject newsCategoryObject = newsCategoryArray.getJSONObject(i);
			
			newsCategory.setCategory(newsCategoryObject.getString("category"));
			newsCategory.setName(newsCategoryObject.getString("name"));
			newsCategory.setType(newsCategoryObject.getString("type"));
			newsCategory.setLink(newsCategoryObject.getString("link"));
			newsCategory.setImage(newsCategoryObject.getString("image"));

			categoryList.add(newsCategory);
		}
		mNewsCategoryList = categoryList;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
