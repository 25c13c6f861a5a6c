/*
 * Launches the game and asks the engine's font generator factory for the two fonts CTR2View
 * configures, both at 320. It checks each font's size and stroke paint, and that glyphs such as
 * '.' were laid out into rendered rows.
 */
package com.zaldelix.zframework.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldelix.zframework.GameRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's "fontGeneratorFactory" makes generators from the configs CTR2View redefined.
 */
@RunWith(RobolectricTestRunner.class)
public class ZFontGeneratorFactoryTest
{
	@Rule
	public GameRule rule = new GameRule();

	private ZFontGeneratorFactory factory;

	@Before
	public void setUp()
	{
		rule.launch();
		factory = rule.service("fontGeneratorFactory");
	}

	@Test
	public void generatorsForCTR2ViewFonts() throws Exception
	{
		// Only the big font has a stroke paint; its '.' row bitmap must match the row height,
		// which shows the row was actually drawn.
		ZFontGenerator big = factory.getFontGenerator(320, "FONT_BIG");
		assertEquals(42.0f, big.config.size, 0);
		assertNotNull(big.config.strokePaint);
		ZFontGenerator.Letter dot = big.letters.get('.');
		assertNotNull(dot.row.bitmap);
		assertEquals(dot.row.height, dot.row.bitmap.getHeight());

		ZFontGenerator small = factory.getFontGenerator(320, "FONT_SMALL");
		assertEquals(35.0f, small.config.size, 0);
		assertNull(small.config.strokePaint);
		assertTrue(small.letters.containsKey('.'));
	}
}
