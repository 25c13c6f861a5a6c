/*
 * Per-adapter tests for getMatchChannelId; each isCheck flag enables its paired test.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

public interface YgIChannelMatch {
	

	public boolean isCheckConnect();
	
	public boolean isConnected(Context context);
	
	public boolean isCheckMulCM();

	public boolean isMulCM(Context context);
	

}
