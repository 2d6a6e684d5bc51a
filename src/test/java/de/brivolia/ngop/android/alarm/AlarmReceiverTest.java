/*
 * Starts from the TestData fixture and takes the repeating alarm App scheduled from Robolectric's
 * AlarmManager shadow. It checks that the alarm repeats daily at 16 o'clock, sends its
 * PendingIntent and drains the main looper so the receiver has run before any assertion. One test
 * adds an unsynced Aufgabe and expects a notification, the banner preference and a broadcast; the
 * other expects none of the notification or preference.
 */
package de.brivolia.ngop.android.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** The daily alarm App sets up at start, fired as the device would at 16:00. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * The App returned by TestData, used for its database and shadowed services.
     */
    private App app;

    @Before
    public void setUp() {
        // Aufgaben 100..102, all synced
        app = TestData.insert();
    }

    private void fireDailyAlarm() throws Exception {
        // The next scheduled alarm has to be the daily one, otherwise the interval check below
        // fails.
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the hour of the trigger time is compared, read in the default time zone.
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        alarm.operation.send();
        // Runs the receiver and anything it posted to the main thread before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnsyncedAufgabeIsRemindedOfAndFlagsTheBanner() throws Exception {
        // A bare row with id -1 on main Auftrag 1 is the only unsynced change, which is why the
        // text below reports 1.
        app.databaseSession().getDatabase().execSQL("INSERT INTO AUFGABE (_id, MAIN_AUFTRAG_ID) VALUES (-1, 1)");
        fireDailyAlarm();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(AlarmReceiver.UNSYNCED_NOTIFICATION_ID);
        assertEquals("1 nicht synchronisierte Änderungen", shadowOf(notification).getContentText().toString());
        assertTrue(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_display_unsynced_message, false));
        // The receiver also sends an ALARM_RECEIVER_ACTION broadcast, which is looked up among the
        // intents the shadow recorded.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ALARM_RECEIVER_ACTION".equals(i.getAction())));
    }

    @Test
    public void allSyncedPostsNothing() throws Exception {
        // Only the fixture's three Aufgaben exist here.
        fireDailyAlarm();

        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AlarmReceiver.UNSYNCED_NOTIFICATION_ID));
        // The preference still gives its default false, so the banner flag was not set.
        assertFalse(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_display_unsynced_message, false));
    }
}
