/*
 * Schema step 35 passes AufgabeDao alone to MigrationHelper, logs completion, and then removes the
 * stored last-sync preferences for base data and Auftrag data, as step 34 does.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;

public class Migration35 extends AbstractMigration {

    public Migration35(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        MigrationHelper.getInstance().migrate(db,
                // Entities where the DAOs need to be re-created
                AufgabeDao.class
        );
        Log.i("Database Migration", "Done migrating tables");
        Log.i("Database Migration", "Done with Migration 35.");

        // Stamm- und Auftragsdaten müssen neu synchronisiert werden.
        final SharedPreferenceManager sharedPrefs = App.getSharedPreferenceManager();
        // Runs only once migrate has returned. An exception from it leaves both last-sync
        // preferences untouched.
        sharedPrefs.removePreference(R.string.preference_last_base_data_sync);
        sharedPrefs.removePreference(R.string.preference_last_auftrag_data_sync);
    }

}
