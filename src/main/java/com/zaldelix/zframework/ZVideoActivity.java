/*
 * Full-screen activity that plays a video packaged as a raw resource and finishes when it
 * completes, the screen is touched or Back is pressed. The moviePath extra, stripped of its
 * extension, names the resource, and the mute extra silences audio once the player is prepared.
 */
package com.zaldelix.zframework;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.zaldelix.zbuild.ZR;

public class ZVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnTouchListener {

    private VideoView videoView;

    private boolean mute;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(this, ZR.layout.video_view, null);

        videoView = (VideoView) view.findViewById(ZR.id.video_player);

        videoView.setOnCompletionListener(this);
        videoView.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        videoView.requestFocus();
        setContentView(view);

        mute = getIntent().getBooleanExtra("mute", false);

        String moviePath = getIntent().getStringExtra("moviePath");
        String rawResource = moviePath.substring(0, moviePath.lastIndexOf('.'));


        String path = "android.resource://" + getPackageName() + "/raw/" + rawResource;
        Uri uri = Uri.parse(path);

        videoView.setVideoURI(uri);
        videoView.start();
    }


    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback whenever the activity returns to the foreground, matching the pause in
        // onPause.
        videoView.start();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    public static native void nativePlaybackFinished();

    // MediaPlayer.OnCompletionListener implementation

    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    // OnTouchListener implementation

    public boolean onTouch(View v, MotionEvent event) {
        finish();
        return true;
    }

    // Scans for a Back button press and interrupts it

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back closes the video; every other key gets default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // MediaPlayer.OnPreparedListener implementation

    public void onPrepared(MediaPlayer mp) {
        if (mute) {
            // Zero volume on both channels, set on the MediaPlayer the VideoView has just
            // prepared.
            mp.setVolume(0, 0);
        }
    }

}
