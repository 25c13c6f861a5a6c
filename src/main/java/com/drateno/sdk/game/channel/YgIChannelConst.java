/*
 * Shared constants: the package-qualified prefix that newChannelAdapter joins with a channel name
 * to load an adapter class, plus priority values for getNoMatchPriority.
 */
package com.drateno.sdk.game.channel;

public interface YgIChannelConst {
	
	static final String CHANNEL_CLASS_NAME_PREFIX = "com.drateno.sdk.game.channel.YgChannelAdapter";
	
	
	/**
	 * Zero is never chosen by the priority fallback, which requires a value above zero.
	 */
	static final int CHANNEL_Priority_other = 0;
	static final int CHANNEL_Priority_cmcc = 96;
	static final int CHANNEL_Priority_cmcmm = 97;
	static final int CHANNEL_Priority_skymobi = 95;
	static final int CHANNEL_Priority_duohe = 97;
	static final int CHANNEL_Priority_baidumdo = 96;
	static final int CHANNEL_Priority_tencent = 99;
	static final int CHANNEL_Priority_tom = 98;
}
