/*
 * Wraps one MediaPlayer that is prepared synchronously from an asset descriptor. loopCount is the
 * number of plays still allowed. onCompletion lowers it and restarts playback while it stays above
 * zero. With loopCount 3: the first play ends and the count becomes 2, so it restarts; after the
 * second play it becomes 1 and restarts; after the third it becomes 0 and playback stays stopped.
 */
package com.zaldelix.zframework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Music from an asset over MediaPlayer: plays loopCount times, then stays stopped.
 */
public class ZMusicPlayer implements MediaPlayer.OnCompletionListener {

    private final MediaPlayer player = new MediaPlayer();

    /**
     * Used up by playback: after the last loop it is 0, and start does nothing until setLoopCount
     * raises it.
     */
    private int loopCount = 1;

    public ZMusicPlayer(String path, AssetFileDescriptor fd) throws IOException {
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } finally {
            // The descriptor is closed whether setDataSource returns or throws.
            fd.close();
        }
        player.setOnCompletionListener(this);
        player.prepare();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void start() {
        // A count of zero or less means start does not play.
        if (loopCount > 0)
            player.start();
    }

    public void pause() {
        player.pause();
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void stop() {
        player.stop();
    }

    public void close() {
        player.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pre-decrement: the count drops before the test, so a count of 1 ends playback after one
        // play.
        if (--loopCount > 0)
            mp.start();
    }
}
