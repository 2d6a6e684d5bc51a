/*
 * Stores the link rows between Statusuebergang and Aufgabe in STATUSUEBERGANG_AUFGABE; each row
 * has its own AUTOINCREMENT local id plus the two foreign keys. The greenDAO base class calls the
 * bind and read methods, while two cached queries list the links of one Aufgabe or of one
 * Statusuebergang. For sync, a mapping function builds new link entities from
 * SyncStateRelationship deltas, deleteRelations removes the links that the deltas mark as deleted,
 * and findForSync collects the links that belong to one main Auftrag. A unique index on the key
 * pair lets each pair be stored at most once, and the single-row lookup in deleteRelations relies
 * on that.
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
 * DAO for table "STATUSUEBERGANG_AUFGABE".
 */
public class StatusuebergangAufgabeDao extends AbstractDao<StatusuebergangAufgabe, Long> {

    public static final String TABLENAME = "STATUSUEBERGANG_AUFGABE";

    /**
     * Properties of entity StatusuebergangAufgabe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the cursor offsets, and each ordinal plus one gives the bind
         * position.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property StatusuebergangId = new Property(1, Long.class, "StatusuebergangId", false, "STATUSUEBERGANG_ID");
        public final static Property AufgabeId = new Property(2, Long.class, "AufgabeId", false, "AUFGABE_ID");
    }

    private DaoSession daoSession;

    /**
     * Both queries are built lazily on first use and then reused; each has its own field, so the
     * two filters never mix.
     */
    private Query<StatusuebergangAufgabe> aufgabe_StatusuebergangAufgabeListQuery;
    private Query<StatusuebergangAufgabe> statusuebergang_StatusuebergangAufgabeListQuery;

    public StatusuebergangAufgabeDao(DaoConfig config) {
        super(config);
    }

