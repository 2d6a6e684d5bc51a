/*
 * Robolectric tests of Begehungen. One test syncs a real Auftrag from the server that
 * SyncedAuftrag starts and downloads a report. The others call storedLoginOffline, which logs in
 * offline, runs AsyncTasks inline and inserts by SQL a small Auftrag with one Einheit, Objekt,
 * Begehungstyp and Checkliste. Helpers keep navigation short: next checks and builds the following
 * activity from the started intent, page finds the list of the visible wizard page, and text
 * renders one adapter row. The tests cover the Einheit mode and closed Begehungen with a PDF
 * report, the create wizard through all its steps, the skipped Objekttyp step, and the filter
 * hiding completed Objekte.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterBegehungstypFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterChecklisteFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterFirmenFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjekttypFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Begehungen: the Begehung mode, starting one, the filter and closed ones (the save: rest.BegehungSaveTest). */
@RunWith(RobolectricTestRunner.class)
public class BegehungTest {

    /**
     * Set only by storedLoginOffline; the synced test leaves it null, so sql and longForQuery may
     * only be used after that setup.
     */
    private SQLiteDatabase db;

    /** Logged in earlier, offline, with the Auftrag's Begehung data stored. */
    private void storedLoginOffline() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.clearCurrentAuftrag();
        SharedPreferenceManager prefs = App.getSharedPreferenceManager();
        prefs.savePreferenceValue(R.string.preference_login_state, true);
        prefs.savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        prefs.savePreferenceValue(R.string.preference_user_token, "token");
        // Auftrag 100 is saved as selected, so the screens open on it without going through the
        // Aufträge list.
        prefs.savePreferenceValue(R.string.preference_saved_auftrag_id, 100L);
        // offline: the screens start no sync
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = app.databaseSession().getDatabase();
        // The rows form one chain. Auftrag 100 in project 10 holds Einheit 200, whose room is
        // Objekt 1004 'Küche' of Objekttyp 5. Begehungstyp 95 belongs to workflow 2 and offers
        // Checkliste 91. The permission row has a NULL Auftrag.
        sql("INSERT INTO AUFTRAG (_id, NAME, KOSTENSTELLE, PROJEKT_ID, STAMM_DATEN, LAST_SYNC) VALUES (100, 'Haus A', 'K-1', 10, 1, 1000)",
                "INSERT INTO AUFTRAG_BERECHTIGUNG (BERECHTIGUNG_ID, AUFTRAG_ID) VALUES (4, NULL)",
                "INSERT INTO WORKFLOW (_id, NAME) VALUES (2, 'Begehung')",
                "INSERT INTO EINHEIT (_id, NAME, AUFTRAG_ID, PROJEKT_ID) VALUES (200, 'Wohnung 1', 100, 10)",
                "INSERT INTO BEGEHUNGSTYP (_id, NAME, WORKFLOW_ID) VALUES (95, 'Vorabnahme', 2)",
                "INSERT INTO OBJEKT_TYP (_id, NAME, IS_AKTIV) VALUES (5, 'Raum', 1)",
                "INSERT INTO OBJEKT (_id, NAME, OBJEKT_TYP_ID, PROJEKT_ID, TREE_LEFT, TREE_RIGHT) VALUES (1004, 'Küche', 5, 10, 2, 3)",
                "INSERT INTO EINHEIT_RAUM (EINHEIT_ID, OBJEKT_ID) VALUES (200, 1004)",
                "INSERT INTO AUFTRAG_OBJEKTE (AUFTRAG_ID, OBJEKT_ID) VALUES (100, 1004)",
                "INSERT INTO CHECKLISTE (_id, NAME) VALUES (91, 'Abnahme Fenster')",
                "INSERT INTO BEGEHUNGSTYP_CHECKLISTE (BEGEHUNGSTYP_ID, CHECKLISTE_ID) VALUES (95, 91)");
    }

    /**
     * Runs the statements in order; execSQL throws on a failing statement, so the ones after it
     * are not run.
     */
    private void sql(String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    /**
     * Returns the first column of the first row. DatabaseUtils.longForQuery throws when the query
     * matches no row, so a missing row fails the test rather than returning a default.
     */
    private long longForQuery(String query) {
        return DatabaseUtils.longForQuery(db, query, null);
    }

    /**
     * Asserts the class of the next started activity before building it, so a wrong navigation
     * fails on the class name. getNextStartedActivity consumes the intent, so each started
     * activity can be taken once.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Renders the row fresh through getView with no recycled view, so it works for rows the
     * ListView has not laid out.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void begehungModeListsTheEinheitAndItsClosedBegehungWhoseReportOpens() throws Exception {
        // Started outside the try, so the finally block runs only once the server is up.
        SyncedAuftrag.startServer();
        try {
            // from the launcher through the login and the sync of the Auftrag
            AufgabeListActivity aufgaben = SyncedAuftrag.openAuftrag().get();
            NavigationView drawer = aufgaben.findViewById(R.id.nav_view);
            aufgaben.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_begehung));
            EinheitBegehungActivity mode = next(aufgaben, EinheitBegehungActivity.class);

            ListView list = mode.findViewById(R.id.lv_dokumente);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Wohnung 1", text(list, 0, R.id.tv_einheit_name));
            // The click goes to the row's rl_container view, not an item click on the list, and
            // should open the closed Begehungen of that Einheit.
            list.getAdapter().getView(0, null, list).findViewById(R.id.rl_container).performClick();
            ClosedBegehungenActivity closed = next(mode, ClosedBegehungenActivity.class);
            // Lets the closed Begehungen load before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            // the header, then the Begehung with its report, downloaded on the tap
            ListView begehungen = closed.findViewById(R.id.begehung_listview);
            // Two entries: the header at position 0 and the one closed Begehung at position 1.
            assertEquals(2, begehungen.getCount());
            begehungen.getAdapter().getView(1, null, begehungen).findViewById(R.id.begehung_dok).performClick();
            Intent view = SyncedAuftrag.next(closed);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            // The PDF is opened through a content URI under the app's provider authority, not a
            // plain file URI.
            assertEquals("de.brivolia.ngop.android.provider", view.getData().getAuthority());
            File report = new File(Utils.getNQFolderDir(), "e8a1d7b2-4c39-4f0e-8d6a-2b5f9c1e7a33.pdf");
            // The saved file must start with the four PDF signature bytes, showing the downloaded
            // content was written into the NQ folder under that name.
            assertEquals("%PDF", new String(Files.readAllBytes(report.toPath()), 0, 4));
        } finally {
            SyncedAuftrag.stopServer();
        }
    }

    @Test
    public void aStartedBegehungShowsUpOpenWithItsObjekte() {
        storedLoginOffline();
        // An already concluded Begehung on Einheit 200 with the same Begehungstyp and Objekttyp;
        // the new one must come out open beside it.
        sql("INSERT INTO BEGEHUNG (_id, BEGEHUNGSTYP_ID, EINHEIT_ID, OBJEKT_TYP_ID, DATUM_ERSTELLT, CONCLUDED) VALUES (801, 95, 200, 5, 1709110800000, 1)");
        CreateBegehungContainerActivity wizard = startWizard(200L);

        // the Einheit came along; Begehungstyp (after the "show existing" header), Objekttyp, Checkliste
        shadowOf(page(wizard, FilterBegehungstypFragment.class)).performItemClick(1);
        shadowOf(page(wizard, FilterObjekttypFragment.class)).performItemClick(0);
        shadowOf(page(wizard, FilterChecklisteFragment.class)).performItemClick(1);
        // "Keine Firma": no Auftrag; then the default Frist and a Notiz
        ListView firmen = page(wizard, FilterFirmenFragment.class);
        // Position 0 is clicked through its row view. Choosing no Firma moves the wizard straight
        // to the Frist step, which the next line checks.
        firmen.getAdapter().getView(0, null, firmen).performClick();
        assertEquals(CreateBegehungContainerActivity.ADD_FRIST_STEP, WizardActivity.getCurrentStep());
        wizard.findViewById(R.id.bt_save_frist).performClick();
        // Runs what the Frist save posted before the Notiz step is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) wizard.findViewById(R.id.et_notiz)).setText("Rundgang");
        wizard.findViewById(R.id.bt_save_notiz).performClick();

        OpenBegehungenActivity open = next(wizard, OpenBegehungenActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The new Begehung is stored open with id -1, the chosen Checkliste 91 and the Notiz;
        // longForQuery would throw if no row matched.
        assertEquals(-1L, longForQuery("SELECT _id FROM BEGEHUNG WHERE CONCLUDED = 0 AND CHECK_LIST_ID = 91 AND NOTIZ = 'Rundgang'"));
        ListView objekte = open.findViewById(R.id.begehung_listview);
        assertEquals("Küche", text(objekte, 0, R.id.tv_begehung_objekt));

        // Built without an intent, so it works from the saved Auftrag 100.
        EinheitBegehungActivity mode = Robolectric.buildActivity(EinheitBegehungActivity.class).setup().get();
        ListView list = mode.findViewById(R.id.lv_dokumente);
        // The Einheit row shows its arrow once an open Begehung exists for it.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_arrow).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_container).performClick();
        // The click now carries the open Begehung's id -1; the default 0 would mean the extra was
        // missing.
        assertEquals(-1L, shadowOf(mode).getNextStartedActivity().getLongExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, 0));
    }

    /** The Begehung wizard, started from the closed Begehungen of this Einheit. */
    private static CreateBegehungContainerActivity startWizard(long einheitId) {
        // Passes the Einheit under the new-Begehung key, as the Einheit mode would when starting
        // the closed Begehungen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClosedBegehungenActivity.class)
                .putExtra(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID, einheitId);
        ClosedBegehungenActivity closed = Robolectric.buildActivity(ClosedBegehungenActivity.class, start).setup().get();
        shadowOf(closed).clickMenuItem(R.id.action_create_begehung);
        CreateBegehungContainerActivity wizard = next(closed, CreateBegehungContainerActivity.class);
        // Lets the wizard's pager and fragments settle before page looks for the visible one.
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    @Test
    public void anEinheitWithoutObjekttypenGoesFromTheBegehungstypToTheCheckliste() {
        storedLoginOffline();
        // Einheit 201 has no EINHEIT_RAUM row and so no Objekt. After the Begehungstyp, the next
        // page must be the Checkliste, and after it the Auftrag step.
        sql("INSERT INTO EINHEIT (_id, NAME, AUFTRAG_ID, PROJEKT_ID) VALUES (201, 'Wohnung 2', 100, 10)");
        CreateBegehungContainerActivity wizard = startWizard(201L);
        shadowOf(page(wizard, FilterBegehungstypFragment.class)).performItemClick(1);
        shadowOf(page(wizard, FilterChecklisteFragment.class)).performItemClick(1);
        assertEquals(CreateBegehungContainerActivity.AUFTRAG_AN_STEP, WizardActivity.getCurrentStep());
    }

    private ActivityController<OpenBegehungenActivity> openBegehung() {
        // An open Begehung -1 with every choice already made, including the Checkliste and
        // SHOW_EXISTING_AUFGABEN, so the screen can open directly on it.
        sql("INSERT INTO BEGEHUNG (_id, BEGEHUNGSTYP_ID, EINHEIT_ID, OBJEKT_TYP_ID, CHECK_LIST_ID, SHOW_EXISTING_AUFGABEN, DATUM_ERSTELLT, CONCLUDED)"
                + " VALUES (-1, 95, 200, 5, 91, 1, 1709110800000, 0)");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBegehungenActivity.class)
                .putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, -1L);
        // Returns the controller, not just the activity, so the test can pause and resume the
        // screen later.
        ActivityController<OpenBegehungenActivity> open = Robolectric.buildActivity(OpenBegehungenActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return open;
    }

    @Test
    public void theFilterHidesDoneObjekte() {
        storedLoginOffline();
        ActivityController<OpenBegehungenActivity> controller = openBegehung();
        OpenBegehungenActivity open = controller.get();
        // Objekt 1004 is marked completed only after the screen has loaded, so the open list
        // changes only on a reload.
        sql("INSERT INTO COMPLETED_OBJEKT (BEGEHUNG_ID, OBJEKT_ID) VALUES (-1, 1004)");
        shadowOf(open).clickMenuItem(R.id.action_filters);
        BegehungFilterActivity filter = next(open, BegehungFilterActivity.class);
        // After the include-completed box is clicked, the filter counts 0 Objekte, since the one
        // Objekt 1004 is now completed.
        filter.findViewById(R.id.ctv_include_completed_objekte).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 Objekte", ((TextView) filter.findViewById(R.id.tv_begehung_objekt_count)).getText().toString());
        // Pausing and resuming the first screen makes it apply the changed filter, after which its
        // list is empty.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) open.findViewById(R.id.begehung_listview)).getCount());
    }

    /** The list of the wizard page that shows the given fragment. */
    private static ListView page(CreateBegehungContainerActivity wizard, Class<? extends Fragment> page) {
        // Idles first so pending fragment transactions and page changes are applied before
        // searching.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            // getUserVisibleHint picks the shown page out of the fragments the pager keeps.
            // ListFragment pages hold their list under android.R.id.list, the others under
            // generic_listview.
            if (page.isInstance(fragment) && fragment.getUserVisibleHint()) {
                return fragment.getView().findViewById(fragment instanceof ListFragment ? android.R.id.list : R.id.generic_listview);
            }
        }
        // Fails with the fragment's name when that page is not the one shown, which is how a wrong
        // wizard step shows up.
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }
}
