/*
 * Feeds a list of audio stream JSON objects into rows that show a language label and a play/pause
 * button. getView fills each row and shows the pause icon only on the row whose audioStream equals
 * the URL saved under Constants.RADIO_CHANNEL_URL in GeneralSetting. Pressing the button passes
 * that row's position to GameDetailsActivity.onAudioItemClick. The icons reflect the saved URL as
 * it was when each row was last drawn.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvetor.footylightx.activity.GameDetailsActivity;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterAudioStream extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<JSONObject> data;
	private GameDetailsActivity gameDetailsActivity;

	public AdapterAudioStream(GameDetailsActivity context,
			ArrayList<JSONObject> data) {
		this.gameDetailsActivity = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	/**
	 * Returns null instead of throwing when the list is null or position is past its end.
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
			convertView = this.layoutInflater.inflate(R.layout.list_row_audio,
					null);
			holder = new ViewHolder();
			holder.lblLanguage = (TextView) convertView
					.findViewById(R.id.lblLanguage);
			holder.btnPlayPause = (ImageButton) convertView
					.findViewById(R.id.btnPlayPause);
			// The listener is attached once per inflated view and reads the position from the
			// button tag, so a recycled row reports the position it shows now, not the one it was
			// first built for.
			holder.btnPlayPause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Integer audioPosition = (Integer) v.getTag();
						gameDetailsActivity.onAudioItemClick(audioPosition);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Updated on every call so that a recycled button carries the row now shown.
		holder.btnPlayPause.setTag(position);
		JSONObject item = this.getItem(position);
		try {
			if (!item.isNull("language")) {
				holder.lblLanguage.setText(item.getString("language"));
			} else {
				holder.lblLanguage.setText("");
			}
			// Stays null when nothing is saved, which leaves every row with the play icon.
			String now_playing_url = GeneralSetting.getString(
					gameDetailsActivity.getApplicationContext(),
					Constants.RADIO_CHANNEL_URL, null);
			String audioStream = item.getString("audioStream");
			if (now_playing_url != null && now_playing_url.equals(audioStream))
				holder.btnPlayPause.setImageResource(R.drawable.fl3_pause);
			else
				holder.btnPlayPause.setImageResource(R.drawable.fl3_play);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView lblLanguage;
		ImageButton btnPlayPause;
	}
}
