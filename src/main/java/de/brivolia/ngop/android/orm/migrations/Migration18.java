/*
 * Upgrades the database for step 18. It hands seventeen DAO classes and the raw database to the
 * shared MigrationHelper, logging before and after that call. It then deletes two sync
 * preferences, keyed by the resource ids preference_last_base_data_sync and
 * preference_last_auftrag_data_sync. The preferences are touched only after migrate returns, so if
 * migrate throws they stay in place. Only the raw db field is passed on; the inherited daoSession
 * is not queried.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachmentDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.EinheitDao;
import de.brivolia.ngop.android.orm.generated.EinheitRaumDao;
import de.brivolia.ngop.android.orm.generated.FirmaDao;
import de.brivolia.ngop.android.orm.generated.GewerkDao;
import de.brivolia.ngop.android.orm.generated.MerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektDao;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchieDao;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.VorgangDao;
import de.brivolia.ngop.android.orm.generated.VorgangObjektMerkmalDao;

public class Migration18 extends AbstractMigration {
    public Migration18(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        // The DAO classes go in as varargs in the order listed here. Step 19 uses a different
        // order and swaps AuftragBerechtigungDao for AuftragObjekteDao, so each step's list has to
        // be kept on its own.
        MigrationHelper.getInstance().migrate(db,
                DokumentationDao.class,
                DokumentationAttachmentDao.class,
                EinheitDao.class,
                FirmaDao.class,
                GewerkDao.class,
                ObjektDao.class,
                ObjektTypDao.class,
                ObjektTypHierarchieDao.class,
                ObjektMerkmalDao.class,
                MerkmalDao.class,
                PruefbausteinDao.class,
                AttachmentDao.class,
                EinheitRaumDao.class,
                VorgangDao.class,
                VorgangObjektMerkmalDao.class,
                AuftragDao.class,
                AuftragBerechtigungDao.class
        );
        Log.i("Database Migration", "Done migrating tables");

        // This line is logged before the preferences are removed, so it shows up in the log even
        // if either removal below then fails.
        Log.i("Database Migration", "Done with Migration 18.");

        // Letzte Aktualisierungspreferences löschen
        SharedPreferenceManager sharedPreferenceManager = App.getSharedPreferenceManager();
        // Both keys are removed through the app-wide SharedPreferenceManager taken from App, base
        // data first and then Auftrag data. Each removal is a separate call, not one batch.
        sharedPreferenceManager.removePreference(R.string.preference_last_base_data_sync);
        sharedPreferenceManager.removePreference(R.string.preference_last_auftrag_data_sync);
    }
}
