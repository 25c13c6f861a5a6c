/*
 * Declares what a channel's community adapter offers: opening its community pages for an activity,
 * unlocking achievements and submitting scores by config key, and reporting challenge start and
 * end to a registered challenge listener.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameChallengeListener;

public interface YgICommunityAdapter {

	void showCommunity(Activity activity);
	
	void showPKPage(Activity activity);

	void showAchievementPage(Activity activity);
	
	void showRankPage(Activity activity,String leaderboard);

	void showRecommendGamePage(Activity activity);
	
	void showMoreGamesPage(Activity activity);
	
	void showFriendPage(Activity activity);
	
	void showCirclePage(Activity activity);

	void openAchievement(Activity activity, String achievement);

	void submitScore(Activity activity, String leaderboard, int score);
	
	void setChallengeListener(Drateno4GameChallengeListener listener);
	
	void notifyChallengeStart(Activity activity,String receiverId);
	
	void notifyChallengeOver(Activity activity, String receiverId, int challengeResult);
}
