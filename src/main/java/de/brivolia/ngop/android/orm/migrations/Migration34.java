/*
 * Schema step 34 passes StatusuebergangDao and StatusDao to MigrationHelper and logs completion.
 * It then removes the two stored last-sync preferences, one for base data and one for Auftrag
 * data, through the app-wide SharedPreferenceManager.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.StatusDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangDao;

public class Migration34 extends AbstractMigration {

    public Migration34(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        MigrationHelper.getInstance().migrate(db,
                // Entities where the DAOs need to be re-created
                StatusuebergangDao.class,
                StatusDao.class
        );
        Log.i("Database Migration", "Done migrating tables");
        Log.i("Database Migration", "Done with Migration 34.");

        // Stamm- und Auftragsdaten müssen neu synchronisiert werden.
        final SharedPreferenceManager sharedPrefs = App.getSharedPreferenceManager();
        // Both removals run only after migrate returns. If it throws, the preferences stay in
        // place and neither sync marker is cleared.
        sharedPrefs.removePreference(R.string.preference_last_base_data_sync);
        sharedPrefs.removePreference(R.string.preference_last_auftrag_data_sync);
    }

}
