/*
 * Checks the engine's sound service under Robolectric. Effects go through a shadowed SoundPool
 * whose native hooks are replaced by a recorder, and music goes through MediaPlayer shadows
 * captured as they are created. setUp gives every music source a length of 1000 ms and collects
 * each created player shadow in order. It then launches the game and fetches the service, so tests
 * can index players by creation order. Effects run on the service's executor, so a test must drain
 * it before reading the recorded calls. Music only advances when the main Looper's clock is moved
 * forward.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The engine's "soundPlayer" plays effects through SoundPool and music through ZMusicPlayer (MediaPlayer),
 * both from the apk's assets (src/main/assets/test/silence.wav).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZSoundPlayerTest.RecordingSoundPool.class)
public class ZSoundPlayerTest
{
	/**
	 * The one asset that both kinds of clip load; the third test passes a different path that no
	 * load can open.
	 */
	private static final String WAV = "test/silence.wav";
	/**
	 * Second argument of load: 0 makes an effect played through the pool, 1 makes music played
	 * through a MediaPlayer, as the players count in the first test shows.
	 */
	private static final int SOUND = 0, MUSIC = 1;
	/**
	 * Length every MediaPlayer reports for its source, so one pass of a clip lasts exactly
	 * playMusicFor(MUSIC_MS) on the Looper clock.
	 */
	private static final int MUSIC_MS = 1000;

	/** The pool's natives are no-ops here: this records what reaches them, with sound and stream ids from 1. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool
	{
		/**
		 * Static so the test can read it without reaching the shadow instance, and synchronized
		 * because the executor thread appends while the test thread reads; setUp clears it for
		 * each test.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Per shadow instance, so each new pool numbers its sounds and streams from 1 again.
		 */
		private int sounds, streams;

		@Implementation
		protected synchronized int _load(FileDescriptor fd, long offset, long length, int priority)
		{
			// Pre-increment makes the first id 1, which is why the expected strings start at "play
			// 1" and "stop 1".
			return ++sounds;
		}

		@Implementation
		protected synchronized int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId)
		{
			// Only the left volume is recorded; float formatting gives "0.5" and "1.0" in the
			// expected list.
			calls.add("play " + soundId + " loop " + loop + " volume " + left);
			return ++streams;
		}

		@Implementation
		protected void _setVolume(int stream, float left, float right)
		{
			calls.add("volume " + stream + " " + left);
		}

		@Implementation
		protected void pause(int stream)
		{
			calls.add("pause " + stream);
		}

		@Implementation
		protected void resume(int stream)
		{
			calls.add("resume " + stream);
		}

		@Implementation
		protected void stop(int stream)
		{
			calls.add("stop " + stream);
		}
	}

	@Rule
	public GameRule rule = new GameRule();

	/**
	 * Filled by the create listener in creation order; index 0 is the first MediaPlayer the
	 * service builds.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ZSoundPlayer sound;

	@Before
	public void setUp()
	{
		RecordingSoundPool.calls.clear();
		// Registered before launch so that every data source the service sets on a player reports
		// MUSIC_MS of length.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public MediaInfo get(DataSource source)
			{
				return new MediaInfo(MUSIC_MS, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow)
			{
				players.add(shadow);
			}
		});
		// Launch comes last so both hooks are in place before the service builds any player.
		rule.launch();
		sound = rule.service("soundPlayer");
	}

	@Test
	public void playsSoundAndMusicFromAssets() throws Exception
	{
		sound.load(1, SOUND, WAV);
		sound.load(2, MUSIC, WAV);
		sound.play(1, 0, 0.5f);
		sound.play(2, 0, 1f);
		// Effect calls reach the pool on the executor, so the recorder may still be empty until
		// drain returns.
		drain();
		ShadowMediaPlayer music = players.get(0);
		assertEquals(State.STARTED, music.getState());

		// The effect's volume goes to its pool stream (recorded as "volume 1 0.25"), while the
		// music's volume goes to the MediaPlayer itself.
		sound.setVolume(1, 0.25f);
		sound.setVolume(2, 0.25f);
		assertEquals(0.25f, music.getLeftVolume(), 0);
		sound.suspend();
		assertEquals(State.PAUSED, music.getState());
		sound.resume();
		assertEquals(State.STARTED, music.getState());
		sound.stop(1, 1);

		// Loop -1 reaches the pool unchanged and opens stream 2, which is the "stop 2" recorded by
		// stopAllSounds; the music player ends in END, not merely stopped.
		sound.play(1, -1, 1f);
		drain();
		sound.stopAllSounds();
		assertEquals(State.END, music.getState());
		assertEquals(Arrays.asList("play 1 loop 0 volume 0.5", "volume 1 0.25", "pause 1", "resume 1", "stop 1",
				"play 1 loop -1 volume 1.0", "stop 2"), RecordingSoundPool.calls);
		// Loading the effect created no MediaPlayer; only the one music clip did.
		assertEquals(1, players.size());
	}

	@Test
	public void musicPlaysItsLoopCountThenStaysStopped() throws Exception
	{
		sound.load(1, MUSIC, WAV);
		sound.load(2, MUSIC, WAV);
		sound.play(1, 0, 1f);
		// Traced: clip 1 (loop 0) is still STARTED after 2000 ms, while clip 2 (loop 2) is STARTED
		// after 1000 ms and PLAYBACK_COMPLETED after 2000 ms, i.e. two passes.
		sound.play(2, 2, 1f);
		ShadowMediaPlayer forever = players.get(0), twice = players.get(1);

		playMusicFor(MUSIC_MS);
		assertEquals(State.STARTED, twice.getState());
		playMusicFor(MUSIC_MS);
		assertEquals(State.PLAYBACK_COMPLETED, twice.getState());
		assertEquals(State.STARTED, forever.getState());

		sound.suspend();
		sound.resume();
		// A clip that already completed must not restart when the others resume.
		assertNotEquals(State.STARTED, twice.getState());
		assertEquals(State.STARTED, forever.getState());
	}

	@Test
	public void unknownIdsAndMissingAssetsDoNothing() throws Exception
	{
		sound.load(1, SOUND, "test/missing.wav");
		sound.load(2, MUSIC, "test/missing.wav");
		for (int id = 1; id <= 3; id++)
		{
			sound.play(id, 0, 1f);
			sound.setVolume(id, 0.5f);
			sound.stop(id, 1);
		}
		drain();
		// Neither an effect call nor a MediaPlayer: a music load whose asset cannot be opened
		// creates no player.
		assertTrue(RecordingSoundPool.calls.isEmpty());
		assertTrue(players.isEmpty());
	}

	private static void playMusicFor(int ms)
	{
		// Moving the main Looper's clock is what advances the shadow players' playback and
		// completion.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for the effects queued on the player's executor. */
	private void drain() throws InterruptedException
	{
		// Reads the service's private executor by its field name, so renaming that field breaks
		// this helper.
		ThreadPoolExecutor exe = ReflectionHelpers.getField(sound, "exe");
		// The completed count reaches the task count once every queued effect has run; the cap of
		// 500 naps of 10 ms gives up after about 5 seconds without failing, leaving the assertions
		// to report.
		for (int i = 0; i < 500 && exe.getCompletedTaskCount() < exe.getTaskCount(); i++)
			Thread.sleep(10);
	}
}
