/*
 * Ties every generated DAO of the schema to one SQLite database for greenDAO. Static helpers
 * create or drop every table by calling each DAO's createTable or dropTable in turn. OpenHelper
 * builds the schema when Android creates a new database file. The constructor registers each DAO
 * class with the base master. newSession then creates a DaoSession from those registrations, and
 * that session supplies the DAOs used by the entities. A table added to the schema needs a create
 * call, a drop call and a registration here.
 */
package de.brivolia.ngop.android.orm.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 35): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version is handed to SQLiteOpenHelper. A database file stored with a lower version makes
     * Android call onUpgrade, which OpenHelper leaves to a subclass.
     */
    public static final int SCHEMA_VERSION = 35;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created in the same order in which dropAllTables drops them and the
        // constructor registers them. Passing ifNotExists true also adds IF NOT EXISTS to each
        // DAO's index statements.
        ObjektTypHierarchieDao.createTable(db, ifNotExists);
        ObjektTypDao.createTable(db, ifNotExists);
        GewerkDao.createTable(db, ifNotExists);
        ObjektDao.createTable(db, ifNotExists);
        FirmaDao.createTable(db, ifNotExists);
        WorkflowDao.createTable(db, ifNotExists);
        AuftragDao.createTable(db, ifNotExists);
        AuftragAuftraegeDao.createTable(db, ifNotExists);
        EinheitDao.createTable(db, ifNotExists);
        PruefbausteinDao.createTable(db, ifNotExists);
        MerkmalDao.createTable(db, ifNotExists);
        ObjektMerkmalDao.createTable(db, ifNotExists);
        EinheitRaumDao.createTable(db, ifNotExists);
        AuftragObjekteDao.createTable(db, ifNotExists);
        AuftragBerechtigungDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        StatusuebergangDao.createTable(db, ifNotExists);
        StatusuebergangFeldDao.createTable(db, ifNotExists);
        FeldBerechtigungDao.createTable(db, ifNotExists);
        GenerischesFeldDao.createTable(db, ifNotExists);
        GenerischesFeldOptionDao.createTable(db, ifNotExists);
        AufgabeDao.createTable(db, ifNotExists);
        GenerischesFeldAufgabeDao.createTable(db, ifNotExists);
        EreignisDao.createTable(db, ifNotExists);
        StatusuebergangAufgabeDao.createTable(db, ifNotExists);
        BegehungstypDao.createTable(db, ifNotExists);
        BegehungDao.createTable(db, ifNotExists);
        ChecklisteDao.createTable(db, ifNotExists);
        ChecklisteMerkmalDao.createTable(db, ifNotExists);
        BegehungstypChecklisteDao.createTable(db, ifNotExists);
        DokumentationDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        DokumentationAttachmentDao.createTable(db, ifNotExists);
        DokumentationObjektMerkmalDao.createTable(db, ifNotExists);
        DokumentationEreignisDao.createTable(db, ifNotExists);
        VorgangDao.createTable(db, ifNotExists);
        VorgangObjektMerkmalDao.createTable(db, ifNotExists);
        DokumentationAufgabeDao.createTable(db, ifNotExists);
        PositivCheckDao.createTable(db, ifNotExists);
        NqLogDao.createTable(db, ifNotExists);
        CompletedObjektDao.createTable(db, ifNotExists);
        AuftragPersonANDao.createTable(db, ifNotExists);
        AuftragPersonAGDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the first missing table raises an SQL error, and the tables before
        // it in this list stay dropped.
        ObjektTypHierarchieDao.dropTable(db, ifExists);
        ObjektTypDao.dropTable(db, ifExists);
        GewerkDao.dropTable(db, ifExists);
        ObjektDao.dropTable(db, ifExists);
        FirmaDao.dropTable(db, ifExists);
        WorkflowDao.dropTable(db, ifExists);
        AuftragDao.dropTable(db, ifExists);
        AuftragAuftraegeDao.dropTable(db, ifExists);
        EinheitDao.dropTable(db, ifExists);
        PruefbausteinDao.dropTable(db, ifExists);
        MerkmalDao.dropTable(db, ifExists);
        ObjektMerkmalDao.dropTable(db, ifExists);
        EinheitRaumDao.dropTable(db, ifExists);
        AuftragObjekteDao.dropTable(db, ifExists);
        AuftragBerechtigungDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        StatusuebergangDao.dropTable(db, ifExists);
        StatusuebergangFeldDao.dropTable(db, ifExists);
        FeldBerechtigungDao.dropTable(db, ifExists);
        GenerischesFeldDao.dropTable(db, ifExists);
        GenerischesFeldOptionDao.dropTable(db, ifExists);
        AufgabeDao.dropTable(db, ifExists);
        GenerischesFeldAufgabeDao.dropTable(db, ifExists);
        EreignisDao.dropTable(db, ifExists);
        StatusuebergangAufgabeDao.dropTable(db, ifExists);
        BegehungstypDao.dropTable(db, ifExists);
        BegehungDao.dropTable(db, ifExists);
        ChecklisteDao.dropTable(db, ifExists);
        ChecklisteMerkmalDao.dropTable(db, ifExists);
        BegehungstypChecklisteDao.dropTable(db, ifExists);
        DokumentationDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        DokumentationAttachmentDao.dropTable(db, ifExists);
        DokumentationObjektMerkmalDao.dropTable(db, ifExists);
        DokumentationEreignisDao.dropTable(db, ifExists);
        VorgangDao.dropTable(db, ifExists);
        VorgangObjektMerkmalDao.dropTable(db, ifExists);
        DokumentationAufgabeDao.dropTable(db, ifExists);
        PositivCheckDao.dropTable(db, ifExists);
        NqLogDao.dropTable(db, ifExists);
        CompletedObjektDao.dropTable(db, ifExists);
        AuftragPersonANDao.dropTable(db, ifExists);
        AuftragPersonAGDao.dropTable(db, ifExists);
    }

    /** Creates the schema on a new database; upgrades are left to subclasses. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Fixes the version Android stores for the file to SCHEMA_VERSION.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The log tag and message are only for diagnosis; the call below does the work.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a database that has no tables
            // yet; any existing table would make the first statement fail.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base master keeps the database and version. Each registerDaoClass adds a config for
        // one DAO to daoConfigMap, which both newSession variants hand to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ObjektTypHierarchieDao.class);
        registerDaoClass(ObjektTypDao.class);
        registerDaoClass(GewerkDao.class);
        registerDaoClass(ObjektDao.class);
        registerDaoClass(FirmaDao.class);
        registerDaoClass(WorkflowDao.class);
        registerDaoClass(AuftragDao.class);
        registerDaoClass(AuftragAuftraegeDao.class);
        registerDaoClass(EinheitDao.class);
        registerDaoClass(PruefbausteinDao.class);
        registerDaoClass(MerkmalDao.class);
        registerDaoClass(ObjektMerkmalDao.class);
        registerDaoClass(EinheitRaumDao.class);
        registerDaoClass(AuftragObjekteDao.class);
        registerDaoClass(AuftragBerechtigungDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(StatusuebergangDao.class);
        registerDaoClass(StatusuebergangFeldDao.class);
        registerDaoClass(FeldBerechtigungDao.class);
        registerDaoClass(GenerischesFeldDao.class);
        registerDaoClass(GenerischesFeldOptionDao.class);
        registerDaoClass(AufgabeDao.class);
        registerDaoClass(GenerischesFeldAufgabeDao.class);
        registerDaoClass(EreignisDao.class);
        registerDaoClass(StatusuebergangAufgabeDao.class);
        registerDaoClass(BegehungstypDao.class);
        registerDaoClass(BegehungDao.class);
        registerDaoClass(ChecklisteDao.class);
        registerDaoClass(ChecklisteMerkmalDao.class);
        registerDaoClass(BegehungstypChecklisteDao.class);
        registerDaoClass(DokumentationDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(DokumentationAttachmentDao.class);
        registerDaoClass(DokumentationObjektMerkmalDao.class);
        registerDaoClass(DokumentationEreignisDao.class);
        registerDaoClass(VorgangDao.class);
        registerDaoClass(VorgangObjektMerkmalDao.class);
        registerDaoClass(DokumentationAufgabeDao.class);
        registerDaoClass(PositivCheckDao.class);
        registerDaoClass(NqLogDao.class);
        registerDaoClass(CompletedObjektDao.class);
        registerDaoClass(AuftragPersonANDao.class);
        registerDaoClass(AuftragPersonAGDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope lets a session hand back the same entity object for the same
        // key while that session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another identity scope, for example one that disables entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }

}
