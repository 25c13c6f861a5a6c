/*
 * Checks the video path. The video service starts ZVideoActivity for a result, and that activity
 * points a VideoView at a raw resource, mutes the player when asked, and finishes on completion,
 * touch or back. The launching activity's result then reaches the engine's callback off the test
 * thread. The shadow replaces that native callback with a recorder of calling threads. Robolectric
 * does not run the started activity, so the tests build ZVideoActivity from the captured intent
 * and fire the VideoView's listeners by hand.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.zaldelix.zbuild.ZR;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's "videoPlayer" opens ZVideoActivity; when it finishes, the engine is told on the GL thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZVideoTest.EngineVideo.class)
public class ZVideoTest
{
	/** The engine's side of ZVideoActivity: records the threads nativePlaybackFinished ran on. */
	@Implements(ZVideoActivity.class)
	public static class EngineVideo extends ShadowActivity
	{
		/**
		 * Static and cleared in setUp; its size is how many times the engine was told, and each
		 * entry shows which thread told it.
		 */
		static final List<Thread> finished = new ArrayList<Thread>();

		@Implementation
		protected static synchronized void nativePlaybackFinished()
		{
			finished.add(Thread.currentThread());
		}
	}

	@Rule
	public GameRule rule = new GameRule();

	@Before
	public void setUp()
	{
		EngineVideo.finished.clear();
		rule.launch();
	}

	@Test
	public void playsVideoThenTellsEngine() throws Exception
	{
		ZVideoPlayer video = rule.service("videoPlayer");
		// true is the muted case: the player prepared below ends at volume 0 on both channels,
		// while open(false) keeps full volume.
		video.playVideo("intro.mp4", true);
		IntentForResult started = Shadows.shadowOf(rule.activity).getNextStartedActivityForResult();
		assertEquals(ZVideoPlayer.PLAY_VIDEO_REQUEST, started.requestCode);
		assertEquals(ZVideoActivity.class.getName(), started.intent.getComponent().getClassName());

		// setup() drives the activity through create, start and resume, so the VideoView already
		// holds its URI and has been started before any listener fires.
		ZVideoActivity player = Robolectric.buildActivity(ZVideoActivity.class, started.intent).setup().get();
		ShadowVideoView view = videoOf(player);
		// The ".mp4" extension is dropped and the name becomes a raw resource of the app's
		// package.
		assertEquals("android.resource://com.example.yodo1sdkcmmm/raw/intro", view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
		// A fresh player set to full volume proves that onPrepared lowers the volume, rather than
		// the volume being zero from the start.
		MediaPlayer mp = new MediaPlayer();
		mp.setVolume(1f, 1f);
		view.getOnPreparedListener().onPrepared(mp);
		assertEquals(0f, Shadows.shadowOf(mp).getLeftVolume(), 0);
		assertEquals(0f, Shadows.shadowOf(mp).getRightVolume(), 0);
		assertFalse(player.isFinishing());
		view.getOnCompletionListener().onCompletion(mp);
		assertTrue(player.isFinishing());

		// The engine is told even for RESULT_CANCELED, so the result code does not gate the
		// callback; the request code does, as the next step shows.
		Shadows.shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		rule.gl();
		assertEquals(1, EngineVideo.finished.size());
		// The callback ran once, and on a thread other than the test's own.
		assertNotEquals(Thread.currentThread(), EngineVideo.finished.get(0));

		// another request's result is not the video's
		rule.activity.onActivityResult(1, Activity.RESULT_OK, null);
		rule.gl();
		assertEquals(1, EngineVideo.finished.size());
	}

	@Test
	public void soundKeptUnlessMutedAndTouchOrBackFinishes()
	{
		ZVideoActivity touched = open(false);
		MediaPlayer mp = new MediaPlayer();
		mp.setVolume(1f, 1f);
		videoOf(touched).getOnPreparedListener().onPrepared(mp);
		assertEquals(1f, Shadows.shadowOf(mp).getLeftVolume(), 0);
		long now = SystemClock.uptimeMillis();
		// A single down event on the video view is enough to finish; no up event is sent.
		touched.findViewById(ZR.id.video_player).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(touched.isFinishing());

		ZVideoActivity backed = open(false);
		// onKeyDown returns true, so back is consumed by finishing rather than passed on.
		assertTrue(backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(backed.isFinishing());
	}

	private ZVideoActivity open(boolean mute)
	{
		// Builds the activity's intent directly with the moviePath and mute extras, skipping the
		// video service.
		Intent intent = new Intent(rule.activity, ZVideoActivity.class).putExtra("moviePath", "intro.mp4").putExtra("mute", mute);
		return Robolectric.buildActivity(ZVideoActivity.class, intent).setup().get();
	}

	private static ShadowVideoView videoOf(ZVideoActivity activity)
	{
		// The cast is needed because shadowOf chooses the shadow type from the view's static type.
		return Shadows.shadowOf((VideoView) activity.findViewById(ZR.id.video_player));
	}
}
