package com.zaldelix.ctr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.zaldelix.zframework.GameRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The launcher splash runs to the game's main activity, whose resume initialises MM billing.
 */
@RunWith( RobolectricTestRunner.class )
public class LaunchTest
{
	@Rule
	public GameRule rule = new GameRule();

	@Before
	public void freshSdk()
	{
		// the channel adapters are SDK singletons: start without the ones an earlier test made
		Drateno4GameBasic.getInstance().destroy();
	}

	@Test
	public void splashReachesGameAndMmBillingStartsOnItsResume()
	{
		// application init: context kept, the cmmm channel adapter found (no "pkgname has not sdk")
		assertSame( RuntimeEnvironment.getApplication(), Drateno4GameApplication.getContext() );
		// Any log under this tag would mean no channel adapter was found for the package.
		assertTrue( ShadowLog.getLogsForTag( "ChannelApplicationInit" ).isEmpty() );

		ActivityController<Drateno4GameSplashActivity> splash = Robolectric.buildActivity( Drateno4GameSplashActivity.class ).setup();
		// Android gives the shown window focus; the splash leaves only once it has it
		splash.windowFocusChanged( true );
		// Capped at 20 × 500 ms, or 10 s of looper time, so a splash that never finishes fails
		// instead of hanging.
		for ( int i = 0; i < 20 && !splash.get().isFinishing(); i++ )
		{
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
		}
		assertTrue( splash.get().isFinishing() );
		Intent next = shadowOf( splash.get() ).getNextStartedActivity();
		assertEquals( CTR2Activity.class.getName(), next.getComponent().getClassName() );
		// the splash resumed too, but only the main activity initialises MM billing
		assertFalse( ShadowLog.getLogsForTag( "Trace" ).toString().contains( "payMenuConfig" ) );

		final ActivityController<CTR2Activity> game = Robolectric.buildActivity( CTR2Activity.class, next ).create();
		// the rule reaches its services and finishes it after the test
		rule.activity = game.get();
		// A SIM operator must be set before resume; without one smsInit is skipped, as the next
		// test shows.
		shadowOf( game.get().getSystemService( TelephonyManager.class ) ).setSimOperator( "46000" );
		// The adapter prints "onInit finish" to System.out, not to the log, so stdout is captured.
		String printed = printedBy( new Runnable() {
			public void run()
			{
				// postCreate(null) means there is no saved state to restore.
				game.start().postCreate( null ).resume().visible();
				rule.idle();
			}
		} );
		for ( String name : new String[] { "loader", "soundPlayer", "videoPlayer", "activities", "systemInfo", "preferences",
				"saveManager", "analytics", "fontGeneratorFactory", "billing", "reviewRequest", "pushLocalScheduler",
				"pushManager", "renderer" } )
		{
			assertNotNull( name, rule.service( name ) );
		}
		// smsInit was called and its init result came back (the adapter prints it)
		assertTrue( printed, printed.contains( "onInit finish" ) );
		// isIniting false shows the init result came back and nothing is still pending.
		assertFalse( Drateno4GameBasic.getInstance().getCurBasicAdapter( game.get() ).isIniting() );
	}

	@Test
	public void withoutSimMmBillingIsNotStarted()
	{
		String printed = printedBy( new Runnable() {
			public void run()
			{
				rule.launch();
				rule.idle();
			}
		} );
		// the adapter's init ran (no main activity named yet, so any activity counts), without smsInit
		assertTrue( ShadowLog.getLogsForTag( "Trace" ).toString().contains( "payMenuConfig" ) );
		assertFalse( printed.contains( "onInit finish" ) );
	}

	@Test
	public void secondInstanceFinishesAndLeavesTheSdkToTheMainOne()
	{
		rule.launch();
		Drateno4GameBasic sdk = Drateno4GameBasic.getInstance();
		ActivityController<CTR2Activity> second = Robolectric.buildActivity( CTR2Activity.class ).create();
		// A second instance finishes itself during create.
		assertTrue( second.get().isFinishing() );
		second.destroy();
		// Destroying the second instance must leave the SDK singleton alone.
		assertSame( sdk, Drateno4GameBasic.getInstance() );
	}

	private static String printedBy( Runnable run )
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// autoflush is on, so every print reaches the buffer at once.
		System.setOut( new PrintStream( printed, true ) );
		try
		{
			run.run();
		}
		finally
		{
			// Restored in finally, so a throwing run cannot leave stdout captured for later tests.
			System.setOut( out );
		}
		return printed.toString();
	}
}
