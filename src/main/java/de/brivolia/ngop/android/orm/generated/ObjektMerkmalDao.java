/*
 * Maps ObjektMerkmal entities to the OBJEKT_MERKMAL SQLite table through greenDAO's AbstractDao.
 * It creates the table and its indexes, binds entity fields to statements by column position, and
 * reads them back from cursors at a given offset. Rows are keyed by an autoincrement LOCAL_ID,
 * while an ID plus REVISION pair names one version of a record and IS_LATEST marks the current
 * one, so load is overridden to resolve by ID. Deep selects append Merkmal and Objekt columns
 * after the entity's own, and loadCurrentDeep reads them back in that order. Sync helpers pick
 * rows by the sign of ID or REVISION, convert sync DTOs, delete rows the server reports as
 * deleted, and write new local revisions; they all use the session from the two-argument
 * constructor.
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
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.entity.BaseSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektMerkmalSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** 
 * DAO for table OBJEKT_MERKMAL.
*/
public class ObjektMerkmalDao extends AbstractDao<ObjektMerkmal, Long> {

    public static final String TABLENAME = "OBJEKT_MERKMAL";

    /**
     * Set only by the two-argument constructor, so an instance built with the one-argument
     * constructor holds null here; attachEntity, getSelectDeep, loadCurrentDeep and the sync
     * helpers all read it.
     */
    private DaoSession daoSession;


    public ObjektMerkmalDao(DaoConfig config) {
        super(config);
    }
    
    public ObjektMerkmalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on every CREATE INDEX below, so with ifNotExists=true the whole
        // method can run again on a schema that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order 0..15 here must match the Properties ordinals, the readEntity offsets and
        // the bindValues indexes (ordinal + 1).
        db.execSQL("CREATE TABLE " + constraint + "\"OBJEKT_MERKMAL\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"REVISION\" INTEGER," + // 2: revision
                "\"REVISION_TYPE\" INTEGER," + // 3: revisionType
                "\"IS_LATEST\" INTEGER," + // 4: isLatest
                "\"SOLLWERT\" TEXT," + // 5: sollwert
                "\"PRUEFANFORDERUNG\" INTEGER," + // 6: pruefanforderung
                "\"SOLLWERTQUELLE\" TEXT," + // 7: sollwertquelle
                "\"BENUTZER_ERSTELLT\" TEXT," + // 8: benutzerErstellt
                "\"DATUM_ERSTELLT\" INTEGER," + // 9: datumErstellt
                "\"BENUTZER_GEAENDERT\" TEXT," + // 10: benutzerGeaendert
                "\"DATUM_GEAENDERT\" INTEGER," + // 11: datumGeaendert
                "\"MERKMAL_REVISION\" INTEGER," + // 12: merkmalRevision
                "\"DELETED\" INTEGER," + // 13: deleted
                "\"MERKMAL_ID\" INTEGER," + // 14: MerkmalId
                "\"OBJEKT_ID\" INTEGER);"); // 15: ObjektId
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_ID ON OBJEKT_MERKMAL (\"ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_REVISION ON OBJEKT_MERKMAL (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_IS_LATEST ON OBJEKT_MERKMAL (\"IS_LATEST\");");
        // Only one row may exist per (ID, REVISION) pair; with insertOrReplace, a row that repeats
        // an existing pair replaces the old row instead of failing.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_ID_REVISION ON OBJEKT_MERKMAL (\"ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_ID_IS_LATEST ON OBJEKT_MERKMAL (\"ID\",\"IS_LATEST\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_MERKMAL_ID ON OBJEKT_MERKMAL (\"MERKMAL_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_OBJEKT_ID ON OBJEKT_MERKMAL (\"OBJEKT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON OBJEKT_MERKMAL (\"MERKMAL_ID\",\"MERKMAL_REVISION\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the table's indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJEKT_MERKMAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ObjektMerkmal entity) {
        // Each null field below skips its bind, so clearing first makes those columns NULL rather
        // than keeping values left over from the previous use of a reused statement.
        stmt.clearBindings();
 
