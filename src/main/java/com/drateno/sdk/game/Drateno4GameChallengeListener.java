package com.drateno.sdk.game;

/**
 * 务简接口回调
 *
 */
public interface Drateno4GameChallengeListener {
	
	/**
	 * 务简就绪，可以通过YgGamebasic 的getMainHandler() 接口disPatch出去
	 * @param challengeId
	 * @param challengeInfo
	 */
	public void onChallengeReady(String challengeId, String challengeInfo);
	
	/**
	 * 务简结束
	 * @param gameChallengeId
	 * @param score
	 */
	public void onChallengeFinished(boolean isSuccess, String gameChallengeId, int score);
	
}
