/*
 * Schema step 31 hands StatusuebergangFeldDao alone to MigrationHelper for the inherited database.
 * Step 33 passes the same single DAO again, so both steps act on that table.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;

public class Migration31 extends AbstractMigration {

    public Migration31(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        MigrationHelper.getInstance().migrate(db,
                // Entities where the DAOs need to be re-created
                StatusuebergangFeldDao.class
        );
    }

}
