/*
 * Checks ZActivity's back key: a full down-and-up press is dispatched, the engine is asked on the
 * GL thread, and the activity finishes only when the engine returns false. One test swaps in a
 * shadow for the renderer's native hook that returns true and counts its calls. A separate test
 * gives CycleSwitchInterstitial two fakes that always succeed and checks that three shows go to
 * first, second, then first.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zaldelix.zframework.ads.interstitial.CycleSwitchInterstitial;
import com.zaldelix.zframework.ads.interstitial.ZAdInterstitial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Back key: the activity asks the engine on the GL thread and finishes when the engine declines.
 * Also the view's interstitial switcher, which takes the ad networks in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ZViewTest
{
	@Rule
	public GameRule rule = new GameRule();

	/** An engine that handles back itself (static: the renderer may have been built without this shadow). */
	@Implements(ZRenderer.class)
	public static class EngineHandlesBack
	{
		/**
		 * Static and reset by hand in the test, since the test has no reference to a shadow
		 * instance.
		 */
		static int calls;

		@Implementation
		protected static boolean nativeBackPressed()
		{
			calls++;
			return true;
		}
	}

	private static void pressBack(ZActivity activity)
	{
		// Both halves of the press are dispatched, and each must be reported as handled.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void backKeyFinishesWhenEngineDeclines() throws Exception
	{
		ZActivity activity = rule.launch();
		pressBack(activity);
		rule.gl();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(shadows = EngineHandlesBack.class)
	public void backKeyHandledByEngineKeepsPlaying() throws Exception
	{
		EngineHandlesBack.calls = 0;
		ZActivity activity = rule.launch();
		pressBack(activity);
		rule.gl();
		// Exactly one engine call for one full press, so the down and up halves are not both
		// forwarded.
		assertEquals(1, EngineHandlesBack.calls);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void interstitialsTakeTurns()
	{
		final List<String> shown = new ArrayList<String>();
		CycleSwitchInterstitial cycle = new CycleSwitchInterstitial();
		for (final String name : new String[] { "first", "second" })
		{
			cycle.add(new ZAdInterstitial() {
				@Override
				public boolean show(int kind, boolean useVideoVolumeIfApplicable)
				{
					shown.add(name);
					return true;
				}
			});
		}
		for (int i = 0; i < 3; i++)
		{
			// Each show succeeds because the fake that receives it returns true.
			assertTrue(cycle.show(ZAdInterstitial.FULLSCREEN_AD_ANY, false));
		}
		assertEquals(Arrays.asList("first", "second", "first"), shown);
	}
}
