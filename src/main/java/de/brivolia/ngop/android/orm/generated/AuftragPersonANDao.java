/*
 * Data-access object (greenDAO) for a join table that links Auftrag ids to Person ids, stored as
 * three columns: a local autoincrement key, AUFTRAG_ID and PERSON_ID. It creates the table with
 * one index per foreign key and a unique index on the pair, and it maps entities to and from
 * SQLite using fixed column positions. Lazily built, cached queries fetch the rows for one Auftrag
 * or one Person. Deep loads LEFT JOIN both parent tables in one statement and fill the entity's
 * to-one references. Sync helpers turn relationship deltas into entities and delete the rows that
 * deltas mark as deleted.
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
 * DAO for table "AUFTRAG_PERSON_AN".
 */
public class AuftragPersonANDao extends AbstractDao<AuftragPersonAN, Long> {

    /**
     * Maps a sync delta to a new, unsaved entity: foreignKeyOne becomes AuftragId and
     * foreignKeyTwo becomes PersonId. localId stays null, so an insert leaves LOCAL_ID unbound and
     * SQLite assigns a fresh key.
     */
    public static Function<SyncStateRelationship, AuftragPersonAN> baseDeltaToAuftragPersonAN = new Function<SyncStateRelationship, AuftragPersonAN>() {
        @Override
        public AuftragPersonAN apply(SyncStateRelationship input) {
            AuftragPersonAN auftragPersonAN = new AuftragPersonAN();
            auftragPersonAN.setAuftragId(input.getForeignKeyOne());
            auftragPersonAN.setPersonId(input.getForeignKeyTwo());
            return auftragPersonAN;
        }
    };

    public static final String TABLENAME = "AUFTRAG_PERSON_AN";

    /**
     * Properties of entity AuftragPersonAN.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0, 1, 2) is the column position; bindValues uses ordinal + 1 as the bind
         * index and the read methods use offset + ordinal, so the three must stay in the same
         * order as the CREATE TABLE columns.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property AuftragId = new Property(1, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property PersonId = new Property(2, Long.class, "PersonId", false, "PERSON_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep-load method read it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused; a separate copy per thread comes from forCurrentThread.
     */
    private Query<AuftragPersonAN> auftrag_AuftragPersonANListQuery;
    private Query<AuftragPersonAN> person_AuftragPersonANListQuery;
    public AuftragPersonANDao(DaoConfig config) {
        super(config);
    }
    
