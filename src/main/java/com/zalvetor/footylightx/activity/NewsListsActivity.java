/*
 * Lists the articles of one news source and opens NewsDetailsActivity for the tapped one. The
 * source's link and type come in as extras, and addview decides whether the ad placeholder stays
 * visible. On resume, if online and the list is not loaded, GetNewsLists POSTs type and link,
 * parses the JSON array into mNewsList in the background and binds it to the ListView on the main
 * thread; offline, a toast is shown instead. mNewsList stays null until a parse succeeds, so a
 * failed load is retried on the next resume.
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
import com.zalvetor.footylightx.element.NewsList;
import com.zalvetor.footylightx.ui.adapter.AdapterNewsList;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListsActivity extends ActivitySuperBase implements AdapterView.OnItemClickListener{

	private DisplayImageOptions options;
	private ListView mNewsListView;
	private String mNewsType;
	private String mUrl;
	private AdapterNewsList mAdaptarNewsList;
	private List<NewsList> mNewsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getIntent().getExtras().getString("link");
		mNewsType = getIntent().getExtras().getString("type");
		// getBoolean yields false when the extra is absent, so a caller that omits addview gets
		// the placeholder hidden.
		boolean addview = getIntent().getExtras().getBoolean("addview");
		setContent(R.layout.activity_news_list, this);
		if (!addview)
			findViewById(R.id.adPlaceholderView).setVisibility(View.GONE);
		mNewsListView = (ListView) findViewById(R.id.list_list);
		mNewsListView.setOnItemClickListener(this);
		

		// Launcher icon when a row image fails, with memory and disk caching.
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
			if (mNewsList == null) {
				showProgressDialog(R.string.loading_text);
				new GetNewsLists().execute();
			} else
				showNewsList();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));
	}
	
	/**
	 * AsyncTask to load and process the data
	 */
	private class GetNewsLists extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getNewsListJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dismissProgressDialog();
			// Runs after doInBackground; after a failed load mNewsList is still null and nothing
			// is bound.
			showNewsList();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
		Intent intent = new Intent(NewsListsActivity.this, NewsDetailsActivity.class);
		// The type comes from this screen, not the row, so every article opened here is fetched
		// with the source's type.
		intent.putExtra("type", mNewsType);
		intent.putExtra("link", mNewsList.get(position).getLink());
		intent.putExtra("title", mNewsList.get(position).getTitle());
		// Passes the screen title on so the details screen shows the same name in its action bar.
		intent.putExtra("name", getIntent().getExtras().getString("name"));
		startActivity(intent);
	}
	
	private void showNewsList() {

		if (mNewsList != null) {
			if (mAdaptarNewsList == null)
				mAdaptarNewsList = new AdapterNewsList(NewsListsActivity.this, options, imageLoader, mNewsList);
			mNewsListView.setCacheColorHint(Color.TRANSPARENT);
			mNewsListView.getDrawingCache(false);
			mNewsListView.setScrollingCacheEnabled(false);
			mNewsListView.setAdapter(mAdaptarNewsList);
			mAdaptarNewsList.notifyDataSetChanged();
		}
	}

	private void getNewsListJson() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>(2);
		postData.add(new BasicNameValuePair(Constants.KEY_TYPE, mNewsType));
		postData.add(new BasicNameValuePair(Constants.KEY_LINK, mUrl));
		try {
			String serverResonse = WebServerOperation
					.sendHTTPPostRequest(Constants.BASE_URL
							+ Constants.GET_NEWS_LIST_URL, postData, true);
			// Exceptions from the POST or the parse are swallowed, leaving mNewsList unchanged.
			parseNewsListJSON(serverResonse);
		} catch (Exception e) {
		}
	}
	
	private void parseNewsListJSON(String serverResonse) throws Exception {

		JSONArray newsListArray = new JSONArray(serverResonse);
		NewsList newsCategory;
		// Filled here and assigned whole at the end, so a failed parse leaves mNewsList as it was
		// (null on the first load, which the next resume fetches again).
		ArrayList<NewsList> newsList = new ArrayList<NewsList>();
		for (int i = 0; i < newsListArray.length(); i++) {
			newsCategory = new NewsList();
			JSONObject newsListObject = newsListArray.getJSONObject(i);
			newsCategory.setType(newsListObject.getString("type"));
			// thumb is optional; type, title and link are required, and a missing one throws and
			// aborts the whole list.
			if(newsListObject.has("thumb"))
				newsCategory.setThumb(newsListObject.getString("thumb"));
			newsCategory.setTitle(newsListObject.getString("title"));
			newsCategory.setLink(newsListObject.getString("link"));
			newsList.add(newsCategory);
		}
		mNewsList = newsList;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
