package com.zalvetor.footylightx.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

/**
 * Tab indicator view that BaseTabActivity.addTab attaches to each tab. Its background is the
 * tab_indicator selector, so the selected tab looks apart from the others.
 */
public class IndicatorTab extends TextView {

	public IndicatorTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the label centred in white over the tab_indicator background.
	 */
	public void setResources(String label) {
		setText(label);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setBackgroundResource(R.drawable.tab_indicator);
	}
}
