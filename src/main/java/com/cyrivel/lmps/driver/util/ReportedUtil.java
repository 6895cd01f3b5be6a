/*
 * Starts and stops a repeating alarm that sends a broadcast to RepoartReceiver through
 * AlarmManager.
 */
package com.cyrivel.lmps.driver.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cyrivel.lmps.driver.push.RepoartReceiver;

public class ReportedUtil {
	public static void startReportedLogAlarm(Context mContext) {
		Intent intent = new Intent(mContext, RepoartReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 100, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManage = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// Elapsed-realtime wakeup alarm: the first broadcast fires 500 seconds (1000 * 500 ms)
		// after the call, then one every 60 seconds, waking the device if asleep.
		alarmManage.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
				+ 1000 * 500, 1000 * 60, pendIntent);
	}
	
	public static void stopReportedLogAlarm(Context mContext) {
		Intent intent = new Intent(mContext, RepoartReceiver.class);
		// The same intent and request code 100 rebuild a PendingIntent that matches the scheduled
		// one, which cancel needs in order to remove it.
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 100, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManage = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		alarmManage.cancel(pendIntent);
	}

}
