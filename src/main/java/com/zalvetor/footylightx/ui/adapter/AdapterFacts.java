/*
 * Shows one event row per JSON object: a tick and scorecard line, the two players' names and an
 * action icon for each team. getView reads each field only when its key is present and not null.
 * Missing text falls back to an empty string and a missing action shows no icon. Each action
 * string is then turned into a drawable resource looked up by that name.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterFacts extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<JSONObject> data;
	Context context;
	
	public AdapterFacts(Context context, ArrayList<JSONObject> data) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	/**
	 * Returns null when data is null or position is beyond the end, so out-of-range rows raise no
	 * exception here.
	 */
	public JSONObject getItem(int position) {
		if (this.data != null && this.data.size() > position) {
			try {
				return this.data.get(position);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = this.layoutInflater
					.inflate(R.layout.list_row_facts, null);
			holder = new ViewHolder();
			holder.lblTickScore = (TextView) convertView.findViewById(R.id.lblTickScore);
			holder.ivAction1 =  (ImageView) convertView.findViewById(R.id.ivAction1);
			holder.ivAction2 =  (ImageView) convertView.findViewById(R.id.ivAction2);
			holder.lblPlayer1 = (TextView) convertView.findViewById(R.id.lblPlayer1);
			holder.lblPlayer2 = (TextView) convertView.findViewById(R.id.lblPlayer2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject item = this.getItem(position);

		// Text defaults to empty strings and actions default to null, so a missing key shows blank
		// text and clears the matching image instead of keeping a recycled row's values.
		String tick = "", scorecard = "", team1_player = "", team2_player = "";
		String team1_action = null, team2_action = null;
		try {
			if (!item.isNull("tick"))
				tick = item.getString("tick");
			if (!item.isNull("scorecard"))
				scorecard = item.getString("scorecard");
			if (!item.isNull("team1_player"))
				team1_player = item.getString("team1_player");
			if (!item.isNull("team2_player"))
				team2_player = item.getString("team2_player");
			if (!item.isNull("team1_action"))
				team1_action = item.getString("team1_action");
			if (!item.isNull("team2_action"))
				team2_action = item.getString("team2_action");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Example: tick "45" and scorecard "1-0" give "45 1-0"; with both missing, the label is a
		// single space.
		holder.lblTickScore.setText(String.format("%s %s", tick, scorecard));

		// action names map to drawable resources of the same name
		if (team1_action != null) {
			// Builds a name such as drawable/abc from the action string and looks it up in this
			// app's package; getIdentifier returns 0 when no drawable has that name.
			int imageId = context.getResources().getIdentifier(String.format("drawable/%s", team1_action), null, context.getPackageName());
			holder.ivAction1.setImageResource(imageId);
		} else
			holder.ivAction1.setImageBitmap(null);
		if (team2_action != null) {
			int imageId = context.getResources().getIdentifier(String.format("drawable/%s", team2_action), null, context.getPackageName());
			holder.ivAction2.setImageResource(imageId);
		} else
			holder.ivAction2.setImageBitmap(null);
		holder.lblPlayer1.setText(team1_player);
		holder.lblPlayer2.setText(team2_player);
		return convertView;
	}

	private class ViewHolder {
		TextView lblTickScore, lblPlayer1, lblPlayer2;
		ImageView ivAction1, ivAction2;
	}
}
