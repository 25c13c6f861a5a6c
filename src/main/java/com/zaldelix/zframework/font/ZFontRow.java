package com.zaldelix.zframework.font;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of glyphs: a bitmap strip the letters are drawn into from left to right.
 * It is created with an estimated height; a taller letter raises height and the row is regenerated.
 */
public class ZFontRow
{
	public final int width;
	public int height;
	public Bitmap bitmap;
	/** first free column */
	public int used;
	public final List<ZFontGenerator.Letter> letters = new ArrayList<ZFontGenerator.Letter>();

	public ZFontRow(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
