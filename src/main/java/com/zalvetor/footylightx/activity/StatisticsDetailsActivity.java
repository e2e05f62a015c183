/*
 * Shows a name-and-number list passed in the launching intent, with no network access. onCreate
 * reads the "statistics" string list and the title, league name and logo path extras, then puts
 * the league name into the layout's title view. Each onResume rebinds the list. The adapter skips
 * the first entry and splits each remaining entry into name and number columns.
 */
package com.zalvetor.footylightx.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class StatisticsDetailsActivity extends ActivitySuperBase {

	private ListView mStatisticsListView;
	private ArrayList<String> mStatistics;
	private String titleText;
	private String leagueName;
	
	private EfficientAdapter mAdaptar;
	ImageView logoView;
	private String logoPath;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each entry is a name and a number joined by Constants.NAME_NUMBER_SEPARATOR. The first
		// entry is not shown as a row.
		mStatistics = getIntent().getExtras()
				.getStringArrayList("statistics");
		titleText = getIntent().getExtras().getString("title");
		leagueName = getIntent().getExtras().getString("leagueName");
		logoPath = getIntent().getExtras().getString("logoPath");

		setContent(R.layout.activity_statistics, this);
		mStatisticsListView = (ListView) findViewById(R.id.list_list);

		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();

		TextView title = (TextView) findViewById(R.id.title);
		// The league name goes into the layout's title view, while the action bar shows the fixed
		// statistics string from setTopView.
		title.setText(leagueName);
		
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

		// The data comes from the intent, so no fetch is needed and each resume just rebinds the
		// adapter.
		if (mStatistics != null) {
			showStatisticsList();
		}
	}

	@Override
	public void setTopView() {
		 getSupportActionBar().setTitle(R.string.statistics);
	}

	private void showStatisticsList() {
		if (mStatistics != null) {
			if (mAdaptar == null) {
				mAdaptar = new EfficientAdapter(this);
			}
			mStatisticsListView.setCacheColorHint(Color.TRANSPARENT);
			mStatisticsListView.getDrawingCache(false);
			mStatisticsListView.setScrollingCacheEnabled(false);
			mStatisticsListView.setAdapter(mAdaptar);

			mAdaptar.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private final class ViewElements {
		TextView tv_name, tv_number;
	}

	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One less than the list size because entry 0 is skipped. For example, 5 entries give
			// 4 rows, and rows 0 to 3 read entries 1 to 4.
			return mStatistics != null ? mStatistics.size() - 1 : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewElements holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.stat_details_single, null);
				holder = new ViewElements();

				holder.tv_name = (TextView) convertView
						.findViewById(R.id.name);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.numb);

				convertView.setTag(holder);
			} else {
				holder = (ViewElements) convertView.getTag();
			}

			//0 - name, 1 - number

			
			//Extracting information, skipping the first entry.
			String entry = mStatistics.get(position+1);
			// split treats the separator as a regular expression. Each entry must yield at least
			// two parts, or splits[1] throws ArrayIndexOutOfBoundsException.
			String[] splits = entry.split(Constants.NAME_NUMBER_SEPARATOR);
			
			holder.tv_name.setText(splits[0]);
			holder.tv_number.setText(splits[1]);
			return convertView;
		}
	}
}
