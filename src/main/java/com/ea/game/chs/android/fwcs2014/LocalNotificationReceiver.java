/*
 * Receives the alarm broadcasts and turns each into a system notification. onReceive stores the
 * context, reads the id and message extras, builds the notification and posts it. A tap on the
 * notification brings the FoxClient activity back to the front.
 */
package com.ea.game.chs.android.fwcs2014;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.ea.game.chs.android.fwcs2014DK.R;

public class LocalNotificationReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of onReceive; the helper methods below rely on it, so they must run only
	 * after that.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		// A missing id defaults to 0, and posting under an id already shown replaces that
		// notification.
		int notificationId = intent.getIntExtra("notification_id", 0);
		String message = intent.getStringExtra("message");

		NotificationCompat.Builder builder = this.buildNotification(message);
		this.showNotification(builder, notificationId);
	}

	private NotificationCompat.Builder buildNotification(String message) {
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
		notification.setContentTitle(context.getString(R.string.app_name))
			.setContentText(message)
			.setSmallIcon(R.drawable.icon)
			.setLargeIcon(largeIcon)
			.setTicker(message)
			.setAutoCancel(true)
			.setDefaults(Notification.DEFAULT_ALL);
		this.setClickEvent(notification);
		return notification;
	}

	private void showNotification(NotificationCompat.Builder notification, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification.build());
	}

	private NotificationCompat.Builder setClickEvent(NotificationCompat.Builder notification) {
		// REORDER_TO_FRONT with SINGLE_TOP reuses a running FoxClient instead of stacking a new
		// one.
		Intent intent = new Intent(context, FoxClient.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 means every notification shares one content PendingIntent.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return notification.setContentIntent(pending);
	}
}
