package com.drateno.sdk.game;

/**
 * 挑战接口回调
 *
 */
public interface Drateno4GameChallengeListener {
	
	/**
	 * 挑战就绪，可以通过Drateno4GameBasic 的getMainHandler() 接口disPatch出去
	 * @param challengeId
	 * @param challengeInfo
	 */
	public void onChallengeReady(String challengeId, String challengeInfo);
	
	/**
	 * 挑战结束
	 * @param gameChallengeId
	 * @param score
	 */
	public void onChallengeFinished(boolean isSuccess, String gameChallengeId, int score);
	
}
