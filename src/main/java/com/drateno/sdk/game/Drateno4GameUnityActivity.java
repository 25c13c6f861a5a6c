/*
 * Unity player activity that forwards pause and resume to Drateno4GameBasic and destroys the SDK
 * in onDestroy. It is the counterpart of the splash activity, which clears any leftover SDK
 * instance in its onCreate.
 */
package com.drateno.sdk.game;

import android.os.Bundle;

import com.lorbeto.share.android.utils.YLog;
import com.unity3d.player.UnityPlayerActivity;

public class Drateno4GameUnityActivity extends UnityPlayerActivity {
	
	private final static String TAG = "Yodo14GameUnityActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Drateno4GameBasic.getInstance().destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Drateno4GameBasic.getInstance().onPause(this);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		
		 YLog.i(TAG, "Drateno4GameUnityActivity onResume");
		
		Drateno4GameBasic.getInstance().onResume(this);
	}
}
