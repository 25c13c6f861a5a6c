/*
 * The main activity is launched and its "preferences" service is used as a PreferencesWrapper.
 * reread opens a second ZPreferences over the same "CTR2" store, which shows only what has
 * actually been written, so comparing it with prefs separates staged changes from stored ones.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;

import app.platform.PreferencesWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's "preferences" service over the "CTR2" store. Changes are read back at once and
 * written (seen by a new ZPreferences) only on commit, savePreferences or flush.
 */
@RunWith(RobolectricTestRunner.class)
public class ZPreferencesTest
{
	@Rule
	public GameRule rule = new GameRule();

	private PreferencesWrapper prefs;

	@Before
	public void launch()
	{
		rule.launch();
		prefs = rule.service("preferences");
	}

	private ZPreferences reread()
	{
		// A new instance reads the stored values and sees none of the changes that prefs is still
		// holding unwritten.
		return new ZPreferences(rule.activity, "CTR2");
	}

	@Test
	public void defaultAndWrittenOnCommitOrFlush()
	{
		// A missing key gives 0, or the default passed in.
		assertEquals(0, prefs.getIntForKey("stars"));
		assertEquals(7, prefs.getIntForKey("stars", 7));

		// A true third argument writes the change at once; false only stages it, although prefs
		// still reads it back immediately.
		prefs.setIntForKey("stars", 3, true);
		prefs.setIntForKey("coins", 250, false);
		assertEquals(250, prefs.getIntForKey("coins"));
		assertEquals(3, prefs.getIntForKey("stars", 7));

		ZPreferences stored = reread();
		assertEquals(3, stored.getIntForKey("stars"));
		// coins was only staged, so the stored copy returns the default of 0.
		assertEquals(0, stored.getIntForKey("coins"));

		prefs.flush();
		assertEquals(250, reread().getIntForKey("coins"));
	}

	@Test
	public void deleteKeyAndPrefixWrittenOnSave()
	{
		prefs.setIntForKey("level.1", 3, false);
		prefs.setIntForKey("level.2", 1, false);
		prefs.setStringForKey("name", "Om Nom", false);
		prefs.setIntForKey("levels", 2, false);
		// savePreferencesSync writes all four staged keys, so the deletions below start from a
		// stored state.
		prefs.savePreferencesSync();

		// The prefix includes the dot, so "levels" survives while "level.1" and "level.2" are
		// removed.
		prefs.deleteKeysStartingWith("level.", false);
		prefs.deleteKey("name", false);
		assertEquals(0, prefs.getIntForKey("level.1"));
		assertEquals(0, prefs.getIntForKey("level.2"));
		// A missing string reads back as "".
		assertEquals("", prefs.getStringForKey("name"));
		assertEquals(2, prefs.getIntForKey("levels"));
		// The deletions are only staged, so the stored copy still holds 3.
		assertEquals(3, reread().getIntForKey("level.1"));

		// The checks below expect the deletions to be stored once savePreferences returns.
		prefs.savePreferences();
		ZPreferences stored = reread();
		assertEquals(0, stored.getIntForKey("level.1"));
		assertEquals(0, stored.getIntForKey("level.2"));
		assertEquals("", stored.getStringForKey("name"));
		assertEquals(2, stored.getIntForKey("levels"));
	}
}
