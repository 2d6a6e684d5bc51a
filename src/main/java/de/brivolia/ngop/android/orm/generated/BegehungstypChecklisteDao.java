/*
 * Maps BegehungstypCheckliste entities to the BEGEHUNGSTYP_CHECKLISTE table and back, on top of
 * greenDAO's AbstractDao keyed by LOCAL_ID. Column order must agree across Properties,
 * createTable, bindValues and readEntity: index 0 is LOCAL_ID, 1 BEGEHUNGSTYP_ID and 2
 * CHECKLISTE_ID, with statement bind slots one higher. Entities this DAO attaches receive the
 * DaoSession so their relation getters work, while the deep-load methods fill both relations from
 * a single joined query. The sync helpers turn SyncStateRelationship records into new link rows,
 * or find and delete existing rows matching a deleted relationship by its two foreign keys.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table "BEGEHUNGSTYP_CHECKLISTE".
 */
public class BegehungstypChecklisteDao extends AbstractDao<BegehungstypCheckliste, Long> {

    public static final String TABLENAME = "BEGEHUNGSTYP_CHECKLISTE";

    /**
     * Properties of entity BegehungstypCheckliste.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes LOCAL_ID the key handled by getKey,
         * readKey and updateKeyAfterInsert.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property BegehungstypId = new Property(1, Long.class, "BegehungstypId", false, "BEGEHUNGSTYP_ID");
        public final static Property ChecklisteId = new Property(2, Long.class, "ChecklisteId", false, "CHECKLISTE_ID");
    };

    /**
     * Set only by the two-argument constructor. getSelectDeep and loadCurrentDeep dereference it,
     * so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Relation queries, one per owning side; each is built on first use under synchronized(this)
     * and then reused.
     */
    private Query<BegehungstypCheckliste> begehungstyp_BegehungstypChecklisteListQuery;
    private Query<BegehungstypCheckliste> checkliste_BegehungstypChecklisteListQuery;

    public BegehungstypChecklisteDao(DaoConfig config) {
        super(config);
    }
    
