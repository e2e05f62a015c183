package com.zalvetor.footylightx.application;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;

public class RadioPlayerService extends Service
{
	MediaPlayer mMediaPlayer;
	// The load whose player is wanted, null when none is; a load no longer wanted releases its player.
	AsyncTask<Void, Void, MediaPlayer> mLoader;
	public static boolean isPlayerLoading = false;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The action string alone selects the branch. START always tears down any existing player
		// before building a new one, so only one player holds the stream. The system restarts the
		// sticky service with a null intent, which has nothing to do.
		if (intent == null)
		{
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent.getAction().equals("com.zalvetor.footylightx.android.action.START"))
		{
			if (mMediaPlayer != null)
			{
				if (mMediaPlayer.isPlaying())
				{
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			createPlayer();
		}
		else if (intent.getAction().equals("com.zalvetor.footylightx.android.action.PAUSE"))
		{
			if (mLoader != null)
			{
				// A load still under way is no longer wanted; RESUME loads the stream again.
				mLoader = null;
				isPlayerLoading = false;
				broadcastPlayerState(3);
			}
			if (mMediaPlayer != null)
			{
				if (mMediaPlayer.isPlaying())
				{
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				// Nulling the player after release makes a later RESUME rebuild it through
				// createPlayer instead of calling start on a released instance.
				mMediaPlayer = null;
				broadcastPlayerState(3);
			}
		}
		else if (intent.getAction().equals("com.zalvetor.footylightx.android.action.RESUME"))
		{
			if (mMediaPlayer != null)
			{
				// RESUME only restarts in place when a player still exists; after PAUSE it is
				// null, so the else branch reloads the stream.
				mMediaPlayer.start();
				broadcastPlayerState(2);
			}
			else
			{
				createPlayer();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void createPlayer()
	{
		mLoader = new AsyncTask<Void, Void, MediaPlayer>()
		{
			
			@Override
			protected void onPreExecute()
			{
				isPlayerLoading = true;
				broadcastPlayerState(1);
			}
			
			@Override
			protected MediaPlayer doInBackground(Void... params)
			{
				String streamUrl = GeneralSetting.getString(getApplicationContext(), Constants.RADIO_CHANNEL_URL, "");
				// MediaPlayer.create prepares synchronously, so it runs off the main thread. It
				// returns null when the stream cannot be opened, and onPostExecute treats that as
				// the error state.
				return MediaPlayer.create(getApplicationContext(), Uri.parse(streamUrl));
			}
			
			@Override
			protected void onPostExecute(MediaPlayer result)
			{
				if (mLoader != this)
				{
					// A later START or RESUME, a PAUSE or onDestroy has replaced or dropped this load.
					if (result != null)
					{
						result.release();
					}
					return;
				}
				mLoader = null;
				mMediaPlayer = result;
				if (mMediaPlayer != null)
				{
					broadcastPlayerState(2);
					mMediaPlayer.start();
				}
				else
				{
					broadcastPlayerState(4);
				}
				// isPlayerLoading stays true from onPreExecute until here, whichever way loading
				// ended, unless PAUSE or onDestroy dropped the load first.
				isPlayerLoading = false;
			}
			
		}.execute();
	}
	
	@Override
	public void onDestroy()
	{
		// The playing flag is cleared even when no player exists, so the stored setting never
		// outlives the service.
		GeneralSetting.putBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, false);
		mLoader = null;
		isPlayerLoading = false;
		if (mMediaPlayer != null)
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}
	
	// States: 1 loading, 2 playing, 3 paused, 4 error
	private void broadcastPlayerState(int playerState)
	{
		// Only state 2 marks the channel as playing. Loading, paused and error all store false,
		// and error also stops the service and its notification.
		if (playerState == 2)
		{
			GeneralSetting.putBool(getApplicationContext(),
					Constants.RADIO_CHANNEL_PLAYING,
					true);
		}
		else
		{
			GeneralSetting.putBool(getApplicationContext(),
					Constants.RADIO_CHANNEL_PLAYING,
					false);
			if (playerState == 4)
			{
				FootyLightUtils.stopServiceAndNotification(getApplicationContext());
			}
		}
		Intent stateIntent = new Intent();
		stateIntent.setAction("com.zalvetor.footylightx.android.broadcast.playerstate");
		stateIntent.putExtra("com.zalvetor.footylightx.android.action.state", playerState);
		sendBroadcast(stateIntent);
	}
	
}
