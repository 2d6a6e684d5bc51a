/*
 * Data-access object for the table that links a Dokumentation row to an ObjektMerkmal row under a
 * revision number, built on the greenDAO AbstractDao. It writes entities to SQLite statements and
 * reads them back from cursors in column order. Sync deltas and SDTOs are turned into unsaved
 * entities, and server-side deletions are removed by matching their key triple. Two cached
 * parameterised queries resolve the to-many lists of the parent entities. A cached SELECT joining
 * both parent tables supports deep loads, so the session-aware constructor must be used before the
 * deep loads, attachEntity or findForSync, which read daoSession.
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
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationObjektMerkmalSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "DOKUMENTATION_OBJEKT_MERKMAL".
 */
public class DokumentationObjektMerkmalDao extends AbstractDao<DokumentationObjektMerkmal, Long>
{
    /**
     * Table name constant; the SQL literals in createTable, dropTable and getSelectDeep spell the
     * same name separately, so a rename must touch all of them.
     */
    public static final String TABLENAME = "DOKUMENTATION_OBJEKT_MERKMAL";

    /**
     * Shared converter from a sync relationship revision to a new, unsaved entity: foreign key one
     * becomes the Dokumentation id and foreign key two the ObjektMerkmal id; localId and isLatest
     * stay null, so an insert lets SQLite assign the row id.
     */
    public static Function<SyncStateRelationshipRevision, DokumentationObjektMerkmal> baseDeltaToDokumentationObjektMerkmal = new Function<SyncStateRelationshipRevision, DokumentationObjektMerkmal>()
    {
        @Override
        public DokumentationObjektMerkmal apply(SyncStateRelationshipRevision input)
        {
            DokumentationObjektMerkmal entity = new DokumentationObjektMerkmal();
            entity.setDokumentationId(input.getForeignKeyOne());
            entity.setObjektMerkmalId(input.getForeignKeyTwo());

            entity.setRevisionType(input.getRevisionType());
            entity.setRevision(input.getRevision());

            return entity;
        }
    };

    /**
     * Properties of entity DokumentationObjektMerkmal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * Each ordinal equals the column position in createTable, the cursor offset in readEntity
         * and the bind index minus one in bindValues, so these four must change together.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Revision = new Property(1, Integer.class, "revision", false, "REVISION");
        public final static Property RevisionType = new Property(2, Integer.class, "revisionType", false, "REVISION_TYPE");
        public final static Property IsLatest = new Property(3, Boolean.class, "isLatest", false, "IS_LATEST");
        public final static Property DokumentationId = new Property(4, Long.class, "DokumentationId", false, "DOKUMENTATION_ID");
        public final static Property ObjektMerkmalId = new Property(5, Long.class, "ObjektMerkmalId", false, "OBJEKT_MERKMAL_ID");
    }

    /**
     * Stays null when the single-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused for every later call; the builder leaves a
     * parameter slot that each call fills with its own id.
     */
    private Query<DokumentationObjektMerkmal> dokumentation_DokumentationObjektMerkmalListQuery;
    private Query<DokumentationObjektMerkmal> objektMerkmal_DokumentationObjektMerkmalListQuery;

    public DokumentationObjektMerkmalDao(DaoConfig config)
    {
        super(config);
    }

    public DokumentationObjektMerkmalDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // The same prefix is applied to the table and to every index, so with ifNotExists true a
        // second run leaves all existing objects in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint +
                "\"DOKUMENTATION_OBJEKT_MERKMAL\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"REVISION\" INTEGER," + // 1: revision
                "\"REVISION_TYPE\" INTEGER," + // 2: revisionType
                "\"IS_LATEST\" INTEGER," + // 3: isLatest
                "\"DOKUMENTATION_ID\" INTEGER," + // 4: DokumentationId
                "\"OBJEKT_MERKMAL_ID\" INTEGER);"); // 5: ObjektMerkmalId
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_REVISION ON DOKUMENTATION_OBJEKT_MERKMAL (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_IS_LATEST ON DOKUMENTATION_OBJEKT_MERKMAL (\"IS_LATEST\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_DOKUMENTATION_ID ON DOKUMENTATION_OBJEKT_MERKMAL (\"DOKUMENTATION_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_OBJEKT_MERKMAL_ID ON DOKUMENTATION_OBJEKT_MERKMAL (\"OBJEKT_MERKMAL_ID\");");
        // Enforces at most one row per (Dokumentation, ObjektMerkmal, revision) triple;
        // loadByRevision depends on this for its unique() call. As usual in SQLite, rows with a
        // NULL in any of these columns are not held to the rule.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_DOKUMENTATION_ID_OBJEKT_MERKMAL_ID_REVISION ON DOKUMENTATION_OBJEKT_MERKMAL (\"DOKUMENTATION_ID\",\"OBJEKT_MERKMAL_ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_MERKMAL_LOCAL_ID_IS_LATEST ON DOKUMENTATION_OBJEKT_MERKMAL (\"LOCAL_ID\",\"IS_LATEST\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOKUMENTATION_OBJEKT_MERKMAL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DokumentationObjektMerkmal entity)
    {
        // Clears values left from the previous entity; a null field below then leaves its
        // parameter unbound, which SQLite writes as NULL.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null)
        {
            // SQLite parameters are 1-based, so index 1 holds property 0 (localId), index 2
            // property 1 and so on.
            stmt.bindLong(1, localId);
        }

        Integer revision = entity.getRevision();
        if (revision != null)
        {
            stmt.bindLong(2, revision);
        }

        Integer revisionType = entity.getRevisionType();
        if (revisionType != null)
        {
            stmt.bindLong(3, revisionType);
        }

        Boolean isLatest = entity.getIsLatest();
        if (isLatest != null)
        {
            // Booleans are stored as integers 1 or 0; the readers turn any non-zero value back
            // into true.
            stmt.bindLong(4, isLatest ? 1L : 0L);
        }

        Long DokumentationId = entity.getDokumentationId();
        if (DokumentationId != null)
        {
            stmt.bindLong(5, DokumentationId);
        }

        Long ObjektMerkmalId = entity.getObjektMerkmalId();
        if (ObjektMerkmalId != null)
        {
            stmt.bindLong(6, ObjektMerkmalId);
        }
    }

    @Override
    protected void attachEntity(DokumentationObjektMerkmal entity)
    {
        super.attachEntity(entity);
        // Hands the session to the entity so it can later resolve its Dokumentation and
        // ObjektMerkmal relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // The key is the first column after offset; a non-zero offset lets the same code read this
        // entity from a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DokumentationObjektMerkmal readEntity(Cursor cursor, int offset)
    {
        // Each column is null-checked first so that a SQL NULL stays null instead of becoming 0 or
        // false.
        DokumentationObjektMerkmal entity = new DokumentationObjektMerkmal( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // revision
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revisionType
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isLatest
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // DokumentationId
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // ObjektMerkmalId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DokumentationObjektMerkmal entity, int offset)
    {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRevision(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRevisionType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsLatest(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDokumentationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setObjektMerkmalId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DokumentationObjektMerkmal entity, long rowId)
    {
        // LOCAL_ID is an INTEGER PRIMARY KEY, so the row id returned by the insert is the new
        // localId, e.g. row 42 sets localId 42.
        entity.setLocalId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DokumentationObjektMerkmal entity)
    {
        // A null entity yields a null key rather than an exception.
        if (entity != null)
        {
            return entity.getLocalId();
        }
        else
        {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * Internal query to resolve the "dokumentationObjektMerkmalList" to-many
     * relationship of Dokumentation.
     */
    public List<DokumentationObjektMerkmal> _queryDokumentation_DokumentationObjektMerkmalList(Long DokumentationId)
    {
        // Only the one-time build is locked; forCurrentThread returns a per-thread instance, so
        // setParameter below does not clash with other threads using the cached query.
        synchronized (this)
        {
            if (dokumentation_DokumentationObjektMerkmalListQuery == null)
            {
                QueryBuilder<DokumentationObjektMerkmal> queryBuilder = queryBuilder();
                // The null passed to eq only creates parameter slot 0, which setParameter replaces
                // with the caller's id.
                queryBuilder.where(Properties.DokumentationId.eq(null));
                dokumentation_DokumentationObjektMerkmalListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationObjektMerkmal> query = dokumentation_DokumentationObjektMerkmalListQuery.forCurrentThread();
        query.setParameter(0, DokumentationId);
        return query.list();
    }

    /**
     * Internal query to resolve the "dokumentationObjektMerkmalList" to-many
     * relationship of ObjektMerkmal.
     */
    public List<DokumentationObjektMerkmal> _queryObjektMerkmal_DokumentationObjektMerkmalList(Long ObjektMerkmalId)
    {
        synchronized (this)
        {
            if (objektMerkmal_DokumentationObjektMerkmalListQuery == null)
            {
                QueryBuilder<DokumentationObjektMerkmal> queryBuilder = queryBuilder();
                // Same pattern as the Dokumentation query, with the ObjektMerkmal column as slot
                // 0.
                queryBuilder.where(Properties.ObjektMerkmalId.eq(null));
                objektMerkmal_DokumentationObjektMerkmalListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationObjektMerkmal> query = objektMerkmal_DokumentationObjektMerkmalListQuery.forCurrentThread();
        query.setParameter(0, ObjektMerkmalId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached. The column order (own table as T, then Dokumentation as T0, then
     * ObjektMerkmal as T1) is what loadCurrentDeep relies on when computing offsets.
     */
    protected String getSelectDeep()
    {
        if (selectDeep == null)
        {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDokumentationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektMerkmalDao().getAllColumns());
            builder.append(" FROM DOKUMENTATION_OBJEKT_MERKMAL T");
            // LEFT JOINs keep rows whose parent is missing; the parent columns then read as NULL.
            builder.append(" LEFT JOIN DOKUMENTATION T0 ON T.\"DOKUMENTATION_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN OBJEKT_MERKMAL T1 ON T.\"OBJEKT_MERKMAL_ID\"=T1.\"LOCAL_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected DokumentationObjektMerkmal loadCurrentDeep(Cursor cursor, boolean lock)
    {
        DokumentationObjektMerkmal entity = loadCurrent(cursor, 0, lock);
        // This table has six columns, so Dokumentation columns start at cursor index 6 and
        // ObjektMerkmal columns at 6 plus the Dokumentation column count.
        int offset = getAllColumns().length;

        Dokumentation dokumentation = loadCurrentOther(daoSession.getDokumentationDao(), cursor, offset);
        entity.setDokumentation(dokumentation);
        offset += daoSession.getDokumentationDao().getAllColumns().length;

        ObjektMerkmal objektMerkmal = loadCurrentOther(daoSession.getObjektMerkmalDao(), cursor, offset);
        entity.setObjektMerkmal(objektMerkmal);

        return entity;
    }

    public DokumentationObjektMerkmal loadDeep(Long key)
    {
        // A null key returns null without running any query.
        assertSinglePk();
        if (key == null)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified primary-key comparison with a placeholder, which is bound from
        // keyArray as a string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try
        {
            // No row gives null; more than one row throws IllegalStateException reporting the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available)
            {
                return null;
            }
            else if (!cursor.isLast())
            {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held here, unlike the bulk loop
            // below.
            return loadCurrentDeep(cursor, true);
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new
     * DokumentationObjektMerkmal objects.
     */
    public List<DokumentationObjektMerkmal> loadAllDeepFromCursor(Cursor cursor)
    {
        int count = cursor.getCount();
        List<DokumentationObjektMerkmal> list = new ArrayList<DokumentationObjektMerkmal>(count);

        if (cursor.moveToFirst())
        {
            // The identity scope is locked once for the whole loop and sized for count rows, which
            // is why each row is loaded with lock false; the finally block releases it even if a
            // row fails.
            if (identityScope != null)
            {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try
            {
                do
                {
                    list.add(loadCurrentDeep(cursor, false));
                }
                while (cursor.moveToNext());
            }
            finally
            {
                if (identityScope != null)
                {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor whether reading succeeds or throws.
     */
    protected List<DokumentationObjektMerkmal> loadDeepAllAndCloseCursor(Cursor cursor)
    {
        try
        {
            return loadAllDeepFromCursor(cursor);
        }
        finally
        {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<DokumentationObjektMerkmal> queryDeep(String where, String... selectionArg)
    {
        // The text in where follows the deep SELECT directly, so it must start with its own clause
        // such as "WHERE T.REVISION=?", and selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Return a Function to convert a DokumentationObjektMerkmalSDTO to a
     * DokumentationObjektMerkmal.
     */
    public static Function<DokumentationObjektMerkmalSDTO, DokumentationObjektMerkmal> baseSDTOToDokumentationObjektMerkmal()
    {
        // Returns a new converter on each call. localId is not copied, so saving the result
        // inserts a fresh row, and the SDTO's latest flag becomes isLatest.
        return new Function<DokumentationObjektMerkmalSDTO, DokumentationObjektMerkmal>()
        {
            @Override
            public DokumentationObjektMerkmal apply(DokumentationObjektMerkmalSDTO currentSDTO)
            {
                DokumentationObjektMerkmal result = new DokumentationObjektMerkmal();

                result.setRevision(currentSDTO.getRevision());
                result.setRevisionType(currentSDTO.getRevisionType());
                result.setIsLatest(currentSDTO.getLatest());
                result.setDokumentationId(currentSDTO.getDokumentationId());
                result.setObjektMerkmalId(currentSDTO.getObjektMerkmalId());

                return result;
            }
        };
    }

    /**
     * Loads the Auftrag first to obtain the name of its per-Auftrag temp table and its Einheit id,
     * both of which are spliced into the SQL text.
     */
    public List<DokumentationObjektMerkmal> findForSync(long auftragId)
    {
        AuftragDao auftragDao = daoSession.getAuftragDao();
        Auftrag auftrag = auftragDao.load(auftragId);
        // Links each row to its ObjektMerkmal, then to the temp table via the named index. Because
        // the WHERE tests ER.EINHEIT_ID, rows with no match in the temp table are dropped, as an
        // inner join would.
        String ejoinString = " LEFT JOIN OBJEKT_MERKMAL OM ON OM.ID = T.OBJEKT_MERKMAL_ID "
                + "LEFT JOIN " + auftrag.getEinheitTempTableName() + " ER INDEXED BY " + auftrag.getEinheitTempTableName() + "_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = OM.OBJEKT_ID "
                + "WHERE ER.EINHEIT_ID = '" + (auftrag.getEinheitId() + "'");
        return queryRawCreate(ejoinString).list();
    }

    /**
     * Load a single record by its natural-primary-key (dokumentationId, objektMerkmalId, revision)
     *
     * @param dokumentationId the ID of the associated dokumentation
     * @param objektMerkmalId the ID of the associated objectmerkmal
     * @param revision        the revisionnumber
     * @return an instance of the record if found and null otherwise
     */
    public DokumentationObjektMerkmal loadByRevision(Long dokumentationId, Long objektMerkmalId, Integer revision)
    {
        // Any null part of the triple returns null without querying; otherwise unique() returns
        // the single match or null.
        if (dokumentationId == null || objektMerkmalId == null || revision == null)
        {
            return null;
        }
        else
        {
            return queryBuilder().where(Properties.DokumentationId.eq(dokumentationId), Properties.ObjektMerkmalId.eq(objektMerkmalId), Properties.Revision.eq(revision)).unique();
        }
    }

    /**
     * Delete all Entries which were deleted by the server and match the given given foreign keys and revision-number
     *
     * @param objectsToDelete A list of {@link SyncStateRelationshipRevision} to delete
     */
    public void deleteRevisionableEntities(List<SyncStateRelationshipRevision> objectsToDelete)
    {
        // A null list does nothing, while an empty or fully filtered list still reaches
        // deleteByKeyInTx with no keys.
        if (objectsToDelete != null)
        {
            List<Long> localIds = new ArrayList<>();
            for (SyncStateRelationshipRevision currentSyncRelationship : objectsToDelete)
            {
                // Only entries flagged deleted, with a revision and with both foreign keys
                // non-null and non-negative, are considered; e.g. an entry with foreign key one of
                // -1 is skipped.
                if (currentSyncRelationship.getIsDeleted() != null && currentSyncRelationship.getIsDeleted() && currentSyncRelationship.getRevision() != null && currentSyncRelationship.getForeignKeyOne() != null && currentSyncRelationship.getForeignKeyOne() >= 0 && currentSyncRelationship.getForeignKeyTwo() != null && currentSyncRelationship.getForeignKeyTwo() >= 0)
                {
                    DokumentationObjektMerkmal o = loadByRevision(currentSyncRelationship.getForeignKeyOne(), currentSyncRelationship.getForeignKeyTwo(), currentSyncRelationship.getRevision());
                    if (o != null)
                    {
                        // Server entries with no matching local row are ignored silently.
                        localIds.add(o.getLocalId());
                    }
                }
            }
            // All matched rows are deleted by localId in a single transaction.
            deleteByKeyInTx(localIds);
        }
    }
}
