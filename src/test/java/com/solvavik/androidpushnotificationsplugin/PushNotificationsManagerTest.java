/*
 * Tests, under Robolectric, that PushNotificationsManager registers its channels when it is built,
 * schedules each notification as an RTC_WAKEUP alarm while saving it in push_notifications.json,
 * posts it when the alarm's PendingIntent fires, and cancels alarms by tag, by category or all at
 * once. setUp gives every test a new activity and manager, and the tests read the shadow
 * AlarmManager and the saved file to see what scheduling and clearing changed.
 */
package com.solvavik.androidpushnotificationsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsManagerTest {
    private UnityPlayerActivity activity;
    private PushNotificationsManager manager;
    private NotificationManager notificationManager;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        ChannelData channel = new ChannelData();
        channel.id = "rewards";
        channel.name = "Rewards";
        channel.description = "Daily rewards";
        // The manager knows only the "rewards" channel, so "unknown" in the channel check must be
        // reported as disabled.
        manager = new PushNotificationsManager(activity, new ChannelData[]{channel});
        notificationManager = activity.getSystemService(NotificationManager.class);
        // The shadow lists the alarms set through AlarmManager, so the tests can check them and
        // fire them without waiting for real time.
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFires() throws Exception {
        assertEquals("Daily rewards", notificationManager.getNotificationChannel("rewards").getDescription());

        // The time is read before scheduling, so a delay of 90 seconds must put the trigger at
        // least 90000 ms later; with before at 1000 the trigger must be 91000 or more.
        long before = System.currentTimeMillis();
        manager.scheduleLocalNotification("rewards", "daily", 90, "Chest ready", "Open it now", "{}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 90_000);
        assertTrue(storedEntries().contains("Chest ready"));

        // Sending the alarm's PendingIntent delivers its broadcast as the system would at trigger
        // time, and idling the main looper runs the work that posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Chest ready", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("rewards", posted.getChannelId());
        assertNotNull(posted.getLargeIcon());
        // Posting the notification also removes its entry from the saved file.
        assertFalse(storedEntries().contains("Chest ready"));
    }

    @Test
    public void clearingCancelsTheMatchingAlarms() throws Exception {
        // Four alarms: two in "rewards", one of them with a null tag, and two in "events" with
        // different tags.
        manager.scheduleLocalNotification("rewards", "daily", 60, "A", "a", null);
        manager.scheduleLocalNotification("rewards", null, 60, "B", "b", null);
        manager.scheduleLocalNotification("events", "raid", 60, "C", "c", null);
        manager.scheduleLocalNotification("events", "siege", 60, "D", "d", null);

        // A null tag matches only B, the one scheduled without a tag, so three alarms remain
        // instead of none.
        manager.clearPendingNotificationsWithTag(null);
        assertEquals(3, alarms.getScheduledAlarms().size());
        // Only A is left in "rewards", so clearing that category leaves the two "events" alarms.
        manager.clearPendingNotificationsWithCategory("rewards");
        assertEquals(2, alarms.getScheduledAlarms().size());
        manager.clearPendingNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The quotes make the check match D as a saved string value, because a bare D could appear
        // in other text of the file.
        assertFalse(storedEntries().contains("\"D\""));
    }

    @Test
    public void reportsWhetherNotificationsAndChannelsAreEnabled() {
        assertTrue(manager.areNotificationsEnabled());
        assertTrue(manager.isNotificationChannelEnabled("rewards"));
        assertFalse(manager.isNotificationChannelEnabled("unknown"));
        shadowOf(notificationManager).setNotificationsEnabled(false);
        assertFalse(manager.areNotificationsEnabled());
    }

    /**
     * Reads the whole saved file as UTF-8; if nothing has been written yet, openFileInput throws
     * and the test fails.
     */
    private String storedEntries() throws Exception {
        try (FileInputStream file = activity.openFileInput("push_notifications.json")) {
            return new String(file.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
