/*
 * Holds shared string constants for character encoding and the OS field, with CONST_OS_TYPE fixed
 * at "android"; KEY_CHANNEL alone is not final and can be reassigned.
 */
package com.drateno.android.net;

public class YoConst {

	public static final String CHAR_ENCODE = "utf-8";
	
	public static final String KEY_OS_TYPE = "os";

	private static final String CONST_OS_TYPE_ANDROID = "android";
	private static final String CONST_OS_TYPE_IOS = "ios";
	public static final String CONST_OS_TYPE = CONST_OS_TYPE_ANDROID;

	public static String KEY_CHANNEL = "DRATENO_CHANNEL";
}
