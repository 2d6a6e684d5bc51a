/*
 * Robolectric tests of the Aufträge main screen. Each test starts from a stored login on a device
 * with no network, so no sync runs, and with two Aufträge inserted by SQL: 'Rathaus' with status 1
 * and 'Schule' with status 5. Most tests reach the screen through splash and login as the launcher
 * does. They then drive the list, menu, drawer or permission callbacks and inspect the started
 * intents and dialogs through shadows. They cover search and opening, a project filter that
 * persists across a fresh launch, drawer items by permission rows, the log and sharing it, the
 * database export, the version, licences and exit dialogs, and the storage-then-camera permission
 * sequence.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.BuildConfig;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.ui.Dokumentation.DokumenteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen: list, search and open, the project filter, the drawer by permission, the log, export, version, licences and exit, and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class AuftraegeActivityTest {

    /**
     * Database of the application under test, kept so single tests can add rows before launching.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Starts each test with no current Auftrag selected.
        App.clearCurrentAuftrag();
        SharedPreferenceManager prefs = App.getSharedPreferenceManager();
        // Login state, e-mail and token together form the stored login that lets splash and login
        // pass straight on to the Aufträge.
        prefs.savePreferenceValue(R.string.preference_login_state, true);
        prefs.savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        prefs.savePreferenceValue(R.string.preference_user_token, "token");
        // offline: the screens start no sync
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        db = app.databaseSession().getDatabase();
        // Rathaus has a LAST_SYNC value while Schule's is NULL; the statuses 1 and 5 are the two
        // entries the filter test works with.
        db.execSQL("INSERT INTO AUFTRAG (_id, NAME, KOSTENSTELLE, PROJEKT_OBJEKT_STATUS, STAMM_DATEN, LAST_SYNC)"
                + " VALUES (1, 'Rathaus', 'K-1', 1, 1, 1000), (2, 'Schule', 'K-2', 5, 1, NULL)");
    }

    /** From the launcher through the stored login to the Aufträge. */
    private static AuftraegeActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(AuftraegeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsTheAuftraegeSearchNarrowsAndOpeningGoesToTheAufgaben() {
        AuftraegeActivity activity = launch();
        // Both inserted Aufträge are listed, so no filter applies by default.
        assertEquals(2, activity.listView.getAdapter().getCount());

        // the search field of the action bar's SearchView
        ((TextView) activity.findViewById(R.id.search_src_text)).setText("Rat");
        // "Rat" matches only Rathaus; the count is checked without idling, so the list narrows
        // synchronously on the text change.
        assertEquals(1, activity.listView.getAdapter().getCount());

        shadowOf(activity.listView).performItemClick(0);
        assertEquals(AufgabeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening an Auftrag also saves its id as the selected one; -1 is only the default
        // returned when nothing is saved.
        assertEquals(Long.valueOf(1), App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_saved_auftrag_id, -1L));
    }

    @Test
    public void filterHidesTheOtherStatusAndSurvivesARestart() {
        AuftraegeActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_filters);
        ProjektFilterActivity filter = Robolectric.buildActivity(ProjektFilterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the states 1 and 5, in this order; 5 (Abgeschlossen) is unchecked
        shadowOf((ListView) filter.findViewById(R.id.generic_listview)).performItemClick(1);

        // The first activity's list already shows one Auftrag without being restarted, so the
        // filter change reaches it at once. The second launch builds fresh activities, which must
        // read the stored filter.
        assertEquals(1, activity.listView.getAdapter().getCount());
        AuftraegeActivity restarted = launch();
        assertEquals(1, restarted.listView.getAdapter().getCount());
        assertEquals("Rathaus", ((Auftrag) restarted.listView.getAdapter().getItem(0)).getName());
    }

    @Test
    public void drawerHidesFotosFromAUserWithoutThePhotoPermission() {
        // Links Auftrag 1 to itself as the selected Auftrag and gives it the single permission row
        // 3. With just that row, the drawer must hide Fotos and keep Dokumente.
        db.execSQL("INSERT INTO AUFTRAG_AUFTRAEGE (SELECTED_AUFTRAG_ID, AUFTRAG_ID) VALUES (1, 1)");
        db.execSQL("INSERT INTO AUFTRAG_BERECHTIGUNG (BERECHTIGUNG_ID, AUFTRAG_ID) VALUES (3, 1)");
        // The saved id lets the activity, built here without an intent, pick up Auftrag 1 as the
        // current one.
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_saved_auftrag_id, 1L);
        // as the drawer's nav_projektauswahl starts it
        AuftraegeActivity activity = Robolectric.buildActivity(AuftraegeActivity.class).setup().get();

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_fotos).isVisible());
        assertTrue(menu.findItem(R.id.nav_dokumente).isVisible());
        // Calls the drawer listener directly, as a tap on the item would, and expects the
        // documents screen to start.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_dokumente));
        assertEquals(DokumenteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logListsAStoredRejectionAndSharesIt() {
        // USER_MESSAGE is what the log list shows as the title, while the shared text must contain
        // MESSAGE.
        db.execSQL("INSERT INTO NQ_LOG (MESSAGE, USER_MESSAGE, TYPE, DATE) VALUES ('Status nicht erlaubt', 'Aufgabe 7 abgelehnt', 1, 0)");
        // The log screen loads through an AsyncTask; running it inline lets the idle below fill
        // the list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AuftraegeActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.menu_item_logs);
        LogActivity log = Robolectric.buildActivity(LogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View row = log.rvLogs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Aufgabe 7 abgelehnt", ((TextView) row.findViewById(R.id.tv_log_title)).getText().toString());
        // Clicking the row starts the details screen, which is built from that intent.
        row.performClick();
        LogDetailsActivity details = Robolectric.buildActivity(LogDetailsActivity.class, shadowOf(log).getNextStartedActivity()).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Status nicht erlaubt"));
    }

    @Test
    public void feedbackExportsTheDatabaseTheVersionIsShownAndBackAsksToExit() {
        AuftraegeActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.feedback);
        // The started intent wraps the actual send intent under EXTRA_INTENT, as a chooser does;
        // its EXTRA_STREAM attachment carries the exported database.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(R.id.menu_item_version);
        // The version dialog's message must end with the build's version name.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(BuildConfig.VERSION_NAME));
        shadowOf(activity).clickMenuItem(R.id.menu_item_licenses);
        assertEquals(LicensesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back does not simply finish; it shows a dialog that holds the fab_exit button.
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fab_exit));
    }

    @Test
    public void aLastingStorageRefusalOffersTheAppSettings() {
        AuftraegeActivity activity = launch();
        // At launch, storage is the first permission requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Granting storage under request code 1 moves the sequence on to the camera request.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A storage denial now brings up an alert. Its positive button must open the app's details
        // settings, and idling runs whatever the click posted.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
