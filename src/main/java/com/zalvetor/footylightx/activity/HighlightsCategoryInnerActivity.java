/*
 * Lists the sub-categories the home screen placed in the DataContainer singleton and opens the
 * video list for the tapped row. The list is read once in onCreate and bound through a single
 * AdapterHighlights. No network fetch happens here, and if the container holds null, no rows
 * appear and taps are ignored.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.DataContainer;
import com.zalvetor.footylightx.element.Highlights;
import com.zalvetor.footylightx.ui.adapter.AdapterHighlights;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class HighlightsCategoryInnerActivity extends ActivitySuperBase implements AdapterView.OnItemClickListener {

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

		// Unlike the home screen, images fall back to the launcher icon, are cached in memory and
		// on disk, and decode as ARGB_8888 at 4 bytes per pixel.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Read only here and not on resume, so the screen keeps the list it was opened with even
		// if the container later gets another.
		mHighlightsList = DataContainer.getInstance().getHighlightsList();
		showHighlightsList();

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
		getSupportActionBar().setTitle(R.string.highlights);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No children or AdColony checks here: every row opens VideoListActivity with the same
		// channel and category extras the home screen sends.
		if (mHighlightsList != null) {
			Intent intent = new Intent(this, VideoListActivity.class);
			intent.putExtra("channel", mHighlightsList.get(position).getChannel());
			intent.putExtra("category", mHighlightsList.get(position).getCategory());
			startActivity(intent);
		}

	}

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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
