/*
 * Receives the broadcasts that ZPushesLocalScheduler schedules through AlarmManager and only logs
 * their arrival, without reading the intent extras.
 */
package com.zaldelix.zframework.pushes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zaldelix.zframework.utils.ZLog;

public class LocalPushBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ZLog.i("LocalPushBroadcastReceiver", "Received LocalPush intent");
    }
}
