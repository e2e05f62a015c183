/*
 * Builds a four-tab screen whose tabs each open StatisticsActivity for the same category. title
 * and param1 are copied from the launching intent, and param2 is set to the tab's tag: scorers,
 * assists, discipline or fairplay. StatisticsActivity sends param2 to the server, and for
 * "fairplay" it swaps its last two columns.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

public class StatisticsTabActivity extends BaseTabActivity {

	private Intent scorersIntent;
	private Intent assistsIntent;
	private Intent cardsIntent;
	private Intent fairPlayIntent;

	/**
	 * Each tag is also the param2 value sent to the server, so changing one changes both the tab
	 * tag and the request.
	 */
	public static final String TAB_SCORER = "scorers";
	public static final String TAB_ASSISTS = "assists";
	public static final String TAB_CARDS = "discipline";
	public static final String TAB_FAIR_PLAY = "fairplay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContent(R.layout.activity_tab);

		String title = getIntent().getExtras().getString("title");
		// StatisticsCategoryActivity passes the tapped category's code as param1.
		String param1 = getIntent().getExtras().getString("param1");

		scorersIntent = new Intent(this, StatisticsActivity.class);
		scorersIntent.putExtra("title", title);
		scorersIntent.putExtra("param1", param1);
		scorersIntent.putExtra("param2", TAB_SCORER);

		assistsIntent = new Intent(this, StatisticsActivity.class);
		assistsIntent.putExtra("title", title);
		assistsIntent.putExtra("param1", param1);
		assistsIntent.putExtra("param2", TAB_ASSISTS);

		cardsIntent = new Intent(this, StatisticsActivity.class);
		cardsIntent.putExtra("title", title);
		cardsIntent.putExtra("param1", param1);
		cardsIntent.putExtra("param2", TAB_CARDS);

		fairPlayIntent = new Intent(this, StatisticsActivity.class);
		fairPlayIntent.putExtra("title", title);
		fairPlayIntent.putExtra("param1", param1);
		fairPlayIntent.putExtra("param2", TAB_FAIR_PLAY);
		
		// Tabs appear in call order: scorers, assists, cards, fair play.
		addTab(TAB_SCORER, getResources().getString(R.string.top_scorer),
				scorersIntent);
		addTab(TAB_ASSISTS, getResources().getString(R.string.top_assist),
				assistsIntent);
		addTab(TAB_CARDS, getResources().getString(R.string.cards),
				cardsIntent);
		addTab(TAB_FAIR_PLAY, getResources().getString(R.string.fair_play),
				fairPlayIntent);

	}

}
