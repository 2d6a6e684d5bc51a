/*
 * Schema step 33 hands StatusuebergangFeldDao alone to MigrationHelper for the inherited database,
 * repeating the call made in step 31.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;

public class Migration33 extends AbstractMigration {

    public Migration33(SQLiteDatabase db) {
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
