package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

/**
 * Hosts three standings tabs. Each opens StandingActivity with the same title, subtitle and tier1
 * to tier3, and only tier4 differs.
 */
public class StandingTabActivity extends BaseTabActivity {

	private Intent totalList;
	private Intent homeList;
	private Intent awayList;
	
	private final String TAB_TOTAL = "total";
	private final String TAB_HOME = "home";
	private final String TAB_AWAY = "away";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_tab);

		// The launching intent must carry extras, because getExtras() is used here without a null
		// check.
		String title = getIntent().getExtras().getString("title");
		String subtitle = getIntent().getExtras().getString("subtitle");
		String tier1 = getIntent().getExtras().getString("tier1");
		String tier2 = getIntent().getExtras().getString("tier2");
		String tier3 = getIntent().getExtras().getString("tier3");

		totalList = new Intent(this, StandingActivity.class);
		totalList.putExtra("title", title);
		totalList.putExtra("subtitle", subtitle);
		totalList.putExtra("tier1", tier1);
		totalList.putExtra("tier2", tier2);
		totalList.putExtra("tier3", tier3);
		// Each tier4 value equals its tab's tag, so "total", "home" and "away" choose the table
		// variant.
		totalList.putExtra("tier4", "total");

		homeList = new Intent(this, StandingActivity.class);
		homeList.putExtra("title", title);
		homeList.putExtra("subtitle", subtitle);
		homeList.putExtra("tier1", tier1);
		homeList.putExtra("tier2", tier2);
		homeList.putExtra("tier3", tier3);
		homeList.putExtra("tier4", "home");

		awayList = new Intent(this, StandingActivity.class);
		awayList.putExtra("title", title);
		awayList.putExtra("subtitle", subtitle);
		awayList.putExtra("tier1", tier1);
		awayList.putExtra("tier2", tier2);
		awayList.putExtra("tier3", tier3);
		awayList.putExtra("tier4", "away");
		
		addTab(TAB_TOTAL, getResources().getString(R.string.total), totalList);
		addTab(TAB_HOME, getResources().getString(R.string.home_str), homeList);
		addTab(TAB_AWAY, getResources().getString(R.string.away), awayList);
	}

}
