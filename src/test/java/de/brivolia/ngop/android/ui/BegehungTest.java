package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Begehungen: J24 Begehung mode, J25 start one, J26 work through an Objekt and conclude, J27 closed ones. */
@RunWith(RobolectricTestRunner.class)
public class BegehungTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceManager prefs = App.getSharedPreferenceManager();
        prefs.savePreferenceValue(R.string.preference_login_state, true);
        prefs.savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        prefs.savePreferenceValue(R.string.preference_user_token, "token");
        prefs.savePreferenceValue(R.string.preference_saved_auftrag_id, 100L);
        // offline: the screens start no sync
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = app.databaseSession().getDatabase();
        sql("INSERT INTO AUFTRAG (_id, NAME, PROJEKT_ID, STAMM_DATEN, LAST_SYNC) VALUES (100, 'Haus A', 10, 1, 1000)",
                "INSERT INTO AUFTRAG_BERECHTIGUNG (BERECHTIGUNG_ID, AUFTRAG_ID) VALUES (4, NULL)",
                "INSERT INTO WORKFLOW (_id, NAME) VALUES (2, 'Begehung')",
                "INSERT INTO EINHEIT (_id, NAME, AUFTRAG_ID, PROJEKT_ID) VALUES (200, 'Wohnung 1', 100, 10)",
                "INSERT INTO BEGEHUNGSTYP (_id, NAME, WORKFLOW_ID) VALUES (95, 'Vorabnahme', 2)",
                "INSERT INTO OBJEKT_TYP (_id, NAME) VALUES (5, 'Raum')",
                "INSERT INTO OBJEKT (_id, NAME, OBJEKT_TYP_ID, PROJEKT_ID, TREE_LEFT, TREE_RIGHT) VALUES (1004, 'Küche', 5, 10, 2, 3)",
                "INSERT INTO EINHEIT_RAUM (EINHEIT_ID, OBJEKT_ID) VALUES (200, 1004)",
                "INSERT INTO AUFTRAG_OBJEKTE (AUFTRAG_ID, OBJEKT_ID) VALUES (100, 1004)",
                "INSERT INTO CHECKLISTE (_id, NAME) VALUES (91, 'Abnahme Fenster')",
                "INSERT INTO BEGEHUNGSTYP_CHECKLISTE (BEGEHUNGSTYP_ID, CHECKLISTE_ID) VALUES (95, 91)",
                "INSERT INTO MERKMAL (ID, REVISION, IS_LATEST, NAME, OBJEKT_TYP_ID, MERKMAL_TYP) VALUES (61, 1, 1, 'Fenster dicht', 5, 1)",
                "INSERT INTO CHECKLISTE_MERKMAL (CHECKLISTE_ID, MERKMAL_ID) VALUES (91, 61)");
    }

    private void sql(String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    private long count(String query) {
        return DatabaseUtils.longForQuery(db, query, null);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void begehungModeListsTheEinheitAndItsClosedBegehungen() {
        sql("INSERT INTO BEGEHUNG (_id, BEGEHUNGSTYP_ID, EINHEIT_ID, OBJEKT_TYP_ID, DATUM_ERSTELLT, CONCLUDED) VALUES (801, 95, 200, 5, 1709110800000, 1)");
        AuftraegeActivity auftraege = AuftraegeActivityTest.launch();
        NavigationView drawer = auftraege.findViewById(R.id.nav_view);
        auftraege.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_begehung));
        EinheitBegehungActivity mode = next(auftraege, EinheitBegehungActivity.class);

        ListView list = mode.findViewById(R.id.lv_dokumente);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Wohnung 1", text(list, 0, R.id.tv_einheit_name));
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_container).performClick();
        ClosedBegehungenActivity closed = next(mode, ClosedBegehungenActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // the header, then the Begehung
        assertEquals(2, ((ListView) closed.findViewById(R.id.begehung_listview)).getCount());
    }
}
