/*
 * Robolectric tests of three things: which events and sessions the SDK hands to MobclickAgent, how
 * the Unity activity's lifecycle drives the SDK's current activity and destroyed state, and that
 * community calls on this channel leave the game running. GameRule launches the game activity and
 * drains the main looper. setUp empties the recorded events and sessions before each test, and
 * tearDown clears YgInstanceManage.isSdkDestroyed, which a destroy sets, so no test sees another's
 * leftovers.
 */
package com.drateno.sdk.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;

import com.drateno.sdk.game.channel.YgChannelAdapterModel;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.umeng.analytics.MobclickAgent;
import com.zaldelix.ctr2.CTR2Activity;
import com.zaldelix.zframework.GameRule;
import com.zaldelix.zframework.billing.drateno.Yodo1SDKHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Analytics, the Unity main activity and the community on the CMMM channel. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest
{
	/**
	 * Sessions are recorded as "resume:" or "pause:" followed by the activity's class name, so the
	 * expected entries are built from these two names.
	 */
	private static final String CTR2 = CTR2Activity.class.getName();
	private static final String UNITY = Drateno4GameUnityActivity.class.getName();

	@Rule
	public GameRule rule = new GameRule();

	@Before
	public void setUp()
	{
		MobclickAgent.reset();
	}

	@After
	public void tearDown()
	{
		YgInstanceManage.isSdkDestroyed = false;
	}

	@Test
	public void analyticsEventsAndSessions() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Drateno4GameAnalytics.onEvent(context, "level_start");
		Drateno4GameAnalytics.onEvent(context, "level_won", "3");
		// An event with a value is recorded as name, colon, value: "level_won" with "3" becomes
		// "level_won:3".
		assertEquals(asList("level_start", "level_won:3"), MobclickAgent.getEvents());

		// the game's activity opens and closes a session
		rule.launch();
		rule.controller.pause();
		// Launching resumes CTR2Activity and the pause closes its session, giving exactly one
		// resume entry followed by one pause entry.
		assertEquals(asList("resume:" + CTR2, "pause:" + CTR2), MobclickAgent.getSessions());

		// supportUmeng=false: nothing reaches Umeng
		MobclickAgent.reset();
		// isSupportUmeng is a private static field, so it is opened by reflection and written with
		// a null target.
		Field support = Drateno4GameApplication.class.getDeclaredField("isSupportUmeng");
		support.setAccessible(true);
		support.set(null, false);
		try
		{
			Drateno4GameAnalytics.onEvent(context, "level_start");
			Drateno4GameAnalytics.onEvent(context, "level_won", "3");
			// With Umeng support on, this resume and pause would add another session pair; here
			// both lists must stay empty.
			rule.controller.resume().pause();
			assertTrue(MobclickAgent.getEvents().isEmpty());
			assertTrue(MobclickAgent.getSessions().isEmpty());
		}
		finally
		{
			// Restored in finally so that a failed assertion cannot leave Umeng switched off for
			// the tests that run later.
			support.set(null, true);
		}
	}

	@Test
	public void unityActivityLifecycleReachesSdk()
	{
		// setup() creates, starts and resumes the activity, so by now it has registered itself as
		// the SDK's current activity.
		ActivityController<Drateno4GameUnityActivity> unity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		assertSame(unity.get(), Drateno4GameBasic.getInstance().getCurrentActivity());
		unity.pause();
		assertEquals(asList("resume:" + UNITY, "pause:" + UNITY), MobclickAgent.getSessions());
		assertFalse(Drateno4GameBasic.isDestroyed());
		// Only the destroy step sets both destroyed flags; pause and stop leave them false, as the
		// assertion above checks.
		unity.stop().destroy();
		assertTrue(Drateno4GameBasic.isDestroyed());
		assertTrue(YgInstanceManage.isSdkDestroyed);
	}

	@Test
	public void communityOnCmmmDoesNothing()
	{
		// fresh SDK instances, so the community is created anew
		Drateno4GameBasic.getInstance().destroy();
		// The destroy just above sets this flag, so it is cleared again before the launch, in the
		// same way tearDown clears it.
		YgInstanceManage.isSdkDestroyed = false;
		CTR2Activity activity = rule.launch();

		Drateno4GameCommunity community = Drateno4GameCommunity.getInstance();
		// On this channel the community has no adapter, so every community call below has nothing
		// to forward to.
		assertNull(community.getCurCommunityAdapter());
		// a channel with no adapter has no community either
		assertNull(YgChannelAdapterModel.createChannelModel(activity, "none").getCommunityAdapter());
		community.showCommunity(activity);
		community.submitScore(activity, "best", 100);
		community.submitAchievement(activity, "star");
		community.notifyChallengeStart(activity, "c1");
		Yodo1SDKHelper.showMoreGames();
		// Runs any work the calls posted to the main looper; the activity still not finishing
		// shows that none of it closed the game.
		rule.idle();
		assertFalse(activity.isFinishing());
	}
}
