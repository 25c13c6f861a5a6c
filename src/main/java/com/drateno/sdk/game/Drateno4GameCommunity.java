/*
 * Singleton facade that forwards community features to the channel's community adapter: pages,
 * rankings, achievements, PK, score submission and challenges. The constructor fetches the adapter
 * once from YgChannelAdapterFactory using the Basic context; if none exists, every forwarding call
 * does nothing. Each getInstance call refreshes the static isSupportCommunity flag from
 * Yg1FeatureChecker when Drateno4GameBasic has a current Activity. Adapter calls are posted to the
 * Basic main-thread handler, so they run later on the UI thread rather than inside the caller.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

/**
 * 游戏社区中心
 *
 */
public class Drateno4GameCommunity implements YgIinstanceManage
{
	private static String TAG = "Yodo14GameBasic";
	
	private static Drateno4GameCommunity instance;
	private YgCommunityAdapterBase communityAdapter; 
	
	/**
	 * Static and false by default. The gated methods therefore do nothing until getInstance runs
	 * with an Activity recorded by Drateno4GameBasic.onResume and the basic config has
	 * supportCommunity=true.
	 */
	private static boolean isSupportCommunity;

	/**
	 * 获取游戏Community单例
	 * @return
	 */
	public static Drateno4GameCommunity getInstance()
	{
		if (instance == null)
		{
			instance = new Drateno4GameCommunity();
			YgInstanceManage.getInstance().addManage(Drateno4GameCommunity.class.getName(), instance);
		}
		
		// Runs on every call, not only the first, so a flag read before any Activity resumed is
		// updated later; Yg1FeatureChecker keeps the values from its first load.
		Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
		if (activity != null)
		{
			isSupportCommunity = Yg1FeatureChecker.getInstance(activity).isSupportCommunity();
		}
		return instance;
	}
	
	private Drateno4GameCommunity()
	{
		//1get current channel
		Context context = Drateno4GameBasic.getInstance().getContext();
		
		//2get community adapter
		communityAdapter = YgChannelAdapterFactory.getInstance().getCommunityAdapter(context);	
		// A null adapter is kept and not retried; each forwarding method checks for it.
		if (communityAdapter == null)
		{
			YLog.e(TAG, "Drateno4GameCommunity create failed,channel is error");
		}
	}
	
	/**
	 * 显示游戏社区接口
	 * @param activity
	 */
	public void showCommunity(final Activity activity)
	{
		// The check uses the flag as of the latest getInstance call.
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			// Posting means this method returns before the adapter runs; activity is final so the
			// Runnable can capture it.
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showCommunity(activity);
				}
			});
		}
	}
	
	/**
	 * 显示游戏排行榜页面
	 * @param activity
	 * @param leaderboard 排行榜id
	 */
	public void showRankPage(final Activity activity, final String leaderboard)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showRankPage(activity, leaderboard);
				}
			});
		}
	}
	
	/**
	 * 显示游戏成就列表
	 * @param activity
	 */
	public void showAchievementPage(final Activity activity)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showAchievementPage(activity);
				}
			});
		}
	}
	
	/**
	 * 显示游戏PK页面
	 * @param activity
	 */
	public void showPKPage(final Activity activity)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showPKPage(activity);
				}
			});
		}
	}
	
	/**
	 * 展现更多游戏
	 * @param activity
	 */
	public void showMoreGamesPage(final Activity activity)
	{
		// Not gated by isSupportCommunity; it only needs an adapter.
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showMoreGamesPage(activity);
				}
			});
		}
	}
	
	/**
	 * 展现推介游戏列表
	 * @param activity
	 */
	public void showRecommendGamePage(final Activity activity)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.showRecommendGamePage(activity);
				}
			});
		}
	}
	
	/**
	 * 提交分数接口，排行榜id为游戏需要提交排行榜的id
	 * @param activity
	 * @param lbId
	 * @param score
	 */
	public void  submitScore(final Activity activity,final String lbId, final int score)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.submitScore(activity, lbId, score);
				}
			});
		}
	}
	
	/**
	 * 提交成就id,tag为游戏需要提交的成就
	 * @param activity
	 * @param acvTag
	 */
	public void  submitAchievement(final Activity activity,final String acvTag)
	{
		if (!isSupportCommunity)
		{
			return;
		}
		
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.openAchievement(activity, acvTag);
				}
			});
		}
	}
	
	/**
	 * Like the two notifyChallenge methods below, this is not gated by isSupportCommunity.
	 */
	public void setChallengeListener(final Drateno4GameChallengeListener challengeListener)
	{
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.setChallengeListener(challengeListener);
				}
			});
		}
	}
	
	/**
	 * 通知渠道挑战开始
	 * @param activity
	 * @param gameChallengeId
	 */
	public void notifyChallengeStart(final Activity activity, final String gameChallengeId)
	{
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.notifyChallengeStart(activity, gameChallengeId);
				}
			});
		}
	}
	
	/**
	 * 通知渠道挑战结束
	 * @param activity
	 * @param gameChallengeId
	 * @param score
	 */
	public void notifyChallengeOver(final Activity activity, final String gameChallengeId, final int score)
	{
		if (communityAdapter != null)
		{
			Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					communityAdapter.notifyChallengeOver(activity, gameChallengeId, score);
				}
			});
		}
	}	
	
	
	/**
	 * Null when the channel has no community adapter.
	 */
	public YgCommunityAdapterBase getCurCommunityAdapter()
	{
		return communityAdapter;
	}
	
	@Override
	public void destroyInstance() {
		// Only drops the static reference; the next getInstance constructs a new object and asks
		// the factory for the adapter again.
		instance = null;
	}    
}
