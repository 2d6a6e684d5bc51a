package de.brivolia.ngop.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.R;

/**
 * Fired daily by the alarm App.setUpAlarmManager sets. While the current Auftrag has unsynced
 * items it posts a reminder (a tap opens the Aufgaben list), flags the banner for
 * AufgabeListFragment and tells an open list to show it. Nothing happens when all is synced.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /** Ids 0 to 2 are the save and sync progress notifications. */
    public static final int UNSYNCED_NOTIFICATION_ID = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        App app = (App) context.getApplicationContext();
        int unSyncedDataCount = App.getUnSyncItemsCount(app.getCurrentAuftrag(), app.databaseSession());
        if (unSyncedDataCount > 0) {
            LocalNotificationManager.sendNotification(context, context.getString(R.string.app_name),
                    String.format(context.getString(R.string.aufgabe_unsynced_items_label), unSyncedDataCount), UNSYNCED_NOTIFICATION_ID);
            App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_display_unsynced_message, true);
            context.sendBroadcast(new Intent("ALARM_RECEIVER_ACTION"));
        }
    }
}
