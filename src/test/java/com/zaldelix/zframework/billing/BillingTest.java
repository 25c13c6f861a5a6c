/*
 * Checks the billing service the game view registers, through the SMS pay SDK, with the engine's
 * bridge shadowed so that every billing event reaching it is recorded as a line of text. setUp
 * clears the records, drops the pay singleton, sets a SIM operator, launches the game and fetches
 * the service. A purchase hops between threads, so each test calls settle() before reading
 * records, dialogs or toasts. A test that expects payment presets the next billing code before
 * purchasing; without it the order ends canceled with a failure dialog.
 */
package com.zaldelix.zframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.platform.BillingWrapper;
import app.platform.NativeBridge;

import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.zaldelix.zframework.GameRule;
import com.zaldelix.zframework.billing.drateno.Yodo1SDKHelper;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Product data, purchase and paid check through the billing service CTR2View registers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingTest.ShadowNativeBridge.class)
public class BillingTest
{
	static final String ACTIVATE = "com.zaldelix.ctr2.activategame"; // product_activate, not repeatable
	static final String CANDY_RAIN = "com.zaldelix.ctr2.cr1"; // product_small_props, repeatable

	/** The engine: records the billing events that reach it. */
	@Implements(NativeBridge.class)
	public static class ShadowNativeBridge
	{
		/**
		 * Synchronized because the GL thread appends while the test reads; calls() copies it so
		 * that each assertion sees a fixed snapshot.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected static void a(String productId, String price, int amount, String name)
		{
			// Fields are joined with single spaces, so an empty name leaves a trailing space in
			// the expected text, as the expected key and activate lines show.
			calls.add("product " + productId + " " + price + " " + amount + " " + name);
		}

		@Implementation
		protected static void a()
		{
			calls.add("products completed");
		}

		@Implementation
		protected static void a(String error)
		{
			calls.add("products error " + error);
		}

		@Implementation
		protected static void b(String productId)
		{
			calls.add("purchased " + productId);
		}

		@Implementation
		protected static void c(String receipt)
		{
			calls.add("receipt " + receipt);
		}

		@Implementation
		protected static void d(String productId)
		{
			calls.add("canceled " + productId);
		}

		@Implementation
		protected static void a(String productId, String error)
		{
			calls.add("purchase error " + productId + " " + error);
		}

		@Implementation
		protected static void b()
		{
			calls.add("restore completed");
		}

		@Implementation
		protected static void e(String error)
		{
			calls.add("restore error " + error);
		}
	}

	@Rule
	public GameRule rule = new GameRule();

	BillingWrapper billing;

	@Before
	public void setUp()
	{
		ShadowNativeBridge.calls.clear();
		// the 800 ms double-tap guard runs on the real clock and outlives a test
		Drateno4GameSmsPay.getInstance().destroyInstance();
		// Every test starts with a SIM operator set; purchaseWithoutSimIsCanceled overrides it
		// before purchasing.
		setSim("46000");
		rule.launch();
		billing = rule.service("billing");
	}

	void setSim(String operator)
	{
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	/** purchase hops GL thread -> main Looper (pay, MM answer) -> GL thread (engine). */
	void settle() throws InterruptedException
	{
		rule.gl();
		rule.idle();
		rule.gl();
	}

	List<String> calls()
	{
		return new ArrayList<String>(ShadowNativeBridge.calls);
	}

	String latestDialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The newest dialog must still be on screen, so a dismissed one cannot satisfy a message
		// check.
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void productDataHandsEveryHardcodedProductToTheEngineThenCompletes() throws Exception
	{
		billing.requestProductsData();
		settle();

		List<String> calls = calls();
		int products = 0;
		for (String call : calls)
		{
			// Counts product lines only, so the completion line is the entry at index products.
			if (call.startsWith("product ")) products++;
		}
		assertEquals(44, products); // CTR2View.hardcodeStandardYodo1InApps
		assertTrue(calls.contains("product com.zaldelix.ctr2.cr1 2元 3 小型道具包\nx3"));
		assertTrue(calls.contains("product com.zaldelix.ctr2.key $ 3.99 0 "));
		assertTrue(calls.contains("product " + ACTIVATE + " 2元 0 "));
		// With 44 products, completion sits at index 44 and is also the last entry, so it comes
		// after every product and nothing follows it.
		assertEquals("products completed", calls.get(products));
		assertEquals("products completed", calls.get(calls.size() - 1));
	}