    public AuftragPersonANDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; the unique index below allows at
        // most one row for each non-null (AUFTRAG_ID, PERSON_ID) pair, which deleteRelations
        // relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"AUFTRAG_PERSON_AN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"AUFTRAG_ID\" INTEGER," + // 1: AuftragId
                "\"PERSON_ID\" INTEGER);"); // 2: PersonId
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AN_AUFTRAG_ID ON AUFTRAG_PERSON_AN" +
                " (\"AUFTRAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AN_PERSON_ID ON AUFTRAG_PERSON_AN" +
                " (\"PERSON_ID\");");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUFTRAG_PERSON_AN_AUFTRAG_ID_PERSON_ID ON AUFTRAG_PERSON_AN" +
                " (\"AUFTRAG_ID\",\"PERSON_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUFTRAG_PERSON_AN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AuftragPersonAN entity) {
        // The statement can be reused, so old bindings are cleared first; a null field is simply
        // not bound and ends up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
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
    protected void attachEntity(AuftragPersonAN entity) {
        super.attachEntity(entity);
        // Gives the loaded entity the session so it can later resolve its Auftrag and Person
        // references.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuftragPersonAN readEntity(Cursor cursor, int offset) {
        AuftragPersonAN entity = new AuftragPersonAN( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // AuftragId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // PersonId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuftragPersonAN entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuftragId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AuftragPersonAN entity, long rowId) {
        // Writes the SQLite row id back into the entity, so a null localId becomes the assigned
        // key after insert.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuftragPersonAN entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @return true if the entity has a non-null PK (e.g. it's not an insert candidate). */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of Auftrag to AuftragPersonAN. */
    public List<AuftragPersonAN> _queryAuftrag_AuftragPersonANList(Long auftragId) {
        // Only the lazy build is locked; parameter setting and execution run on a per-thread copy,
        // so callers on different threads never share parameter state.
        synchronized (this) {
            if (auftrag_AuftragPersonANListQuery == null) {
                QueryBuilder<AuftragPersonAN> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder at parameter index 0; setParameter below
                // fills in the real id for each call.
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_AuftragPersonANListQuery = queryBuilder.build();
            }
        }
        Query<AuftragPersonAN> query = auftrag_AuftragPersonANListQuery.forCurrentThread();
        query.setParameter(0, auftragId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Person to AuftragPersonAN. */
    public List<AuftragPersonAN> _queryPerson_AuftragPersonANList(Long personId) {
        synchronized (this) {
            if (person_AuftragPersonANListQuery == null) {
                QueryBuilder<AuftragPersonAN> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PersonId.eq(null));
                person_AuftragPersonANListQuery = queryBuilder.build();
            }
        }
        Query<AuftragPersonAN> query = person_AuftragPersonANListQuery.forCurrentThread();
        query.setParameter(0, personId);
        return query.list();
    }

    /**
     * SELECT prefix cached after the first build; a race only rebuilds the same string.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in three blocks, this table (T), then Auftrag (T0), then Person (T1);
            // loadCurrentDeep reads the cursor using this same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAuftragDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPersonDao().getAllColumns());
            builder.append(" FROM AUFTRAG_PERSON_AN T");
            builder.append(" LEFT JOIN AUFTRAG T0 ON T.\"AUFTRAG_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PERSON T1 ON T.\"PERSON_ID\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AuftragPersonAN loadCurrentDeep(Cursor cursor, boolean lock) {
        AuftragPersonAN entity = loadCurrent(cursor, 0, lock);
        // Offsets follow the column blocks: with this table's 3 columns, the Auftrag block starts
        // at 3, and the Person block starts at 3 plus the Auftrag column count.
        int offset = getAllColumns().length;

        Auftrag auftrag = loadCurrentOther(daoSession.getAuftragDao(), cursor, offset);
        entity.setAuftrag(auftrag);
        offset += daoSession.getAuftragDao().getAllColumns().length;

        Person person = loadCurrentOther(daoSession.getPersonDao(), cursor, offset);
        entity.setPerson(person);

        return entity;    
    }

    public AuftragPersonAN loadDeep(Long key) {
        // Deep loading needs exactly one primary-key column, because the key is bound as a single
        // argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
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
    
    /** Reads all available rows from the given cursor and returns a list of new AuftragPersonAN objects. */ 
    public List<AuftragPersonAN> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AuftragPersonAN> list = new ArrayList<AuftragPersonAN>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop and gets room for count entries,
            // so rows are read with lock=false; an empty cursor returns an empty list without
            // locking.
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
    
    protected List<AuftragPersonAN> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AuftragPersonAN> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the cached prefix, so it must begin with a
        // clause such as "WHERE ..." and match the T/T0/T1 aliases.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    public List<AuftragPersonAN> findForSync(long appId){
        // Joins Auftrag as alias A and keeps only the links of the given Auftrag whose local key
        // is positive.
        return queryRawCreate(" LEFT JOIN AUFTRAG A ON A._ID = T.AUFTRAG_ID WHERE A._ID ='"+appId+"' AND T.LOCAL_ID > 0").list();
    }

    public void deleteRelations(List<SyncStateRelationship> modifiedRelations) {
        if(modifiedRelations != null) {
            List<Long> toDelete = new ArrayList<>();
            for (SyncStateRelationship deltaRelationAuftragPerson : modifiedRelations) {
                // A delta counts only when isDeleted is true and both foreign keys are non-null
                // and at least 0; for example, a deleted delta (5, 7) looks up the row with
                // AUFTRAG_ID 5 and PERSON_ID 7.
                if(deltaRelationAuftragPerson.getIsDeleted() != null && deltaRelationAuftragPerson.getIsDeleted() && (deltaRelationAuftragPerson.getForeignKeyOne() != null && deltaRelationAuftragPerson.getForeignKeyOne() >= 0) && (deltaRelationAuftragPerson.getForeignKeyTwo() != null && deltaRelationAuftragPerson.getForeignKeyTwo() >= 0)) {
                    AuftragPersonAN toExlude = queryBuilder().where(Properties.AuftragId.eq(deltaRelationAuftragPerson.getForeignKeyOne()), Properties.PersonId.eq(deltaRelationAuftragPerson.getForeignKeyTwo())).unique();
                    // A pair with no local row is skipped, so deltas for links that are already
                    // gone have no effect.
                    if (toExlude != null) {
                        toDelete.add(toExlude.getLocalId());
                    }
                }
            }
            // All matched keys are deleted together in one transaction, and the call is made even
            // when the list is empty.
            deleteByKeyInTx(toDelete);
        }

    }

}
