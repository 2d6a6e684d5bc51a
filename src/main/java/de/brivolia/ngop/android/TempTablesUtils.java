/*
 * Manages SQLite temporary tables. It keeps a persisted list of table names marked for rebuild,
 * has helpers that check for, drop and select from temp tables, and runs a background task that
 * rebuilds one table. The list lives in a static field that is loaded lazily from shared
 * preferences under "TEMP_TABLES_TO_REBUILD" and written back after each change, so marks survive
 * restarts. checkTempTables and RebuildTempTable both hand the actual rebuild to the EinheitRaum
 * DAO's reBuildEinheitObjektTempTable. Existence checks and drop-all read sqlite_temp_master,
 * which lists only this connection's temporary tables.
 */
package de.brivolia.ngop.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import androidx.collection.ArrayMap;

import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.timeWatch.Watch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * this class is responsible to create, update and query the temporary tables & views used by the application.
 */
public class TempTablesUtils extends App {

    private static final String TAG = "TempTablesUtils";
    /**
     * This is null until the first call to checkTempTablesNeedRebuildVar, and all the static list
     * methods share it afterwards.
     */
    private static ArrayList<String> tempTablesNeedRebuild;


    private static void checkTempTablesNeedRebuildVar() {
        if (tempTablesNeedRebuild == null) {
            // Reads the list saved by earlier add or remove calls, or an empty list if nothing is
            // stored.
            tempTablesNeedRebuild = getSharedPreferenceManager()
                    .loadPreferenceValue("TEMP_TABLES_TO_REBUILD", new ArrayList<String>());
        }
    }

    public static void addToRebuildList(String table) {
        checkTempTablesNeedRebuildVar();
        // Duplicates are not added, and preferences are written only when the list actually
        // changes.
        if (tempTablesNeedRebuild.indexOf(table) == -1) {
            tempTablesNeedRebuild.add(table);
            getSharedPreferenceManager()
                    .savePreferenceValue("TEMP_TABLES_TO_REBUILD", tempTablesNeedRebuild);
        }
    }

    public static void removeFromRebuildList(String table) {
        checkTempTablesNeedRebuildVar();
        if (tempTablesNeedRebuild.indexOf(table) != -1) {
            // Because table is a String, this calls remove(Object) and removes the first matching
            // entry.
            tempTablesNeedRebuild.remove(table);
            getSharedPreferenceManager()
                    .savePreferenceValue("TEMP_TABLES_TO_REBUILD", tempTablesNeedRebuild);
        }
    }

    public static boolean needRebuild(String table) {
        checkTempTablesNeedRebuildVar();
        return (tempTablesNeedRebuild.indexOf(table) != -1);
    }

    /**
     * Returns at once; the rebuild runs on the AsyncTask thread and may finish later.
     */
    public void rebuildTempTable(String tableName) {
        (new RebuildTempTable()).execute(tableName);
    }

    /**
     * generate query string to add all its fields to the temp table using join statement
     */
    public static String getSelectedProperties(ArrayMap<String, String> aliasList, ArrayMap<String, ArrayList<String>> joinedTable) {
        StringBuilder properties = new StringBuilder();

        properties.append(" t.*");

        // For aliasList {"raum"->"r"} and joinedTable {"raum"->["id","name"]}, the result is "
        // t.*, r.id as raumid, r.name as raumname ". The key prefix on each column name keeps
        // those names apart from t's columns.
        for (Map.Entry m : joinedTable.entrySet()) {
            for (int i = 0; i <= ((ArrayList<String>) m.getValue()).size() - 1; i++) {
                properties.append(", ");
                properties.append(aliasList.get(m.getKey()) + "." + ((ArrayList<String>) m.getValue()).get(i) + " as " +
                        m.getKey() + ((ArrayList<String>) m.getValue()).get(i));
            }
        }
        properties.append(" ");
        return properties.toString();
    }

    /**
     * to check if the temp table exists or not
     */
    public static boolean isTempTableExist(SQLiteDatabase db, String tableName) {

        StringBuilder tableNamesQuery = new StringBuilder();
        Long count = 0L;
        // The table name is bound as a parameter, not concatenated into the SQL.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_temp_master WHERE type='table' AND name=?;",
                new String[]{String.valueOf(tableName)});

        try {
            // An empty cursor or any error while reading counts as 0, so the method returns false
            // instead of throwing.
            count = cursor.moveToNext() ? cursor.getLong(0) : 0L;
        } catch (Throwable e) {
            // a failed lookup counts as a missing table
            count = 0L;
        } finally {
            cursor.close();
        }

        return (count <= 0) ? false : true;
    }


    /**
     * Drop all temp tables from the data base
     */
    public static void dropAllTempTables(SQLiteDatabase db, boolean ifExists) {
        // We need to remove all the tables
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_temp_master WHERE type='table' ", null);
        List<String> tables = new ArrayList<String>();
        // All names are collected and the cursor is closed before dropping, so no DROP runs while
        // the cursor over sqlite_temp_master is open.
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();

        for (String tableName : tables) {
            // With ifExists false, dropping a table that is already gone throws; the name is
            // concatenated unquoted.
            db.execSQL("DROP TABLE " + (ifExists? "IF EXISTS" : "") + " " +  tableName);
        }
    }

    public static void checkTempTables(DaoSession ds, Auftrag auftrag) {
        // see if the temp table exists, if not recreate it
        Watch watch = new Watch(Watch.TYPE.MILLISECONDS, TAG, "Checking temp. table exist and rebuild if not");
        // A null auftrag skips the check entirely.
        if (auftrag != null && !isTempTableExist(ds.getDatabase(), auftrag.getEinheitTempUniqueName())) {
            ds.getEinheitRaumDao().reBuildEinheitObjektTempTable(auftrag);
        }
        watch.stop();

    }

    /*
     * just run AsyncTask and run the rebuild Tmp table with the new current Auftrag
     */
    private class RebuildTempTable extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // rebuild corresponding temp table
            if (App.getContext().getString(R.string.einheitObjektTemptable).equals(strings[0])
                    && getCurrentAuftrag() != null) {
                databaseSession().getEinheitRaumDao().reBuildEinheitObjektTempTable(getCurrentAuftrag());
            }
            return null;
        }
    }

    public static void dropTempTable(SQLiteDatabase db, String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ");
        sql.append(tableName);
        sql.append(";");
        // A read-only handle is logged and triggers reopenReadWrite before the DROP is compiled.
        if (db.isReadOnly()) {
            Log.e("READ-ONLY1", "TRUE");
            reopenReadWrite();
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());

        // An SQLiteException is logged, not rethrown, and the statement is closed in every case.
        try {
            statement.execute();
        } catch (SQLiteException e) {
            Log.e(TAG, "dropTempTable: " + e.getMessage());
        } finally {
            statement.close();
        }

    }
}
