/*
 * Stores ChecklisteMerkmal rows in the CHECKLISTE_MERKMAL table on top of greenDAO's AbstractDao.
 * Each row is a link pairing a Checkliste id with a Merkmal id under an auto-assigned local key.
 * The base class drives inserts, loads and updates through bindValues, readEntity, readKey and
 * updateKeyAfterInsert, all using the column order fixed by Properties and createTable.
 * attachEntity gives each managed entity the session, so that entity's own delete, update and
 * refresh can work. Sync code builds new links from SyncStateRelationship records with
 * baseDeltaSyncToChecklisteMerkmal and removes links flagged as deleted with deleteRelations.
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
 * DAO for table "CHECKLISTE_MERKMAL".
 */
public class ChecklisteMerkmalDao extends AbstractDao<ChecklisteMerkmal, Long> {

    public static final String TABLENAME = "CHECKLISTE_MERKMAL";

    /**
     * Properties of entity ChecklisteMerkmal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column read at offset + ordinal in readEntity and one less
         * than the 1-based bind index in bindValues: LocalId is column 0 and bind slot 1. These
         * three places must change together.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property ChecklisteId = new Property(1, Long.class, "ChecklisteId", false, "CHECKLISTE_ID");
        public final static Property MerkmalId = new Property(2, Long.class, "MerkmalId", false, "MERKMAL_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryMerkmal_ChecklisteMerkmalList and reused afterwards; the lazy
     * build is guarded by synchronizing on this DAO.
     */
    private Query<ChecklisteMerkmal> merkmal_ChecklisteMerkmalListQuery;

    public ChecklisteMerkmalDao(DaoConfig config) {
        super(config);
    }

    public ChecklisteMerkmalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECKLISTE_MERKMAL\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"CHECKLISTE_ID\" INTEGER," + // 1: ChecklisteId
                "\"MERKMAL_ID\" INTEGER);"); // 2: MerkmalId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHECKLISTE_MERKMAL_CHECKLISTE_ID ON CHECKLISTE_MERKMAL" +
                " (\"CHECKLISTE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHECKLISTE_MERKMAL_MERKMAL_ID ON CHECKLISTE_MERKMAL" +
                " (\"MERKMAL_ID\");");
        // The unique index over both ids rejects a second row with the same Checkliste/Merkmal
        // pair, so a lookup by the pair in deleteRelations finds at most one row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHECKLISTE_MERKMAL_CHECKLISTE_ID_MERKMAL_ID ON CHECKLISTE_MERKMAL" +
                " (\"CHECKLISTE_ID\",\"MERKMAL_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECKLISTE_MERKMAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChecklisteMerkmal entity) {
        // The statement is reused across rows, so clearing it first means a null field reaches
        // SQLite as NULL rather than as the previous row's value. A null localId thus lets
        // AUTOINCREMENT assign the key.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long ChecklisteId = entity.getChecklisteId();
        if (ChecklisteId != null) {
            stmt.bindLong(2, ChecklisteId);
        }
 
        Long MerkmalId = entity.getMerkmalId();
        if (MerkmalId != null) {
            stmt.bindLong(3, MerkmalId);
        }
    }

    @Override
    protected void attachEntity(ChecklisteMerkmal entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, so the same code reads
        // cursors in which these columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChecklisteMerkmal readEntity(Cursor cursor, int offset) {
        ChecklisteMerkmal entity = new ChecklisteMerkmal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ChecklisteId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // MerkmalId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChecklisteMerkmal entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChecklisteId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMerkmalId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChecklisteMerkmal entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so it can later be updated or deleted
        // by key.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChecklisteMerkmal entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "checklisteMerkmalList" to-many relationship of Merkmal. */
    public List<ChecklisteMerkmal> _queryMerkmal_ChecklisteMerkmalList(Long MerkmalId) {
        synchronized (this) {
            if (merkmal_ChecklisteMerkmalListQuery == null) {
                QueryBuilder<ChecklisteMerkmal> queryBuilder = queryBuilder();
                // The null only reserves parameter 0, which each call fills with the requested
                // MerkmalId.
                queryBuilder.where(Properties.MerkmalId.eq(null));
                merkmal_ChecklisteMerkmalListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query, so setting the
        // parameter here cannot clash with another thread using it.
        Query<ChecklisteMerkmal> query = merkmal_ChecklisteMerkmalListQuery.forCurrentThread();
        query.setParameter(0, MerkmalId);
        return query.list();
    }

    public static Function<SyncStateRelationship, ChecklisteMerkmal> baseDeltaSyncToChecklisteMerkmal = new Function<SyncStateRelationship, ChecklisteMerkmal>() {
        @Override
        public ChecklisteMerkmal apply(SyncStateRelationship input) {
            // localId stays null, so inserting the result lets SQLite assign a key. foreignKeyOne
            // becomes the Checkliste id and foreignKeyTwo the Merkmal id, the same order the
            // entity's getForeignKeyOne/Two report.
            ChecklisteMerkmal entity = new ChecklisteMerkmal();
            entity.setChecklisteId(input.getForeignKeyOne());
            entity.setMerkmalId(input.getForeignKeyTwo());
            return entity;
        }
    };

    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        if (modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship relation : modifiedRelations) {
                // Only relations flagged deleted whose ids are both present and non-negative are
                // looked up. For example, isDeleted true with ids 5 and 7 selects the row pairing
                // Checkliste 5 with Merkmal 7, while a null or -1 id skips the entry.
                if (relation.getIsDeleted() != null && relation.getIsDeleted()
                        && relation.getForeignKeyOne() != null && relation.getForeignKeyOne() >= 0
                        && relation.getForeignKeyTwo() != null && relation.getForeignKeyTwo() >= 0) {
                    ChecklisteMerkmal toExclude = queryBuilder().where(Properties.ChecklisteId.eq(relation.getForeignKeyOne()), Properties.MerkmalId.eq(relation.getForeignKeyTwo())).unique();
                    // A pair with no stored row is skipped rather than treated as an error.
                    if (toExclude != null) {
                        toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            // Every key collected in the loop is deleted in one transaction; a null list does
            // nothing at all.
            deleteByKeyInTx(toDelete);
        }
    }

}
