/*
 * The main activity is launched, its "pushLocalScheduler" service schedules two notifications, and
 * ShadowAlarmManager records the alarms they set. The test checks the earlier alarm's type,
 * trigger time and intent extras, fires it and idles so the broadcast reaches
 * LocalPushBroadcastReceiver, then cancels its id and expects the other alarm to remain.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.zaldelix.zframework.pushes.ZPushes;
import com.zaldelix.zframework.pushes.ZPushesLocalScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;

/**
 * The engine's "pushLocalScheduler" sets one wake-up alarm per notification id; the alarm's broadcast
 * reaches LocalPushBroadcastReceiver, and cancel removes that id's alarm only.
 */
@RunWith(RobolectricTestRunner.class)
public class ZPushesTest
{
	@Rule
	public GameRule rule = new GameRule();

	@Test
	public void scheduleFiresReceiverAndCancelRemovesAlarm() throws Exception
	{
		rule.launch();
		ZPushesLocalScheduler pushes = rule.service("pushLocalScheduler");
		ShadowAlarmManager alarms = shadowOf(rule.activity.getSystemService(AlarmManager.class));

		// The before and after readings bracket the schedule call, so a delay of 60 seconds must
		// give a trigger between before+60000 and after+60000 ms.
		long before = Calendar.getInstance().getTimeInMillis();
		pushes.schedule(3, "Om Nom misses you", 60, false);
		long after = Calendar.getInstance().getTimeInMillis();
		// The second notification, id 4, fires an hour later and keeps sounds on.
		pushes.schedule(4, "New levels", 3600, true);
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The message on the next line shows this is the 60-second alarm for id 3.
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= after + 60000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("Om Nom misses you", intent.getStringExtra("message"));
		// The default here is true, so reading false proves the sounds extra was actually stored.
		assertFalse(intent.getBooleanExtra(ZPushes.SOUNDS_KEY, true));

		alarms.fireAlarm(alarm);
		// fireAlarm sends the alarm's broadcast, and idling the main looper lets the receiver run
		// and write its log line.
		rule.idle();
		assertTrue(ShadowLog.getLogsForTag("LocalPushBroadcastReceiver").toString().contains("Received LocalPush intent"));

		// Cancelling id 3 leaves exactly one alarm, the one for id 4.
		pushes.cancel(3);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals("New levels", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("message"));
	}
}
