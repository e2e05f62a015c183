/*
 * Builds the start screen and loads the home feed once per activity instance. In onResume, while
 * online and with no list yet, a GetHomeFeed task fetches and parses a JSON array on a background
 * thread, then binds it to the list on the main thread. Later resumes reuse the stored list. A tap
 * on a feed row dispatches on the row's itemType, and the gallery swaps the list for a grid until
 * Back swaps them back. The push receiver is registered only between onResume and onPause, so the
 * push dialog can appear only then.
 */
package com.zalvetor.footylightx.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.FootylightApplication;
import com.zalvetor.footylightx.application.PushListenerService;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.ui.adapter.AdapterHomeFeed;
import com.zalvetor.footylightx.ui.adapter.GalleryAdapter;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's start: buttons to the five sections and the home feed. A push that arrives while this
 * screen is shown is displayed in a dialog.
 */
public class HomeActivity extends ActivitySuperBase implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Display options shared by the feed adapter and the gallery adapter; failed loads show the
	 * launcher icon, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private ListView mHomeFeedListView;
	private GridView mGalleryGridView;
	private AdapterHomeFeed mAdapterHomeFeed;
	/**
	 * Null means no feed has been parsed yet; onResume fetches only while it is null, so once set,
	 * later resumes redraw it without a new request.
	 */
	private ArrayList<JSONObject> mHomeFeedList = null;

	/**
	 * Receives pushes PushListenerService broadcasts while the app is in the foreground.
	 */
	private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The bundle the service put under its extra key; PushListenerService.getMessage turns
			// it into the dialog text.
			Bundle data = intent.getBundleExtra(PushListenerService.INTENT_SNS_NOTIFICATION_DATA);
			// A null listener on OK still closes the dialog, because AlertDialog buttons dismiss
			// by default.
			AlertDialog dlgNotification = new AlertDialog.Builder(HomeActivity.this)
					.setTitle(R.string.app_name)
					.setMessage(PushListenerService.getMessage(data))
					.setPositiveButton("OK", null).create();
			dlgNotification.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContent(R.layout.activity_home, this);

		findViewById(R.id.btnHighlights).setOnClickListener(this);
		findViewById(R.id.btnLivescore).setOnClickListener(this);
		findViewById(R.id.btnNews).setOnClickListener(this);
		findViewById(R.id.btnStanding).setOnClickListener(this);
		findViewById(R.id.btnStatistics).setOnClickListener(this);

		mHomeFeedListView = (ListView) findViewById(R.id.list_list);
		mHomeFeedListView.setOnItemClickListener(this);
		mGalleryGridView = (GridView) findViewById(R.id.gridGallery);

		// Built before any adapter exists; onResume always runs after onCreate, so showHomeFeed
		// never sees null options.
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

		// LocalBroadcastManager delivers only broadcasts sent inside this process, such as those
		// from PushListenerService.
		LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
				new IntentFilter(PushListenerService.ACTION_SNS_NOTIFICATION));

		// When offline, only a toast appears, and the list keeps whatever adapter it already had.
		if (FootyLightUtils.isOnline(this)) {
			// The list stays null after a failed fetch, so every online resume retries until one
			// parse succeeds.
			if (mHomeFeedList == null) {
				showProgressDialog(R.string.loading_text);
				new GetHomeFeed().execute();
			} else
				showHomeFeed();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onPause() {
		// Mirrors the registration in onResume; after this point a push raises no dialog here.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
		super.onPause();
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(R.string.app_name);
	}

	@Override
	public void onClick(View v) {
		// A view id that matches none of the five buttons is ignored.
		switch (v.getId()) {
		case R.id.btnHighlights:
			startActivity(new Intent(this, HighlightsCategoryHomeActivity.class));
			break;
		case R.id.btnLivescore:
			startActivity(new Intent(this, LiveScoreTabActivity.class));
			break;
		case R.id.btnNews:
			startActivity(new Intent(this, NewsCategoryActivity.class));
			break;
		case R.id.btnStanding:
			startActivity(new Intent(this, StandingCategoryActivity.class));
			break;
		case R.id.btnStatistics:
			startActivity(new Intent(this, StatisticsCategoryActivity.class));
			break;
		}
	}

	/**
	 * AsyncTask to load and process the home feed
	 */
	private class GetHomeFeed extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and hands its result over through mHomeFeedList, so the
			// task itself returns null.
			getHomeFeedJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Runs on the main thread; if the fetch failed, mHomeFeedList is still null and
			// showHomeFeed draws nothing.
			dismissProgressDialog();
			showHomeFeed();
		}
	}

	/**
	 * Acts on the tapped item by its itemType: video plays (or casts) it, news opens the article,
	 * app and url open content_url in another app, gallery shows the image grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (mHomeFeedList != null) {
			// The position indexes mHomeFeedList directly because the feed adapter is built over
			// this same list.
			JSONObject item = mHomeFeedList.get(position);
			// optString returns "" for a missing key, so an item without itemType matches no
			// branch and the tap does nothing.
			String itemType = item.optString("itemType");
			String content_url = item.optString("content_url");
			String title = item.optString("title");

			if (itemType.equals("video")) {
				// Casting needs both an MP4 URL and the application reporting that it can cast;
				// any other video plays in PlayVideoActivity.
				if (FootyLightUtils.isMp4(content_url) && ((FootylightApplication) getApplication()).canCast()) {
					((FootylightApplication) getApplication()).castMp4(title, content_url);
					initInterstitialAd();
				} else {
					Intent intent = new Intent(this, PlayVideoActivity.class);
					intent.putExtra("content_url", content_url);
					intent.putExtra("content_type", item.optString("content_type"));
					intent.putExtra("link", item.optString("link"));
					intent.putExtra("title", title);
					intent.putExtra("thumb", item.optString("thumb"));
					startActivity(intent);
				}
			} else if (itemType.equals("news")) {
				Intent intent = new Intent(this, NewsDetailsActivity.class);
				intent.putExtra("type", item.optString("type"));
				// A news item's content_url is sent under "link" and its displayType under "name",
				// the keys NewsDetailsActivity is given here.
				intent.putExtra("link", content_url);
				intent.putExtra("title", title);
				intent.putExtra("name", item.optString("displayType"));
				startActivity(intent);
			} else if (itemType.equals("app") || itemType.equals("url")) {
				// ACTION_VIEW lets the system pick which app handles the URL.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content_url)));
			} else if (itemType.equals("gallery")) {
				// The gallery ignores the item's content_url and always shows the fixed
				// Constants.IMAGE_URLS.
				showGallery();
			}
		}
	}

	private void showHomeFeed() {

		if (mHomeFeedList != null) {

			// The adapter is created on the first show and reused on later resumes.
			if (mAdapterHomeFeed == null)
				mAdapterHomeFeed = new AdapterHomeFeed(HomeActivity.this, options, imageLoader, mHomeFeedList);

			mHomeFeedListView.setCacheColorHint(Color.TRANSPARENT);
			mHomeFeedListView.getDrawingCache(false);
			mHomeFeedListView.setScrollingCacheEnabled(false);
			// The adapter is set again on each show, followed by a refresh, so the rows are
			// redrawn from the current list.
			mHomeFeedListView.setAdapter(mAdapterHomeFeed);
			mAdapterHomeFeed.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the images of Constants.IMAGE_URLS in the grid in place of the feed.
	 */
	private void showGallery() {
		// A new GalleryAdapter is created each time the gallery opens; hiding the list makes the
		// grid visibility the mode flag that onBackPressed checks.
		mGalleryGridView.setAdapter(new GalleryAdapter(this, Constants.IMAGE_URLS, options, imageLoader));
		mHomeFeedListView.setVisibility(View.GONE);
		mGalleryGridView.setVisibility(View.VISIBLE);
	}

	private void getHomeFeedJson() {

		// For example, a BASE_URL ending in "/api/" gives ".../api/GetHomeFeed".
		String url = Constants.BASE_URL + "GetHomeFeed";
		// Any exception from the request or the parse ends up here, and whatever state
		// mHomeFeedList reached at that point is kept.
		try {
			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(url);
			parseHomeFeedJSON(serverResonse);
		} catch (Exception e) {
		}
	}

	private void parseHomeFeedJSON(String serverResonse) throws Exception {

		// A response that is not a JSON array throws here, before mHomeFeedList is assigned, so it
		// stays null.
		JSONArray homeFeedArray = new JSONArray(serverResonse);
		// The list is assigned before the loop, so "[]" yields an empty, non-null list and no
		// refetch. If an element fails mid-loop, the earlier items remain.
		mHomeFeedList = new ArrayList<JSONObject>();
		for (int i = 0; i < homeFeedArray.length(); i++) {
			// getJSONObject throws if an element is not an object.
			mHomeFeedList.add(homeFeedArray.getJSONObject(i));
		}
	}

	/**
	 * Back while the gallery shows returns to the feed; otherwise it leaves the app.
	 */
	@Override
	public void onBackPressed() {
		if (mGalleryGridView.getVisibility() == View.VISIBLE) {
			mGalleryGridView.setVisibility(View.GONE);
			mHomeFeedListView.setVisibility(View.VISIBLE);
		} else
			super.onBackPressed();
	}
}