    public BegehungstypChecklisteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the same clause goes before the table and every index, so calling this
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEGEHUNGSTYP_CHECKLISTE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"BEGEHUNGSTYP_ID\" INTEGER," + // 1: BegehungstypId
                "\"CHECKLISTE_ID\" INTEGER);"); // 2: ChecklisteId
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNGSTYP_CHECKLISTE_BEGEHUNGSTYP_ID ON BEGEHUNGSTYP_CHECKLISTE" +
                " (\"BEGEHUNGSTYP_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNGSTYP_CHECKLISTE_CHECKLISTE_ID ON BEGEHUNGSTYP_CHECKLISTE" +
                " (\"CHECKLISTE_ID\");");
        // The unique index allows at most one row per non-null Begehungstyp and Checkliste pair;
        // inserting a duplicate pair fails in SQLite. Rows with a null id are not constrained by
        // it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BEGEHUNGSTYP_CHECKLISTE_BEGEHUNGSTYP_ID_CHECKLISTE_ID ON BEGEHUNGSTYP_CHECKLISTE" +
                " (\"BEGEHUNGSTYP_ID\",\"CHECKLISTE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEGEHUNGSTYP_CHECKLISTE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BegehungstypCheckliste entity) {
        // The statement is reused, and a null field is simply left unbound. Without clearing, that
        // slot would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Bind indexes are 1-based, one above the Property ordinal.
            stmt.bindLong(1, localId);
        }
 
        Long BegehungstypId = entity.getBegehungstypId();
        if (BegehungstypId != null) {
            stmt.bindLong(2, BegehungstypId);
        }
 
        Long ChecklisteId = entity.getChecklisteId();
        if (ChecklisteId != null) {
            stmt.bindLong(3, ChecklisteId);
        }
    }

    @Override
    protected void attachEntity(BegehungstypCheckliste entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO attaches the session that its lazy relation getters and
        // active operations need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work on joined rows where this entity's columns do not
        // start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BegehungstypCheckliste readEntity(Cursor cursor, int offset) {
        BegehungstypCheckliste entity = new BegehungstypCheckliste( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // BegehungstypId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ChecklisteId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BegehungstypCheckliste entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBegehungstypId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChecklisteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BegehungstypCheckliste entity, long rowId) {
        // Copies the SQLite row id into the entity, so getLocalId returns the AUTOINCREMENT value
        // after insert.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BegehungstypCheckliste entity) {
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
    
    /** Internal query to resolve the "begehungstypChecklisteList" to-many relationship of Begehungstyp. */
    public List<BegehungstypCheckliste> _queryBegehungstyp_BegehungstypChecklisteList(Long BegehungstypId) {
        synchronized (this) {
            if (begehungstyp_BegehungstypChecklisteListQuery == null) {
                QueryBuilder<BegehungstypCheckliste> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. Each call fills that parameter through
                // setParameter, so one built query serves every BegehungstypId.
                queryBuilder.where(Properties.BegehungstypId.eq(null));
                begehungstyp_BegehungstypChecklisteListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a per-thread query instance, so the parameter set here does
        // not leak into another thread using the same query.
        Query<BegehungstypCheckliste> query = begehungstyp_BegehungstypChecklisteListQuery.forCurrentThread();
        query.setParameter(0, BegehungstypId);
        // Begehungstyp.getBegehungstypChecklisteList calls this and caches the returned list until
        // resetBegehungstypChecklisteList.
        return query.list();
    }

    /** Internal query to resolve the "begehungstypChecklisteList" to-many relationship of Checkliste. */
    public List<BegehungstypCheckliste> _queryCheckliste_BegehungstypChecklisteList(Long ChecklisteId) {
        synchronized (this) {
            if (checkliste_BegehungstypChecklisteListQuery == null) {
                QueryBuilder<BegehungstypCheckliste> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ChecklisteId.eq(null));
                checkliste_BegehungstypChecklisteListQuery = queryBuilder.build();
            }
        }
        // Same reuse pattern as above, keyed on CHECKLISTE_ID.
        Query<BegehungstypCheckliste> query = checkliste_BegehungstypChecklisteListQuery.forCurrentThread();
        query.setParameter(0, ChecklisteId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached. The string ends with a space, so callers can append WHERE or
        // another clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are written in the order T, T0, T1, which is the order loadCurrentDeep reads
            // them back, using each DAO's column count as the offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBegehungstypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getChecklisteDao().getAllColumns());
            builder.append(" FROM BEGEHUNGSTYP_CHECKLISTE T");
            // LEFT JOINs keep link rows even when the referenced Begehungstyp or Checkliste row is
            // missing; those joined columns come back as NULL.
            builder.append(" LEFT JOIN BEGEHUNGSTYP T0 ON T.\"BEGEHUNGSTYP_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN CHECKLISTE T1 ON T.\"CHECKLISTE_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected BegehungstypCheckliste loadCurrentDeep(Cursor cursor, boolean lock) {
        BegehungstypCheckliste entity = loadCurrent(cursor, 0, lock);
        // Offset of the first T0 column. With three columns here, T0 starts at index 3 and T1 at 3
        // plus the Begehungstyp column count.
        int offset = getAllColumns().length;

        Begehungstyp begehungstyp = loadCurrentOther(daoSession.getBegehungstypDao(), cursor, offset);
        // Setting the object also sets BegehungstypId and the resolved key from it, so
        // getBegehungstyp will not query again.
        entity.setBegehungstyp(begehungstyp);
        offset += daoSession.getBegehungstypDao().getAllColumns().length;

        Checkliste checkliste = loadCurrentOther(daoSession.getChecklisteDao(), cursor, offset);
        entity.setCheckliste(checkliste);

        return entity;    
    }

    public BegehungstypCheckliste loadDeep(Long key) {
        // Deep load by key works only for a single-column primary key, which LOCAL_ID is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a bind argument for the placeholder that appendColumnsEqValue writes
        // after WHERE.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row yields null. More than one row for a primary key raises IllegalStateException
            // instead of picking one.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BegehungstypCheckliste objects. */
    public List<BegehungstypCheckliste> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<BegehungstypCheckliste> list = new ArrayList<BegehungstypCheckliste>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole cursor, with room reserved for count
            // entries, instead of per row. That is why loadCurrentDeep is called with lock false
            // here.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The finally block releases the scope lock even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<BegehungstypCheckliste> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BegehungstypCheckliste> queryDeep(String where, String... selectionArg) {
        // The where string is appended unchanged after the deep SELECT. It must therefore start
        // with a clause keyword such as WHERE and refer to the aliases T, T0 and T1, with values
        // passed through selectionArg placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Builds an unsaved link entity from a sync record. localId stays null, so an insert gets a
     * new row id; foreign key one becomes BegehungstypId and foreign key two becomes ChecklisteId.
     */
    public static Function<SyncStateRelationship,BegehungstypCheckliste> baseDeltaSyncToBegehungstypCheckliste = new Function<SyncStateRelationship, BegehungstypCheckliste>() {
        @Override
        public BegehungstypCheckliste apply(SyncStateRelationship input) {
            BegehungstypCheckliste begehungstypCheckliste = new BegehungstypCheckliste();
            begehungstypCheckliste.setBegehungstypId(input.getForeignKeyOne());
            begehungstypCheckliste.setChecklisteId(input.getForeignKeyTwo());
            return begehungstypCheckliste;
        }
    };

    public void deleteRelations(List<SyncStateRelationship> relationships) {
        if (relationships != null) {
            List<Long> deleteLocalIds = new ArrayList<>();
            for (SyncStateRelationship ssr : relationships) {
                // Only records flagged deleted, with both foreign keys present and not negative,
                // are looked up; any other record is skipped without error.
                if (ssr.getIsDeleted() != null && ssr.getIsDeleted() && ssr.getForeignKeyOne() != null && ssr.getForeignKeyOne() >= 0
                        && ssr.getForeignKeyTwo() != null && ssr.getForeignKeyTwo() >= 0) {
                    // unique() returns null when no row matches; the unique index on the non-null
                    // pair means at most one row can.
                    BegehungstypCheckliste relation = queryBuilder().where(Properties.BegehungstypId.eq(ssr.getForeignKeyOne()), Properties.ChecklisteId.eq(ssr.getForeignKeyTwo())).unique();
                    if (relation != null) {
                        deleteLocalIds.add(relation.getLocalId());
                    }
                }
            }
            // All collected rows are deleted in one transaction, and the call is made even when no
            // row matched. A null relationships list does nothing at all.
            deleteByKeyInTx(deleteLocalIds);
        }
    }

}