        // On insert a null localId lets AUTOINCREMENT choose the key, which updateKeyAfterInsert
        // then writes back to the entity.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Integer revision = entity.getRevision();
        if (revision != null) {
            stmt.bindLong(3, revision);
        }
 
        Integer revisionType = entity.getRevisionType();
        if (revisionType != null) {
            stmt.bindLong(4, revisionType);
        }
 
        Boolean isLatest = entity.getIsLatest();
        if (isLatest != null) {
            // Booleans are stored as 1 or 0; null leaves the column NULL, so the flag has three
            // states.
            stmt.bindLong(5, isLatest ? 1L: 0L);
        }
 
        String sollwert = entity.getSollwert();
        if (sollwert != null) {
            stmt.bindString(6, sollwert);
        }
 
        Boolean pruefanforderung = entity.getPruefanforderung();
        if (pruefanforderung != null) {
            stmt.bindLong(7, pruefanforderung ? 1L: 0L);
        }
 
        String sollwertquelle = entity.getSollwertquelle();
        if (sollwertquelle != null) {
            stmt.bindString(8, sollwertquelle);
        }
 
        String benutzerErstellt = entity.getBenutzerErstellt();
        if (benutzerErstellt != null) {
            stmt.bindString(9, benutzerErstellt);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        // A missing creation date is replaced by the current UTC time only in this local variable,
        // so the row gets a DATUM_ERSTELLT on every insert or update while the entity object
        // itself keeps null until it is read again.
        if (datumErstellt == null) { datumErstellt = DateTime.now(DateTimeZone.UTC).toDate(); }
if (datumErstellt != null) {
            // Dates are stored as epoch milliseconds, which readEntity turns back into
            // java.util.Date.
            stmt.bindLong(10, datumErstellt.getTime());
        }
 
        String benutzerGeaendert = entity.getBenutzerGeaendert();
        if (benutzerGeaendert != null) {
            stmt.bindString(11, benutzerGeaendert);
        }
 
        java.util.Date datumGeaendert = entity.getDatumGeaendert();
        if (datumGeaendert != null) {
            stmt.bindLong(12, datumGeaendert.getTime());
        }
 
        Integer merkmalRevision = entity.getMerkmalRevision();
        if (merkmalRevision != null) {
            stmt.bindLong(13, merkmalRevision);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(14, deleted ? 1L: 0L);
        }
 
        Long MerkmalId = entity.getMerkmalId();
        if (MerkmalId != null) {
            stmt.bindLong(15, MerkmalId);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(16, ObjektId);
        }
    }

