/*
 * Shows the stored audio channel and its state, and sends PAUSE or RESUME actions to
 * RadioPlayerService. Channel name and playing flag come from GeneralSetting, and loading comes
 * from RadioPlayerService.isPlayerLoading. On each resume, showChannel redraws everything from
 * that stored state. While resumed, the state broadcast updates the label live. The button's label
 * and its decision both follow the stored playing flag, not the label text.
 */
package com.zalvetor.footylightx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.RadioPlayerService;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

/**
 * Shows the audio commentary channel chosen in GameDetailsActivity and its player state, with one
 * button that pauses or resumes it through RadioPlayerService.
 */
public class SettingsActivity extends ActivitySuperBase implements View.OnClickListener {

	private TextView lblChannel, lblState;
	private Button btnPlayPause;

	/**
	 * Receives the player state RadioPlayerService broadcasts: 1 loading, 2 playing, 3 paused,
	 * 4 error.
	 */
	private BroadcastReceiver mPlayerStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0; 0 or any value outside 1 to 4 leaves the label
			// unchanged, but the button is still refreshed.
			int playerState = intent.getIntExtra("com.zalvetor.footylightx.android.action.state", 0);
			switch (playerState) {
			case 1:
				lblState.setText("Loading");
				break;
			case 2:
				lblState.setText("Playing");
				break;
			case 3:
				lblState.setText("Paused");
				break;
			case 4:
				lblState.setText("Error");
				break;
			}
			// The button reads the stored playing flag, not the broadcast value.
			showPlayPause();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContent(R.layout.activity_settings, this);

		lblChannel = (TextView) findViewById(R.id.lblChannel);
		lblState = (TextView) findViewById(R.id.lblState);
		btnPlayPause = (Button) findViewById(R.id.btnPlayPause);
		btnPlayPause.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter("com.zalvetor.footylightx.android.broadcast.playerstate");
		// From Android 13 on, a runtime-registered receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mPlayerStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mPlayerStateReceiver, filter);

		// Broadcasts sent while paused were missed, so the whole display is rebuilt from stored
		// state on each resume.
		showChannel();
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(mPlayerStateReceiver);
		super.onPause();
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(R.string.action_settings);
	}

	/**
	 * Pauses the channel while it plays, otherwise resumes it.
	 */
	@Override
	public void onClick(View v) {
		Intent svcIntent = new Intent(this, RadioPlayerService.class);
		// For example, a stored flag of true sends PAUSE; false or missing sends RESUME.
		if (GeneralSetting.getBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, false))
			svcIntent.setAction("com.zalvetor.footylightx.android.action.PAUSE");
		else
			svcIntent.setAction("com.zalvetor.footylightx.android.action.RESUME");
		startService(svcIntent);
	}

	/**
	 * Shows the stored channel and its state as last stored by RadioPlayerService (none without a
	 * channel).
	 */
	private void showChannel() {
		String channelName = GeneralSetting.getString(getApplicationContext(), Constants.RADIO_CHANNEL_NAME, null);
		lblChannel.setText(channelName != null ? channelName : "No channel");

		// The checks run in order: with no channel the label is blank, and the loading flag wins
		// over the stored playing flag.
		if (channelName == null)
			lblState.setText("");
		else if (RadioPlayerService.isPlayerLoading)
			lblState.setText("Loading");
		else if (GeneralSetting.getBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, false))
			lblState.setText("Playing");
		else
			lblState.setText("Paused");

		showPlayPause();
	}

	/**
	 * Button reads Pause while the channel plays, else Resume; it is disabled without a channel.
	 */
	private void showPlayPause() {
		boolean playing = GeneralSetting.getBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, false);
		btnPlayPause.setText(playing ? "Pause" : "Resume");
		btnPlayPause.setEnabled(GeneralSetting.getString(getApplicationContext(), Constants.RADIO_CHANNEL_NAME, null) != null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
