/*
 * Shows one league standing table chosen by the tier values in the launching intent. When the
 * device is online and no table is loaded yet, onResume shows a progress dialog and starts
 * GetStandingList. That task builds the query, fetches the JSON and parses it into information and
 * standingInfo on a background thread, then dismisses the dialog and binds EfficientAdapter on the
 * UI thread. Row 0 of information holds column headers and is never drawn as a row. Each later row
 * is a string array read by column index. When offline, only a toast is shown and nothing is
 * fetched.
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
import com.zalvetor.footylightx.element.Standing;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingActivity extends ActivitySuperBase {

    private String mTier1 = "";
    private String mTier2 = "";
    private String mTier3 = "";
    private String mTier4 = "";

    private EfficientAdapter mAdaptar = null;

    private Standing standingInfo = null;
    private ListView mStandingListView = null;
    private ArrayList<String[]> information;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced with no check, so the launching intent must carry extras,
        // and tier4 must be present because getStandingTableJson calls equalsIgnoreCase on it.
        mTier1 = getIntent().getExtras().getString("tier1");
        mTier2 = getIntent().getExtras().getString("tier2");
        mTier3 = getIntent().getExtras().getString("tier3");
        // A tier4 of "total" in any case is never sent to the server (see getStandingTableJson).
        mTier4 = getIntent().getExtras().getString("tier4");

        setContent(R.layout.activity_standing, this);

        mStandingListView = (ListView) findViewById(R.id.list_list);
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
            // standingInfo is set only after a full parse, so coming back to a loaded screen
            // rebinds the cached table without a new request.
            if (standingInfo == null) {
                showProgressDialog(R.string.loading_text);
                new GetStandingList().execute();
            } else
                showStandingList();
        } else {
            showToastMessage(this, R.string.connetc_to_internet,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setTopView() {
        getSupportActionBar().setTitle(
                getIntent().getExtras().getString("subtitle"));
    }

    private void showStandingList() {
        if (standingInfo != null) {
            // The adapter is created once and reused; it reads the information field directly, so
            // later changes to that field show up on the next notifyDataSetChanged.
            if (mAdaptar == null) {
                mAdaptar = new EfficientAdapter(this);
            }
            mStandingListView.setCacheColorHint(Color.TRANSPARENT);
            mStandingListView.getDrawingCache(false);
            mStandingListView.setScrollingCacheEnabled(false);
            mStandingListView.setAdapter(mAdaptar);

            mAdaptar.notifyDataSetChanged();
        }
    }

    /**
     * Holds the TextViews of one recycled row, stored as the row view's tag so findViewById runs
     * only when a row is first inflated.
     */
    public static final class ViewElements {
        TextView tv_pos;
        TextView tv_team;
        TextView tv_w, tv_d, tv_l;
        TextView tv_gf, tv_ga, tv_gd;
        TextView tv_pt;
    }

    private class EfficientAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        public int getCount() {
            // the first row holds the column headers
            return information.size() - 1;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The convertView check reuses a recycled row and its tagged holder, and inflates a new
         * one only when the list has none to give.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewElements elementView;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.standing_single_item,
                        null);

                elementView = new ViewElements();
                elementView.tv_pos = (TextView) convertView
                        .findViewById(R.id.tv_pos);
                elementView.tv_team = (TextView) convertView
                        .findViewById(R.id.tv_team);
                elementView.tv_w = (TextView) convertView
                        .findViewById(R.id.tv_w);
                elementView.tv_d = (TextView) convertView
                        .findViewById(R.id.tv_d);
                elementView.tv_l = (TextView) convertView
                        .findViewById(R.id.tv_l);
                elementView.tv_gf = (TextView) convertView
                        .findViewById(R.id.tv_gf);
                elementView.tv_ga = (TextView) convertView
                        .findViewById(R.id.tv_ga);
                elementView.tv_gd = (TextView) convertView
                        .findViewById(R.id.tv_gd);
                elementView.tv_pt = (TextView) convertView
                        .findViewById(R.id.tv_pt);
                convertView.setTag(elementView);
            } else {
                elementView = (ViewElements) convertView.getTag();
            }

            // Adds one to skip the header row, so list position 0 shows information row 1.
            String[] itemArr = information.get(position + 1);
            int col1, col2;
            // Rows alternate shades by position: even positions get rgb(25,31,24) and odd ones
            // rgb(35,41,34). col1 and col2 always hold the same colour, so the position cell
            // matches the rest of the row.
            if (position % 2 == 0) {
                col1 = Color.rgb(25, 31, 24);
                col2 = Color.rgb(25, 31, 24);
            } else {
                col1 = Color.rgb(35, 41, 34);
                col2 = Color.rgb(35, 41, 34);
            }

            // Columns map by fixed index and column 2 is never shown, so each data row needs at
            // least ten values or the lookup of index 9 throws.
            elementView.tv_pos.setText(itemArr[0]);
            elementView.tv_team.setText(itemArr[1]);
            elementView.tv_w.setText(itemArr[3]);
            elementView.tv_d.setText(itemArr[4]);
            elementView.tv_l.setText(itemArr[5]);
            elementView.tv_gf.setText(itemArr[6]);
            elementView.tv_ga.setText(itemArr[7]);
            elementView.tv_gd.setText(itemArr[8]);
            elementView.tv_pt.setText(itemArr[9]);

            elementView.tv_pos.setBackgroundColor(col1);
            elementView.tv_team.setBackgroundColor(col2);
            elementView.tv_w.setBackgroundColor(col2);
            elementView.tv_d.setBackgroundColor(col2);
            elementView.tv_l.setBackgroundColor(col2);
            elementView.tv_gf.setBackgroundColor(col2);
            elementView.tv_ga.setBackgroundColor(col2);
            elementView.tv_gd.setBackgroundColor(col2);
            elementView.tv_pt.setBackgroundColor(col2);
            convertView.setBackgroundColor(col2);

            return convertView;
        }
    }

    private void getStandingTableJson() {
        String url = Constants.BASE_URL + "GetStandingTable";
        // Tier values are appended as they are. With tiers "a", "b", "c" and tier4 "home" the
        // query is "?tier1=a&tier2=b&tier3=c&tier4=home", and with tier4 "Total" it ends after
        // tier3.
        String query = "?tier1=" + mTier1 + "&tier2=" + mTier2
                + "&tier3=" + mTier3;
        if (!mTier4.equalsIgnoreCase("total"))
            query += "&tier4=" + mTier4;
        try {

            String serverResonse = WebServerOperation
                    .sendHTTPGetPrequest(url + query);
            parseStandingTableJSON(serverResonse);
        } catch (Exception e) {
            // A failed request or parse leaves standingInfo null, so onPostExecute binds nothing
            // and the next onResume fetches again.
            standingInfo = null;
        }
    }

    /**
     * Expects an object whose "rows" entry is an array of arrays of objects, each with a "value"
     * key. For example, [{"value":"1"},{"value":"Reds"}] becomes {"1","Reds"}, and a row without
     * "value" throws out of the whole parse.
     */
    private void parseStandingTableJSON(String serverResonse) throws Exception {
        JSONObject jsonResponse = new JSONObject(serverResonse);
        JSONArray jsonRows = jsonResponse.getJSONArray("rows");

        String[] infoarr;

        // The rows are collected first and standingInfo is set only after the last one, so a
        // resume during the load never binds a partly filled table.
        ArrayList<String[]> rows = new ArrayList<String[]>();

        for (int index = 0; index < jsonRows.length(); index++) {
            JSONArray info = jsonRows.getJSONArray(index);
            infoarr = new String[info.length()];

            for (int i = 0; i < info.length(); i++) {
                JSONObject res = info.getJSONObject(i);
                infoarr[i] = res.getString("value");
            }

            rows.add(infoarr);

        }
        information = rows;
        // Standing wraps the same list; here it serves as the loaded flag that onResume and
        // showStandingList test.
        standingInfo = new Standing();
        standingInfo.setInfoArr(information);
    }

    /**
     * The network and parse work runs in doInBackground, off the UI thread. onPostExecute runs on
     * the UI thread, where it closes the dialog shown in onResume and binds the list.
     */
    private class GetStandingList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            getStandingTableJson();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            showStandingList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
