/*
 * Encodes a string as single-line Base64 text using Android's Base64 class.
 */
package com.zaldelix.zframework.utils;

import android.util.Base64;

public class Base64Coder
{
	public static String encodeString(String s)
	{
		// getBytes uses the default charset, and NO_WRAP leaves out line breaks.
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}
}
