/*
 * Turns an alarm intent into a posted notification by looking up the stored entry for the id
 * carried in the intent's extra.
 */
package com.solvavik.androidpushnotificationsplugin;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm of a deferred notification and posts that notification.
 */
public class PushNotificationsBroadcastReceiver extends BroadcastReceiver
{
	/**
	 * The alarm intent must carry the entry id as an int extra under this key.
	 */
	public static final String DEFERRED_PUSH_NOTIFICATION_ID = "deferred_push_notification_id";

	@Override
	public void onReceive( final Context context, final Intent intent )
	{
		// Ids start at 1, so 0 matches no entry. An entry cleared, or already fired after a
		// re-arm, is not found and nothing is posted.
		int id = intent.getIntExtra( DEFERRED_PUSH_NOTIFICATION_ID, 0 );
		DeferredPushNotification deferredPushNotification = PushNotificationsDatabase.getInstance( context ).extractDeferredPushNotificationForFiring( id, context );
		if( deferredPushNotification == null )
			return;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
		// The entry's id doubles as the notification id, so a second post under the same id
		// replaces the earlier notification.
		notificationManager.notify( deferredPushNotification.id, deferredPushNotification.createNotification( context ) );
	}
}
