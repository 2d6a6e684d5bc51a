/*
 * Stores DokumentationAufgabe rows in DOKUMENTATION_AUFGABE on top of greenDAO's AbstractDao. Each
 * row links a Dokumentation id to an Aufgabe id under an auto-assigned local key. The base class
 * maps rows through bindValues, readEntity, readKey and updateKeyAfterInsert in the column order
 * fixed by Properties and createTable, and attachEntity hands the session to managed entities. Two
 * lazily built queries resolve the to-many lists of Aufgabe and of Dokumentation. For sync,
 * baseDeltaToDokumentationAufgabe turns relation records into new links, deleteRelations removes
 * links marked deleted, and findForSync selects the links that belong to one main Auftrag.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "DOKUMENTATION_AUFGABE".
 */
public class DokumentationAufgabeDao extends AbstractDao<DokumentationAufgabe, Long> {

    public static final String TABLENAME = "DOKUMENTATION_AUFGABE";

    /**
     * Properties of entity DokumentationAufgabe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property DokumentationId = new Property(1, Long.class, "DokumentationId", false, "DOKUMENTATION_ID");
        /**
         * Ordinals are the cursor column offsets, and bind indices are the ordinal plus one:
         * AufgabeId is column 2 and bind slot 3.
         */
        public final static Property AufgabeId = new Property(2, Long.class, "AufgabeId", false, "AUFGABE_ID");
    }

    private DaoSession daoSession;

    private Query<DokumentationAufgabe> aufgabe_DokumentationAufgabeListQuery;
    /**
     * Each of these queries is built once on first use and guarded by synchronizing on this DAO.
     */
    private Query<DokumentationAufgabe> dokumentation_DokumentationAufgabeListQuery;

    public DokumentationAufgabeDao(DaoConfig config) {
        super(config);
    }

    public DokumentationAufgabeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOKUMENTATION_AUFGABE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"DOKUMENTATION_ID\" INTEGER," + // 1: DokumentationId
                "\"AUFGABE_ID\" INTEGER);"); // 2: AufgabeId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_AUFGABE_DOKUMENTATION_ID ON DOKUMENTATION_AUFGABE" +
                " (\"DOKUMENTATION_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_AUFGABE_AUFGABE_ID ON DOKUMENTATION_AUFGABE" +
                " (\"AUFGABE_ID\");");
        // The unique index over both ids keeps a Dokumentation/Aufgabe pair to at most one row, so
        // a lookup by the pair in deleteRelations returns one row or none.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOKUMENTATION_AUFGABE_DOKUMENTATION_ID_AUFGABE_ID ON DOKUMENTATION_AUFGABE" +
                " (\"DOKUMENTATION_ID\",\"AUFGABE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOKUMENTATION_AUFGABE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DokumentationAufgabe entity) {
        // The statement is reused, so clearing it makes each null field bind as NULL rather than
        // the previous row's value; a null localId lets AUTOINCREMENT assign the key.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long DokumentationId = entity.getDokumentationId();
        if (DokumentationId != null) {
            stmt.bindLong(2, DokumentationId);
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(3, AufgabeId);
        }
    }

    @Override
    protected void attachEntity(DokumentationAufgabe entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DokumentationAufgabe readEntity(Cursor cursor, int offset) {
        DokumentationAufgabe entity = new DokumentationAufgabe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // DokumentationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // AufgabeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DokumentationAufgabe entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDokumentationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAufgabeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DokumentationAufgabe entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes by key
        // reach the row.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DokumentationAufgabe entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class modify the entity after insert, such as writing the
        // new key back.
        return true;
    }

    /** Internal query to resolve the "dokumentationAufgabeList" to-many relationship of Aufgabe. */
    public List<DokumentationAufgabe> _queryAufgabe_DokumentationAufgabeList(Long AufgabeId) {
        synchronized (this) {
            if (aufgabe_DokumentationAufgabeListQuery == null) {
                QueryBuilder<DokumentationAufgabe> queryBuilder = queryBuilder();
                // The null only reserves parameter 0, which each call fills with the AufgabeId.
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_DokumentationAufgabeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query, so the
        // parameter set here is not shared.
        Query<DokumentationAufgabe> query = aufgabe_DokumentationAufgabeListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

    /** Internal query to resolve the "dokumentationAufgabeList" to-many relationship of Dokumentation. */
    public List<DokumentationAufgabe> _queryDokumentation_DokumentationAufgabeList(Long DokumentationId) {
        synchronized (this) {
            if (dokumentation_DokumentationAufgabeListQuery == null) {
                QueryBuilder<DokumentationAufgabe> queryBuilder = queryBuilder();
                // Same placeholder pattern, with parameter 0 set to the DokumentationId on each
                // call.
                queryBuilder.where(Properties.DokumentationId.eq(null));
                dokumentation_DokumentationAufgabeListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationAufgabe> query = dokumentation_DokumentationAufgabeListQuery.forCurrentThread();
        query.setParameter(0, DokumentationId);
        return query.list();
    }

    public static Function<SyncStateRelationship, DokumentationAufgabe> baseDeltaToDokumentationAufgabe = new Function<SyncStateRelationship, DokumentationAufgabe>() {
        @Override
        public DokumentationAufgabe apply(SyncStateRelationship input) {
            // localId stays null, so inserting the result gets a new key. foreignKeyOne becomes
            // the Dokumentation id and foreignKeyTwo the Aufgabe id.
            DokumentationAufgabe entity = new DokumentationAufgabe();
            entity.setDokumentationId(input.getForeignKeyOne());
            entity.setAufgabeId(input.getForeignKeyTwo());
            return entity;
        }
    };

    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        if (modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship relation : modifiedRelations) {
                // Only entries flagged deleted with both ids present and non-negative are looked
                // up. For example, ids 4 and 9 select the row linking Dokumentation 4 to Aufgabe
                // 9, while a null or negative id skips the entry.
                if (relation.getIsDeleted() != null && relation.getIsDeleted()
                        && relation.getForeignKeyOne() != null && relation.getForeignKeyOne() >= 0
                        && relation.getForeignKeyTwo() != null && relation.getForeignKeyTwo() >= 0) {
                    DokumentationAufgabe toExclude = queryBuilder().where(Properties.DokumentationId.eq(relation.getForeignKeyOne()), Properties.AufgabeId.eq(relation.getForeignKeyTwo())).unique();
                    if (toExclude != null) {
                        toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            // Every key found is deleted in one transaction after the loop; a null list deletes
            // nothing.
            deleteByKeyInTx(toDelete);
        }
    }

    public List<DokumentationAufgabe> findForSync(long mainAuftragId) {
        // greenDAO puts this text after its select of DOKUMENTATION_AUFGABE aliased T. It keeps
        // links whose Aufgabe has the given MAIN_AUFTRAG_ID and whose local key is above 0. A link
        // with no matching Aufgabe row gets NULL for AG.MAIN_AUFTRAG_ID, so the WHERE clause drops
        // it despite the LEFT JOIN. With mainAuftragId 3, a link to an Aufgabe whose
        // MAIN_AUFTRAG_ID is 3 is returned and one whose value is 4 is not.
        return queryRawCreate(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID WHERE AG.MAIN_AUFTRAG_ID = ? AND T.LOCAL_ID > 0", mainAuftragId).list();
    }

}