    public StatusuebergangAufgabeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT hands out rising ids that are not reused, so a later link never receives
        // the localId of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUSUEBERGANG_AUFGABE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"STATUSUEBERGANG_ID\" INTEGER," + // 1: StatusuebergangId
                "\"AUFGABE_ID\" INTEGER);"); // 2: AufgabeId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STATUSUEBERGANG_AUFGABE_STATUSUEBERGANG_ID ON STATUSUEBERGANG_AUFGABE" +
                " (\"STATUSUEBERGANG_ID\");");
        // One index per foreign key serves the two relation queries below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STATUSUEBERGANG_AUFGABE_AUFGABE_ID ON STATUSUEBERGANG_AUFGABE" +
                " (\"AUFGABE_ID\");");
        // Inserting a second row with an existing key pair fails with a constraint error, so each
        // link is stored once. Rows where either key is NULL are not caught, because SQLite treats
        // NULLs as distinct in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_STATUSUEBERGANG_AUFGABE_STATUSUEBERGANG_ID_AUFGABE_ID ON STATUSUEBERGANG_AUFGABE" +
                " (\"STATUSUEBERGANG_ID\",\"AUFGABE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUSUEBERGANG_AUFGABE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StatusuebergangAufgabe entity) {
        // Clearing the reused statement keeps an earlier entity's keys from filling the null
        // fields here.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId, as in entities from the delta mapping, lets SQLite assign the next
            // id.
            stmt.bindLong(1, localId);
        }
 
        Long StatusuebergangId = entity.getStatusuebergangId();
        if (StatusuebergangId != null) {
            stmt.bindLong(2, StatusuebergangId);
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(3, AufgabeId);
        }
    }

    @Override
    protected void attachEntity(StatusuebergangAufgabe entity) {
        super.attachEntity(entity);
        // Passes the session to the entity so it can reach its relations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is LOCAL_ID within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StatusuebergangAufgabe readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null rather than a number, because isNull is checked before
        // each getter.
        StatusuebergangAufgabe entity = new StatusuebergangAufgabe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // StatusuebergangId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // AufgabeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StatusuebergangAufgabe entity, int offset) {
        // Refreshes an existing instance in place from the row, resetting fields whose column is
        // NULL.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusuebergangId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAufgabeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StatusuebergangAufgabe entity, long rowId) {
        // Stores the id SQLite assigned, so entities from the delta mapping get their localId
        // after insert.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StatusuebergangAufgabe entity) {
        if(entity != null) {
            // Null for a link that has not been inserted yet.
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

    /** Internal query to resolve the "statusuebergangAufgabeList" to-many relationship of Aufgabe. */
    public List<StatusuebergangAufgabe> _queryAufgabe_StatusuebergangAufgabeList(Long AufgabeId) {
        // The lock covers only the one-time build, so concurrent first calls end up assigning a
        // single query.
        synchronized (this) {
            if (aufgabe_StatusuebergangAufgabeListQuery == null) {
                QueryBuilder<StatusuebergangAufgabe> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder that setParameter(0, ...) below fills with the
                // Aufgabe id.
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_StatusuebergangAufgabeListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets several threads set different parameters without affecting each
        // other.
        Query<StatusuebergangAufgabe> query = aufgabe_StatusuebergangAufgabeListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

    /** Internal query to resolve the "statusuebergangAufgabeList" to-many relationship of Statusuebergang. */
    public List<StatusuebergangAufgabe> _queryStatusuebergang_StatusuebergangAufgabeList(Long StatusuebergangId) {
        synchronized (this) {
            if (statusuebergang_StatusuebergangAufgabeListQuery == null) {
                QueryBuilder<StatusuebergangAufgabe> queryBuilder = queryBuilder();
                // Same pattern as the Aufgabe query, with STATUSUEBERGANG_ID as the filter column.
                queryBuilder.where(Properties.StatusuebergangId.eq(null));
                statusuebergang_StatusuebergangAufgabeListQuery = queryBuilder.build();
            }
        }
        Query<StatusuebergangAufgabe> query = statusuebergang_StatusuebergangAufgabeListQuery.forCurrentThread();
        query.setParameter(0, StatusuebergangId);
        return query.list();
    }

    /**
     * Builds a new, unsaved link from a relationship delta: foreign key one becomes the
     * Statusuebergang id and foreign key two the Aufgabe id. localId stays null for insert, and
     * this mapping does not read the delta's deleted flag.
     */
    public static Function<SyncStateRelationship, StatusuebergangAufgabe> baseDeltaToStatusuebergangAufgabe = new Function<SyncStateRelationship, StatusuebergangAufgabe>() {
        @Override
        public StatusuebergangAufgabe apply(SyncStateRelationship input) {
            StatusuebergangAufgabe entity = new StatusuebergangAufgabe();
            entity.setStatusuebergangId(input.getForeignKeyOne());
            entity.setAufgabeId(input.getForeignKeyTwo());
            return entity;
        }
    };

    /**
     * Deletes the stored links that match deleted relationship deltas; a null list does nothing.
     */
    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        if (modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship relation : modifiedRelations) {
                // Only deltas flagged as deleted, with both keys present and not negative, are
                // looked up. For example, a delta with keys 7 and 12 and isDeleted true is
                // checked, while one whose key one is -1 is skipped.
                if (relation.getIsDeleted() != null && relation.getIsDeleted()
                        && relation.getForeignKeyOne() != null && relation.getForeignKeyOne() >= 0
                        && relation.getForeignKeyTwo() != null && relation.getForeignKeyTwo() >= 0) {
                    // unique() expects at most one row, which the unique index on the key pair
                    // ensures. A pair not stored locally gives null and adds nothing to the list.
                    StatusuebergangAufgabe toExclude = queryBuilder().where(Properties.StatusuebergangId.eq(relation.getForeignKeyOne()), Properties.AufgabeId.eq(relation.getForeignKeyTwo())).unique();
                    if (toExclude != null) {
                        toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            // All collected local ids are deleted together in one transaction rather than one
            // delete per link.
            deleteByKeyInTx(toDelete);
        }
    }

    public List<StatusuebergangAufgabe> findForSync(long mainAuftragId) {
        // queryRawCreate puts this after a select of T.* from this table. The join reaches each
        // link's Aufgabe through AUFGABE_ID, and only links whose Aufgabe has the given
        // MAIN_AUFTRAG_ID and whose LOCAL_ID is positive are returned.
        return queryRawCreate(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID WHERE AG.MAIN_AUFTRAG_ID = ? AND T.LOCAL_ID > 0", mainAuftragId).list();
    }

}
