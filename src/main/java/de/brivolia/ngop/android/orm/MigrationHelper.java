/*
 * Rebuilds SQLite tables during an upgrade so each one matches the columns its greenDAO DAO now
 * declares, while keeping the data of the columns that survive. For each DAO passed to migrate,
 * getColumns reads the live columns. The shared columns are copied aside into a temp table, and
 * the DAO's static dropTable and createTable run through callStatic. The rows are then copied
 * back. A table with no columns found is simply created. A final DaoMaster pass creates tables for
 * DAOs that were not listed.
 */
package de.brivolia.ngop.android.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.android.orm.generated.DaoMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings tables to the schema of their DAOs during a database upgrade.
 */
public class MigrationHelper {

    private static final String TAG = "Database Migration";

    private static MigrationHelper instance;

    /**
     * Lazily created singleton. The synchronized getter keeps two threads from each building their
     * own instance.
     */
    public static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * Recreates the tables of the given DAOs with their current columns and copies back the values
     * of the columns that old and new table share; then creates every table that is still missing.
     * Tables not listed stay as they are.
     */
    @SafeVarargs
    public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            List<String> oldColumns = getColumns(db, tableName);
            if (oldColumns.isEmpty()) {
                Log.i(TAG, "Creating missing table " + tableName);
                callStatic(daoClass, "createTable", db, false);
                continue;
            }
            StringBuilder columns = new StringBuilder();
            // Collects the DAO columns that also exist in the old table, compared
            // case-insensitively, quoted, in DAO order. Example: old columns _id, NAME, OLD and
            // DAO columns _id, ENTITY_VERSION, NAME give "_id","NAME". OLD is lost with its data,
            // and ENTITY_VERSION starts out empty.
            for (String column : daoConfig.allColumns) {
                for (String oldColumn : oldColumns) {
                    if (oldColumn.equalsIgnoreCase(column)) {
                        columns.append(columns.length() > 0 ? "," : "").append('"').append(column).append('"');
                        break;
                    }
                }
            }
            String tempTableName = tableName + "_MIGRATION_TEMP";
            Log.i(TAG, "Recreating table " + tableName + " keeping " + columns);
            // Removes any copy already in the temp schema, because the CREATE below has no IF NOT
            // EXISTS and would fail.
            db.execSQL("DROP TABLE IF EXISTS temp.\"" + tempTableName + "\"");
            // The temp copy holds rows only, without indexes. It has to exist before dropTable
            // runs, since that discards the original data.
            db.execSQL("CREATE TEMP TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
            // With no shared column the INSERT would have an empty column list, so it is skipped
            // and the rebuilt table stays empty.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columns + ") SELECT " + columns + " FROM temp.\"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE temp.\"" + tempTableName + "\"");
        }
        // Passes true as the same flag the DAOs' createTable reads as ifNotExists, so tables that
        // already exist, including those just rebuilt, should be left as they are.
        DaoMaster.createAllTables(db, true);
    }

    private static List<String> getColumns(SQLiteDatabase db, String tableName) {
        List<String> columns = new ArrayList<>();
        // Names the main schema explicitly so a temp table with the same name cannot answer
        // instead of the real one.
        Cursor cursor = db.rawQuery("PRAGMA main.table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Finds the public static method taking (SQLiteDatabase, boolean) and invokes it with a null
     * target. A missing method, or any exception raised inside the call (which arrives wrapped as
     * InvocationTargetException), becomes an IllegalStateException naming the method and the DAO.
     */
    private static void callStatic(Class<?> daoClass, String method, SQLiteDatabase db, boolean flag) {
        try {
            daoClass.getMethod(method, SQLiteDatabase.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " failed for " + daoClass.getSimpleName(), e);
        }
    }
}
