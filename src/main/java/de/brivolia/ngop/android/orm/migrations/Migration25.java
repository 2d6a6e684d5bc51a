/*
 * Runs schema step 25 by passing 33 DAO classes to the shared MigrationHelper together with the
 * database this migration was built with. The list runs from object types through orders, units,
 * persons, statuses, generic fields, tasks, events and documentation to processes. One log line
 * precedes the call, and nothing else happens, so all work beyond logging takes place inside
 * MigrationHelper.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.AuftragAuftraegeDao;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.AuftragObjekteDao;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachmentDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.DokumentationEreignisDao;
import de.brivolia.ngop.android.orm.generated.DokumentationObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.EinheitDao;
import de.brivolia.ngop.android.orm.generated.EinheitRaumDao;
import de.brivolia.ngop.android.orm.generated.EreignisDao;
import de.brivolia.ngop.android.orm.generated.FeldBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.FirmaDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldAufgabeDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOptionDao;
import de.brivolia.ngop.android.orm.generated.GewerkDao;
import de.brivolia.ngop.android.orm.generated.MerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektDao;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchieDao;
import de.brivolia.ngop.android.orm.generated.PersonDao;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.StatusDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabeDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;
import de.brivolia.ngop.android.orm.generated.VorgangDao;
import de.brivolia.ngop.android.orm.generated.VorgangObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.WorkflowDao;

/**
 * Subclass of AbstractMigration whose only behaviour is run(). It reads the inherited db field
 * that the constructor fills.
 */
public class Migration25 extends AbstractMigration {

    /**
     * Forwards the database to AbstractMigration, which makes it available as db in run(). No
     * migration work happens at construction time.
     */
    public Migration25(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        // The DAO classes reach MigrationHelper as one varargs array in exactly this order,
        // ObjektTypHierarchieDao first and VorgangObjektMerkmalDao last. Any order-dependent
        // handling inside the helper sees this sequence, so keep it in mind when inserting a DAO.
        // Unlike steps 26, 34 and 35, this step logs nothing after the call returns, so a missing
        // completion line in the log tells nothing here.
        MigrationHelper.getInstance().migrate(db,
                ObjektTypHierarchieDao.class,
                ObjektTypDao.class,
                GewerkDao.class,
                ObjektDao.class,
                FirmaDao.class,
                WorkflowDao.class,
                AuftragDao.class,
                AuftragAuftraegeDao.class,
                EinheitDao.class,
                PruefbausteinDao.class,
                MerkmalDao.class,
                ObjektMerkmalDao.class,
                EinheitRaumDao.class,
                AuftragObjekteDao.class,
                AuftragBerechtigungDao.class,
                PersonDao.class,
                StatusDao.class,
                StatusuebergangDao.class,
                StatusuebergangFeldDao.class,
                FeldBerechtigungDao.class,
                GenerischesFeldDao.class,
                GenerischesFeldOptionDao.class,
                AufgabeDao.class,
                GenerischesFeldAufgabeDao.class,
                EreignisDao.class,
                StatusuebergangAufgabeDao.class,
                DokumentationDao.class,
                AttachmentDao.class,
                DokumentationAttachmentDao.class,
                DokumentationObjektMerkmalDao.class,
                DokumentationEreignisDao.class,
                VorgangDao.class,
                VorgangObjektMerkmalDao.class
        );
    }

}
