/*
 * Schedules and cancels one-shot local notifications through AlarmManager. Each tag maps to its
 * own broadcast PendingIntent aimed at LocalNotificationReceiver, which builds and posts the
 * notification when the alarm fires. Cancelling recreates the PendingIntent for the same tag;
 * intent matching ignores extras, so the null message still finds the scheduled alarm.
 */
package com.ea.game.chs.android.fwcs2014;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LocalNotification {
	/**
	 * Takes the activity from the Cocos2dx context; both scheduling and cancelling depend on it.
	 */
	private static Activity getActivity() {
		return (Activity)Cocos2dxActivity.getContext();
	}

	public static void showLocalNotification(String message, int delaySeconds, int tag) {
		Log.v("LocalNotification", "showLocalNotification");

		PendingIntent sender = LocalNotification.getPendingIntent(message, tag);
		Calendar calendar = Calendar.getInstance();

		Activity activity = LocalNotification.getActivity();

		calendar.setTimeInMillis(System.currentTimeMillis());
		// The delay is added to the current time: 3600 fires an hour from now, and a past time
		// fires right away.
		calendar.add(Calendar.SECOND, delaySeconds);

		AlarmManager am = (AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at that wall-clock time, and setting the same tag again
		// replaces its earlier alarm.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}

	public static void cancelLocalNotification(int tag) {
		Log.v("LocalNotification", "cancelLocalNotification");

		PendingIntent sender = LocalNotification.getPendingIntent(null, tag);

		Activity activity = LocalNotification.getActivity();
		AlarmManager am = (AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);
		am.cancel(sender);
	}

	private static PendingIntent getPendingIntent(String message, int tag) {
		Activity activity = LocalNotification.getActivity();

		Intent alarm_intent = new Intent(activity.getApplicationContext(), LocalNotificationReceiver.class);
		alarm_intent.putExtra("notification_id", tag);
		alarm_intent.putExtra("message", message);

		// The tag is the request code, so each tag has its own PendingIntent; FLAG_UPDATE_CURRENT
		// keeps a rescheduled tag's message current.
		return PendingIntent.getBroadcast(activity, tag, alarm_intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
