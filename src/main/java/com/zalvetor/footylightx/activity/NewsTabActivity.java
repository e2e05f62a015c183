/*
 * Builds a two-tab screen in which each tab hosts a NewsListsActivity for one source, the two
 * links arriving as extras under the tab tags. Each tab's intent carries its tag as the news type,
 * which NewsListsActivity forwards to the server.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.BaseTabActivity;

public class NewsTabActivity extends BaseTabActivity {

	private final String TAB_GOAL = "goal";
	private final String TAB_GO = "go";
	private Intent footballGoalIntent;
	private Intent footballFcIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_tab);
		String goalLink = getIntent().getExtras().getString(TAB_GOAL);
		String goLink = getIntent().getExtras().getString(TAB_GO);
		
		footballGoalIntent = new Intent(this, NewsListsActivity.class);
		footballGoalIntent.putExtra("type", TAB_GOAL);
		footballGoalIntent.putExtra("link", goalLink);
		// false hides the list screen's ad placeholder inside this tab.
		footballGoalIntent.putExtra("addview",  false);
		
        footballFcIntent = new Intent(this, NewsListsActivity.class);
        footballFcIntent.putExtra("type", TAB_GO);
        footballFcIntent.putExtra("link", goLink);
        footballGoalIntent.putExtra("addview",  false);
        
        // Tabs are added goal first, each with its tag, a localized title and the intent it hosts.
        addTab(TAB_GOAL, getResources().getString(R.string.goal_title), footballGoalIntent);
        addTab(TAB_GO, getResources().getString(R.string.go_title), footballFcIntent);

	}

}
