package com.zaldelix.zframework;

import android.support.v4.app.FragmentActivity;

import java.util.Locale;

/**
 * Device information for native code.
 */
public class ZSystemInfo
{
	public ZSystemInfo(FragmentActivity activity)
	{
	}

	/**
	 * Two-letter language key of the device: "br" for Portuguese, "he" for Hebrew.
	 */
	public static String getLocaleStatic()
	{
		String language = Locale.getDefault().getLanguage();
		if (language.equals("pt"))
			return "br";
		if (language.equals("iw"))
			return "he";
		return language;
	}
}