    @Override
    protected void attachEntity(ObjektMerkmal entity) {
        // After the base class attaches the entity, the session is handed to it through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is LOCAL_ID, the first column at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ObjektMerkmal readEntity(Cursor cursor, int offset) {
        // The offset lets this reader work when the entity's columns do not start at 0. For
        // Booleans, a nonzero short becomes true and a SQL NULL stays null.
        ObjektMerkmal entity = new ObjektMerkmal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revision
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // revisionType
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isLatest
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sollwert
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // pruefanforderung
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sollwertquelle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // benutzerErstellt
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // datumErstellt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // benutzerGeaendert
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // datumGeaendert
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // merkmalRevision
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // deleted
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // MerkmalId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // ObjektId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ObjektMerkmal entity, int offset) {
        // Refreshes an existing object in place and overwrites every field, including with null
        // where the column is NULL.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRevision(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRevisionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsLatest(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSollwert(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPruefanforderung(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSollwertquelle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBenutzerErstellt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDatumErstellt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setBenutzerGeaendert(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDatumGeaendert(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setMerkmalRevision(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDeleted(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setMerkmalId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setObjektId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ObjektMerkmal entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, SQLite's row id is LOCAL_ID itself, so it becomes the
        // entity's key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ObjektMerkmal entity) {
        // The key used by the base class for update and delete-by-key is the local id, not the
        // synced ID.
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
    
    /**
     * Built once with a null placeholder for MERKMAL_ID and then reused; each call binds its own
     * value.
     */
    private Query<ObjektMerkmal> merkmal_ObjektMerkmalListQuery;

    /** Internal query to resolve the "objektMerkmalList" to-many relationship of Merkmal. */
    public List<ObjektMerkmal> _queryMerkmal_ObjektMerkmalList(Long MerkmalId) {
        // The lock only guards the lazy build, so two threads cannot both build the shared query.
        synchronized (this) {
            if (merkmal_ObjektMerkmalListQuery == null) {
                QueryBuilder<ObjektMerkmal> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MerkmalId.eq(null));
                merkmal_ObjektMerkmalListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread yields a per-thread copy, so setParameter on parameter 0 (the single
        // placeholder) does not affect callers on other threads.
        Query<ObjektMerkmal> query = merkmal_ObjektMerkmalListQuery.forCurrentThread();
        query.setParameter(0, MerkmalId);
        return query.list();
    }

    /**
     * Same caching scheme as the Merkmal query, filtering on OBJEKT_ID instead.
     */
    private Query<ObjektMerkmal> objekt_ObjektMerkmalListQuery;

    /** Internal query to resolve the "objektMerkmalList" to-many relationship of Objekt. */
    public List<ObjektMerkmal> _queryObjekt_ObjektMerkmalList(Long ObjektId) {
        synchronized (this) {
            if (objekt_ObjektMerkmalListQuery == null) {
                QueryBuilder<ObjektMerkmal> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektId.eq(null));
                objekt_ObjektMerkmalListQuery = queryBuilder.build();
            }
        }
        Query<ObjektMerkmal> query = objekt_ObjektMerkmalListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    /**
     * Cached after the first call; the string depends only on the column lists, so building it
     * twice gives the same text.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in the order T (this table), T0 (Merkmal), T1 (Objekt); loadCurrentDeep
            // relies on this order when it adds up offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMerkmalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektDao().getAllColumns());
            builder.append(" FROM OBJEKT_MERKMAL T");
            // LEFT JOINs keep an ObjektMerkmal row even when no Merkmal or Objekt matches; the
            // related fields then read as empty.
            builder.append(" LEFT JOIN MERKMAL T0 ON T.\"MERKMAL_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN OBJEKT T1 ON T.\"OBJEKT_ID\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ObjektMerkmal loadCurrentDeep(Cursor cursor, boolean lock) {
        ObjektMerkmal entity = loadCurrent(cursor, 0, lock);
        // Example: with 16 own columns, Merkmal columns start at offset 16, and Objekt columns
        // start at 16 plus the Merkmal column count.
        int offset = getAllColumns().length;

        Merkmal merkmal = loadCurrentOther(daoSession.getMerkmalDao(), cursor, offset);
        entity.setMerkmal(merkmal);
        offset += daoSession.getMerkmalDao().getAllColumns().length;

        Objekt objekt = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setObjekt(objekt);

        return entity;    
    }

    public ObjektMerkmal loadDeep(Long key) {
        // Requires exactly one primary-key column; the key is bound as a string argument to the
        // generated equality on LOCAL_ID.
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
                // More than one matching row raises an exception instead of quietly taking the
                // first row.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock=true because no identity-scope lock is held here, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ObjektMerkmal objects. */
    public List<ObjektMerkmal> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor skips the loop and returns an empty list without touching the identity
        // scope.
        int count = cursor.getCount();
        List<ObjektMerkmal> list = new ArrayList<ObjektMerkmal>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and room is reserved for count entries,
            // which is why each row is loaded with lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ObjektMerkmal> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ObjektMerkmal> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep select, so it must begin with a clause
        // such as "WHERE"; selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * queryRawCreate puts greenDAO's own "SELECT ... FROM OBJEKT_MERKMAL T" in front of this text,
     * so the text starts with the join. The Auftrag is loaded three times to get its temp table
     * name and Einheit id, and each lookup must find it. Example: unsavedData=true and
     * overrideAll=false give "WHERE T.ID < 0 AND (T.DELETED = 0 OR T.DELETED IS NULL) AND
     * ER.EINHEIT_ID = '<einheitId>'".
     */
    public List<ObjektMerkmal> findForSync(Long auftragId, boolean unsavedData, boolean overrideAll){
        String einheitObjektJoinCondition = "ER.OBJEKT_ID = T.OBJEKT_ID";
        StringBuilder queryString = new StringBuilder();

        queryString.append(" LEFT JOIN ");
        queryString.append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName());
        // INDEXED BY makes SQLite use the named index on the temp table, and the statement fails
        // if that index does not exist.
        queryString.append(" ER INDEXED BY ");
        queryString.append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName());
        queryString.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");

        queryString.append(" ON ");
        queryString.append(einheitObjektJoinCondition);
        // Negative IDs select rows that exist only locally; non-negative IDs select rows that
        // carry a server ID.
        if(unsavedData){
            queryString.append(" WHERE T.ID < 0");
        } else{
            queryString.append(" WHERE T.ID >= 0");
        }
        if(overrideAll) {
            queryString.append(" AND T.MERKMAL_ID >= 0");
        }
        // Rows with a NULL DELETED count as not deleted.
        queryString.append(" AND ( T.DELETED = 0 OR T.DELETED IS NULL)");

        // Filtering on an ER column in WHERE drops rows with no matching temp-table row, so the
        // LEFT JOIN acts like an inner join here.
        queryString.append(" AND ER.EINHEIT_ID = '");
        queryString.append(daoSession.getAuftragDao().load(auftragId).getEinheitId()).append("'");

        return queryRawCreate(queryString.toString()).list();
    }

    public List<ObjektMerkmal> findForSync(Long auftragId, boolean unsavedData) {
        // Leaves out the MERKMAL_ID >= 0 condition.
        return findForSync(auftragId, unsavedData, false);
    }

    /**
     * Converts sync DTOs into new, unsaved entities. The cast means the input must be an
     * ObjektMerkmalSDTO, or a ClassCastException follows. localId stays null so an insert creates
     * a new row, and the user fields, change date and deleted flag stay unset, while the creation
     * date is set to the current UTC time.
     */
    public static Function<BaseSDTO, ObjektMerkmal> baseSDTOToObjektMerkmal(){
        return new Function<BaseSDTO, ObjektMerkmal>() {
            @Override
            public ObjektMerkmal apply(BaseSDTO baseSDTO) {
                ObjektMerkmalSDTO omSDTO = (ObjektMerkmalSDTO) baseSDTO;
                ObjektMerkmal objektMerkmal = new ObjektMerkmal();
                objektMerkmal.setId(omSDTO.getId());
                objektMerkmal.setRevision(omSDTO.getRevision());
                objektMerkmal.setRevisionType(omSDTO.getRevisionType());
                objektMerkmal.setIsLatest(omSDTO.getLatest());
                objektMerkmal.setSollwert(omSDTO.getSollwert());
                objektMerkmal.setPruefanforderung(omSDTO.getPruefanforderung());
                objektMerkmal.setSollwertquelle(omSDTO.getSollwertquelle());

                objektMerkmal.setObjektId(omSDTO.getObjektId());
                objektMerkmal.setMerkmalId(omSDTO.getMerkmalId());

                objektMerkmal.setMerkmalRevision(omSDTO.getMerkmalRevision());
                objektMerkmal.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());

                return objektMerkmal;
            }
        };
    }

