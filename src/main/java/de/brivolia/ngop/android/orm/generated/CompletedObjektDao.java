/*
 * Stores CompletedObjekt rows in COMPLETED_OBJEKT on top of greenDAO's AbstractDao. Each row links
 * a Begehung id to an Objekt id under an auto-assigned local key. The base class calls bindValues,
 * readEntity, readKey and updateKeyAfterInsert in the column order fixed by Properties and
 * createTable. attachEntity passes the session to each managed entity so its delete, update and
 * refresh reach this DAO. _queryBegehung_CompletedObjektList serves the to-many lookup from a
 * Begehung: it builds its query once and binds the id on each call.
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

import java.util.List;

/**
 * DAO for table "COMPLETED_OBJEKT".
 */
public class CompletedObjektDao extends AbstractDao<CompletedObjekt, Long> {

    public static final String TABLENAME = "COMPLETED_OBJEKT";

    /**
     * Properties of entity CompletedObjekt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property BegehungId = new Property(1, Long.class, "BegehungId", false, "BEGEHUNG_ID");
        /**
         * Ordinals 0 to 2 are the cursor column offsets, and the bind index is the ordinal plus
         * one: ObjektId is column 2 and bind slot 3.
         */
        public final static Property ObjektId = new Property(2, Long.class, "ObjektId", false, "OBJEKT_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use and then reused, with the lazy build guarded by synchronizing on this
     * DAO.
     */
    private Query<CompletedObjekt> begehung_CompletedObjektListQuery;

    public CompletedObjektDao(DaoConfig config) {
        super(config);
    }

    public CompletedObjektDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPLETED_OBJEKT\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"BEGEHUNG_ID\" INTEGER," + // 1: BegehungId
                "\"OBJEKT_ID\" INTEGER);"); // 2: ObjektId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMPLETED_OBJEKT_BEGEHUNG_ID ON COMPLETED_OBJEKT" +
                " (\"BEGEHUNG_ID\");");
        // The table has only these two single-column indexes and no unique index over the pair, so
        // it accepts the same Begehung/Objekt pair more than once.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMPLETED_OBJEKT_OBJEKT_ID ON COMPLETED_OBJEKT" +
                " (\"OBJEKT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPLETED_OBJEKT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CompletedObjekt entity) {
        // Clearing the reused statement makes each null field bind as NULL instead of keeping the
        // previous row's value; a null localId lets AUTOINCREMENT pick the key.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long BegehungId = entity.getBegehungId();
        if (BegehungId != null) {
            stmt.bindLong(2, BegehungId);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(3, ObjektId);
        }
    }

    @Override
    protected void attachEntity(CompletedObjekt entity) {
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
    public CompletedObjekt readEntity(Cursor cursor, int offset) {
        CompletedObjekt entity = new CompletedObjekt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // BegehungId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ObjektId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CompletedObjekt entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBegehungId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObjektId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CompletedObjekt entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes by key
        // find the row.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CompletedObjekt entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class modify the entity after insert, for example to write
        // the new key back.
        return true;
    }

    /** Internal query to resolve the "completedObjektList" to-many relationship of Begehung. */
    public List<CompletedObjekt> _queryBegehung_CompletedObjektList(Long BegehungId) {
        synchronized (this) {
            if (begehung_CompletedObjektListQuery == null) {
                QueryBuilder<CompletedObjekt> queryBuilder = queryBuilder();
                // The null only reserves parameter 0, which each call sets to the requested
                // BegehungId.
                queryBuilder.where(Properties.BegehungId.eq(null));
                begehung_CompletedObjektListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query, so setting the
        // parameter cannot interfere with another thread.
        Query<CompletedObjekt> query = begehung_CompletedObjektListQuery.forCurrentThread();
        query.setParameter(0, BegehungId);
        return query.list();
    }

}
