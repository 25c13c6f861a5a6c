/*
 * The main activity is launched and its "saveManager" service is used as a ZCloudStorage, with one
 * progress slot and one purchases slot. backup stages a record for a slot, flush writes the file,
 * and restore returns an iterator over the stored entries, or null when there is nothing valid to
 * return. ShadowEnvironment switches external storage between removed and mounted to cover both
 * storage states. read drains an iterator into a map so a restored slot can be compared by
 * equality with the map record built.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zaldelix.zframework.cloudstorage.ZCloudStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The engine's "saveManager" keeps both slots in one AES file on external storage, each record signed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZFileStorageTest
{
	@Rule
	public GameRule rule = new GameRule();

	private ZCloudStorage saves;

	@Before
	public void launch()
	{
		rule.launch();
		saves = rule.service("saveManager");
	}

	/**
	 * Builds a map with a single entry, used both as the record to back up and as the expected
	 * restored value.
	 */
	private static Map<String, Object> record(String key, Object value)
	{
		Map<String, Object> record = new HashMap<String, Object>();
		record.put(key, value);
		return record;
	}

	/**
	 * Each entry is consumed exactly once, so the iterator that restore returned cannot be read
	 * again afterwards.
	 */
	private static Map<String, Object> read(Iterator<Entry<String, Object>> it)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		while (it.hasNext())
		{
			Entry<String, Object> e = it.next();
			map.put(e.getKey(), e.getValue());
		}
		return map;
	}

	@Test
	public void backupAndRestoreEachSlot()
	{
		// Robolectric's external storage starts removed: a device with its card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The progress slot is staged and then flushed to the file.
		saves.backup(record("stars", 42), ZCloudStorage.SLOT_PROGRESS);
		saves.flush();
		// the other slot is written empty and unsigned: it restores nothing
		assertNull(saves.restore(ZCloudStorage.SLOT_PURCHASES));
		// The failed restore leaves a "Restore broken" entry under the ZCloudStorage log tag.
		assertTrue(ShadowLog.getLogsForTag("ZCloudStorage").toString().contains("Restore broken 1"));

		saves.backup(record("key", true), ZCloudStorage.SLOT_PURCHASES);
		saves.flush();
		assertEquals(record("stars", 42), read(saves.restore(ZCloudStorage.SLOT_PROGRESS)));
		// Once both slots are flushed, each one restores its own record independently of the
		// other.
		assertEquals(record("key", true), read(saves.restore(ZCloudStorage.SLOT_PURCHASES)));
		File file = new File(Environment.getExternalStorageDirectory(), "ZaldeLix/Cut the Rope 2/ctr2.zsf");
		// The metadata is a count, a semicolon and the path of the save file under the external
		// storage directory.
		assertEquals("1;" + file, saves.getMetaData());
	}

	@Test
	public void missingOrTamperedFileRestoresNull() throws Exception
	{
		// no external storage: nothing written, nothing read
		saves.backup(record("stars", 42), ZCloudStorage.SLOT_PROGRESS);
		saves.flush();
		// With storage removed, flush logs "Backup failed" and getMetaData returns null.
		assertTrue(ShadowLog.getLogsForTag("ZCloudStorage").toString().contains("Backup failed 0"));
		assertNull(saves.getMetaData());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once storage is mounted the metadata exists, but nothing has been written yet, so
		// restore gives null.
		assertTrue(saves.getMetaData().startsWith("0;"));
		assertNull(saves.restore(ZCloudStorage.SLOT_PROGRESS));

		saves.backup(record("stars", 42), ZCloudStorage.SLOT_PROGRESS);
		saves.flush();
		File file = new File(Environment.getExternalStorageDirectory(), "ZaldeLix/Cut the Rope 2/ctr2.zsf");
		// a file that is not this game's AES save
		FileOutputStream out = new FileOutputStream(file);
		out.write("not a save".getBytes("UTF-8"));
		out.close();
		assertNull(saves.restore(ZCloudStorage.SLOT_PROGRESS));
	}
}
