package com.zaldelix.zframework;

import android.support.v4.app.FragmentActivity;

/**
 * Analytics service for native code. Sessions and events of this edition go through
 * Drateno4GameAnalytics (Umeng), so the lifecycle callbacks have nothing to do.
 */
public class ZAnalytics implements ZLifecycle
{
	public ZAnalytics(FragmentActivity activity, ZSystemInfo systemInfo, ZPreferences prefs)
	{
	}

	@Override
	public void zOnPause()
	{
	}

	@Override
	public void zOnResume()
	{
	}

	@Override
	public void zOnDestroy()
	{
	}
}
