/*
 * Fetches a statistics table from the server for the param1/param2 pair in the launching intent
 * and shows it as a four-column list. onResume starts GetStatisticsList, with a progress dialog,
 * while no table is held. The task's background step calls getStatisticsJson, which requests
 * GetStatTable and hands the body to parseStatisticsJSON. onPostExecute then dismisses the dialog
 * and calls showStatisticsList. mStatistics is shared by the worker and the UI thread: it is null
 * until a full parse succeeds and is reset to null on any failure, so a later resume tries again.
 */
package com.zalvetor.footylightx.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsActivity extends ActivitySuperBase {

	private ListView mStatisticsListView;
	/**
	 * One inner list per row, holding that row's cell values in server order. Row 0 is drawn as a
	 * header. Null means the table was not loaded or the last fetch failed.
	 */
	private ArrayList<ArrayList<String>> mStatistics;

	private EfficientAdapter mAdaptar;

	private String mParam1;
	private String mParam2;
	/**
	 * Row being bound by the adapter. It is only read inside getView, right after being set.
	 */
	private ArrayList<String> element = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mParam1 = getIntent().getExtras().getString("param1");
		mParam2 = getIntent().getExtras().getString("param2");

		setContent(R.layout.activity_statistics, this);
		mStatisticsListView = (ListView) findViewById(R.id.list_list);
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

		// When offline only a toast is shown, even if a table is already held. A list bound on an
		// earlier resume stays on screen.
		if (FootyLightUtils.isOnline(this)) {

			// A held table is reused on later resumes, so the server is asked once per activity
			// instance unless a fetch fails.
			if (mStatistics == null) {
				showProgressDialog(R.string.loading_text);
				new GetStatisticsList().execute();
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
		getSupportActionBar().setTitle(
				getIntent().getExtras().getString("title"));

	}

	private void showStatisticsList() {

		// The adapter is only attached when at least one row exists.
		if (mStatistics != null && mStatistics.size() > 0) {
			if (mAdaptar == null) {
				mAdaptar = new EfficientAdapter(this);
			}

			// A transparent cache color hint stops the list from filling with a solid color while
			// scrolling.
			mStatisticsListView.setCacheColorHint(Color.TRANSPARENT);
			mStatisticsListView.getDrawingCache(false);
			mStatisticsListView.setScrollingCacheEnabled(false);
			mStatisticsListView.setAdapter(mAdaptar);

			mAdaptar.notifyDataSetChanged();
		}
	}

	private class GetStatisticsList extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// This runs on a worker thread and sets mStatistics there only once the whole table
			// has parsed, so a resume during the load never binds a partly filled table.
			getStatisticsJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed even when the fetch failed. In that case showStatisticsList
			// does nothing and the list stays empty.
			dismissProgressDialog();
			showStatisticsList();

		}

	}

	private void getStatisticsJson() {
		// Values are joined in without URL encoding. For example, param2 "assists" makes the query
		// end in "&param2=assists".
		String urlPath = Constants.BASE_URL + "/GetStatTable?param1="
				+ mParam1 + "&param2=" + mParam2;

		try {
			String serverResonse = WebServerOperation
					.sendHTTPGetPrequest(urlPath);
			parseStatisticsJSON(serverResonse);
		} catch (Exception e) {
			// Any network or parse error drops the table, which leaves the list empty and makes
			// the next resume fetch again.
			mStatistics = null;
		}
	}

	/**
	 * Expects an object whose "rows" array holds arrays of objects, each with a string "value".
	 * getJSONArray and getString throw if a key is missing.
	 */
	private void parseStatisticsJSON(String serverResonse) throws Exception {
		JSONObject mainObjectJSON = new JSONObject(serverResonse);

		JSONArray statsJsonArray = mainObjectJSON.getJSONArray("rows");

		ArrayList<ArrayList<String>> statistics = new ArrayList<ArrayList<String>>();

		for (int index = 0; index < statsJsonArray.length(); index++) {

			// optJSONArray returns null for a row that is not an array. info.length() then throws,
			// and getStatisticsJson's catch handles that like any other failure.
			JSONArray info = statsJsonArray.optJSONArray(index);

			ArrayList<String> information = new ArrayList<String>();
			for (int no = 0; no < info.length(); no++) {

				String item = info.getJSONObject(no).getString("value");

				information.add(item);
			}
			
			statistics.add(information);
		}
		mStatistics = statistics;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Holds a row's four cells and is stored as the row view's tag, so recycled views skip
	 * findViewById.
	 */
	private final class ViewElements {
		TextView tv_item, tv_name, tv_team, tv_value;
	}

	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Relies on mStatistics being non-null, which holds because showStatisticsList
			// attaches the adapter only after checking it.
			return mStatistics.size();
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
				convertView = mInflater.inflate(R.layout.statistics_single,
						null);
				holder = new ViewElements();

				holder.tv_item = (TextView) convertView
						.findViewById(R.id.value_1);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.value_2);
				holder.tv_team = (TextView) convertView
						.findViewById(R.id.value_3);
				holder.tv_value = (TextView) convertView
						.findViewById(R.id.value_4);

				convertView.setTag(holder);
			} else {
				holder = (ViewElements) convertView.getTag();
			}

			// Each row needs at least four cells, or get() throws while binding.
			element = mStatistics.get(position);

			// For the fairplay table the last two cells swap places: cell 3 goes to value_3 and
			// cell 2 to value_4. All other tables map cells 0 to 3 in order.
			if (mParam2 != null && mParam2.equals("fairplay")) {
				holder.tv_item.setText(element.get(0));
				holder.tv_name.setText(element.get(1));
				holder.tv_team.setText(element.get(3));
				holder.tv_value.setText(element.get(2));
			} else {
				holder.tv_item.setText(element.get(0));
				holder.tv_name.setText(element.get(1));
				holder.tv_team.setText(element.get(2));
				holder.tv_value.setText(element.get(3));
			}

			int bg1 = 0;
			int bg2 = 0;
			// Rows alternate shades: odd positions get rgb(25,31,24) and even ones rgb(35,41,34),
			// so position 1 is darker than position 2. bg1 and bg2 are computed alike, so a row's
			// cells share one color.
			bg1 = (position % 2 == 1) ? Color.rgb(25, 31, 24) : Color.rgb(35,
					41, 34);
			bg2 = (position % 2 == 1) ? Color.rgb(25, 31, 24) : Color.rgb(35,
					41, 34);

			// The first row is the header row
			if (position == 0) {
				bg1 = Color.rgb(0, 0, 0);
				bg2 = Color.rgb(0, 0, 0);
			}

			holder.tv_item.setBackgroundColor(bg1);
			holder.tv_name.setBackgroundColor(bg2);
			holder.tv_team.setBackgroundColor(bg2);
			holder.tv_value.setBackgroundColor(bg2);
			// The row itself is painted too, so gaps between the cells match them.
			convertView.setBackgroundColor(bg2);

			return convertView;
		}
	}

}
