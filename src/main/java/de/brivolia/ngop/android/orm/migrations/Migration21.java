/*
 * Upgrades the database for step 21 and then repairs ownership of locally created documentation.
 * First, thirty-three DAO classes, now including the workflow, status, field and task tables, go
 * to MigrationHelper together with the open database. Next it reads the user email from shared
 * preferences and looks up the one matching Person through the inherited daoSession. Every
 * Dokumentation with a negative id and no PersonErstelltId gets that person's id and is written
 * back in a single transaction. The lookup has to come after migrate, because it queries the
 * Person and Dokumentation tables through DAOs that were passed to the helper.
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.MigrationHelper;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.AuftragAuftraegeDao;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.AuftragObjekteDao;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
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
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.PersonDao;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.StatusDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabeDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;
import de.brivolia.ngop.android.orm.generated.VorgangDao;
import de.brivolia.ngop.android.orm.generated.VorgangObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.WorkflowDao;

import java.util.List;

public class Migration21 extends AbstractMigration {

    public Migration21(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void run() {
        Log.i("Database Migration", "Migrating tables");
        // Steps 22 to 24 repeat this same thirty-three-class list in the same order. A class added
        // in a later step has to be slotted into each list from that step onward.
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
        Log.i("Database Migration","Done migrating tables");

        // finde gespeicherte Person mit E-Mail
        final String userEMail = App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "");
        // In greenDAO, unique() returns null when no row matches and throws when more than one row
        // matches. So if two Person rows share the email, the step fails at this point, before any
        // Dokumentation is changed.
        final Person person = daoSession.getPersonDao().queryBuilder().where(PersonDao.Properties.Email.eq(userEMail)).unique();

        // Dokumentationen mit ID < 0 ohne Ersteller der gefundenen Person zuordnen
        final List<Dokumentation> dokumentationenToUpdate = daoSession.getDokumentationDao().queryBuilder()
                .where(DokumentationDao.Properties.Id.lt(0), DokumentationDao.Properties.PersonErstelltId.isNull())
                .list();

        // The null check sits inside the loop, so when no person is found the loop runs without
        // changing anything. The selected rows are still written back below with their values
        // unchanged.
        for (Dokumentation dok : dokumentationenToUpdate) {
            if (person != null) {
                dok.setPersonErstelltId(person.getId());
            }
        }
        // insertOrReplaceInTx writes the whole list in one transaction. Because each entity keeps
        // its existing negative id, each row replaces itself and no new rows are added.
        daoSession.getDokumentationDao().insertOrReplaceInTx(dokumentationenToUpdate);

        // This line is reached only if the lookup, the query and the write all succeeded.
        Log.i("Database Migration", "Done with Migration 21.");
    }
}
