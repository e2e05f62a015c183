/*
 * Builds a four-tab live-score screen in which every tab hosts LivescoreListActivity. Each tab
 * gets a display "name" and a "date" key: the literal "live" for the first tab, and yyyy-MM-dd
 * strings for today, yesterday and tomorrow. Those dates come from the current clock shifted by
 * one day either way. The tab order on screen follows the order of the addTab calls.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveScoreTabActivity extends BaseTabActivity {

    private Intent liveIntent;
    private Intent todayIntent;
    private Intent yesterdayIntent;
    private Intent tomorrowIntent;

    private final String TAB_LIVE = "live";
    private final String TAB_TODAY = "today";
    private final String TAB_YESTERDAY = "yesterday";
    private final String TAB_TOMORROW = "tomorrow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_tab);

        // Locale.US keeps the digits ASCII whatever the device language is, so the server receives
        // a plain yyyy-MM-dd key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // One day in milliseconds either side of now
        long todayTime = new Date().getTime();
        // The resulting dates are formatted in the device's default time zone.
        long yesterdayTime = todayTime - DateUtils.DAY_IN_MILLIS;
        long tomorrowTime = todayTime + DateUtils.DAY_IN_MILLIS;

        liveIntent = new Intent(LiveScoreTabActivity.this,
                LivescoreListActivity.class);
        liveIntent.putExtra("name", "Live Now");
        // The "live" value goes where the other tabs put a date; LivescoreListActivity forwards it
        // unchanged as the date query parameter.
        liveIntent.putExtra("date", "live");

        todayIntent = new Intent(LiveScoreTabActivity.this,
                LivescoreListActivity.class);
        todayIntent.putExtra("name", "Today");
        todayIntent.putExtra("date", sdf.format(new Date(todayTime)));

        yesterdayIntent = new Intent(LiveScoreTabActivity.this,
                LivescoreListActivity.class);
        yesterdayIntent.putExtra("name", "Yesterday");
        yesterdayIntent.putExtra("date", sdf.format(new Date(yesterdayTime)));

        tomorrowIntent = new Intent(LiveScoreTabActivity.this,
                LivescoreListActivity.class);
        tomorrowIntent.putExtra("name", "Tomorrow");
        tomorrowIntent.putExtra("date", sdf.format(new Date(tomorrowTime)));

        // The first argument is the tab tag and the second is the visible label; the four calls
        // fix the order Live, Today, Yesterday, Tomorrow.
        addTab(TAB_LIVE, "Live", liveIntent);
        addTab(TAB_TODAY, "Today", todayIntent);
        addTab(TAB_YESTERDAY, "Yesterday", yesterdayIntent);
        addTab(TAB_TOMORROW, "Tomorrow", tomorrowIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
