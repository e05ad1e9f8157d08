/*
 * Holds one scheduled local notification and turns it into Android system objects: an alarm that
 * sends a broadcast to PushNotificationsBroadcastReceiver at the stored time, and the Notification
 * to show. The alarm's PendingIntent is built the same way for registering and for cancelling,
 * keyed by id, so unregisterInAlarmManager cancels the alarm that registerInAlarmManager set.
 * PushNotificationsDatabase owns the instances and calls these methods as it adds, restores and
 * removes entries.
 */
package com.solvavik.androidpushnotificationsplugin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class DeferredPushNotification
{
	public final int id;
	/**
	 * Absolute trigger time in milliseconds since the epoch, as the scheduler computes it from
	 * System.currentTimeMillis.
	 */
	public final long time;
	public final String category;
	public final String tag;
	public final String header;
	public final String body;
	public final String customDataJson;
	/**
	 * These two flags pick RTC_WAKEUP over RTC and setExact over the inexact set in
	 * registerInAlarmManager.
	 */
	public final boolean requiresWakeup;
	public final boolean requiresExactTiming;

	public DeferredPushNotification( final int id, final long time, final String category, final String tag, final String header, final String body, final String customDataJson, final boolean requiresWakeup, final boolean requiresExactTiming )
	{
		this.id = id;
		this.time = time;
		this.category = category;
		this.tag = tag;
		this.header = header;
		this.body = body;
		this.customDataJson = customDataJson;
		this.requiresWakeup = requiresWakeup;
		this.requiresExactTiming = requiresExactTiming;
	}

	/**
	 * The id serves as the request code and also travels as an extra. Android compares
	 * PendingIntents by request code and intent but not by extras, so the id is what keeps one
	 * notification's alarm apart from another's. FLAG_ONE_SHOT lets the broadcast be sent only
	 * once.
	 */
	private PendingIntent _createPendingIntent( final Context context )
	{
		Intent intent = new Intent( context, PushNotificationsBroadcastReceiver.class );
		intent.putExtra( PushNotificationsBroadcastReceiver.DEFERRED_PUSH_NOTIFICATION_ID, id );

		int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

		return PendingIntent.getBroadcast( context, id, intent, flags);
	}

	public void registerInAlarmManager( final Context context )
	{
		PendingIntent pendingIntent = _createPendingIntent( context );
		AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		// time is wall-clock milliseconds, so RTC alarms are used
		int timerType = requiresWakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
		// The inexact set lets the system batch alarms, so delivery may come later than time.
		if( requiresExactTiming )
			alarmManager.setExact( timerType, time, pendingIntent );
		else
			alarmManager.set( timerType, time, pendingIntent );
	}

	public void unregisterInAlarmManager( final Context context )
	{
		PendingIntent pendingIntent = _createPendingIntent( context );
		AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		alarmManager.cancel( pendingIntent );
	}

	public Notification createNotification( final Context context )
	{
		// Tapping the notification opens the app's launch activity, and SINGLE_TOP reuses an
		// instance already on top instead of stacking a new one. Request code 0 makes all
		// notifications share one content PendingIntent.
		Intent pushIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		pushIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pushPendingIntent = PendingIntent.getActivity( context, 0, pushIntent, pendingIntentFlags );

		Resources activityRes = context.getResources();
		// The large icon is looked up by name at run time, from a drawable called app_icon in the
		// app's own package.
		Bitmap appIconBitmap = BitmapFactory.decodeResource( activityRes, activityRes.getIdentifier( "app_icon", "drawable", context.getPackageName() ) );

		Notification.Builder notificationBuilder = new Notification.Builder( context )
				.setSmallIcon( R.drawable.ic_notification )
				.setLargeIcon( appIconBitmap )
				.setContentTitle( header )
				.setContentText( body )
				.setPriority( Notification.PRIORITY_DEFAULT )
				.setContentIntent( pushPendingIntent )
				.setAutoCancel( true )
				.setStyle( new Notification.BigTextStyle().bigText( body ) );
		// The category is both the group key and, on Android O and later, the channel id, so it
		// should match a channel created by PushNotificationsManager.
		notificationBuilder.setGroup( category );
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
			notificationBuilder.setChannelId( category );
		return notificationBuilder.build();
	}
}
