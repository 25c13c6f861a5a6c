/*
 * Schedules and cancels one-shot wall-clock alarms that wake the device and broadcast to
 * LocalPushBroadcastReceiver, each keyed by an integer id.
 */
package com.zaldelix.zframework.pushes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ZPushesLocalScheduler {
	private Context context;
	
	public ZPushesLocalScheduler(Context context) {
		this.context = context;
	}
	
	public void schedule(int lnid, String message, int seconds, boolean playSounds) {
		// Schedule an alarm
    	Calendar cal = Calendar.getInstance();
    	// For example, seconds = 60 sets the alarm one minute after the call.
    	cal.add(Calendar.SECOND, seconds);
    	AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    	am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), createSender(lnid, message, playSounds));
	}
	
	public void cancel(int lnid) {
		// Cancel a scheduled alarm
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// PendingIntent matching ignores extras, so a sender built with a null message still
		// matches the one schedule created for the same id.
		am.cancel(createSender(lnid, null, false));
	}
	
	private PendingIntent createSender(int lnid, String message, boolean playSounds) {
		Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);
    	if (message != null) {
    		intent.putExtra("message", message);
    	}
    	intent.putExtra(ZPushes.SOUNDS_KEY, playSounds);
    	// lnid serves as the request code, giving each id its own alarm; FLAG_UPDATE_CURRENT
    	// replaces the stored extras when an id is scheduled again.
    	return PendingIntent.getBroadcast(context, lnid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
