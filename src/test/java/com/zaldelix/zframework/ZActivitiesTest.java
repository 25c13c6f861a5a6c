/*
 * Robolectric swaps the native callbacks of ZActivities and ZReviewRequest for the two shadows
 * below, so every answer the engine would get is appended as a short tag to the shared engine
 * list. setUp launches the main activity through GameRule and takes the "activities" service from
 * its view. click presses a dialog button, then drains the main looper and the GL thread so queued
 * callbacks have run before the list is read. Popup tests compare that list exactly, while the
 * share, assert, URL and vibrator tests inspect what the activity started or what the device
 * shadows recorded.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The "activities" and "reviewRequest" services CTR2View registers for the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ZActivitiesTest.ShadowActivitiesNatives.class, ZActivitiesTest.ShadowReviewNatives.class })
public class ZActivitiesTest
{
	/** What reached the engine's natives. */
	static final List<String> engine = Collections.synchronizedList(new ArrayList<String>());

	// Each @Implementation method replaces the ZActivities method of the same signature, so a
	// popup result is recorded here and never reaches native code.
	@Implements(ZActivities.class)
	public static class ShadowActivitiesNatives
	{
		/**
		 * The typed text is recorded after the "text:" prefix, so an entered name shows up as
		 * "text:" followed by that name.
		 */
		@Implementation protected void systemTextPopupFinished(String result) { engine.add("text:" + result); }
		@Implementation protected void systemOKCancelPopupFinished(boolean result) { engine.add("ok:" + result); }
		@Implementation protected void systemPopupCanceled() { engine.add("canceled"); }
	}

	// Each review answer becomes one tag, which lets a test see how many engine calls a single
	// button causes and in what order they come.
	@Implements(ZReviewRequest.class)
	public static class ShadowReviewNatives
	{
		@Implementation protected void pressedRemindMeLater() { engine.add("remindLater"); }
		@Implementation protected void pressedYes() { engine.add("yes"); }
		@Implementation protected void pressedDontAsk() { engine.add("dontAsk"); }
	}

	// GameRule finishes the activity after each test instead of destroying it.
	@Rule
	public GameRule rule = new GameRule();

	// This is the engine's "activities" service, taken from the launched view in setUp.
	ZActivities activities;

	@Before
	public void setUp()
	{
		// engine is static and outlives each test, so tags left by an earlier test have to be
		// cleared first.
		engine.clear();
		// assertionText is static too; clearing it lets assertShareAndStart see only the two
		// assertions it adds itself.
		ZAssertActivity.assertionText = "";
		rule.launch();
		// The loop after this line pops every activity start made during launch, so started() in a
		// test returns only what that test triggered.
		activities = rule.service("activities");
		while (shadowOf(rule.activity).getNextStartedActivity() != null) ;
	}

	/** Clicks a button of the latest dialog and runs what it queued for the engine; returns what reached it. */
	List<String> click(int button) throws InterruptedException
	{
		// The shadow keeps the most recently shown dialog, so this presses a button on whichever
		// popup the test opened just before.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Click handlers may post work to the main looper; idling runs it, and that work may queue
		// events for the GL thread.
		rule.idle();
		// gl() returns once its own marker event has run on the GL thread, by which point every
		// event queued before it has already run.
		rule.gl();
		// Copying before clearing means the returned list holds only this click's tags and the
		// next click starts from an empty list.
		List<String> got = new ArrayList<String>(engine);
		engine.clear();
		return got;
	}

	Intent started()
	{
		// Each call takes the oldest recorded start and returns null once none remain, so
		// consecutive calls walk through the starts in order.
		return shadowOf(rule.activity).getNextStartedActivity();
	}

	void resolvable(Intent intent)
	{
		// Without a registered ResolveInfo the package manager finds no handler for this intent,
		// and openUrl then starts nothing.
		shadowOf(rule.activity.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
	}

	@Test
	public void popupsReportToTheEngine() throws InterruptedException
	{
		activities.showPopup("Title", "Message");
		assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The plain popup has a single neutral button, and it reports as an OK result of true.
		assertEquals(Arrays.asList("ok:true"), click(DialogInterface.BUTTON_NEUTRAL));

		activities.showOKCancelPopup("Title", "Message", "Yes", "No");
		assertEquals(Arrays.asList("ok:true"), click(DialogInterface.BUTTON_POSITIVE));
		activities.showOKCancelPopup("Title", "Message", "Yes", "No");
		assertEquals(Arrays.asList("ok:false"), click(DialogInterface.BUTTON_NEGATIVE));

		// The dialog's view is the EditText, so the text set on the next line is what the positive
		// button sends.
		activities.showTextInputPopup("Name", "Your name");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Om Nom");
		assertEquals(Arrays.asList("text:Om Nom"), click(DialogInterface.BUTTON_POSITIVE));

		activities.showTextInputPopup("Name", "Your name");
		// Cancelling without any button gives the separate "canceled" callback; the steps after it
		// repeat click's idle and GL wait by hand.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		rule.idle();
		rule.gl();
		assertEquals(Arrays.asList("canceled"), engine);
	}

	@Test
	public void assertShareAndStart()
	{
		// Two assertions are joined into one text: "first" comes before the separator and the text
		// ends with "second".
		activities.showAssert("first");
		activities.showAssert("second");
		Intent intent = started();
		assertEquals(ZAssertActivity.class.getName(), intent.getComponent().getClassName());
		String text = ZAssertActivity.assertionText;
		assertTrue(text, text.indexOf("first") < text.indexOf("\n --------------- \n") && text.endsWith("second"));
		// the screen shows the collected text
		ZAssertActivity shown = Robolectric.buildActivity(ZAssertActivity.class, intent).setup().get();
		// The layout is content, then its first child, then that child's first child, which is the
		// TextView showing the collected text.
		ViewGroup content = shown.findViewById(android.R.id.content);
		assertEquals(text, ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
		shown.finish();

		// Sharing starts a chooser whose title is the first argument and whose wrapped ACTION_SEND
		// intent carries the subject and the text as plain text.
		activities.share("Share via", "Subject", "Text");
		intent = started();
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		assertEquals("Share via", intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));

		// start takes an activity class and launches it with an explicit intent.
		activities.start(ZVideoActivity.class);
		assertEquals(ZVideoActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void openUrl()
	{
		// nothing handles the URL: nothing starts
		activities.openUrl("http://example.com/page");
		// No handler is registered yet, so started() stays null.
		assertNull(started());
		resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/page")));
		activities.openUrl("http://example.com/page");
		assertEquals("http://example.com/page", started().getDataString());

		// intent://<action>?k=v: the action with its extras
		resolvable(new Intent("com.example.SHOW"));
		// Query pairs become string extras; "bad" has no '=' and is dropped, which leaves exactly
		// one extra.
		activities.openUrl("intent://com.example.SHOW?level=5&bad");
		Intent intent = started();
		assertEquals("com.example.SHOW", intent.getAction());
		assertEquals("5", intent.getStringExtra("level"));
		assertEquals(1, intent.getExtras().size());

		// a facebook page: the app's page when the app is installed and running, else the web page
		resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/12345")));
		// Both forms resolve, so the choice between them comes only from the running-process check
		// that follows.
		resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/12345")));
		activities.openUrl("https://www.facebook.com/12345");
		assertEquals("https://www.facebook.com/12345", started().getDataString());
		// Listing the app's process as running is what makes openUrl pick the app's page instead
		// of the web page.
		ActivityManager.RunningAppProcessInfo facebook = new ActivityManager.RunningAppProcessInfo();
		facebook.processName = "com.facebook.katana";
		shadowOf((ActivityManager) rule.activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(facebook));
		activities.openUrl("https://www.facebook.com/12345");
		assertEquals("fb://page/12345", started().getDataString());
	}

	@Test
	public void vibrateAndPost() throws IOException
	{
		// enableVibrator vibrates for Integer.MAX_VALUE milliseconds, which keeps it on until
		// disableVibrator cancels it.
		Vibrator vibrator = (Vibrator) rule.activity.getSystemService(Context.VIBRATOR_SERVICE);
		activities.enableVibrator();
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(Integer.MAX_VALUE, shadowOf(vibrator).getMilliseconds());
		activities.disableVibrator();
		assertTrue(shadowOf(vibrator).isCancelled());

		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the OS pick a free port, and the actual port is read back from getAddress
		// when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/score", ex -> {
			got.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + new String(ex.getRequestBody().readAllBytes()));
			// Status 204 with length -1 sends no response body.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		server.start();
		activities.sendPostRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/score", "application/json", "{\"s\":1}".getBytes());
		// The server is stopped right after the call, so the assertion depends on sendPostRequest
		// having delivered the body before it returns.
		server.stop(0);
		assertEquals(Arrays.asList("POST application/json {\"s\":1}"), got);
	}

	@Test
	public void reviewRequestAnswersReachTheEngine() throws InterruptedException
	{
		ZReviewRequest review = rule.service("reviewRequest");
		review.showReviewRequest("Rate us", "Like it?", "Later", "Yes", "Never");
		assertEquals("Like it?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// yes also stops further requests
		assertEquals(Arrays.asList("yes", "dontAsk"), click(DialogInterface.BUTTON_POSITIVE));
		review.showReviewRequest("Rate us", "Like it?", "Later", "Yes", "Never");
		// The neutral button is remind-me-later and the negative button is never-ask.
		assertEquals(Arrays.asList("remindLater"), click(DialogInterface.BUTTON_NEUTRAL));
		review.showReviewRequest("Rate us", "Like it?", "Later", "Yes", "Never");
		assertEquals(Arrays.asList("dontAsk"), click(DialogInterface.BUTTON_NEGATIVE));
	}
}
