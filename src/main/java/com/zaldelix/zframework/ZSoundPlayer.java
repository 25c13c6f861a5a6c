/*
 * Plays short effects and speech through one shared SoundPool and longer music through one
 * ZMusicPlayer per caller id. load registers a path under a caller id and must come before play,
 * setVolume or stop for that id, which otherwise do nothing. Effect plays run on a worker executor
 * and record each returned pool stream in an 18-slot table, which stop, setVolume, suspend and
 * resume then use. Music players are created on first play and kept in musicPlayers until
 * stopMusic closes and clears them all.
 */
package com.zaldelix.zframework;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zaldelix.zframework.utils.ZUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ZSoundPlayer {

    private static final String TAG = "ZSoundPlayer";

    /**
     * Caps both the SoundPool's simultaneous streams and the size of the slot table, so each slot
     * can hold one live pool stream.
     */
    private static final int STREAMS = 18;

    private SoundPool soundPool = new SoundPool(STREAMS, AudioManager.STREAM_MUSIC, 0);

    /**
     * Holds music players by caller id; an entry exists from its first play until stopMusic.
     */
    private Map<Integer, ZMusicPlayer> musicPlayers = new TreeMap<Integer, ZMusicPlayer>();

    private ThreadPoolExecutor exe = ZUtils.executor(STREAMS, 1);

    private AssetManager assets;

    /**
     * Maps caller id to what load recorded; for music the stored pool id is 0 because nothing is
     * loaded into the pool.
     */
    private Map<Integer, SoundInfo> sounds = new TreeMap<Integer, SoundInfo>();

    private StreamManager streamManager = new StreamManager();

    /**
     * SOUND and SPEECH are handled the same way everywhere; only MUSIC takes the streaming path.
     */
    private class SoundInfo {

        public static final int SOUND = 0;

        public static final int MUSIC = 1;

        public static final int SPEECH = 2;

        public SoundInfo(int soundId, int type, String path) {
            this.soundId = soundId;
            this.type = type;
            this.path = path;
        }

        public int soundId;

        public int type;

        public String path;
    }

    /**
     * A slot counts as free while androidStream is Integer.MIN_VALUE, and reset returns it to that
     * state.
     */
    private static class StreamManager {
        public class Stream {
            public int androidStream;

            public int soundID;

            public boolean loop;

            public Stream() {
                reset();
            }

            public void reset() {
                androidStream = Integer.MIN_VALUE;
                soundID = Integer.MIN_VALUE;
                loop = false;
            }
        }

        private Stream[] streams;

        public StreamManager() {
            this.streams = new Stream[STREAMS];
            for (int i = 0; i < STREAMS; i++) {
                streams[i] = new Stream();
            }
        }

        /**
         * Returns the first free slot at once. With every slot used, it returns the non-looping
         * slot with the lowest stream id, else the lowest overall, treating a lower id as older.
         * Example: ids 5 (looping), 7 and 9 give the slot holding 7. The chosen slot's old id is
         * overwritten without stopping that stream.
         */
        public Stream getOldestUsedStream() {
            Stream oldest = streams[0];
            Stream oldestNotLooped = null;
            for (Stream str : streams) {
                if (str.androidStream == Integer.MIN_VALUE)
                    return str;
                if (!str.loop && (oldestNotLooped == null || oldestNotLooped.androidStream > str.androidStream)) {
                    oldestNotLooped = str;
                }
                if (oldest.androidStream > str.androidStream)
                    oldest = str;
            }
            if (oldestNotLooped != null)
                return oldestNotLooped;
            return oldest;
        }

        public List<Integer> getAllAndroidStreams() {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (Stream stream : streams) {
                if (stream.androidStream != Integer.MIN_VALUE)
                    list.add(stream.androidStream);
            }
            return list;
        }

        public List<Stream> getStreams() {
            List<Stream> list = new ArrayList<Stream>();

            for(Stream stream : streams ) {
                if (stream.androidStream != Integer.MIN_VALUE) {
                    list.add(stream);
                }
            }
            return list;
        }

        /**
         * Matches on the pool's sound id from SoundInfo, not on the caller's id.
         */
        public List<Stream> getStreamsForSound(int soundid) {
            List<Stream> list = new ArrayList<Stream>();

            for(Stream stream: streams) {
                if (stream.androidStream != Integer.MIN_VALUE && stream.soundID == soundid) {
                    list.add(stream);
                }
            }

            return list;
        }
    }

    ;

    public ZSoundPlayer(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * A repeated id is ignored even when the path differs, so the first registration wins.
     */
    public void load(int id, int soundType, String path) {
        if (sounds.containsKey(id))
            // already loaded
            return;

        switch (soundType) {
            case SoundInfo.SOUND:
            case SoundInfo.SPEECH:
                AssetFileDescriptor fd = null;
                try {
                    fd = assets.openFd(path);
                    // If openFd or load throws, nothing is stored, so a later load with the same
                    // id can try again. A soundType that matches no case stores nothing.
                    sounds.put(id, new SoundInfo(soundPool.load(fd, 0), soundType, path));
                    fd.close();
                } catch (Exception e) {
                    if (fd != null) {
                        try {
                            fd.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }

                break;

            case SoundInfo.MUSIC:
                sounds.put(id, new SoundInfo(0, soundType, path));
                break;
        }

    }

    /**
     * Effect playback is queued and happens after this method returns. For music, a second play
     * with the same id does nothing while its player exists, and loops, volume and position stay
     * unchanged.
     */
    public void play(final int id, final int loops, final float volume) {
        final SoundInfo info = sounds.get(id);
        if (info == null)
            return;
        switch (info.type) {
            case SoundInfo.SOUND:
            case SoundInfo.SPEECH:
                exe.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the monitor with stop and stopAllEffects, so slot updates never
                        // interleave with their resets.
                        synchronized (ZSoundPlayer.this) {
                            int streamid = soundPool.play(info.soundId, volume, volume, 0, loops, 1.0f);
                            // A stream id of 0 means the pool did not play, so no slot is taken.
                            if(streamid != 0) {
                                StreamManager.Stream stream = streamManager.getOldestUsedStream();
                                stream.androidStream = streamid;
                                stream.soundID = info.soundId;
                                // In SoundPool, -1 repeats forever and a positive count repeats
                                // that many extra times; 0 plays once and leaves the slot
                                // evictable first.
                                stream.loop = loops > 0 || loops == -1;
                            }
                        }
                    }
                });
                break;
            case SoundInfo.MUSIC:
                try {
                    ZMusicPlayer player = null;
                    if (!musicPlayers.containsKey(id)) {
                        player = new ZMusicPlayer(info.path, assets.openFd(info.path));
                        // Any loops below 1 becomes Integer.MAX_VALUE, so 0 and -1 both keep the
                        // music repeating; loops 3 passes 3.
                        player.setLoopCount(loops < 1 ? Integer.MAX_VALUE : loops);
                        player.start();
                        musicPlayers.put(id, player);
                    }
                } catch (Exception e) {
                    // A missing asset or failed open is printed and no player is stored, so the
                    // next play tries again.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Applies to every recorded stream of this sound. For music it changes every music player, not
     * just this id.
     */
    public void setVolume(final int id, final float volume) {
        SoundInfo info = sounds.get(id);
        if (info == null)
            return;
        switch (info.type) {
            case SoundInfo.SOUND:
            case SoundInfo.SPEECH:
                List<StreamManager.Stream> streams = streamManager.getStreamsForSound(sounds.get(id).soundId);
                Collections.sort(streams, new Comparator<StreamManager.Stream>() {
                    @Override
                    public int compare(StreamManager.Stream lhs, StreamManager.Stream rhs) {
                        return Integer.signum(lhs.androidStream - rhs.androidStream);
                    }
                });

                for(StreamManager.Stream stream: streams) {
                    soundPool.setVolume(stream.androidStream, volume, volume);
                }

                break;
            case SoundInfo.MUSIC:
                setMusicVolume(volume);
                break;
        }
    }

    /**
     * For effects, count limits how many streams stop, lowest stream id first. Example: ids 4, 9
     * and 12 with count 2 stop 4 and 9, then break at 12. Count 0 stops none, and a negative count
     * never reaches 0, so every stream stops. For music, all music stops and count is ignored.
     */
    public synchronized void stop(int id, int count) {
        SoundInfo info = sounds.get(id);
        if (info == null)
            return;
        switch (info.type) {
            case SoundInfo.SOUND:
            case SoundInfo.SPEECH:
                List<StreamManager.Stream> streams = streamManager.getStreamsForSound(sounds.get(id).soundId);

                // Lets stop streams in sorted order so we can stop sound with specified count of sound
                Collections.sort(streams, new Comparator<StreamManager.Stream>() {
                    @Override
                    public int compare(StreamManager.Stream lhs, StreamManager.Stream rhs) {
                        return Integer.signum(lhs.androidStream - rhs.androidStream);
                    }
                });

                for (StreamManager.Stream str : streams) {
                    if (count-- != 0) {
                        soundPool.stop(str.androidStream);
                        str.reset();
                    } else {
                        break;
                    }
                }
                break;
            case SoundInfo.MUSIC:
                stopMusic();
                break;
        }
    }

    public void stopAllSounds() {
        stopMusic();
        stopAllEffects();
    }

    public void setMusicVolume(float volume) {
        for (Entry<Integer, ZMusicPlayer> entry : musicPlayers.entrySet()) {
            ZMusicPlayer player = entry.getValue();
            player.setVolume(volume);
        }
    }

    /**
     * Clearing the map lets a later play for any music id build a fresh player.
     */
    public void stopMusic() {
        for (Entry<Integer, ZMusicPlayer> entry : musicPlayers.entrySet()) {
            ZMusicPlayer player = entry.getValue();
            player.stop();
            player.close();
        }
        musicPlayers.clear();
    }

    public synchronized void stopAllEffects() {
        List<StreamManager.Stream> streams = streamManager.getStreams();
        for (StreamManager.Stream stream : streams) {
            soundPool.stop(stream.androidStream);
            stream.reset();
        }
    }

    /**
     * Pauses every pool stream still recorded in a slot, then each music player.
     */
    public void suspend() {
        List<Integer> androidStreams = streamManager.getAllAndroidStreams();
        for (int stream : androidStreams) {
            soundPool.pause(stream);
        }

        // exceptions from the music players are ignored
        try {
            // An exception from one player ends the loop, so players after it in id order stay as
            // they were.
            for (Entry<Integer, ZMusicPlayer> entry : musicPlayers.entrySet()) {
                ZMusicPlayer player = entry.getValue();
                player.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts each music player with start, the same call play uses to begin playback.
     */
    public void resume() {
        List<Integer> androidStreams = streamManager.getAllAndroidStreams();
        for (int stream : androidStreams) {
            soundPool.resume(stream);
        }

        // exceptions from the music players are ignored
        try {
            for (Entry<Integer, ZMusicPlayer> entry : musicPlayers.entrySet()) {
                ZMusicPlayer player = entry.getValue();
                player.start();
            }
        } catch (Exception e) {
        }
    }
}