    @Override
    public ObjektMerkmal load(Long id) {
        // Unlike the base load, the argument is the synced ID, not LOCAL_ID, and only the row
        // flagged latest is returned; greenDAO's unique() fails if more than one row for that ID
        // is flagged latest, and returns null if none is.
        return id != null ? queryBuilder().where(Properties.Id.eq(id), Properties.IsLatest.eq(true)).unique() : null;
    }

    public ObjektMerkmal loadByRevision(Long id, Integer revision) {
        // The (ID, REVISION) unique index guarantees at most one match; a null ID or revision
        // gives null without a query.
        return id != null && revision != null ? queryBuilder().where(Properties.Id.eq(id), Properties.Revision.eq(revision)).unique() : null;
    }

    /**
     * Only entries flagged deleted with a non-negative ID are considered, and entries whose exact
     * revision is not stored locally are skipped. The matching local ids are deleted together in
     * one transaction. A null list does nothing, while an empty list still reaches
     * deleteByKeyInTx.
     */
    public void deleteRevisionableEntities(List<SyncStateIdRevision> objektMerkmalList) {
        if (objektMerkmalList != null) {
            List<Long> toDelete = new ArrayList<Long>();

            for (SyncStateIdRevision synced : objektMerkmalList) {
                if(synced.getIsDeleted()!= null && synced.getIsDeleted() && synced.getId() != null && synced.getId() >= 0) {
                    ObjektMerkmal local = loadByRevision(synced.getId(), synced.getRevision());
                    if (local != null) {
                        toDelete.add(local.getLocalId());
                    }
                }
            }
            deleteByKeyInTx(toDelete);
        }
    }

