/*
 * Contract for charging one product by SMS, with the outcome reported to the listener.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

/**
 * 短信支付接口
 */
public interface YgISmsPayAdapter {

	public void pay(Activity activity, String productId, Drateno4GameSmsPayListener yodo1GameSmsPayListener);

}
