/*
 * Robolectric tests of the SDK entry points in Yodo1SDKHelper: the exit dialog, config queries,
 * online switches, Wandoujia ad timing, device model, URI and music, and the WeChat share. setUp
 * resets the MobclickAgent and WeChatApi records. It also fetches by reflection the very
 * Properties object that ConfigUtil caches, so a test can edit it in place. A clone taken before
 * the test lets tearDown put back the shipped entries.
 */
package com.drateno.sdk.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.tencent.mm.share.WeChatApi;
import com.umeng.analytics.MobclickAgent;
import com.zaldelix.ctr2.CTR2Activity;
import com.zaldelix.zframework.GameRule;
import com.zaldelix.zframework.billing.drateno.Yodo1SDKHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Properties;

/** The SDK calls the game makes through Yodo1SDKHelper. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperTest
{
	@Rule
	public GameRule rule = new GameRule();

	private Properties config;
	private Properties shipped;

	@Before
	public void setUp() throws Exception
	{
		MobclickAgent.reset();
		WeChatApi.reset();
		// the basic config as ConfigUtil (package-private) caches it; put back after the test
		Method get = Class.forName("com.zaldelix.zframework.billing.drateno.ConfigUtil").getMethod("getInstance");
		get.setAccessible(true);
		Object util = get.invoke(null);
		Method properties = util.getClass().getMethod("getBasicConfigProperties");
		properties.setAccessible(true);
		// This is the cached instance the helper reads, so setProperty and remove in a test take
		// effect on the very next helper call.
		config = (Properties) properties.invoke(util);
		// The clone is a separate table with the same entries, so later edits to config do not
		// change shipped.
		shipped = (Properties) config.clone();
	}

	@After
	public void tearDown()
	{
		// Clearing before putAll also drops keys a test added; the cached instance is kept because
		// a replacement object would never reach ConfigUtil.
		config.clear();
		config.putAll(shipped);
		YgInstanceManage.isSdkDestroyed = false;
	}

	@Test
	public void exitGameAsksWithConfiguredTexts()
	{
		CTR2Activity activity = rule.launch();
		Drateno4GameBasic basic = Drateno4GameBasic.getInstance();

		Yodo1SDKHelper.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title and message are the configured exit texts, read from the dialog's shadow.
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		// backing out, by the button or the back key, keeps playing
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		rule.idle();
		Yodo1SDKHelper.exitGame();
		// cancel() stands for the back key; like the negative button, it must leave the game
		// running.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		rule.idle();
		assertFalse(activity.isFinishing());
		// Getting the same instance back shows that neither way of backing out rebuilt or
		// destroyed the SDK.
		assertSame(basic, Drateno4GameBasic.getInstance());

		Yodo1SDKHelper.exitGame();
		// Confirming finishes the activity and destroys the SDK, so getInstance afterwards returns
		// a new object.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		rule.idle();
		assertTrue(activity.isFinishing());
		assertTrue(YgInstanceManage.isSdkDestroyed);
		assertNotSame(basic, Drateno4GameBasic.getInstance());
	}

	@Test
	public void configQueries()
	{
		// shipped: hasHardBilling=true, isSupportKT=false
		assertTrue(Yodo1SDKHelper.hasHardBilling());
		assertFalse(Yodo1SDKHelper.isSupportKT());
		// Each query reads the cached properties on every call, so these edits change the answers
		// at once.
		config.setProperty("hasHardBilling", "false");
		config.setProperty("isSupportKT", "true");
		assertFalse(Yodo1SDKHelper.hasHardBilling());
		assertTrue(Yodo1SDKHelper.isSupportKT());
		// absent: hard billing is assumed, the rest is off
		config.remove("hasHardBilling");
		config.remove("isSupportKT");
		assertTrue(Yodo1SDKHelper.hasHardBilling());
		assertFalse(Yodo1SDKHelper.isSupportKT());
	}

	@Test
	public void onlineSwitches()
	{
		// activation code: configured on, shown only while the online switch is on
		assertFalse(Yodo1SDKHelper.isShowActivationCode());
		MobclickAgent.setConfigParam("ActivateCode_test", "on");
		assertTrue(Yodo1SDKHelper.isShowActivationCode());
		// The activation reward follows the same pair of switches as the code.
		assertTrue(Yodo1SDKHelper.isShowActivationReward());
		MobclickAgent.setConfigParam("ActivateCode_test", "off");
		assertFalse(Yodo1SDKHelper.isShowActivationCode());
		config.setProperty("isFXSD", "true"); // that build has its own switch
		MobclickAgent.setConfigParam("ActivateCode_cmmm_fxsd", "on");
		// ActivateCode_test is still "off", so this true result shows that with isFXSD only the
		// ActivateCode_cmmm_fxsd key is read.
		assertTrue(Yodo1SDKHelper.isShowActivationCode());
		config.remove("showActivationCode");
		// Removing the config entry hides the code even though the online switch is on.
		assertFalse(Yodo1SDKHelper.isShowActivationCode());

		// share: on unless switched off online
		assertTrue(Yodo1SDKHelper.isShowFenXiang());
		MobclickAgent.setConfigParam("SHOW_FENXIANG_test", "off");
		// Unset counts as on; only an explicit online "off" hides the share.
		assertFalse(Yodo1SDKHelper.isShowFenXiang());
		MobclickAgent.setConfigParam("SHOW_FENXIANG_test", "on");
		config.setProperty("SHOW_FENXIANG", "false");
		// The online value is back to "on", yet a config value of false still hides the share.
		assertFalse(Yodo1SDKHelper.isShowFenXiang());

		// 18183: the config has the last word
		MobclickAgent.setConfigParam("SHOW18183_91", "on");
		// The online switch alone is not enough: the result stays false until the config enables
		// it as well.
		assertFalse(Yodo1SDKHelper.isShow18183());
		config.setProperty("SHOW18183", "true");
		assertTrue(Yodo1SDKHelper.isShow18183());

		// Baidu Duoku only on the baidu01 and anzhuo91 channels
		MobclickAgent.setConfigParam("ShowBaiduDuoku", "on");
		// The online switch is on, but the channel in use is not one of the two, so the result is
		// false.
		assertFalse(Yodo1SDKHelper.isShowBaiDuDK());
	}

	@Test
	public void wdjAdsTiming()
	{
		// The helper stores its ad timing in the "ADS_TIME" preferences file, and the assertions
		// read that file directly.
		SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("ADS_TIME", 0);
		Yodo1SDKHelper.saveWDJAdsTime(); // switch unset: off
		assertFalse(ads.getBoolean("ON_OFF", true));

		MobclickAgent.setConfigParam("AdsTime_wandoujia_2.0.1", "on");
		MobclickAgent.setConfigParam("AdsTime_interval_wandoujia_2.0.1", "30");
		Yodo1SDKHelper.saveWDJAdsTime();
		assertTrue(ads.getBoolean("ON_OFF", false));
		// The interval is stored as the int 30, parsed from the online string "30".
		assertEquals(30, ads.getInt("ADS_TIME", 0));

		// an ad time is taken once the interval has passed, not within it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Yodo1SDKHelper.showWDJAds();
		float shown = ads.getFloat("CURRENT_TIME", 0);
		// CURRENT_TIME holds uptime milliseconds as a float; the delta of 1 allows for float
		// rounding.
		assertEquals(SystemClock.uptimeMillis(), shown, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Yodo1SDKHelper.showWDJAds();
		// 10 s later the interval has not passed again, so the stored time must stay exactly the
		// same (delta 0).
		assertEquals(shown, ads.getFloat("CURRENT_TIME", 0), 0);
	}

	@Test
	public void phoneUriAndMusic()
	{
		CTR2Activity activity = rule.launch();
		assertFalse(Yodo1SDKHelper.isMi3());
		ShadowBuild.setModel("MI 3");
		// isMi3 compares Build.MODEL with "MI 3", so setting the model in ShadowBuild flips the
		// answer.
		assertTrue(Yodo1SDKHelper.isMi3());

		Yodo1SDKHelper.OpenUri("http://www.example.com/ctr2");
		// OpenUri starts an ACTION_VIEW intent from the game activity, with the given string as
		// its data.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/ctr2", view.getDataString());

		// the CMMM channel has no music switch; the game's own setting is kept
		assertFalse(Yodo1SDKHelper.isMusicAvailable());
		Drateno4GameBasic.getInstance().setMusicAvailability(false);
		SharedPreferences music = activity.getSharedPreferences("RMS_StartMusic", 0);
		// The setting is saved as the string "false" in the RMS_StartMusic preferences.
		assertEquals("false", music.getString("RMS_StartMusic_Available", null));
	}

	@Test
	public void shareScoreToWeChat()
	{
		rule.launch();
		// WeChat is not installed: the share fails
		Yodo1SDKHelper.gotoFenXiangActivity(1200);
		assertTrue(WeChatApi.getRegisteredApps().contains("wx0000000000000000"));
		assertTrue(WeChatApi.getSentPages().isEmpty());
		assertEquals(asList("weixinshare"), MobclickAgent.getEvents());

		WeChatApi.setInstalled(true);
		// The next send reports success, so this share is expected to add a weixinsuccess event.
		WeChatApi.setNextResult(WeChatApi.RESULT_OK);
		Yodo1SDKHelper.gotoFenXiangActivity(1500);
		WeChatApi.WebPage page = WeChatApi.getSentPages().get(0);
		assertEquals("wx0000000000000000", page.appId);
		// The page URL comes from the config, and the score passed in (1500) appears in the title.
		assertEquals("http://www.example.com/ctr2/score", page.url);
		assertTrue(page.title.contains("1500"));
		// toTimeline false means the page goes to a chat rather than to the timeline.
		assertFalse(page.toTimeline);
		assertEquals(asList("weixinshare", "weixinsuccess", "weixinshare"), MobclickAgent.getEvents());

		// without the app id nothing is registered, sent or counted
		WeChatApi.reset();
		MobclickAgent.reset();
		// The records were reset just above, so the empty lists below reflect only this call
		// without the app id.
		config.remove("FENXIANG_APPID");
		Yodo1SDKHelper.gotoFenXiangActivity(1500);
		assertTrue(WeChatApi.getRegisteredApps().isEmpty());
		assertTrue(WeChatApi.getSentPages().isEmpty());
		assertTrue(MobclickAgent.getEvents().isEmpty());
	}
}
