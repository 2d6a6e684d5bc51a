package de.brivolia.ngop.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.brivolia.ngop.android.ui.AufgabeListActivity;

/**
 * This is a manager for sending notifications via Android SDK.
 */
public class LocalNotificationManager
{

	/**
	 * Construct a NotificationBuilder that customize the message that is
	 * presented when a new notification is sent.
	 */
	private static NotificationCompat.Builder notificationBuilder;

	/**
	 * Sends notifications to the user and removes them again.
	 */
	private static NotificationManager notificationManager;

	/**
	 * Holds the channel ID to be used when their notifications are sent to the
	 * notification bar.
	 */
	private static final String CHANNEL_ID = "Channel_1";


	/**
	 * Sends a notification with the given title and content.
	 * 
	 * @param context
	 *            the current application context to be used.
	 * @param title
	 *            the title of the notification.
	 * @param content
	 *            the content of the notification.
	 * @param idNotification
	 *            the ID that will be associated to notification.
	 */
	public static void sendNotification(Context context, String title, String content, int idNotification)
	{
		// Runs on every send; from API 26 a notification for a missing channel is not shown, and
		// re-creating an existing channel only updates its name and description.
		initChannels(context);
		// One static builder serves all sends; it stays bound to the first call's context, and
		// each call overwrites title and text.
		if (notificationBuilder == null)
		{
			notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.synchronize)
					.setContentTitle(title).setContentText(content).setSound(null).setOngoing(false);
			launchNotification(context, idNotification);
		}
		else
		{
			notificationBuilder.setSmallIcon(R.mipmap.synchronize).setContentTitle(title).setContentText(content)
					.setSound(null).setOngoing(false);
			launchNotification(context, idNotification);
		}
	}

	/**
	 * Launches the notification that has been customized for its current
	 * android context.
	 * 
	 * @param context
	 *            the current application context to be used.
	 * @param idNotification
	 *            the ID that will be associated to notification.
	 */
	private static void launchNotification(Context context, int idNotification)
	{
		// Set on the first send only; until then removeNotifications does nothing.
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		final Intent intent = new Intent(context, AufgabeListActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
		// updated in place.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		final int defaults = 0;
		final Notification notification = notificationBuilder.build();
		// Dismisses the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= defaults;
		// Posting with an ID already shown replaces that notification instead of adding another.
		notificationManager.notify(idNotification, notification);
	}

	/**
	 * Removes the notification recognized with the given ID. The same ID that
	 * has been used when the notification was sent has to be used again when
	 * the notification is removed.
	 * 
	 * @param idNotification
	 *            the ID of the notification that has to be removed.
	 */
	public static void removeNotifications(int idNotification)
	{
		if (notificationManager != null)
		{
			notificationManager.cancel(idNotification);
		}
	}
	
	private static void initChannels(Context context) 
	{
		// Notification channels exist only from API 26.
		if (Build.VERSION.SDK_INT < 26) {
			return;
		}
		// Local lookup; the cached field is not set here.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		CharSequence name = context.getString(R.string.notification_channel_name);
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
		channel.setDescription(context.getString(R.string.notification_channel_description));
		// From API 26 the channel, not the builder, decides the sound, so it is silenced here as
		// well.
		channel.setSound(null, null);
		notificationManager.createNotificationChannel(channel);
	}
}
