/*
 * Maps PositivCheck entities onto the POSITIV_CHECK SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's four fields into
 * statement parameters in column order, and readKey and readEntity read them back from cursor
 * offsets. updateKeyAfterInsert copies the new SQLite row id into localId. attachEntity hands this
 * DAO's session to each attached entity so its lazy relation getters can load targets. Three
 * lazily built, cached queries return the checks that reference a given Begehung, Objekt or
 * Merkmal id.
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
 * DAO for table "POSITIV_CHECK".
*/
public class PositivCheckDao extends AbstractDao<PositivCheck, Long> {

    public static final String TABLENAME = "POSITIV_CHECK";

    /**
     * Properties of entity PositivCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable, the bind indexes in
         * bindValues (ordinal plus one) and the cursor offsets in readEntity; the true flag marks
         * LOCAL_ID as the primary key.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property BegehungId = new Property(1, Long.class, "BegehungId", false, "BEGEHUNG_ID");
        public final static Property ObjektId = new Property(2, Long.class, "ObjektId", false, "OBJEKT_ID");
        public final static Property MerkmalId = new Property(3, Long.class, "MerkmalId", false, "MERKMAL_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * so attachEntity hands entities a null session and their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Each query is built once on first use under this DAO's lock and then reused, rather than
     * rebuilt per call.
     */
    private Query<PositivCheck> begehung_PositivCheckListQuery;
    private Query<PositivCheck> objekt_PositivCheckListQuery;
    private Query<PositivCheck> merkmal_PositivCheckListQuery;

    public PositivCheckDao(DaoConfig config) {
        super(config);
    }
    
    public PositivCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is applied to the table and to all four index statements, so with ifNotExists
        // true createTable can run against an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POSITIV_CHECK\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"BEGEHUNG_ID\" INTEGER," + // 1: BegehungId
                "\"OBJEKT_ID\" INTEGER," + // 2: ObjektId
                "\"MERKMAL_ID\" INTEGER);"); // 3: MerkmalId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_POSITIV_CHECK_BEGEHUNG_ID ON POSITIV_CHECK" +
                " (\"BEGEHUNG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_POSITIV_CHECK_OBJEKT_ID ON POSITIV_CHECK" +
                " (\"OBJEKT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_POSITIV_CHECK_MERKMAL_ID ON POSITIV_CHECK" +
                " (\"MERKMAL_ID\");");
        // Composite index on the same pair that PositivCheck returns from getForeignKeyOne and
        // getForeignKeyTwo.
        db.execSQL("CREATE INDEX " + constraint + "IDX_POSITIV_CHECK_OBJEKT_ID_MERKMAL_ID ON POSITIV_CHECK" +
                " (\"OBJEKT_ID\",\"MERKMAL_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSITIV_CHECK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PositivCheck entity) {
        // The statement is reused between entities and null fields are skipped rather than bound,
        // so without clearing, a slot would keep the previous entity's value; after clearing, an
        // unbound slot is NULL. For example, a null localId leaves LOCAL_ID as NULL, and SQLite
        // then assigns the next row id.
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
 
        Long MerkmalId = entity.getMerkmalId();
        if (MerkmalId != null) {
            stmt.bindLong(4, MerkmalId);
        }
    }

    @Override
    protected void attachEntity(PositivCheck entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset, and comes back as
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PositivCheck readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong returns 0 for NULL, which would
        // turn a missing foreign key into id 0.
        PositivCheck entity = new PositivCheck( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // BegehungId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ObjektId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // MerkmalId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PositivCheck entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBegehungId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObjektId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMerkmalId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PositivCheck entity, long rowId) {
        // LOCAL_ID is an INTEGER PRIMARY KEY and so aliases the SQLite rowid; the insert's rowId
        // is therefore the entity's key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PositivCheck entity) {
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
    
    /** Internal query to resolve the "positivCheckList" to-many relationship of Begehung. */
    public List<PositivCheck> _queryBegehung_PositivCheckList(Long BegehungId) {
        synchronized (this) {
            if (begehung_PositivCheckListQuery == null) {
                QueryBuilder<PositivCheck> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which setParameter fills on each call;
                // _queryBegehung_PositivCheckList(5) runs with BEGEHUNG_ID = 5.
                queryBuilder.where(Properties.BegehungId.eq(null));
                begehung_PositivCheckListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting parameter 0 here
        // does not change the shared query seen by other threads.
        Query<PositivCheck> query = begehung_PositivCheckListQuery.forCurrentThread();
        query.setParameter(0, BegehungId);
        return query.list();
    }

    /** Internal query to resolve the "positivCheckList" to-many relationship of Objekt. */
    public List<PositivCheck> _queryObjekt_PositivCheckList(Long ObjektId) {
        synchronized (this) {
            if (objekt_PositivCheckListQuery == null) {
                QueryBuilder<PositivCheck> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektId.eq(null));
                objekt_PositivCheckListQuery = queryBuilder.build();
            }
        }
        Query<PositivCheck> query = objekt_PositivCheckListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    /** Internal query to resolve the "positivCheckList" to-many relationship of Merkmal. */
    public List<PositivCheck> _queryMerkmal_PositivCheckList(Long MerkmalId) {
        synchronized (this) {
            if (merkmal_PositivCheckListQuery == null) {
                QueryBuilder<PositivCheck> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MerkmalId.eq(null));
                merkmal_PositivCheckListQuery = queryBuilder.build();
            }
        }
        Query<PositivCheck> query = merkmal_PositivCheckListQuery.forCurrentThread();
        query.setParameter(0, MerkmalId);
        return query.list();
    }

}
