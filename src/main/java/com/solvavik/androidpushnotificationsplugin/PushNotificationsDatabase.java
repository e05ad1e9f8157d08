/*
 * Keeps the list of scheduled local notifications in a JSON file in app-private storage, mirrors
 * it in memory and keeps alarms in step with it. One instance is created lazily. On creation it
 * reads the file, sets alarms again for entries that are upcoming or less than a day past, and
 * drops older ones. After each change the whole file is rewritten, and each removal also cancels
 * the entry's alarm.
 */
package com.solvavik.androidpushnotificationsplugin;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

public class PushNotificationsDatabase
{
	private static class Database
	{
		public static final int VERSION = 1;
		/**
		 * Checked on load: a file whose version differs from VERSION is ignored, and an empty
		 * database replaces it.
		 */
		public int version = VERSION;
		public LinkedList<DeferredPushNotification> deferredPushNotifications = new LinkedList<>();
	}

	private static PushNotificationsDatabase _instance;

	/**
	 * 1000 * 3600 * 24 = 86,400,000 ms, which fits in int arithmetic before it widens to long.
	 */
	private static final long PAST_NOTIFICATIONS_EXPIRATION_TIME_MILLIS = 1000 * 3600 * 24; // 24 hours
	private static final String FILE_NAME = "push_notifications.json";

	public static PushNotificationsDatabase getInstance( final Context context )
	{
		if( _instance == null )
			_instance = new PushNotificationsDatabase( context );
		return _instance;
	}

	private final Gson _gson = new Gson();
	private final Database _database;
	/**
	 * Last id handed out. It lives only in memory, so after a restart it resumes from the last
	 * stored entry's id.
	 */
	private int _deferredPushNotificationsMaxId;

	private PushNotificationsDatabase( final Context context )
	{
		Database database = _loadDatabase( context );
		if( database != null )
		{
			_database = database;
			long millis = System.currentTimeMillis();

			boolean needsSaving = false;
			Iterator<DeferredPushNotification> iterator = _database.deferredPushNotifications.iterator();
			while( iterator.hasNext() )
			{
				DeferredPushNotification deferredPushNotification = iterator.next();
				// A future time gives a negative difference and is kept. An entry that fired 2
				// hours ago gives 7,200,000, under the limit, so its alarm is set again; one 25
				// hours old is removed.
				if( millis - deferredPushNotification.time < PAST_NOTIFICATIONS_EXPIRATION_TIME_MILLIS )
					deferredPushNotification.registerInAlarmManager( context );
				else
				{
					iterator.remove();
					needsSaving = true;
				}
			}

			if( needsSaving )
				_saveDatabase( context );
		}
		else
		{
			_database = new Database();
			_saveDatabase( context );
		}

		// Entries are appended as they are added, so the last stored entry carries the most
		// recently issued id.
		if( _database.deferredPushNotifications.isEmpty() )
			_deferredPushNotificationsMaxId = 0;
		else
			_deferredPushNotificationsMaxId = _database.deferredPushNotifications.getLast().id;
	}

	private Database _loadDatabase( final Context context )
	{
		try( FileInputStream file = context.openFileInput( FILE_NAME ) )
		{
			try( InputStreamReader fileReader = new InputStreamReader( file ) )
			{
				Database database = _gson.fromJson( fileReader, Database.class );
				// A null result, as from an empty file, or a version mismatch falls through to
				// return null, and the constructor then starts an empty database.
				if( database != null && database.version == Database.VERSION )
					return database;
			}
		}
		catch( Exception e )
		{
		}

		return null;
	}

	private void _saveDatabase( final Context context )
	{
		// The whole database is serialized each time, and the file is overwritten rather than
		// appended to.
		String json = _gson.toJson( _database );
		try( FileOutputStream file = context.openFileOutput( FILE_NAME, Context.MODE_PRIVATE ) )
		{
			file.write( json.getBytes( Charset.forName( "UTF-8" ) ) );
		}
		catch( Exception e )
		{
		}
	}

	public int generateDeferredPushNotificationId()
	{
		// Pre-increment: with a last id of 5, the caller gets 6 and the counter stays at 6.
		return ++_deferredPushNotificationsMaxId;
	}

	public void addDeferredPushNotification( final DeferredPushNotification deferredPushNotification, final Context context )
	{
		_database.deferredPushNotifications.add( deferredPushNotification );
		deferredPushNotification.registerInAlarmManager( context );
		_saveDatabase( context );
	}

	public void clear( final Context context )
	{
		if( !_database.deferredPushNotifications.isEmpty() )
		{
			for( DeferredPushNotification deferredPushNotification : _database.deferredPushNotifications )
				deferredPushNotification.unregisterInAlarmManager( context );

			_database.deferredPushNotifications.clear();
			_saveDatabase( context );
		}
	}

	public void removeDeferredPushNotificationsWithCategory( final String category, final Context context )
	{
		boolean needsUpdate = false;
		Iterator<DeferredPushNotification> iterator = _database.deferredPushNotifications.iterator();
		while( iterator.hasNext() )
		{
			DeferredPushNotification deferredPushNotification = iterator.next();
			if( deferredPushNotification.category.equals( category ) )
			{
				deferredPushNotification.unregisterInAlarmManager( context );
				iterator.remove();
				needsUpdate = true;
			}
		}

		if( needsUpdate )
			_saveDatabase( context );
	}

	public void removeDeferredPushNotificationsWithTag( final String tag, final Context context )
	{
		boolean needsUpdate = false;
		Iterator<DeferredPushNotification> iterator = _database.deferredPushNotifications.iterator();
		while( iterator.hasNext() )
		{
			DeferredPushNotification deferredPushNotification = iterator.next();
			// Objects.equals lets a null tag match entries stored without a tag.
			if( Objects.equals( deferredPushNotification.tag, tag ) )
			{
				deferredPushNotification.unregisterInAlarmManager( context );
				iterator.remove();
				needsUpdate = true;
			}
		}

		if( needsUpdate )
			_saveDatabase( context );
	}

	/**
	 * Removes the entry with the given id, saves the shorter list and returns the entry, so it can
	 * be taken out only once; returns null when no entry matches.
	 */
	public DeferredPushNotification extractDeferredPushNotificationForFiring( final int id, final Context context )
	{
		Iterator<DeferredPushNotification> iterator = _database.deferredPushNotifications.iterator();
		while( iterator.hasNext() )
		{
			DeferredPushNotification deferredPushNotification = iterator.next();
			if( deferredPushNotification.id == id )
			{
				iterator.remove();
				_saveDatabase( context );
				return deferredPushNotification;
			}
		}

		return null;
	}
}
