/*
 * Looks up resource ids by name at run time in the context's package, for the raw and drawable
 * types. This is used where no compile-time R field is referenced.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;

/**
 * 按名称获取资源id，找不到时返回0
 */
public class RR
{
	public static int raw(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	public static int drawable(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
