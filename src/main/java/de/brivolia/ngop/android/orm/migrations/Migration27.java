/*
 * Schema step 27 hands DokumentationDao and BegehungDao, in that order, to MigrationHelper for the
 * inherited database, logging around the call.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.BegehungDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;

public class Migration27 extends AbstractMigration {

    public Migration27(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        MigrationHelper.getInstance().migrate(db,
                DokumentationDao.class,
                BegehungDao.class
        );
        // Logged only after migrate returns. Unlike step 26, there is no separate
        // done-migrating-tables line.
        Log.i("Database Migration", "Done with Migration 27.");
    }

}
