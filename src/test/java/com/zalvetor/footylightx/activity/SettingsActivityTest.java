/*
 * Checks that the settings screen shows the stored radio channel, the player state and a
 * play/pause button, and that the button sends PAUSE and RESUME intents to RadioPlayerService. The
 * service is driven through RadioPlayerServiceTest's helpers, and the screen's labels are checked
 * after each intent has run there. Without a stored channel the button is disabled and the labels
 * read "No channel" and an empty state.
 */
package com.zalvetor.footylightx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.RadioPlayerServiceTest;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	Activity s;

	/**
	 * A disabled button is compared as the text "disabled", so one string covers both the button's
	 * label and whether it can be pressed.
	 */
	void shows(String channel, String state, String button) {
		assertEquals(channel, ((TextView) s.findViewById(R.id.lblChannel)).getText().toString());
		assertEquals(state, ((TextView) s.findViewById(R.id.lblState)).getText().toString());
		Button b = s.findViewById(R.id.btnPlayPause);
		assertEquals(button, b.isEnabled() ? b.getText().toString() : "disabled");
	}

	Intent tap() {
		s.findViewById(R.id.btnPlayPause).performClick();
		// getNextStartedService removes the intent from Robolectric's record, so each tap's intent
		// can be read only once.
		Intent i = shadowOf(s).getNextStartedService();
		assertEquals("com.zalvetor.footylightx.application.RadioPlayerService", i.getComponent().getClassName());
		return i;
	}

	@Test
	public void showsStoredChannelAndButtonPausesAndResumesIt() {
		GeneralSetting.putString(RuntimeEnvironment.getApplication(), Constants.RADIO_CHANNEL_NAME, "Harbor City Radio");
		// Stores the stream URL and registers it with the shadow media player, so START loads
		// successfully.
		RadioPlayerServiceTest.channel(true);
		RadioPlayerServiceTest radio = new RadioPlayerServiceTest();
		radio.run("START");
		// The screen is created only after START has run, so its first check expects "Playing".
		s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shows("Harbor City Radio", "Playing", "Pause");
		Intent pause = tap();
		assertEquals("com.zalvetor.footylightx.android.action.PAUSE", pause.getAction());
		// Robolectric records started services without running them, so the tapped intent is
		// handed to the service here.
		radio.run(pause);
		shows("Harbor City Radio", "Paused", "Resume");
		Intent resume = tap();
		assertEquals("com.zalvetor.footylightx.android.action.RESUME", resume.getAction());
		radio.run(resume);
		shows("Harbor City Radio", "Playing", "Pause");
	}

	@Test
	public void withoutChannelButtonIsDisabled() {
		s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// No channel name was stored in this test, so the labels fall back and the button cannot
		// be pressed.
		shows("No channel", "", "disabled");
	}
}
