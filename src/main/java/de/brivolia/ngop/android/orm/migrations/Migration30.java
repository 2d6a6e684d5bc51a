/*
 * Schema step 30 passes DokumentationDao and then VorgangDao to MigrationHelper for the database
 * received by the constructor. No logging and no other work follows the call.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.VorgangDao;

public class Migration30 extends AbstractMigration {

    public Migration30(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        MigrationHelper.getInstance().migrate(db,
                // Entities where the DAOs need to be re-created
                DokumentationDao.class,
                VorgangDao.class
        );
    }

}
