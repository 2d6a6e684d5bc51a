/*
 * Schema step 28 calls MigrationHelper.migrate with the database and no DAO classes at all.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.MigrationHelper;

public class Migration28 extends AbstractMigration {

    public Migration28(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        // The varargs array is empty here, so any effect comes from migrate's own logic rather
        // than from a listed table.
        MigrationHelper.getInstance().migrate(db
        );
    }

}
