/*
 * Looks up per-channel community ids: getRankId and getAchieveId read an entry named by a
 * leaderboard or achievement from the config that the nested ConfigReader loads and caches.
 * ConfigReader builds the config file name from the current channel and asks Xml2Json for the
 * JSONObject of that file. It keeps the result in static fields, shared by every adapter instance,
 * until the computed name changes.
 */
package com.drateno.sdk.game.community;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgCommunityAdapterBase implements YgICommunityAdapter {

	private static final String TAG = "YgCommunityAdapterBase";

	/**
	 * Returns null, with a log line, only when the config or its entry for this leaderboard is
	 * missing. An entry without a rankId key yields the empty string from optString instead.
	 */
	protected String getRankId(Context context, String leaderboard) {
		String rankId = null;
		JSONObject leaderboardJson = null;
		JSONObject configjson = ConfigReader.getCommunityInfo(context);
		if (configjson != null) {
			leaderboardJson = configjson.optJSONObject(leaderboard);
		}
		if (leaderboardJson != null)
			rankId = leaderboardJson.optString("rankId");
		if (rankId == null)
			YLog.e(TAG, "getRankId(),rankId is null,leaderboard is " + leaderboard);
		return rankId;
	}

	/**
	 * Same lookup as getRankId, keyed by achievement and reading the achieveId field.
	 */
	protected String getAchieveId(Context context, String achievement) {
		String achieveId = null;
		JSONObject achieveJson = null;
		JSONObject configjson = ConfigReader.getCommunityInfo(context);
		if (configjson != null) {
			achieveJson = configjson.optJSONObject(achievement);
		}
		if (achieveJson != null)
			achieveId = achieveJson.optString("achieveId");
		if (achieveId == null)
			YLog.e(TAG, "getAchieveId(),achieveId is null,achievement is " + achievement);
		return achieveId;
	}

	/**
	 * Caches one config per process in static fields. It reloads when nothing is cached yet,
	 * including after a failed load, or when the computed file name differs from the last one
	 * loaded successfully.
	 */
	static class ConfigReader {

		private static JSONObject mCommunityConfig;
		private static String lastConfigFileName;

		protected static JSONObject getCommunityInfo(Context context) {
			String configFileName = getConfigFileName(context);
			if (mCommunityConfig == null || isConfigChanged(configFileName)) {
				// If this reload fails, the previously cached config is dropped and null is
				// returned. lastConfigFileName keeps the old name, so the next call tries again.
				mCommunityConfig = Xml2Json.getJsonFromXml(context, RR.raw(context, configFileName));
				if (mCommunityConfig == null) {
					YLog.e(TAG, "community config not exit,configFileName:" + configFileName);
				} else {
					lastConfigFileName = configFileName;
				}
			}

			return mCommunityConfig;
		}

		/**
		 * 根据不同的SDK渠道，得到对应的配置文件名称
		 * 
		 * @param context
		 * @return String 得到对应的配置文件名称
		 */
		private static String getConfigFileName(Context context) {
			// Example: with a channel name of abc the result is
			// drateno_4_game_community_config_abc. The publish channel name takes its place when a
			// specific pay channel is set.
			String configFileName;
			if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) { // 验证支付渠道指定了SDK渠道
				String publishId = YgBuild.getPublishChannelName(context);
				configFileName = "drateno_4_game_community_config_" + publishId;
			} else {
				String channelName = Drateno4GameBasic.getInstance().getChannelName(context);
				configFileName = "drateno_4_game_community_config_" + channelName;
			}

			return configFileName;
		}

		/**
		 * A null last name, meaning no successful load yet, counts as a change.
		 */
		private static boolean isConfigChanged(String curConfigFileName) {
			if (lastConfigFileName == null || !lastConfigFileName.equals(curConfigFileName)) {
				return true;
			}
			return false;
		}
	}
}
