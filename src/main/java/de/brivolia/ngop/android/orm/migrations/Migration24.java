/*
 * Upgrades the database for step 24 by passing the open database and the same thirty-three DAO
 * classes used in steps 21 to 23 to the shared MigrationHelper. The order runs from
 * ObjektTypHierarchieDao to VorgangObjektMerkmalDao without change. Only the opening log line is
 * written. The method ends as soon as migrate returns, with no closing log entry, no row changes
 * and no preference access. The inherited daoSession is created by the constructor but not used in
 * run().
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

public class Migration24 extends AbstractMigration {
    public Migration24(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        // Everything this step changes happens inside this one helper call on the raw db field. If
        // it throws, the exception leaves run() directly, since nothing here catches it. When the
        // schema changes again, this list is the template that the next step would copy, with new
        // DAO classes inserted at their matching position.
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