	@Test
	public void unpaidPurchaseIsCanceledWithFailureDialog() throws Exception
	{
		billing.purchase(CANDY_RAIN);
		settle();

		// With no billing code preset, the engine hears only a cancel, and the player sees the
		// failure dialog.
		assertEquals(Arrays.asList("canceled " + CANDY_RAIN), calls());
		assertEquals("很遗憾，订购失败了哦!", latestDialogMessage());
	}

	@Test
	public void paidProductNotRepeatableIsRecordedAndNotSoldAgain() throws Exception
	{
		assertFalse(Yodo1SDKHelper.isPaid(ACTIVATE));
		// Presets the outcome of the next order; with this code the purchase below takes the paid
		// path.
		SMSPurchase.setNextBillingCode(1001);
		billing.purchase(ACTIVATE);
		settle();

		assertEquals(Arrays.asList("purchased " + ACTIVATE), calls());
		assertEquals("恭喜您，订购成功，货物稍后会到!", latestDialogMessage());
		assertTrue(Yodo1SDKHelper.isPaid(ACTIVATE));

		// a later purchase is canceled before any MM order (no failure dialog follows the success one)
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		// Waits past the 800 ms double-tap guard, so the cancel below comes from the paid record
		// and not from the guard.
		Thread.sleep(850);
		billing.purchase(ACTIVATE);
		settle();
		assertEquals(Arrays.asList("purchased " + ACTIVATE, "canceled " + ACTIVATE), calls());
		// The same dialog object is still the latest, so the refused purchase opened no new one.
		assertSame(success, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void paidProductRepeatableIsNotRecorded() throws Exception
	{
		SMSPurchase.setNextBillingCode(1001);
		billing.purchase(CANDY_RAIN);
		settle();

		assertEquals(Arrays.asList("purchased " + CANDY_RAIN), calls());
		// A repeatable product leaves no paid record even after a successful purchase.
		assertFalse(Yodo1SDKHelper.isPaid(CANDY_RAIN));
	}

	@Test
	public void isPaidReadsTheRecordsOfNonRepeatableProductsOnly()
	{
		// a record under the publish channel's name counts too (YgSmsPayAdapterBase.isPaid)
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the isPaid checks below see both keys at once.
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit()
			.putString("product_activate", "true").putString("product_small_props", "true").commit();

		assertTrue(Yodo1SDKHelper.isPaid(ACTIVATE));
		// A record exists for the repeatable product too, yet isPaid still reports it unpaid.
		assertFalse(Yodo1SDKHelper.isPaid(CANDY_RAIN));
		assertFalse(Yodo1SDKHelper.isPaid("com.zaldelix.ctr2.key")); // no product id
	}

	@Test
	public void productMissingFromPayConfigIsRefusedWithToast() throws Exception
	{
		// com.zaldelix.ctr2.key is hardcoded but maps to no product id; the SDK tells only the player
		billing.purchase("com.zaldelix.ctr2.key");
		settle();

		// Only a toast: the engine receives no event at all, not even a cancel, for this product.
		assertEquals("ready pay failed,product: is not exist", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), calls());
	}

	@Test
	public void purchaseWithoutSimIsCanceled() throws Exception
	{
		setSim("");
		billing.purchase(CANDY_RAIN);
		settle();

		assertEquals(Arrays.asList("canceled " + CANDY_RAIN), calls());
		assertEquals("当前手机短信功能不可用，请检查", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no MM order, so no result dialog
	}

	@Test
	public void secondTapWithin800msIsCanceled() throws Exception
	{
		SMSPurchase.setNextBillingCode(1001);
		billing.purchase(CANDY_RAIN);
		// Both taps are queued before settle, so the second one lands inside the guard's window.
		billing.purchase(CANDY_RAIN);
		settle();

		// one MM order only: the second tap is canceled at once, the first one is paid
		assertEquals(Arrays.asList("canceled " + CANDY_RAIN, "purchased " + CANDY_RAIN), calls());
	}
}
