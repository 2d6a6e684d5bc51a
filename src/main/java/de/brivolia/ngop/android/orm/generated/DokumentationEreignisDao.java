/*
 * Maps DokumentationEreignis link rows to and from the SQLite table DOKUMENTATION_EREIGNIS through
 * greenDAO's AbstractDao, keyed by the auto-incremented LOCAL_ID. The bind and read methods share
 * one fixed column order (0 localId, 1 DokumentationId, 2 EreignisId), which must match the CREATE
 * TABLE statement and the Properties ordinals. Deep loading joins DOKUMENTATION and EREIGNIS into
 * one SELECT and splits each cursor row by each DAO's column count, reaching the other DAOs
 * through the session. The sync helpers turn relationship deltas or transfer objects into unsaved
 * link entities, list rows reached through EREIGNIS and AUFGABE by MAIN_AUFTRAG_ID, and delete
 * rows that deltas flag as deleted.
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
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationEreignisSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "DOKUMENTATION_EREIGNIS".
*/
public class DokumentationEreignisDao extends AbstractDao<DokumentationEreignis, Long> {

    public static final String TABLENAME = "DOKUMENTATION_EREIGNIS";
    /**
     * Stays null when the config-only constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it, so deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity DokumentationEreignis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor column offset used in readEntity and is one less than the
         * parameter index used in bindValues.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property DokumentationId = new Property(1, Long.class, "DokumentationId", false, "DOKUMENTATION_ID");
        public final static Property EreignisId = new Property(2, Long.class, "EreignisId", false, "EREIGNIS_ID");
    }

    /**
     * Built lazily on the first relation lookup under the DAO's monitor and then reused; each call
     * works on a per-thread copy.
     */
    private Query<DokumentationEreignis> dokumentation_DokumentationEreignisListQuery;
    private Query<DokumentationEreignis> ereignis_DokumentationEreignisListQuery;

    public DokumentationEreignisDao(DaoConfig config) {
        super(config);
    }
    
