/*
 * Robolectric tests of the activation-code flow: the SDK dialog, cancelling it, the Unity API path
 * with the SDK UI off, an unreachable server and a server that never answers. A local
 * ActivationCodeServer on port 9000 receives the request, and ShadowYodo1SDKHelper records each
 * value the SDK hands to the engine. The request runs on a real background thread, so waitFor
 * alternates draining the main looper with short sleeps until the dialogs or Unity messages
 * appear.
 */
package com.drateno.sdk.game.activationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drateno.sdk.game.activationcode.server.ActivationCodeServer;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;
import com.unity3d.player.UnityPlayer;
import com.zaldelix.zframework.GameRule;
import com.zaldelix.zframework.billing.drateno.Yodo1SDKHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The activation code, from the SDK entry points the game calls to the server stand-in (which refuses every code).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivationCodeTest.ShadowYodo1SDKHelper.class)
public class ActivationCodeTest
{
	/** The engine's side of Yodo1SDKHelper: records what reached setShowActivationCode. */
	@Implements(Yodo1SDKHelper.class)
	public static class ShadowYodo1SDKHelper
	{
		/**
		 * Static because Robolectric calls the shadow's static method; setUp clears it so every
		 * test starts from an empty list.
		 */
		static final List<Boolean> shown = new ArrayList<Boolean>();

		@Implementation
		protected static void setShowActivationCode(boolean isShow)
		{
			// Appends the values in call order, so a test can check both what was sent and how
			// many times.
			shown.add(isShow);
		}
	}

	@Rule
	public GameRule rule = new GameRule();

	/**
	 * JUnit makes a new instance for each test, so every test gets its own server.
	 */
	private ActivationCodeServer server = new ActivationCodeServer();

	@Before
	public void setUp() throws Exception
	{
		ShadowYodo1SDKHelper.shown.clear();
		UnityPlayer.reset();
		// Listens on port 9000, the port the SDK's request reaches; it is started before the game
		// is launched.
		server.start(9000);
		rule.launch();
	}

	@After
	public void tearDown() throws Exception
	{
		// The null check is for the two tests that stop the server themselves and set it to null.
		if (server != null) server.stop();
		// the config is read again from res/raw next time
		configField().set(GameACSdkConfigUtils.getInstance(), null);
	}

	@Test
	public void dialogCodeRefusedReachesEngine()
	{
		typeCodeAndConfirm("ABC123");
		// Three dialogs are expected: the code input, the game's result prompt and the SDK's own
		// result, which is shown last.
		waitFor(() -> ShadowDialog.getShownDialogs().size() >= 3, 10);

		Map<String, String> query = server.getLastQuery();
		assertEquals("ctr2appkey", query.get("game_appkey"));
		assertEquals("test", query.get("channel_code"));
		// The request carries the game's appkey, the channel code and the typed code as query
		// parameters.
		assertEquals("ABC123", query.get("activation_code"));
		// the SDK's own result with the server's error text, over the game's prompt
		assertEquals("激活码无效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AlertDialog prompt = resultPrompt();
		assertEquals("激活码验证失败", shadowOf(prompt).getMessage().toString());
		// Nothing reaches the engine while the result prompt is still open.
		assertTrue(ShadowYodo1SDKHelper.shown.isEmpty());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rule.idle();
		// Confirming the prompt passes false exactly once, because the code was refused.
		assertEquals(List.of(false), ShadowYodo1SDKHelper.shown);
	}

	@Test
	public void cancelSendsNothing()
	{
		Yodo1SDKHelper.showActivationCodeDialog();
		rule.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		rule.idle();

		// Cancelling still passes false once, but only the input dialog was shown and no request
		// reached the server.
		assertEquals(List.of(false), ShadowYodo1SDKHelper.shown);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertNull(server.getLastQuery());
	}

	@Test
	public void unityCodeWithoutSdkUi() throws Exception
	{
		GameACSdkConfigUtils config = GameACSdkConfigUtils.getInstance();
		// This call loads mProperties from res/raw, so the reflective read on the next line finds
		// a table and not null.
		config.getUseSdkUI(rule.activity);
		((java.util.Properties) configField().get(config)).setProperty("acUseSdkUI", "false");

		// Registers the Unity object and method that will receive the result message.
		Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameCommonMethod.GAME_API_TYPE_setActivationCodeCallback,
				"{\"obj_name\":\"ACObject\",\"method_name\":\"OnActivationCode\"}");
		// Sends the code through the common-method API instead of the dialog.
		Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameCommonMethod.GAME_API_TYPE_activationCodeState,
				"{\"activation_code\":\"UNITY42\"}");
		// With the SDK UI off, the result is delivered only as a UnityPlayer message.
		waitFor(() -> !UnityPlayer.getMessages().isEmpty(), 10);

