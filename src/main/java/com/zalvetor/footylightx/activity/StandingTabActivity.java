/*
 * Builds a three-tab screen in which every tab opens StandingActivity for the same league. The
 * title, subtitle and tier1 to tier3 extras are copied from the launching intent into each tab's
 * intent. A fourth extra, "tier4", is set to "total", "home" or "away" to tell the tabs apart.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

public class StandingTabActivity extends BaseTabActivity {

	private Intent totalIntent;
	private Intent homeIntent;
	private Intent awayIntent;
	
	/**
	 * Tab tags given to addTab. They hold the same text as the tier4 values, but tier4 is written
	 * as literals, so editing one does not change the other.
	 */
	private final String TAB_TOTAL = "total";
	private final String TAB_HOME = "home";
	private final String TAB_AWAY = "away";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_tab);

		// The launching intent must carry extras, since getExtras() returns null otherwise and
		// this call throws. A missing key only yields null, which is forwarded as is.
		String title = getIntent().getExtras().getString("title");
		String subtitle = getIntent().getExtras().getString("subtitle");
		String tier1 = getIntent().getExtras().getString("tier1");
		String tier2 = getIntent().getExtras().getString("tier2");
		String tier3 = getIntent().getExtras().getString("tier3");

		totalIntent = new Intent(this, StandingActivity.class);
		totalIntent.putExtra("title", title);
		totalIntent.putExtra("subtitle", subtitle);
		totalIntent.putExtra("tier1", tier1);
		totalIntent.putExtra("tier2", tier2);
		totalIntent.putExtra("tier3", tier3);
		// tier4 is the only extra that differs between the three intents, so it alone selects what
		// each tab's StandingActivity shows.
		totalIntent.putExtra("tier4", "total");

		homeIntent = new Intent(this, StandingActivity.class);
		homeIntent.putExtra("title", title);
		homeIntent.putExtra("subtitle", subtitle);
		homeIntent.putExtra("tier1", tier1);
		homeIntent.putExtra("tier2", tier2);
		homeIntent.putExtra("tier3", tier3);
		homeIntent.putExtra("tier4", "home");

		awayIntent = new Intent(this, StandingActivity.class);
		awayIntent.putExtra("title", title);
		awayIntent.putExtra("subtitle", subtitle);
		awayIntent.putExtra("tier1", tier1);
		awayIntent.putExtra("tier2", tier2);
		awayIntent.putExtra("tier3", tier3);
		awayIntent.putExtra("tier4", "away");
		
		// Tabs appear in call order: total, then home, then away.
		addTab(TAB_TOTAL, getResources().getString(R.string.total), totalIntent);
		addTab(TAB_HOME, getResources().getString(R.string.home_str), homeIntent);
		addTab(TAB_AWAY, getResources().getString(R.string.away), awayIntent);
	}

}
