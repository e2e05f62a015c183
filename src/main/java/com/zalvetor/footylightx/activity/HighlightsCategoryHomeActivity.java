/*
 * Shows highlight categories fetched from the server and routes each tap to a deeper screen. On
 * resume, when online and no list is held yet, a progress dialog appears and a GetHighlights task
 * downloads and parses a JSON array off the main thread into mHighlightsList. onPostExecute then
 * closes the dialog and binds the list. A tapped entry with children hands them to
 * HighlightsCategoryInnerActivity through the DataContainer singleton, a plain entry opens
 * VideoListActivity, and an entry flagged for AdColony does nothing.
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
import com.zalvetor.footylightx.element.DataContainer;
import com.zalvetor.footylightx.element.Highlights;
import com.zalvetor.footylightx.ui.adapter.AdapterHighlights;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.GenericConfigHelper;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;

public class HighlightsCategoryHomeActivity extends ActivitySuperBase implements AdapterView.OnItemClickListener {

	/**
	 * Null until a parse completes; written by the background task and read on the UI thread by
	 * onPostExecute, clicks and later resumes.
	 */
	private ArrayList<Highlights> mHighlightsList;
	private DisplayImageOptions options;
	private ListView mHighlightsListView;
	private AdapterHighlights mAdaptarHighlights;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_highlights_home, this);

		mHighlightsListView = (ListView) findViewById(R.id.list_list);
		mHighlightsListView.setOnItemClickListener(this);

		// Failed images fall back to the generic flag and are cached neither in memory nor on
		// disk; ARGB_4444 takes 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.flag_generic).cacheInMemory(false)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.ARGB_4444).build();
		GenericConfigHelper.refreshConfig();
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
		// Offline, no fetch starts and only a toast is shown, so the list stays as it was.
		if (FootyLightUtils.isOnline(this)) {
			// A null list means no parse has finished yet, so every resume while it is null starts
			// another fetch.
			if (mHighlightsList == null) {
				showProgressDialog(R.string.loading_text);
				new GetHighlights().execute();
			} else
				showHighlightsList();
		} else
			showToastMessage(this, R.string.connetc_to_internet, Toast.LENGTH_SHORT);
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(R.string.highlights);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mHighlightsList != null) {
			// Position indexes mHighlightsList directly, which lines up with the rows because the
			// adapter is built from that list.
			if (!mHighlightsList.get(position).isHasAddColony()) {
				if (mHighlightsList.get(position).isHasChildren()) {
					ArrayList<Highlights> childrenList = mHighlightsList.get(position).getChildrean();
					// An entry whose children key held an empty array still gets a non-null list,
					// so the inner screen opens with no rows.
					if (childrenList != null) {
						// The next screen reads this list in its onCreate, so it is stored before
						// startActivity.
						DataContainer.getInstance().setHighlightsList(childrenList);
						Intent intent = new Intent(this, HighlightsCategoryInnerActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(this, VideoListActivity.class);
					intent.putExtra("channel", mHighlightsList.get(position).getChannel());
					intent.putExtra("category", mHighlightsList.get(position).getCategory());
					startActivity(intent);
				}
			}
		}

	}

	/**
	 * The adapter is created on the first call only and reused afterwards; each call reattaches
	 * and notifies it so the rows redraw. Nothing happens while no list has been parsed, e.g.
	 * after a failed first fetch.
	 */
	private void showHighlightsList() {
		if (mHighlightsList != null) {
			if (mAdaptarHighlights == null)
				mAdaptarHighlights = new AdapterHighlights(this, options, imageLoader, mHighlightsList);
			mHighlightsListView.setCacheColorHint(Color.TRANSPARENT);
			mHighlightsListView.getDrawingCache(false);
			mHighlightsListView.setScrollingCacheEnabled(false);
			mHighlightsListView.setAdapter(mAdaptarHighlights);
			mAdaptarHighlights.notifyDataSetChanged();

		}
	}

	private void getHighlightsJson() {
		String url = Constants.BASE_URL + "GetVideoCategoriesV2?channel=footyroom";
		try {
			String serverResonse = WebServerOperation.sendHTTPGetPrequest(url);
			parseHighlightsJSON(serverResonse);
		} catch (Exception e) {
			// on failure the list stays as it was (unset on the first load) and nothing new is shown
		}
	}

	private void parseHighlightsJSON(String serverResonse) throws Exception {
		// The response must be a top-level JSON array. Each entry needs "category", "channel",
		// "image" and "name". If one is missing, getString throws and the loop stops. The list is
		// assigned only when whole, so no partial list is shown and no task sees another's.
		JSONArray highlightsJsonArr = new JSONArray(serverResonse);
		ArrayList<Highlights> highlightsList = new ArrayList<Highlights>();
		for (int j = 0; j < highlightsJsonArr.length(); j++) {
			Highlights highlights = new Highlights();
			highlights.setCatagory(highlightsJsonArr.getJSONObject(j).getString("category"));
			highlights.setChannel(highlightsJsonArr.getJSONObject(j).getString("channel"));
			highlights.setImage(highlightsJsonArr.getJSONObject(j).getString("image"));
			if (highlightsJsonArr.getJSONObject(j).has("backgroundImage"))
				highlights.setBackgroundImage(highlightsJsonArr.getJSONObject(j).getString("backgroundImage"));
			highlights.setName(highlightsJsonArr.getJSONObject(j).getString("name"));
			// Only the flag set here is checked by onItemClick.
			if (highlightsJsonArr.getJSONObject(j).has("AdColony")) {
				highlights.setAddColony(highlightsJsonArr.getJSONObject(j).getString("AdColony"));
				highlights.setHasAddColony(true);
			}
			// Children are read one level deep, since child entries take no AdColony or children
			// keys. Example: an entry with two children gets hasChildren true and a list of size
			// 2, and a tap opens the inner screen with two rows.
			if (highlightsJsonArr.getJSONObject(j).has("children")) {
				JSONArray childrenArray = highlightsJsonArr.getJSONObject(j).getJSONArray("children");
				ArrayList<Highlights> childrenList = new ArrayList<Highlights>();
				for (int i = 0; i < childrenArray.length(); i++) {
					Highlights childrenItem = new Highlights();
					childrenItem.setCatagory(childrenArray.getJSONObject(i).getString("category"));
					childrenItem.setChannel(childrenArray.getJSONObject(i).getString("channel"));
					childrenItem.setImage(childrenArray.getJSONObject(i).getString("image"));
					if (childrenArray.getJSONObject(i).has("backgroundImage"))
						childrenItem.setBackgroundImage(childrenArray.getJSONObject(i).getString("backgroundImage"));
					childrenItem.setName(childrenArray.getJSONObject(i).getString("name"));

					childrenList.add(childrenItem);
				}
				highlights.setChildrean(childrenList);
				highlights.setHasChildren(true);
			}

			highlightsList.add(highlights);
		}
		mHighlightsList = highlightsList;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private class GetHighlights extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Exceptions from the request and parse are caught inside, so the task goes on to
			// onPostExecute.
			getHighlightsJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, so it can touch views; the dialog closes whether or not the
			// parse succeeded.
			super.onPostExecute(result);
			dismissProgressDialog();
			showHighlightsList();
		}

	}

}
