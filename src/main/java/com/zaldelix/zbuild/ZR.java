package com.zaldelix.zbuild;

/**
 * Resource ids, pinned in res/values/public.xml (no R.java is generated).
 */
public class ZR
{
	public static final class layout
	{
		public static final int video_view = 0x7f030000;
	}

	public static final class id
	{
		public static final int video_player = 0x7f040000;
	}
}