		assertEquals("UNITY42", server.getLastQuery().get("activation_code"));
		String[] message = UnityPlayer.getMessages().get(0);
		assertEquals("ACObject", message[0]);
		assertEquals("OnActivationCode", message[1]);
		// The message is a JSON object, and state 0 is what the refused code produces.
		assertEquals(0, new JSONObject(message[2]).getInt("state"));
		assertEquals(1, UnityPlayer.getMessages().size());
		// Exactly one message is sent and no dialog is shown, because the SDK UI is off.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void serverUnreachableIsAFailure()
	{
		server.stop();
		// Setting the field to null makes tearDown skip stop() on a server that is already
		// stopped.
		server = null;
		typeCodeAndConfirm("ABC123");
		waitFor(() -> ShadowDialog.getShownDialogs().size() >= 3, 10);

		// A refused connection yields the SDK's fixed failure text instead of a text from the
		// server.
		assertEquals("兑换失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("激活码验证失败", shadowOf(resultPrompt()).getMessage().toString());
	}

	@Test
	public void serverThatNeverAnswersTimesOut() throws Exception
	{
		// Port 9000 is freed here so that the socket below can bind it.
		server.stop();
		server = null;
		// the connection is accepted into the backlog and no answer ever comes
		try (ServerSocket stalled = new ServerSocket(9000, 1, InetAddress.getLoopbackAddress()))
		{
			typeCodeAndConfirm("ABC123");
			// the request's 30 s timeout
			waitFor(() -> ShadowDialog.getShownDialogs().size() >= 3, 45);
		}
		// The timeout ends with the same failure text as an unreachable server.
		assertEquals("兑换失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private void typeCodeAndConfirm(String code)
	{
		// Opens the input dialog and runs the posted work so that the dialog is shown before it is
		// looked up.
		Yodo1SDKHelper.showActivationCodeDialog();
		rule.idle();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(code);
		// Confirming starts the request; the idle below only runs main-looper work, not the
		// request itself.
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rule.idle();
	}

	/** Yodo1SDKHelper.showActivationCodeResult's dialog: shown second, after the code input. */
	private static AlertDialog resultPrompt()
	{
		// Index 1 of the shown dialogs; the title check below makes sure it really is the prompt.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/** The request runs on an AsyncTask thread and posts its result to the main looper. */
	private void waitFor(BooleanSupplier done, int seconds)
	{
		// The loop makes seconds * 20 polls of 50 ms each; for example, 10 s gives 200 polls.
		for (int i = 0; i < seconds * 20; i++)
		{
			// Runs whatever result the background thread has posted so far, then tests the
			// condition.
			rule.idle();
			if (done.getAsBoolean()) return;
			try
			{
				// Real sleep, because the background request runs outside the looper's virtual
				// clock.
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		// Fails the test once every poll has run without the condition becoming true.
		throw new AssertionError("no result in time");
	}

	private static Field configField() throws Exception
	{
		// mProperties is private, so the field is opened by reflection both to read the table and
		// to null it in tearDown.
		Field field = GameACSdkConfigUtils.class.getDeclaredField("mProperties");
		field.setAccessible(true);
		return field;
	}
}
