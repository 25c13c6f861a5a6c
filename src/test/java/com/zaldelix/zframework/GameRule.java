package com.zaldelix.zframework;

import android.os.Looper;

import com.zaldelix.ctr2.CTR2Activity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game's main activity as the launcher does, reaches the services its view registers for the engine,
 * and waits for the engine's GL thread. The activity is finished, never destroyed: ZActivity.onDestroy exits the VM.
 */
public class GameRule extends ExternalResource
{
	public ActivityController<CTR2Activity> controller;
	public CTR2Activity activity;

	/**
	 * Call this first: setup() takes the activity through create, start and resume, and service()
	 * and gl() read its view, which exists only after that.
	 */
	public CTR2Activity launch()
	{
		controller = Robolectric.buildActivity(CTR2Activity.class).setup();
		activity = controller.get();
		return activity;
	}

	@SuppressWarnings("unchecked")
	public <T> T service(String name)
	{
		// The cast is unchecked, so asking for the wrong type fails only where the result is first
		// used.
		return (T) activity.view.jniManager.get(name);
	}

	/** Runs what was queued for the GL thread before this call. */
	public void gl() throws InterruptedException
	{
		// The GL thread runs queued events in order, so once this one counts down, everything
		// queued earlier has run. The five-second wait bounds a stalled thread.
		final CountDownLatch done = new CountDownLatch(1);
		activity.view.queueEvent(new Runnable() {
			public void run()
			{
				done.countDown();
			}
		});
		if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("GL thread did not run");
	}

	public void idle()
	{
		// Runs every main-looper task that is due now, without advancing the clock.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	protected void after()
	{
		if (activity != null) activity.finish();
	}
}