    public DokumentationEreignisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and to all three indexes, so with ifNotExists a
        // repeated call on an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOKUMENTATION_EREIGNIS\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"DOKUMENTATION_ID\" INTEGER," + // 1: DokumentationId
                "\"EREIGNIS_ID\" INTEGER);"); // 2: EreignisId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_EREIGNIS_DOKUMENTATION_ID ON DOKUMENTATION_EREIGNIS" +
                " (\"DOKUMENTATION_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_EREIGNIS_EREIGNIS_ID ON DOKUMENTATION_EREIGNIS" +
                " (\"EREIGNIS_ID\");");
        // Allows at most one row per (DOKUMENTATION_ID, EREIGNIS_ID) pair when both are non-null;
        // SQLite treats NULLs as distinct here, so rows with a NULL id are not limited.
        // deleteRelations relies on this for its unique() lookup.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOKUMENTATION_EREIGNIS_DOKUMENTATION_ID_EREIGNIS_ID ON DOKUMENTATION_EREIGNIS" +
                " (\"DOKUMENTATION_ID\",\"EREIGNIS_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOKUMENTATION_EREIGNIS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DokumentationEreignis entity) {
        // The statement is reused across entities, so clearing first makes a null field bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // With a null localId, LOCAL_ID is inserted as NULL and SQLite assigns the next
        // AUTOINCREMENT value, which updateKeyAfterInsert then writes back.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long DokumentationId = entity.getDokumentationId();
        if (DokumentationId != null) {
            stmt.bindLong(2, DokumentationId);
        }
 
        Long EreignisId = entity.getEreignisId();
        if (EreignisId != null) {
            stmt.bindLong(3, EreignisId);
        }
    }

    @Override
    protected void attachEntity(DokumentationEreignis entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session, which its relation getters and active
        // methods need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for plain queries, non-zero
        // when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DokumentationEreignis readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null; Cursor.getLong alone would yield 0 for a
        // NULL column.
        DokumentationEreignis entity = new DokumentationEreignis( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // DokumentationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // EreignisId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DokumentationEreignis entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDokumentationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEreignisId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DokumentationEreignis entity, long rowId) {
        // INTEGER PRIMARY KEY aliases SQLite's rowid, so the insert's rowId is the new LOCAL_ID.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DokumentationEreignis entity) {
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
    
    /** Internal query to resolve the "dokumentationEreignisList" to-many relationship of Dokumentation. */
    public List<DokumentationEreignis> _queryDokumentation_DokumentationEreignisList(Long DokumentationId) {
        synchronized (this) {
            // The query is built once with a null placeholder, and the real id is supplied per
            // call through setParameter(0, …). forCurrentThread gives each thread its own
            // instance, so setting the parameter cannot clash with other threads.
            if (dokumentation_DokumentationEreignisListQuery == null) {
                QueryBuilder<DokumentationEreignis> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DokumentationId.eq(null));
                dokumentation_DokumentationEreignisListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationEreignis> query = dokumentation_DokumentationEreignisListQuery.forCurrentThread();
        query.setParameter(0, DokumentationId);
        return query.list();
    }

    /** Internal query to resolve the "dokumentationEreignisList" to-many relationship of Ereignis. */
    public List<DokumentationEreignis> _queryEreignis_DokumentationEreignisList(Long EreignisId) {
        synchronized (this) {
            if (ereignis_DokumentationEreignisListQuery == null) {
                QueryBuilder<DokumentationEreignis> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EreignisId.eq(null));
                ereignis_DokumentationEreignisListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationEreignis> query = ereignis_DokumentationEreignisListQuery.forCurrentThread();
        query.setParameter(0, EreignisId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached; the trailing space lets loadDeep and queryDeep append their
        // clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDokumentationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEreignisDao().getAllColumns());
            builder.append(" FROM DOKUMENTATION_EREIGNIS T");
            // LEFT JOINs keep link rows whose Dokumentation or Ereignis row is missing; the joined
            // columns then read as NULL. The two tables are joined on different key columns,
            // LOCAL_ID and _id.
            builder.append(" LEFT JOIN DOKUMENTATION T0 ON T.\"DOKUMENTATION_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN EREIGNIS T1 ON T.\"EREIGNIS_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DokumentationEreignis loadCurrentDeep(Cursor cursor, boolean lock) {
        DokumentationEreignis entity = loadCurrent(cursor, 0, lock);
        // Columns follow the SELECT order T, T0, T1. With this table's 3 columns, Dokumentation
        // starts at offset 3; if DokumentationDao has d columns, Ereignis starts at 3 + d.
        int offset = getAllColumns().length;

        Dokumentation dokumentation = loadCurrentOther(daoSession.getDokumentationDao(), cursor, offset);
        entity.setDokumentation(dokumentation);
        offset += daoSession.getDokumentationDao().getAllColumns().length;

        Ereignis ereignis = loadCurrentOther(daoSession.getEreignisDao(), cursor, offset);
        entity.setEreignis(ereignis);

        return entity;    
    }

    public DokumentationEreignis loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column; a null key returns null
        // without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument for the WHERE T."LOCAL_ID"=? clause built above.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; a second row raises IllegalStateException with the row count;
            // exactly one row is loaded with the identity scope locked per entity.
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
    
    /** Reads all available rows from the given cursor and returns a list of new DokumentationEreignis objects. */
    public List<DokumentationEreignis> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DokumentationEreignis> list = new ArrayList<DokumentationEreignis>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and room is reserved for count entries,
            // so each row loads with lock=false; the finally block unlocks even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DokumentationEreignis> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws; callers must not reuse it.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DokumentationEreignis> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must start with its own keyword
        // (for example WHERE) and refer to columns by the aliases T, T0 and T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * One shared stateless instance that copies ForeignKeyOne into DokumentationId and
     * ForeignKeyTwo into EreignisId. localId stays null, so inserting the result gets a new
     * LOCAL_ID.
     */
    public static Function<SyncStateRelationship, DokumentationEreignis> baseDeltaToDokumentationEreignis = new Function<SyncStateRelationship, DokumentationEreignis>() {
        @Override
        public DokumentationEreignis apply(SyncStateRelationship sSyncStateRelationship) {
            DokumentationEreignis morphedValue = new DokumentationEreignis();
            morphedValue.setDokumentationId(sSyncStateRelationship.getForeignKeyOne());
            morphedValue.setEreignisId(sSyncStateRelationship.getForeignKeyTwo());
            return morphedValue;
        }
    };

    /**
     * Returns a new function on each call, copying the transfer object's two ids; localId stays
     * null as in the delta mapping above.
     */
    public static Function<DokumentationEreignisSDTO, DokumentationEreignis> baseSDTOToDokumentationEreignis(){
        return new Function<DokumentationEreignisSDTO, DokumentationEreignis>(){
            @Override
            public DokumentationEreignis apply(DokumentationEreignisSDTO sSyncStateRelationship) {
                DokumentationEreignis morphedValue = new DokumentationEreignis();
                morphedValue.setDokumentationId(sSyncStateRelationship.getDokumentationId());
                morphedValue.setEreignisId(sSyncStateRelationship.getEreignisId());
                return morphedValue;
            }
        };
    }

    public List<DokumentationEreignis> findForSync(long auftragId) {
        // queryRawCreate puts this text after greenDAO's select of T's columns from
        // DOKUMENTATION_EREIGNIS T. The WHERE test on AG drops rows with no matching EREIGNIS or
        // AUFGABE, because MAIN_AUFTRAG_ID is NULL for them. LOCAL_ID > 0 excludes rows with zero
        // or negative ids.
        String where =  " LEFT JOIN EREIGNIS EI ON EI._ID = T.EREIGNIS_ID" +
                " LEFT JOIN AUFGABE AG ON AG._ID = EI.AUFGABE_ID" +
                " WHERE AG.MAIN_AUFTRAG_ID ='" + auftragId  + "'" +
                " AND T.LOCAL_ID > 0";
        return queryRawCreate(where).list();
    }

    /**
     * A null list does nothing. A delta counts only if isDeleted is TRUE and both keys are
     * non-null and at least 0; for example, keys (5, 9) delete the row with DokumentationId 5 and
     * EreignisId 9, and a delta with no matching row is skipped. All collected ids are deleted in
     * one transaction after the loop.
     */
    public void deleteRelations(List<SyncStateRelationship> pDeltas){
        if (pDeltas != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship delta : pDeltas) {
                if (delta.getIsDeleted() != null && delta.getIsDeleted()) {
                    if (delta.getForeignKeyOne() != null && delta.getForeignKeyOne() >= 0
                            && delta.getForeignKeyTwo() != null && delta.getForeignKeyTwo() >= 0) {
                        DokumentationEreignis toExclude = queryBuilder()
                                .where(Properties.DokumentationId.eq(delta.getForeignKeyOne()),
                                        Properties.EreignisId.eq(delta.getForeignKeyTwo()))
                                .unique();
                        if (toExclude != null)
                            toDelete.add(toExclude.getLocalId());
                    }
                }
            }
            deleteByKeyInTx(toDelete);
        }
    }

}
