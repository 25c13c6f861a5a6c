/*
 * Splash activity that differs from its parent only by overriding the flag-setting hook so the
 * inherited flag becomes true.
 */
package com.drateno.sdk.game;

import android.os.Bundle;

/**
 * 标记为来自CMCC计费的启动页
 *
 */
public class Drateno4GameLogoActivity extends Drateno4GameSplashActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setIsFromCmccPay()
	{
		this.isFromCmccPay = true;
		
	}
}
