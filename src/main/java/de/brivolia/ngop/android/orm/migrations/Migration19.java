/*
 * Upgrades the database for step 19 by passing seventeen DAO classes and the open database to the
 * shared MigrationHelper, with log lines around the call. Compared with step 18, the list starts
 * with ObjektTypHierarchieDao and ObjektTypDao, adds AuftragObjekteDao and leaves out
 * AuftragBerechtigungDao. This step changes no rows of its own and touches no preferences.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.AuftragObjekteDao;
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

public class Migration19 extends AbstractMigration {
    public Migration19(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        // The classes are passed in the order listed. When a table is added here, it goes in at
        // the matching position, because the later steps 21 to 24 keep this same order and insert
        // new DAOs between these entries.
        MigrationHelper.getInstance().migrate(db,
                ObjektTypHierarchieDao.class,
                ObjektTypDao.class,
                GewerkDao.class,
                ObjektDao.class,
                FirmaDao.class,
                AuftragDao.class,
                EinheitDao.class,
                AuftragObjekteDao.class,
                PruefbausteinDao.class,
                MerkmalDao.class,
                ObjektMerkmalDao.class,
                EinheitRaumDao.class,
                DokumentationDao.class,
                AttachmentDao.class,
                DokumentationAttachmentDao.class,
                VorgangDao.class,
                VorgangObjektMerkmalDao.class
        );
        Log.i("Database Migration","Done migrating tables");

        // This is a separate, final log entry, written only if migrate returned without throwing.
        Log.i("Database Migration", "Done with Migration 19.");
    }
}
