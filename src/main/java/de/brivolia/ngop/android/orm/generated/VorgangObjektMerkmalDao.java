/*
 * Persists link rows between Vorgang ids and ObjektMerkmal ids in VORGANG_OBJEKT_MERKMAL, keyed by
 * an autoincrement LOCAL_ID that is separate from the two foreign keys. Sync data arrives as
 * SyncStateRelationship pairs: baseDeltaToVorgangObjektMerkmal turns a pair into a new unsaved
 * row, and deleteRelations removes the local rows of pairs marked deleted. A unique index on the
 * pair allows at most one row per combination, which the single-row lookup in deleteRelations
 * relies on. findForSync reaches the rows of an Auftrag through the project of each row's Vorgang.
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
 * DAO for table "VORGANG_OBJEKT_MERKMAL".
 */
public class VorgangObjektMerkmalDao extends AbstractDao<VorgangObjektMerkmal, Long> {

    public static final String TABLENAME = "VORGANG_OBJEKT_MERKMAL";

    /**
     * Properties of entity VorgangObjektMerkmal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the local id, not either foreign key, so getKey, readKey and
         * updateKeyAfterInsert all work on LOCAL_ID.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property VorgangId = new Property(1, Long.class, "VorgangId", false, "VORGANG_ID");
        public final static Property ObjektMerkmalId = new Property(2, Long.class, "ObjektMerkmalId", false, "OBJEKT_MERKMAL_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryObjektMerkmal_VorgangObjektMerkmalList and then reused for every
     * ObjektMerkmal id.
     */
    private Query<VorgangObjektMerkmal> objektMerkmal_VorgangObjektMerkmalListQuery;

    public VorgangObjektMerkmalDao(DaoConfig config) {
        super(config);
    }

    public VorgangObjektMerkmalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a new LOCAL_ID whenever a row is inserted with a null
        // local id, and it does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VORGANG_OBJEKT_MERKMAL\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"VORGANG_ID\" INTEGER," + // 1: VorgangId
                "\"OBJEKT_MERKMAL_ID\" INTEGER);"); // 2: ObjektMerkmalId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_VORGANG_OBJEKT_MERKMAL_VORGANG_ID ON VORGANG_OBJEKT_MERKMAL" +
                " (\"VORGANG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_VORGANG_OBJEKT_MERKMAL_OBJEKT_MERKMAL_ID ON VORGANG_OBJEKT_MERKMAL" +
                " (\"OBJEKT_MERKMAL_ID\");");
        // Inserting a second row with the same VORGANG_ID and OBJEKT_MERKMAL_ID fails on this
        // index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VORGANG_OBJEKT_MERKMAL_VORGANG_ID_OBJEKT_MERKMAL_ID ON VORGANG_OBJEKT_MERKMAL" +
                " (\"VORGANG_ID\",\"OBJEKT_MERKMAL_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VORGANG_OBJEKT_MERKMAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VorgangObjektMerkmal entity) {
        // Clearing first stops a null field from carrying over a value that was bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long VorgangId = entity.getVorgangId();
        if (VorgangId != null) {
            stmt.bindLong(2, VorgangId);
        }
 
        Long ObjektMerkmalId = entity.getObjektMerkmalId();
        if (ObjektMerkmalId != null) {
            stmt.bindLong(3, ObjektMerkmalId);
        }
    }

    @Override
    protected void attachEntity(VorgangObjektMerkmal entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public VorgangObjektMerkmal readEntity(Cursor cursor, int offset) {
        VorgangObjektMerkmal entity = new VorgangObjektMerkmal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // VorgangId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ObjektMerkmalId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VorgangObjektMerkmal entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVorgangId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObjektMerkmalId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VorgangObjektMerkmal entity, long rowId) {
        // Stores the SQLite row id as the local id so the entity can be found again after the
        // insert.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VorgangObjektMerkmal entity) {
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

    /** Internal query to resolve the "vorgangObjektMerkmalList" to-many relationship of ObjektMerkmal. */
    public List<VorgangObjektMerkmal> _queryObjektMerkmal_VorgangObjektMerkmalList(Long ObjektMerkmalId) {
        // The lock lets only one thread build and store the shared query.
        synchronized (this) {
            if (objektMerkmal_VorgangObjektMerkmalListQuery == null) {
                QueryBuilder<VorgangObjektMerkmal> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; each call sets the real
                // ObjektMerkmal id below.
                queryBuilder.where(Properties.ObjektMerkmalId.eq(null));
                objektMerkmal_VorgangObjektMerkmalListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb a call running on another thread.
        Query<VorgangObjektMerkmal> query = objektMerkmal_VorgangObjektMerkmalListQuery.forCurrentThread();
        query.setParameter(0, ObjektMerkmalId);
        return query.list();
    }

    /**
     * Shared and stateless. The local id stays null, so inserting the result lets the table assign
     * a new LOCAL_ID. ForeignKeyOne becomes the Vorgang id and ForeignKeyTwo the ObjektMerkmal id,
     * the same pairing the entity's getForeignKeyOne and getForeignKeyTwo return.
     */
    public static Function<SyncStateRelationship, VorgangObjektMerkmal> baseDeltaToVorgangObjektMerkmal = new Function<SyncStateRelationship, VorgangObjektMerkmal>() {
        @Override
        public VorgangObjektMerkmal apply(SyncStateRelationship input) {
            VorgangObjektMerkmal entity = new VorgangObjektMerkmal();
            entity.setVorgangId(input.getForeignKeyOne());
            entity.setObjektMerkmalId(input.getForeignKeyTwo());
            return entity;
        }
    };

    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        // A null list does nothing, while an empty list reaches deleteByKeyInTx with no keys.
        if (modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship relation : modifiedRelations) {
                // Only relations flagged deleted with both keys present and not negative are
                // looked up. For example, isDeleted true with keys 5 and 7 searches for the row
                // with VORGANG_ID 5 and OBJEKT_MERKMAL_ID 7, while a pair with key -3 is skipped.
                if (relation.getIsDeleted() != null && relation.getIsDeleted()
                        && relation.getForeignKeyOne() != null && relation.getForeignKeyOne() >= 0
                        && relation.getForeignKeyTwo() != null && relation.getForeignKeyTwo() >= 0) {
                    VorgangObjektMerkmal toExclude = queryBuilder().where(Properties.VorgangId.eq(relation.getForeignKeyOne()), Properties.ObjektMerkmalId.eq(relation.getForeignKeyTwo())).unique();
                    // A deleted pair that has no local row is ignored.
                    if (toExclude != null) {
                        toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            // All collected local ids are deleted in one transaction.
            deleteByKeyInTx(toDelete);
        }
    }

    public List<VorgangObjektMerkmal> findForSync(long auftragId) {
        // T is this link table. Each row is joined to its Vorgang and then to the Auftrag of that
        // Vorgang's project, keeping rows with a local id above 0 for the Auftrag with the given
        // _id.
        return queryRawCreate(" LEFT JOIN VORGANG VO ON VO._ID = T.VORGANG_ID LEFT JOIN AUFTRAG A ON A.PROJEKT_ID = VO.PROJEKT_ID"
                + " WHERE A._ID = ? AND T.LOCAL_ID > 0", auftragId).list();
    }

}
