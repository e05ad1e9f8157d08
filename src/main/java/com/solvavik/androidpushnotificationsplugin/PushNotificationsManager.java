/*
 * Ties notification channels, scheduling and cancellation to one Activity. The constructor gets
 * the shared PushNotificationsDatabase, which restores saved alarms on first use, then registers
 * the given channels. The scheduling and clearing methods pass the activity to the database as the
 * Context, and the query methods read notification settings from NotificationManager.
 */
package com.solvavik.androidpushnotificationsplugin;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class PushNotificationsManager
{
	private final Activity _activity;
	private final PushNotificationsDatabase _database;

	public PushNotificationsManager( final Activity activity, ChannelData[] channels )
	{
		_activity = activity;
		_database = PushNotificationsDatabase.getInstance( _activity );
		_createChannels( channels );
	}

	private void _createChannels( ChannelData[] channels )
	{
		// Channels exist only from Android O on, so on earlier versions the array is never read.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			NotificationManager notificationManager = (NotificationManager) _activity.getSystemService( Context.NOTIFICATION_SERVICE );
			for( ChannelData customChannel : channels )
			{
				NotificationChannel channel = new NotificationChannel(
						customChannel.id, customChannel.name, NotificationManager.IMPORTANCE_DEFAULT );
				channel.setDescription( customChannel.description );
				notificationManager.createNotificationChannel( channel );
			}
		}
	}

	public void clearPendingNotifications()
	{
		_database.clear( _activity );
	}

	public void clearPendingNotificationsWithCategory( final String category )
	{
		_database.removeDeferredPushNotificationsWithCategory( category, _activity );
	}

	public void clearPendingNotificationsWithTag( final String tag )
	{
		_database.removeDeferredPushNotificationsWithTag( tag, _activity );
	}

	public void scheduleLocalNotification( final String category, final String tag, final int delay_seconds, final String title, final String details, final String customDataJson )
	{
		int id = _database.generateDeferredPushNotificationId();
		// Multiplying by 1000L keeps the arithmetic in long: a delay of 90 seconds puts the time
		// 90,000 ms from now.
		long time = System.currentTimeMillis() + delay_seconds * 1000L;
		// Each notification scheduled here wakes the device and uses inexact timing.
		DeferredPushNotification deferredPushNotification = new DeferredPushNotification( id, time, category, tag, title, details, customDataJson, true, false );
		_database.addDeferredPushNotification( deferredPushNotification, _activity );
	}

	public boolean areNotificationsEnabled()
	{
		NotificationManager notificationManager = (NotificationManager) _activity.getSystemService( Context.NOTIFICATION_SERVICE );
		return notificationManager.areNotificationsEnabled();
	}

	public boolean isNotificationChannelEnabled( final String channelID )
	{
		// Before Android O there are no channels to disable, so any id counts as enabled.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O )
			return true;

		NotificationManager notificationManager = (NotificationManager) _activity.getSystemService( Context.NOTIFICATION_SERVICE );
		NotificationChannel channel = notificationManager.getNotificationChannel( channelID );
		// An unknown channel id gives false, as does a channel the user set to IMPORTANCE_NONE.
		return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
	}
}
