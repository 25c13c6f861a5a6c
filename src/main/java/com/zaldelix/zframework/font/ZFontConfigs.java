package com.zaldelix.zframework.font;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.EnumMap;
import java.util.Map;

/**
 * Font configurations: each font has three size variants, chosen by DPI.
 */
public class ZFontConfigs
{
	/**
	 * Fields are public and are set directly. Set size and bold before generating the stroke or
	 * letter paint.
	 */
	public static class ZFontConfig
	{
		public float size;
		/** extra space above and below the glyphs, and in total on the left and right */
		public float o_top, o_bottom, o_xTotal;
		public boolean bold;
		/** spacing for native code: between letters, between lines, width of a space */
		public int charoff, lineoff, spacewidth;

		/**
		 * Each stays null until its generate method runs.
		 */
		public Paint backgroundPaint, strokePaint, letterPaint;

		/**
		 * Paint that clears a glyph row to transparent.
		 */
		public void generateBackgroundPaint()
		{
			backgroundPaint = new Paint();
			// Anything drawn with CLEAR becomes transparent whatever the paint's colour, so it
			// erases rather than paints.
			backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		/**
		 * Outline drawn under the letters, with a shadow of blurRadius at (dx, dy). Call after size and bold are set.
		 */
		public void generateStrokePaint(int color, float width, float blurRadius, float dx, float dy)
		{
			strokePaint = textPaint(color);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(width);
			// The shadow uses the outline colour, so it blurs the stroke outward in that colour.
			strokePaint.setShadowLayer(blurRadius, dx, dy, color);
		}

		/**
		 * Fill of the letters. Call after size and bold are set.
		 */
		public void generateLetterPaint(int color)
		{
			letterPaint = textPaint(color);
		}

		private Paint textPaint(int color)
		{
			// Reads size and bold now. A paint made earlier keeps the old values until it is
			// generated again.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			paint.setTextSize(size);
			paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			return paint;
		}
	}

	public enum FONT
	{
		BIG, SMALL
	}

	/**
	 * The variants of one font for low, medium and high DPI.
	 */
	public static class FontConfigSet
	{
		public final ZFontConfig[] configs;

		public FontConfigSet(ZFontConfig low, ZFontConfig medium, ZFontConfig high)
		{
			// The order is fixed: index 0 is low, 1 is medium and 2 is high, which getConfig
			// relies on.
			configs = new ZFontConfig[] { low, medium, high };
		}
	}

	private static final Map<FONT, FontConfigSet> sets = new EnumMap<FONT, FontConfigSet>(FONT.class);

	/**
	 * Replaces any earlier set for this font. EnumMap throws on a null font.
	 */
	public static void redefineConfig(FONT font, FontConfigSet set)
	{
		sets.put(font, set);
	}

	/**
	 * Variant nearest to the DPI: up to hdpi (240) low, up to 400 (xhdpi 320) medium, above (xxhdpi 480) high.
	 */
	public static ZFontConfig getConfig(FONT font, int dpi)
	{
		// redefineConfig must have run for this font first, or sets.get returns null. Examples:
		// 240 gives index 0, 320 and 400 give 1, 480 gives 2.
		return sets.get(font).configs[dpi <= DisplayMetrics.DENSITY_HIGH ? 0 : dpi <= DisplayMetrics.DENSITY_400 ? 1 : 2];
	}
}