    /**
     * Selects rows whose REVISION is negative, joined to AUFGABE on ID. A null auftrag returns all
     * such rows; otherwise only rows whose AUFGABE belongs to that main Auftrag are returned, and
     * a row with several matching AUFGABE rows can appear more than once.
     */
    public List<ObjektMerkmal> findForSave(Auftrag auftrag){
        String awJoinCondition = "AG.OBJEKT_MERKMAL_ID = T.ID";
        StringBuilder queryString = new StringBuilder();

        queryString.append(" LEFT JOIN ");
        queryString.append("AUFGABE AG ON ");
        queryString.append(awJoinCondition);
        queryString.append(" WHERE T.REVISION < 0");
        if (auftrag != null) {
            queryString.append(" AND ");
            queryString.append("AG.MAIN_AUFTRAG_ID = '").append(auftrag.getId()).append("'");
        }
        return queryRawCreate(queryString.toString()).list();
    }

    /**
     * Writes a new version of the given record with the revision number from
     * DatabaseManager.findNextNegativeRevision for its ID. The new row gets revisionType 1, the
     * latest flag, the new Sollwert and source, the change time, and the user email from
     * preferences (or "" if unset). It is inserted first; then the old object loses its latest
     * flag and is updated through its localId, so the argument must be a stored row. The creation
     * date stays null here and is filled in by bindValues.
     */
    public ObjektMerkmal createNewObjektMerkmalVersion(ObjektMerkmal objektMerkmal, String sollWert, String quelle) {
        long newRevision = new DatabaseManager(daoSession).findNextNegativeRevision(daoSession.getObjektMerkmalDao(), objektMerkmal.getId());
        ObjektMerkmal newObjektMerkmal = new ObjektMerkmal();
        newObjektMerkmal.setId(objektMerkmal.getId());
        // The long revision is narrowed to int to fit the Integer field.
        newObjektMerkmal.setRevision((int)newRevision);
        newObjektMerkmal.setRevisionType(1);
        newObjektMerkmal.setIsLatest(true);
        newObjektMerkmal.setSollwert(sollWert);
        newObjektMerkmal.setSollwertquelle(quelle);
        newObjektMerkmal.setPruefanforderung(objektMerkmal.getPruefanforderung());
        newObjektMerkmal.setDatumGeaendert(new Date());
        newObjektMerkmal.setMerkmalId(objektMerkmal.getMerkmalId());
        newObjektMerkmal.setMerkmalRevision(objektMerkmal.getMerkmalRevision());
        newObjektMerkmal.setObjektId(objektMerkmal.getObjektId());
        newObjektMerkmal.setBenutzerGeaendert(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, ""));

