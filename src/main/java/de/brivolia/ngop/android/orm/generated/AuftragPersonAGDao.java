/*
 * Maps rows of a link table that pairs an Auftrag id with a Person id, each row keyed by its own
 * autoincrement local id, to AuftragPersonAG entities. Property ordinals, createTable's column
 * order, the 1-based bind indexes and the cursor offsets all follow the same order: localId,
 * AuftragId, PersonId. A lazily built, cached query resolves the to-many list of an Auftrag. Two
 * sync helpers turn SyncStateRelationship deltas into entities, or into deletions of the rows with
 * the matching pair.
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
 * DAO for table "AUFTRAG_PERSON_AG".
 */
public class AuftragPersonAGDao extends AbstractDao<AuftragPersonAG, Long> {

    public static final String TABLENAME = "AUFTRAG_PERSON_AG";

    /**
     * Properties of entity AuftragPersonAG.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. Read offsets use it directly, and bind indexes use
         * it plus one.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property AuftragId = new Property(1, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property PersonId = new Property(2, Long.class, "PersonId", false, "PERSON_ID");
    }

    private DaoSession daoSession;

    private Query<AuftragPersonAG> auftrag_AuftragPersonAGListQuery;

    public AuftragPersonAGDao(DaoConfig config) {
        super(config);
    }

    public AuftragPersonAGDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing LOCAL_ID values and never reuse the
        // id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"AUFTRAG_PERSON_AG\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"AUFTRAG_ID\" INTEGER," + // 1: AuftragId
                "\"PERSON_ID\" INTEGER);"); // 2: PersonId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AG_AUFTRAG_ID ON AUFTRAG_PERSON_AG" +
                " (\"AUFTRAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AG_PERSON_ID ON AUFTRAG_PERSON_AG" +
                " (\"PERSON_ID\");");
        // This unique index means at most one row holds a given non-null (AUFTRAG_ID, PERSON_ID)
        // pair. That is what lets deleteRelations look a pair up with unique(), and an insert of a
        // duplicate pair fails.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AG_AUFTRAG_ID_PERSON_ID ON AUFTRAG_PERSON_AG" +
                " (\"AUFTRAG_ID\",\"PERSON_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUFTRAG_PERSON_AG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AuftragPersonAG entity) {
        // The statement is reused across entities, so clearing first makes every null field go in
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves parameter 1 as NULL, so SQLite assigns the next autoincrement
            // id, which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, localId);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(2, AuftragId);
        }
 
        Long PersonId = entity.getPersonId();
        if (PersonId != null) {
            stmt.bindLong(3, PersonId);
        }
    }

    @Override
    protected void attachEntity(AuftragPersonAG entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is not zero when the
        // row comes from a join, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AuftragPersonAG readEntity(Cursor cursor, int offset) {
        AuftragPersonAG entity = new AuftragPersonAG( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // AuftragId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // PersonId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuftragPersonAG entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuftragId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AuftragPersonAG entity, long rowId) {
        // LOCAL_ID is the INTEGER PRIMARY KEY and therefore the rowid, so the insert's rowId is
        // the new key.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AuftragPersonAG entity) {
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

    /** Internal query to resolve the "auftragPersonAGList" to-many relationship of Auftrag. */
    public List<AuftragPersonAG> _queryAuftrag_AuftragPersonAGList(Long AuftragId) {
        // The query is built once under the DAO's lock. eq(null) only reserves parameter 0, which
        // each call fills in below.
        synchronized (this) {
            if (auftrag_AuftragPersonAGListQuery == null) {
                QueryBuilder<AuftragPersonAG> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_AuftragPersonAGListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own copy, so setParameter here cannot overwrite a
        // parameter another thread is using.
        Query<AuftragPersonAG> query = auftrag_AuftragPersonAGListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /**
     * Shared mutable static field. It maps a relationship's first key to AuftragId and its second
     * to PersonId. localId stays null, so an insert receives a fresh local id.
     */
    public static Function<SyncStateRelationship, AuftragPersonAG> baseDeltaToAuftragPersonAG = new Function<SyncStateRelationship, AuftragPersonAG>() {
        @Override
        public AuftragPersonAG apply(SyncStateRelationship input) {
            AuftragPersonAG entity = new AuftragPersonAG();
            entity.setAuftragId(input.getForeignKeyOne());
            entity.setPersonId(input.getForeignKeyTwo());
            return entity;
        }
    };

    public List<AuftragPersonAG> findForSync(long auftragId) {
        // queryRawCreate appends this clause to a SELECT over the table aliased T. Example:
        // auftragId 7 returns the rows with AUFTRAG_ID 7 and a LOCAL_ID above zero.
        return queryRawCreate(" WHERE T.AUFTRAG_ID = ? AND T.LOCAL_ID > 0", auftragId).list();
    }

    /**
     * Only relations flagged deleted, with both keys non-null and at least zero, are acted on.
     * Example: {deleted, 7, 3} finds the row with AUFTRAG_ID 7 and PERSON_ID 3 and queues its
     * LOCAL_ID. A pair with no row is skipped. A null list does nothing. All collected keys are
     * removed in one transaction.
     */
    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        if (modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship relation : modifiedRelations) {
                if (relation.getIsDeleted() != null && relation.getIsDeleted()
                        && relation.getForeignKeyOne() != null && relation.getForeignKeyOne() >= 0
                        && relation.getForeignKeyTwo() != null && relation.getForeignKeyTwo() >= 0) {
                    AuftragPersonAG toExclude = queryBuilder().where(Properties.AuftragId.eq(relation.getForeignKeyOne()), Properties.PersonId.eq(relation.getForeignKeyTwo())).unique();
                    if (toExclude != null) {
                        toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            deleteByKeyInTx(toDelete);
        }
    }

}
