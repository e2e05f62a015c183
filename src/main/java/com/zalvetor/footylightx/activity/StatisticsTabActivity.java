package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

/**
 * Four statistics tabs for one category. Each opens StatisticsActivity with the same title and
 * param1.
 */
public class StatisticsTabActivity extends BaseTabActivity {

	private Intent top_scorerActivity;
	private Intent top_assistsActivity;
	private Intent cards_activity;
	private Intent fair_PlayActivity;

	/**
	 * These tags are also sent as param2, which goes into the server request. StatisticsActivity
	 * swaps two columns when param2 equals "fairplay".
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
		// StatisticsCategoryActivity passes the chosen category here.
		String param1 = getIntent().getExtras().getString("param1");

		top_scorerActivity = new Intent(this, StatisticsActivity.class);
		top_scorerActivity.putExtra("title", title);
		top_scorerActivity.putExtra("param1", param1);
		top_scorerActivity.putExtra("param2", TAB_SCORER);

		top_assistsActivity = new Intent(this, StatisticsActivity.class);
		top_assistsActivity.putExtra("title", title);
		top_assistsActivity.putExtra("param1", param1);
		top_assistsActivity.putExtra("param2", TAB_ASSISTS);

		cards_activity = new Intent(this, StatisticsActivity.class);
		cards_activity.putExtra("title", title);
		cards_activity.putExtra("param1", param1);
		cards_activity.putExtra("param2", TAB_CARDS);

		fair_PlayActivity = new Intent(this, StatisticsActivity.class);
		fair_PlayActivity.putExtra("title", title);
		fair_PlayActivity.putExtra("param1", param1);
		fair_PlayActivity.putExtra("param2", TAB_FAIR_PLAY);
		
		addTab(TAB_SCORER, getResources().getString(R.string.top_scorer),
				top_scorerActivity);
		addTab(TAB_ASSISTS, getResources().getString(R.string.top_assist),
				top_assistsActivity);
		addTab(TAB_CARDS, getResources().getString(R.string.cards),
				cards_activity);
		addTab(TAB_FAIR_PLAY, getResources().getString(R.string.fair_play),
				fair_PlayActivity);

	}

}