        // localId is null, so this inserts a new row; a clash on (ID, REVISION) would replace the
        // existing row instead.
        daoSession.getObjektMerkmalDao().insertOrReplace(newObjektMerkmal);

        objektMerkmal.setIsLatest(false);
        daoSession.getObjektMerkmalDao().update(objektMerkmal);

        return newObjektMerkmal;
    }

    /**
     * Looks for the row linked to the Auftrag's objects for this Merkmal, taking the one with the
     * highest ID. If that row's getMerkmalVersioned() is not null, its name is returned; otherwise
     * the name of the latest Merkmal with this ID is used.
     */
    public String toVersionString(Long merkmalId, Auftrag auftrag) {

        String objektMerkmalJoins = " LEFT JOIN OBJEKT O ON T.OBJEKT_ID = O._id LEFT JOIN AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = O._id";
        String auftrag_filter = " WHERE AO.AUFTRAG_ID = '" + auftrag.getId() + "' AND T.MERKMAL_ID = '" + merkmalId + "' ORDER BY T.id DESC LIMIT 1";

        ObjektMerkmal objektMerkmal = queryRawCreate(objektMerkmalJoins + auftrag_filter).unique();

        if(objektMerkmal != null && objektMerkmal.getMerkmalVersioned() != null){
            return objektMerkmal.getMerkmalVersioned().getName();
        } else{
            Merkmal latestMerkmal = daoSession.getMerkmalDao().queryBuilder()
                    .where(MerkmalDao.Properties.Id.eq(merkmalId), MerkmalDao.Properties.IsLatest.eq(true))
                    .unique();

            return latestMerkmal.getName();
        }
    }

    /**
     * Each ordinal is the column index in createTable and the readEntity offset, and ordinal + 1
     * is the bind index in bindValues; LocalId is the only primary-key property.
     */
    public static class Properties{

       public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
       public final static Property Id = new Property(1, Long.class, "id", false, "ID");
       public final static Property Revision = new Property(2, Integer.class, "revision", false, "REVISION");
       public final static Property RevisionType = new Property(3, Integer.class, "revisionType", false, "REVISION_TYPE");
       public final static Property IsLatest = new Property(4, Boolean.class, "isLatest", false, "IS_LATEST");
       public final static Property Sollwert = new Property(5, String.class, "sollwert", false, "SOLLWERT");
       public final static Property Pruefanforderung = new Property(6, Boolean.class, "pruefanforderung", false, "PRUEFANFORDERUNG");
       public final static Property Sollwertquelle = new Property(7, String.class, "sollwertquelle", false, "SOLLWERTQUELLE");
       public final static Property BenutzerErstellt = new Property(8, String.class, "benutzerErstellt", false, "BENUTZER_ERSTELLT");
       public final static Property DatumErstellt = new Property(9, Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
       public final static Property BenutzerGeaendert = new Property(10, String.class, "benutzerGeaendert", false, "BENUTZER_GEAENDERT");
       public final static Property DatumGeaendert = new Property(11, Date.class, "datumGeaendert", false, "DATUM_GEAENDERT");
       public final static Property MerkmalRevision = new Property(12, Integer.class, "merkmalRevision", false, "MERKMAL_REVISION");
       public final static Property Deleted = new Property(13, Boolean.class, "deleted", false, "DELETED");
       public final static Property MerkmalId = new Property(14, Long.class, "MerkmalId", false, "MERKMAL_ID");
       public final static Property ObjektId = new Property(15, Long.class, "ObjektId", false, "OBJEKT_ID");
    }

}
