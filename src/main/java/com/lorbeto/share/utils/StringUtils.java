package com.lorbeto.share.utils;

public class StringUtils {

	/**
	 * 首字母大写，如 cmmm 返回 Cmmm
	 */
	public static String firstCharToUpper(String str)
	{
		// str must be non-null and at least one character long: substring(0, 1) throws on an empty
		// string.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
