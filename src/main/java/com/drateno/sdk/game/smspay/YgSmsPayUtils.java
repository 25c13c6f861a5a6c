/*
 * Records and checks paid products in the preference store named by SETPAIDED_STRING, applying
 * each product's isRepeated config flag.
 */
package com.drateno.sdk.game.smspay;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;

import org.json.JSONObject;

public class YgSmsPayUtils {

	public static boolean isPaid(Context context, String productId) {
		String result = YoSharedPreferences.getSharedPre(context, YgSmsPayConst.SETPAIDED_STRING, productId, "");
		return isPaid(context, productId, result);
	}

	/**
	 * Example: a stored value of true with isRepeated true gives false. With isRepeated false, or
	 * no config for the product, it gives true. Any other stored value gives false.
	 */
	public static boolean isPaid(Context context, String productId, String result) {
		if (result != null && result.length() > 0 && YgSmsPayConst.SETPAIDED_STRING_TRUE.equals(result)) {
			JSONObject jsonObj = YgSmsPayAdapterBase.getProductInfo(productId);

			if (jsonObj != null) {
				boolean isRepeated = jsonObj.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey());
				if (isRepeated)
					return false;
				else
					return true;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A product without a config entry is still marked paid; repeatable products are never
	 * written.
	 */
	public static void setPaid(Context context, String productId) {
		JSONObject jsonObj = YgSmsPayAdapterBase.getProductInfo(productId);
		if (jsonObj != null) {
			boolean isRepeated = jsonObj.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey());
			if (isRepeated)
				return;
		}
		YoSharedPreferences.setSharedPre(context, YgSmsPayConst.SETPAIDED_STRING, productId,
				YgSmsPayConst.SETPAIDED_STRING_TRUE);
	}

}
