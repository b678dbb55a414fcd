/*
 * Checks local notifications end to end. LocalNotification schedules an AlarmManager alarm whose
 * PendingIntent carries the message. The receiver turns that intent into a notification whose tap
 * intent opens FoxClient. The integer tag is also the notification id and keeps alarms apart, so
 * scheduling, replacing and cancelling work per tag.
 */
package com.ea.game.chs.android.fwcs2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import com.ea.game.chs.android.fwcs2014DK.R;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private FoxClient activity;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FoxClient.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Reads the "message" extra from the intent saved in the alarm's PendingIntent.
	 */
	private static String message(ShadowAlarmManager.ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent().getStringExtra("message");
	}

	@Test
	public void alarmPostsTheNotificationThatOpensFoxClient() {
		long now = ShadowSystem.currentTimeMillis();
		LocalNotification.showLocalNotification("Match starts", 60, 3);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The delay is in seconds: 60 × 1000 = 60000 ms after now, on the wall clock with wake-up.
		assertEquals(now + 60000, alarm.getTriggerAtMs());

		// The system delivers the alarm's explicit broadcast to the manifest's receiver.
		new LocalNotificationReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 3 is the tag passed when scheduling.
		Notification notification = shadowOf(manager).getNotification(3);
		// The title is the app name from resources, and the text is the scheduled message.
		assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Match starts", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FoxClient.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void tagsKeepSeparateAlarmsWithCurrentMessages() {
		LocalNotification.showLocalNotification("Match starts", 60, 3);
		LocalNotification.showLocalNotification("Energy full", 120, 4);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals("Match starts", message(scheduled.get(0)));
		assertEquals("Energy full", message(scheduled.get(1)));

		// Cancelling tag 3 removes only its alarm. Tag 4's alarm stays, with its message.
		LocalNotification.cancelLocalNotification(3);
		scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals("Energy full", message(scheduled.get(0)));

		LocalNotification.showLocalNotification("Energy refilled", 30, 4);
		// Scheduling tag 4 again must leave its alarm with the new message, not the one it was
		// first given.
		assertEquals("Energy refilled", message(alarms.getNextScheduledAlarm()));
	}
}
