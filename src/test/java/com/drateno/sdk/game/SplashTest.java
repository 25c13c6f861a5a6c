/*
 * Robolectric tests of the two start screens. Drateno4GameSplashActivity shows the channel logo,
 * adds the publish logo within the first 1.3 s step, and starts the configured main class within
 * the second. Drateno4GameLogoActivity shows only the publish logo and starts the main class only
 * once its window has focus. Time moves only through idle, which advances the paused main looper's
 * clock, so the delays are checked without real waiting.
 */
package com.drateno.sdk.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.yodo1sdkcmmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash: channel logo, publish channel logo, then the configured mainClassName. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	/**
	 * The configured mainClassName. It is compared both with the SDK's stored name and with the
	 * component of the started intent.
	 */
	private static final String MAIN = "com.zaldelix.ctr2.CTR2Activity";

	@Test
	public void splashShowsBothLogosThenStartsMainClass()
	{
		// setup() creates, starts and resumes the activity; window focus is given separately on
		// the next lines.
		ActivityController<Drateno4GameSplashActivity> controller = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup();
		Drateno4GameSplashActivity splash = controller.get();
		controller.windowFocusChanged(true); // the host gives the shown window focus
		ViewGroup root = root(splash);

		// the CMMM channel adapter's logo first
		assertEquals(1, root.getChildCount());
		BitmapDrawable channel = (BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable();
		// A shadow bitmap's description names the resource it was decoded from, so the channel
		// logo is checked by its drawable name.
		assertTrue(shadowOf(channel.getBitmap()).getDescription().contains("drawable/drateno_4_game_logo_cmmm"));
		assertEquals(MAIN, Drateno4GameBasic.getInstance().getMainActivityName());

		idle(1300);
		assertEquals(2, root.getChildCount());
		assertEquals(R.drawable.yodo1_4_game_logo_replaceyodo1_test, shadowOf(root.getChildAt(1).getBackground()).getCreatedFromResId());
		// After the first step the second logo is shown but the main class has not been started
		// yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		idle(1300);
		// The second step starts the main class and finishes the splash, so it drops out of the
		// back stack.
		assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// the music state is saved: the CMMM channel has no music switch
		SharedPreferences music = splash.getSharedPreferences("Drateno_4_game_Music", 0);
		// Both music values are stored as the strings "true" and "false", not as booleans.
		assertEquals("true", music.getString("isSetMusic", null));
		assertEquals("false", music.getString("isMusicAvailable", null));
	}

	@Test
	public void logoActivitySkipsChannelLogoAndWaitsForFocus()
	{
		// No focus is given here, which lets the test check that the start waits for window focus.
		ActivityController<Drateno4GameLogoActivity> controller = Robolectric.buildActivity(Drateno4GameLogoActivity.class).setup();
		Drateno4GameLogoActivity logo = controller.get();
		ViewGroup root = root(logo);
		assertEquals(1, root.getChildCount());
		assertEquals(R.drawable.yodo1_4_game_logo_replaceyodo1_test, shadowOf(root.getChildAt(0).getBackground()).getCreatedFromResId());

		// without window focus the main activity is not started yet
		idle(1300);
		assertNull(shadowOf(logo).getNextStartedActivity());
		assertFalse(logo.isFinishing());

		controller.windowFocusChanged(true);
		// Once focus arrives, 1000 ms is enough for the main class to be started.
		idle(1000);
		assertEquals(MAIN, shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	/**
	 * Accepts Drateno4GameSplashActivity but is also called with a Drateno4GameLogoActivity, so
	 * the logo activity is a subclass of the splash activity.
	 */
	private static ViewGroup root(Drateno4GameSplashActivity splash)
	{
		// The first child of the content frame is the root view the activity set, and the logos
		// are added to it.
		return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle(long ms)
	{
		// Advances the main looper's clock by ms and runs every task that falls due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
