package com.example.yodo1sdkcmmm;

import android.os.Looper;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.zaldelix.ctr2.CTR2Activity;
import com.zaldelix.zframework.ZJNIManager;
import com.zaldelix.zframework.ZView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * The start (README): Robolectric plays the Android host. It creates the application, starts the launcher splash,
 * lets it run through its logos to the activity it names, starts that one, and prints the services it registered.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// Without focus the splash never finishes. The loop below has no bound and ends only once
		// it does.
		ActivityController<Drateno4GameSplashActivity> splash = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup().windowFocusChanged(true);
		while (!splash.get().isFinishing())
		{
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// Built from the intent the splash started, so the activity gets exactly what the splash
		// sent.
		CTR2Activity main = Robolectric.buildActivity(CTR2Activity.class, Shadows.shadowOf(splash.get()).getNextStartedActivity()).setup().get();
		// the engine reads its services from the view's JNI manager; the host has no other way to list them
		Field manager = ZView.class.getDeclaredField("jniManager");
		manager.setAccessible(true);
		Field objects = ZJNIManager.class.getDeclaredField("objects");
		objects.setAccessible(true);
		System.out.println("started " + main.getClass().getName() + ", services: " + ((Map<?, ?>) objects.get(manager.get(main.view))).keySet());
	}
}
