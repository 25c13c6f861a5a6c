/*
 * The main activity is launched and its "loader" service is exercised against assets, internal
 * files, a zip built in the files directory, and a local HttpServer. The server answers /get with
 * a fixed body, and /echo reports the request method, Content-Type, Authorization and body, so
 * each test can see what the loader sent. Synchronous calls return bytes or null. Async calls
 * report through the shadowed nativeAsyncLoadFinished, which records "id:body", and the test
 * drives the main looper and the GL thread until all three reports have arrived.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The "loader" service CTR2View registers for the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZResourceLoaderTest.ShadowLoaderNatives.class)
public class ZResourceLoaderTest
{
	/** The engine: records "request:body". */
	@Implements(ZResourceLoader.class)
	public static class ShadowLoaderNatives
	{
		/**
		 * The list is static and shared across tests, so setUp clears it, and it is synchronized
		 * because results arrive from other threads.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		public void nativeAsyncLoadFinished(byte[] bytes, int asyncrequest)
		{
			// A missing result is recorded as "null", which lets a failed load be told apart from
			// an empty body.
			calls.add(asyncrequest + ":" + (bytes == null ? "null" : new String(bytes)));
		}
	}

	@Rule
	public GameRule rule = new GameRule();

	ZResourceLoader loader;
	HttpServer server;
	String base;

	@Before
	public void setUp() throws IOException
	{
		ShadowLoaderNatives.calls.clear();
		rule.launch();
		loader = rule.service("loader");

		// /get answers "hello"; /echo answers method, content type, authorization and body; other paths 404
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/get", ex -> answer(ex, "hello"));
		// A header that was not sent is concatenated as "null", and the assertions depend on that.
		server.createContext("/echo", ex -> answer(ex, ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type")
				+ " " + ex.getRequestHeaders().getFirst("Authorization") + " " + new String(ex.getRequestBody().readAllBytes())));
		server.start();
		// The port is read back because the server was bound to port 0.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown()
	{
		server.stop(0);
	}

	static void answer(HttpExchange ex, String body) throws IOException
	{
		// The response length is given in UTF-8 bytes, not characters.
		byte[] bytes = body.getBytes("UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	@Test
	public void assetsAndInternalFiles()
	{
		// assets: with and without the prefix; a missing one
		assertEquals("asset", new String(loader.loadData("assets://test/asset.txt")));
		// A path with no scheme is read as an asset.
		assertEquals("asset", new String(loader.loadData("test/asset.txt")));
		assertNull(loader.loadData("assets://test/none.txt"));

		// internal storage: save into a folder, exists, list by prefix and suffix, load, remove
		String slot1 = "internal://saves/slot1.dat";
		// Before any save, the file is missing and loadData returns null.
		assertFalse(loader.isFileExists(slot1));
		assertNull(loader.loadData(slot1));
		loader.saveData("one".getBytes(), slot1);
		loader.saveData("two".getBytes(), "internal://saves/slot2.dat");
		loader.saveData("log".getBytes(), "internal://saves/slot.log");
		// a plain file name, with no folder
		loader.saveData("top".getBytes(), "internal://top.dat");
		assertEquals("top", new String(loader.loadData("internal://top.dat")));
		assertTrue(loader.isFileExists(slot1));
		assertEquals("one", new String(loader.loadData(slot1)));
		// getFiles returns bare names matching both the prefix and the suffix, so "slot.log" is
		// excluded; the order is not fixed, hence the sort.
		String[] found = loader.getFiles("internal://saves", "slot", ".dat");
		Arrays.sort(found);
		assertArrayEquals(new String[] { "slot1.dat", "slot2.dat" }, found);
		// No match gives null rather than an empty array, and listing an assets folder gives null
		// as well.
		assertNull(loader.getFiles("internal://saves", "none", ".dat"));
		assertNull(loader.getFiles("assets://test", "", ""));

		loader.remove(slot1);
		assertFalse(loader.isFileExists(slot1));
		// removeFolder also deletes "top.dat"'s sibling folder "saves" together with the slot2 and
		// log files still inside it.
		loader.removeFolder("internal://saves");
		assertFalse(loader.isFileExists("internal://saves"));
	}

	@Test
	public void zipEntries() throws IOException
	{
		File zip = new File(rule.activity.getFilesDir(), "pack.zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry("Data/Level1.json"));
		zos.write("{\"level\":1}".getBytes());
		zos.close();

		// entry names match without case; a missing entry or archive gives an empty array, null arguments null
		assertEquals("{\"level\":1}", new String(loader.loadZip("internal://pack.zip", "data/level1.json")));
		// A missing entry or a missing archive gives a zero-length array, unlike the null from
		// loadData.
		assertEquals(0, loader.loadZip("internal://pack.zip", "data/level2.json").length);
		assertEquals(0, loader.loadZip("internal://none.zip", "data/level1.json").length);
		assertNull(loader.loadZip(null, "data/level1.json"));
	}

	@Test
	public void httpGetPostAndAuth()
	{
		assertEquals("hello", new String(loader.loadURL(base + "/get")));
		// A 404 and a refused connection on port 1 both give null.
		assertNull(loader.loadURL(base + "/missing"));
		assertNull(loader.loadURL("http://127.0.0.1:1/get"));

		// Form parameters are sent as a urlencoded POST with no Authorization header.
		assertEquals("POST application/x-www-form-urlencoded null k=v",
				new String(loader.postUrlWithParams(base + "/echo", Collections.singletonMap("k", "v"))));
		// Raw data is posted with no Content-Type header.
		assertEquals("POST null null data", new String(loader.postUrlWithData(base + "/echo", "data".getBytes())));
		assertNull(loader.postUrlWithData("http://127.0.0.1:1/echo", "data".getBytes()));

		// "user:pass" in Base64
		assertTrue(new String(loader.loadAuthURL(base + "/echo", "user", "pass")).contains(" Basic dXNlcjpwYXNz "));
		// An error status gives null here too.
		assertNull(loader.loadAuthURL(base + "/missing", "user", "pass"));
	}

	@Test
	public void asyncLoadsReachTheEngine() throws InterruptedException
	{
		// The number passed to each async call is the id that comes back in the engine call, so
		// the expected strings pair each id with its body.
		loader.loadURLAsync(base + "/get", 1);
		loader.loadURLAsync(base + "/missing", 2);
		loader.postUrlWithDataAsync(base + "/echo", "data".getBytes(), 3);

		// main looper starts the tasks, their results come back through it to the GL thread
		for (long end = System.currentTimeMillis() + 10000; ShadowLoaderNatives.calls.size() < 3 && System.currentTimeMillis() < end;)
		{
			rule.idle();
			rule.gl();
			Thread.sleep(20);
		}
		List<String> calls = new ArrayList<String>(ShadowLoaderNatives.calls);
		// The three loads finish in no fixed order, so the list is sorted before comparing; the
		// 404 request is reported as "2:null".
		Collections.sort(calls);
		assertEquals(Arrays.asList("1:hello", "2:null", "3:POST null null data"), calls);
	}
}
