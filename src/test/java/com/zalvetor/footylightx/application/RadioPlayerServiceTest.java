package com.zalvetor.footylightx.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerServiceTest {
	public static final String URL = "http://radio.sportsfeed.example/live/hc-mr.mp3";
	static final String ACTION = "com.zalvetor.footylightx.android.action.";
	Application app = RuntimeEnvironment.getApplication();
	ServiceController<RadioPlayerService> svc;

	/** Stores the channel (as the audio tab does); a reachable stream is known to the media player. */
	public static void channel(boolean reachable) {
		GeneralSetting.putString(RuntimeEnvironment.getApplication(), Constants.RADIO_CHANNEL_URL, URL);
		if (reachable)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Runs one action on the service and returns the player states it broadcast. */
	public List<Integer> run(String action) {
		return run(new Intent(app, RadioPlayerService.class).setAction(ACTION + action));
	}

	public List<Integer> run(Intent i) {
		int before = shadowOf(app).getBroadcastIntents().size();
		if (svc == null)
			svc = Robolectric.buildService(RadioPlayerService.class, i).create();
		svc.withIntent(i).startCommand(0, 1);
		AppStart.waitFor(() -> !RadioPlayerService.isPlayerLoading);
		List<Integer> states = new ArrayList<>();
		for (Intent b : shadowOf(app).getBroadcastIntents().subList(before, shadowOf(app).getBroadcastIntents().size()))
			if ("com.zalvetor.footylightx.android.broadcast.playerstate".equals(b.getAction()))
				states.add(b.getIntExtra(ACTION + "state", 0));
		return states;
	}

	void assertPlaying(boolean playing) {
		assertEquals(playing, GeneralSetting.getBool(app, Constants.RADIO_CHANNEL_PLAYING, !playing));
		assertEquals(playing, svc.get().mMediaPlayer != null && svc.get().mMediaPlayer.isPlaying());
	}

	@Test
	public void startPlaysStoredStreamPauseStopsItResumeReloadsIt() {
		channel(true);
		assertEquals(Arrays.asList(1, 2), run("START"));
		assertPlaying(true);
		assertEquals(DataSource.toDataSource(URL), shadowOf(svc.get().mMediaPlayer).getDataSource());
		assertEquals(Arrays.asList(2), run("RESUME"));
		assertPlaying(true);
		assertEquals(Arrays.asList(3), run("PAUSE"));
		assertPlaying(false);
		assertEquals(Arrays.asList(1, 2), run("RESUME"));
		assertPlaying(true);
	}

	@Test
	public void unreachableStreamReportsErrorAndStopsService() {
		channel(false);
		assertEquals(Arrays.asList(1, 4), run("START"));
		assertPlaying(false);
		assertEquals(RadioPlayerService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
