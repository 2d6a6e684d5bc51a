/*
 * Schema step 29 passes BegehungDao alone to MigrationHelper for the database received by the
 * constructor, without any logging or further work.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.BegehungDao;

public class Migration29 extends AbstractMigration {

    public Migration29(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        MigrationHelper.getInstance().migrate(db,
                // Entities where the DAOs need to be re-created
                BegehungDao.class
        );
    }

}
