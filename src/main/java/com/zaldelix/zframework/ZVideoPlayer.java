/*
 * Starts the video activity from any thread by posting, to the UI thread, an intent that carries
 * moviePath and mute and uses PLAY_VIDEO_REQUEST as the result code. The calling thread then
 * sleeps for 200 ms.
 */
package com.zaldelix.zframework;

import android.app.Activity;
import android.content.Intent;

public class ZVideoPlayer {

    private Activity activity;

    public static final int PLAY_VIDEO_REQUEST = 0;

    public ZVideoPlayer(Activity activity) {
        this.activity = activity;
    }

    public void playVideo(final String moviePath, final boolean mute) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, ZActivities.VIDEO_ACTIVITY);
                intent.putExtra("moviePath", moviePath);
                intent.putExtra("mute", mute);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivityForResult(intent, PLAY_VIDEO_REQUEST);
            }
        });

        try {
            Thread.sleep(200);
        } catch (Exception e) {
            // Ignoring exception
        }

    }

}
