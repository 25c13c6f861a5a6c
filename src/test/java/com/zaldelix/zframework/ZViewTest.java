package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Job 2, back key: the activity asks the engine on the GL thread and finishes when the engine declines.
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
		assertEquals(1, EngineHandlesBack.calls);
		assertFalse(activity.isFinishing());
	}
}
