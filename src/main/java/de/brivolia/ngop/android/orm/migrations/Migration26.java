/*
 * Schema step 26 passes AufgabeDao and DokumentationDao to MigrationHelper for the inherited
 * database and logs before and after the call.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;

public class Migration26 extends AbstractMigration {

    public Migration26(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        MigrationHelper.getInstance().migrate(db,
                AufgabeDao.class,
                DokumentationDao.class
        );
        // Reached only if migrate returns normally. An exception skips both lines, so their
        // absence in the log marks a failed step.
        Log.i("Database Migration", "Done migrating tables");
        Log.i("Database Migration", "Done with Migration 26.");
    }

}
