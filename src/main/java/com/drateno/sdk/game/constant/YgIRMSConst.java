package com.drateno.sdk.game.constant;

/**
 * SDK各种信息持久化接口
 */
public interface YgIRMSConst {
	/******************** RMS attr ***************************/
	String RMS_DRATENO4GAME_SUPPORT_TYPE = "rms_drateno4game_support_type";
}
