package com.zaldelix.zframework.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zaldelix.zframework.font.ZFontConfigs.ZFontConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Draws letters with a font configuration's paints into glyph rows.
 */
public class ZFontGenerator implements ZFontRowRegenerator
{
	public static final int ROW_WIDTH = 1024;

	/**
	 * Where a letter is: its row, column and width there; left and top are the glyph's bounds relative to
	 * the pen position on the baseline, advance the pen move after it.
	 */
	public static class Letter
	{
		public char c;
		public ZFontRow row;
		public int x, width, left, top;
		public float advance;
	}

	public final ZFontConfig config;
	public final List<ZFontRow> rows = new ArrayList<ZFontRow>();
	public final Map<Character, Letter> letters = new HashMap<Character, Letter>();

	public ZFontGenerator(ZFontConfig config)
	{
		this.config = config;
	}

	/**
	 * Measures the letters not yet registered (spaces are left to spacewidth), places them in rows and draws the rows.
	 */
	public void registerLetters(String chars)
	{
		Set<ZFontRow> changed = new LinkedHashSet<ZFontRow>();
		Rect bounds = new Rect();
		for (char c : chars.toCharArray())
		{
			if (Character.isWhitespace(c) || letters.containsKey(c))
				continue;
			String s = String.valueOf(c);
			config.letterPaint.getTextBounds(s, 0, 1, bounds);
			Letter letter = new Letter();
			letter.c = c;
			letter.left = bounds.left;
			letter.top = bounds.top;
			letter.advance = config.letterPaint.measureText(s);
			letter.width = (int) Math.ceil(bounds.width() + config.o_xTotal);
			ZFontRow row = rows.isEmpty() ? null : rows.get(rows.size() - 1);
			if (row == null || row.used + letter.width > row.width)
			{
				row = new ZFontRow(ROW_WIDTH, (int) Math.ceil(config.size + config.o_top + config.o_bottom));
				rows.add(row);
			}
			letter.row = row;
			letter.x = row.used;
			row.used += letter.width;
			row.height = Math.max(row.height, (int) Math.ceil(config.o_top + bounds.height() + config.o_bottom));
			row.letters.add(letter);
			letters.put(c, letter);
			changed.add(row);
		}
		for (ZFontRow row : changed)
			regenerateRow(row);
	}

	/**
	 * Redraws the row at its current height: each letter's glyph top sits o_top below the row's top.
	 */
	@Override
	public void regenerateRow(ZFontRow row)
	{
		row.bitmap = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(row.bitmap);
		canvas.drawPaint(config.backgroundPaint);
		for (Letter letter : row.letters)
		{
			String s = String.valueOf(letter.c);
			float x = letter.x + config.o_xTotal / 2 - letter.left;
			float y = config.o_top - letter.top;
			if (config.strokePaint != null)
				canvas.drawText(s, x, y, config.strokePaint);
			canvas.drawText(s, x, y, config.letterPaint);
		}
	}
}
