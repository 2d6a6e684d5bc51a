/*
 * Checks the database the app opens at start. The first test checks a fresh install, where the
 * session must have the current schema version and a readable table for every DAO. The other tests
 * use oldInstall to replace the app's database file with an empty one and shape an older schema by
 * SQL. startWith then stamps the old version and runs App's private initDaoSession, so the app's
 * own start-up path performs the upgrade. Schema 24 must keep its rows, while schema 19 ends with
 * empty current tables.
 */
package de.brivolia.ngop.android.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.DaoMaster;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.greenrobot.dao.AbstractDao;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start creates the database, and an older install is upgraded keeping its rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaTest {

    /**
     * Looks the name up in sqlite_master; a first row means the table exists. The cursor is closed
     * by try-with-resources.
     */
    private static boolean tableExists(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    /** An empty database in place of the app's, for a test to give an older schema. */
    private static SQLiteDatabase oldInstall() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The session's open handle is closed before the file is deleted, so the reopened ngop-db
        // is a new empty file; startWith later builds a new session.
        app.databaseSession().getDatabase().close();
        app.deleteDatabase("ngop-db");
        return app.openOrCreateDatabase("ngop-db", Context.MODE_PRIVATE, null);
    }

    /** Marks the old database with its schema version and opens it as the app does at start. */
    private static DaoSession startWith(SQLiteDatabase old, int version) throws Exception {
        // Stamps the file with the version the start path will see as the installed schema.
        old.setVersion(version);
        // Closed so the start path opens the file itself.
        old.close();
        App app = (App) RuntimeEnvironment.getApplication();
        // initDaoSession is private, so it is called by reflection; afterwards databaseSession()
        // returns the session it built.
        Method initDaoSession = App.class.getDeclaredMethod("initDaoSession");
        initDaoSession.setAccessible(true);
        initDaoSession.invoke(app);
        return app.databaseSession();
    }

    @Test
    public void firstStartCreatesEveryTableOfTheSession() {
        DaoSession session = ((App) RuntimeEnvironment.getApplication()).databaseSession();
        // A fresh database already carries the current schema version.
        assertEquals(DaoMaster.SCHEMA_VERSION, session.getDatabase().getVersion());
        // The session holds 44 DAOs, so adding or removing an entity changes this count.
        assertEquals(44, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tableExists(session.getDatabase(), dao.getTablename()));
            // Reading every table fails if a column a DAO reads is missing from the created table.
            dao.loadAll();
        }
    }

    @Test
    public void upgradeFromSchema24KeepsRowsAndReachesTheCurrentSchema() throws Exception {
        // A stored last base-data sync date that the upgrade has to clear, checked at the end.
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_last_base_data_sync, "2020-01-01");

        // An install at schema 24: AUFGABE with fewer columns and one dropped since, no CHECKLISTE.
        SQLiteDatabase old = oldInstall();
        // Creates the current tables (false means no IF NOT EXISTS). AUFGABE is then rebuilt
        // narrower with an extra column and CHECKLISTE is dropped, so the file looks like schema
        // 24.
        DaoMaster.createAllTables(old, false);
        old.execSQL("DROP TABLE AUFGABE");
        old.execSQL("DROP TABLE CHECKLISTE");
        old.execSQL("CREATE TABLE AUFGABE (_id INTEGER PRIMARY KEY, AUFGABENNUMMER TEXT, MAIN_AUFTRAG_ID INTEGER, OLD_FLAG INTEGER)");
        // Aufgabe -1 with number A-1 and main Auftrag 7 must survive; the current table has no
        // place for OLD_FLAG.
        old.execSQL("INSERT INTO AUFGABE VALUES (-1, 'A-1', 7, 1)");
        // POSITIV_CHECK keeps its current shape, and its single row must still be counted after
        // the upgrade.
        old.execSQL("INSERT INTO POSITIV_CHECK (BEGEHUNG_ID, OBJEKT_ID, MERKMAL_ID) VALUES (3, 4, 5)");
        DaoSession session = startWith(old, 24);

        assertEquals(DaoMaster.SCHEMA_VERSION, session.getDatabase().getVersion());
        Aufgabe aufgabe = session.getAufgabeDao().load(-1L);
        assertNotNull(aufgabe);
        assertEquals("A-1", aufgabe.getAufgabennummer());
        assertEquals(Long.valueOf(7), aufgabe.getMainAuftragId());
        assertEquals(1, session.getPositivCheckDao().count());
        assertTrue(tableExists(session.getDatabase(), "CHECKLISTE"));
        // The default is also empty, so the check passes whether the value was emptied or removed.
        assertEquals("", App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_last_base_data_sync, ""));
    }

    @Test
    public void upgradeFromSchema19ReplacesTheTablesWithEmptyOnesOfTheCurrentSchema() throws Exception {
        SQLiteDatabase old = oldInstall();
        // At schema 19 only this two-column AUFGABE exists, with one row.
        old.execSQL("CREATE TABLE AUFGABE (_id INTEGER PRIMARY KEY, AUFGABENNUMMER TEXT)");
        old.execSQL("INSERT INTO AUFGABE VALUES (-1, 'A-1')");
        DaoSession session = startWith(old, 19);

        assertEquals(DaoMaster.SCHEMA_VERSION, session.getDatabase().getVersion());
        // Upgrading from 19 keeps no rows: the Aufgabe is gone and the new table CHECKLISTE
        // exists.
        assertEquals(0, session.getAufgabeDao().loadAll().size());
        assertTrue(tableExists(session.getDatabase(), "CHECKLISTE"));
    }
}
