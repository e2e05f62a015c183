/*
 * Drives RadioPlayerService with START, PAUSE and RESUME intents and checks three things: the
 * player states it broadcasts, the stored RADIO_CHANNEL_PLAYING flag and the MediaPlayer it holds.
 * One ServiceController is built on the first send and reused, so later intents reach the same
 * service instance. run waits until RadioPlayerService.isPlayerLoading is false and returns only
 * the playerstate broadcasts sent since it began. A good load gives states 1 then 2, PAUSE gives
 * 3, and an unreachable stream gives 1 then 4. The static channel helper and run are also used by
 * SettingsActivityTest.
 */
package com.zalvetor.footylightx.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;

import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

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
	/**
	 * The prefix serves both for intent actions, such as ACTION + "START", and for the key of the
	 * broadcast's state extra.
	 */
	static final String ACTION = "com.zalvetor.footylightx.android.action.";
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Stays null until the first send, which builds it; stickyRestartWithNullIntentIsIgnored sets
	 * it directly.
	 */
	ServiceController<RadioPlayerService> svc;

	/** Stores the channel (as the audio tab does); a reachable stream is known to the media player. */
	public static void channel(boolean reachable) {
		// The URL is always stored. Only a reachable stream is registered with ShadowMediaPlayer:
		// 600000 ms long with no preparation delay. An unregistered source makes loading fail.
		GeneralSetting.putString(RuntimeEnvironment.getApplication(), Constants.RADIO_CHANNEL_URL, URL);
		if (reachable)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Runs one action on the service and returns the player states it broadcast. */
	public List<Integer> run(String action) {
		return run(new Intent(app, RadioPlayerService.class).setAction(ACTION + action));
	}

	public List<Integer> run(Intent i) {
		// Counting broadcasts first lets the slice below skip earlier ones: with 5 recorded before
		// and 2 added by START, subList(5, 7) holds just those two.
		int before = shadowOf(app).getBroadcastIntents().size();
		send(i);
		// The load can run off the test thread, as destroyWhileLoadingReleasesTheLoadedPlayer
		// relies on, so the test polls the static flag rather than returning as soon as
		// startCommand does.
		AppStart.waitFor(() -> !RadioPlayerService.isPlayerLoading);
		List<Integer> states = new ArrayList<>();
		for (Intent b : shadowOf(app).getBroadcastIntents().subList(before, shadowOf(app).getBroadcastIntents().size()))
			if ("com.zalvetor.footylightx.android.broadcast.playerstate".equals(b.getAction()))
				states.add(b.getIntExtra(ACTION + "state", 0));
		return states;
	}

	/** Runs one action on the service without waiting for a load it begins. */
	void send(Intent i) {
		// The controller is created with the first intent only; every intent, including that one,
		// is then delivered through withIntent and startCommand.
		if (svc == null)
			svc = Robolectric.buildService(RadioPlayerService.class, i).create();
		svc.withIntent(i).startCommand(0, 1);
	}

	void send(String action) {
		send(new Intent(app, RadioPlayerService.class).setAction(ACTION + action));
	}

	void assertPlaying(boolean playing) {
		// The default passed is the opposite of the expected value, so a missing preference fails
		// the check instead of matching by accident.
		assertEquals(playing, GeneralSetting.getBool(app, Constants.RADIO_CHANNEL_PLAYING, !playing));
		// A service with no player counts as not playing.
		assertEquals(playing, svc.get().mMediaPlayer != null && svc.get().mMediaPlayer.isPlaying());
	}

	@Test
	public void startPlaysStoredStreamPauseStopsItResumeReloadsIt() {
		channel(true);
		assertEquals(Arrays.asList(1, 2), run("START"));
		assertPlaying(true);
		assertEquals(DataSource.toDataSource(URL), shadowOf(svc.get().mMediaPlayer).getDataSource());
		// RESUME while already playing broadcasts only 2 and triggers no new load.
		assertEquals(Arrays.asList(2), run("RESUME"));
		assertPlaying(true);
		assertEquals(Arrays.asList(3), run("PAUSE"));
		assertPlaying(false);
		// After PAUSE, RESUME loads the stream again, hence 1 then 2.
		assertEquals(Arrays.asList(1, 2), run("RESUME"));
		assertPlaying(true);
	}

	@Test
	public void startAgainOrPauseWhileLoadingLeavesOnlyTheWantedPlayerAndResumeRestarts() {
		channel(true);
		List<MediaPlayer> made = new CopyOnWriteArrayList<>();
		// Records every player created; EMULATE makes calls on a released player throw, so a stale
		// player the service still touched would fail the test.
		ShadowMediaPlayer.setCreateListener((p, s) -> {
			made.add(p);
			s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // a released player throws, as on a device
		});
		// The intents below create four players in all: START, START, START, then RESUME after
		// PAUSE. Only the last may survive; the first three must be released, in state END.
		send("START");
		assertEquals(Arrays.asList(1, 2), run("START"));
		send("START");
		assertEquals(Arrays.asList(3), run("PAUSE"));
		assertPlaying(false);
		assertEquals(Arrays.asList(1, 2), run("RESUME"));
		assertPlaying(true);
		assertEquals(4, made.size());
		for (MediaPlayer p : made.subList(0, 3))
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
	}

	@Test
	public void destroyWhileLoadingReleasesTheLoadedPlayer() {
		channel(true);
		List<MediaPlayer> made = new CopyOnWriteArrayList<>();
		CountDownLatch destroyed = new CountDownLatch(1);
		ShadowMediaPlayer.setCreateListener((p, s) -> {
			made.add(p);
			// Blocks player creation until the latch opens, so the service is destroyed while its
			// load is still in progress.
			try {
				destroyed.await(); // the stream loads until the service is gone
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		send("START");
		svc.destroy();
		destroyed.countDown();
		// Waits until the single player created is released, which can happen only after the latch
		// lets its creation finish.
		AppStart.waitFor(() -> made.size() == 1 && shadowOf(made.get(0)).getState() == ShadowMediaPlayer.State.END);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
		// The default is true, so only a stored false passes.
		assertFalse(GeneralSetting.getBool(app, Constants.RADIO_CHANNEL_PLAYING, true));
	}

	@Test
	public void stickyRestartWithNullIntentIsIgnored() {
		svc = Robolectric.buildService(RadioPlayerService.class).create();
		// A null intent, as the system passes on a sticky restart, must not throw and still
		// returns START_STICKY.
		assertEquals(Service.START_STICKY, svc.get().onStartCommand(null, 0, 1));
	}

	@Test
	public void unreachableStreamReportsErrorAndStopsService() {
		channel(false);
		// With no media info registered, loading fails: state 1 is followed by 4, the flag stays
		// false and the service stops itself.
		assertEquals(Arrays.asList(1, 4), run("START"));
		assertPlaying(false);
		assertEquals(RadioPlayerService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
