/*
 * Lists lineup rows from JSON objects, each with two tick and player pairs side by side. A row
 * whose heading flag is true gets a fixed solid colour as its background, and the other rows get
 * the fl3_h3 drawable, which sets heading rows apart from player rows.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterLineups extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<JSONObject> data;
	
	public AdapterLineups(Context context, ArrayList<JSONObject> data) {
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	/**
	 * Returns null when data is null or position is past the end; getView then throws on the first
	 * getString, and the catch logs it.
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
					.inflate(R.layout.list_row_lineups, null);
			holder = new ViewHolder();
			holder.lblTick1 = (TextView) convertView.findViewById(R.id.lblTick1);
			holder.lblPlayer1 =  (TextView) convertView.findViewById(R.id.lblPlayer1);
			holder.lblTick2 =  (TextView) convertView.findViewById(R.id.lblTick2);
			holder.lblPlayer2 = (TextView) convertView.findViewById(R.id.lblPlayer2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject item = this.getItem(position);

		// All four strings and heading are required: a missing key throws partway through and
		// leaves the later views with values from the row this view last showed.
		try{
			holder.lblTick1.setText(item.getString("tick1"));
			holder.lblPlayer1.setText(item.getString("player1"));
			holder.lblTick2.setText(item.getString("tick2"));
			holder.lblPlayer2.setText(item.getString("player2"));
			// Both branches set a background, so a recycled view does not keep a heading colour on
			// a player row.
			if (item.getBoolean("heading"))
				convertView.setBackgroundColor(Color.rgb(148, 138, 84));
			else
				convertView.setBackgroundResource(R.drawable.fl3_h3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView lblTick1, lblPlayer1, lblTick2, lblPlayer2;
	}
}
