/*
 * Maps Merkmal entities to and from the SQLite table MERKMAL through greenDAO's AbstractDao. Rows
 * are keyed locally by the autoincrement LOCAL_ID, while the server identity is the pair ID and
 * REVISION. The column order in Properties, createTable, bindValues and both readEntity methods
 * has to stay aligned. Deep loading runs one SELECT that left-joins the object type, Pruefbaustein
 * and Gewerk rows and cuts the cursor row into slices by each DAO's column count. The finder
 * methods build raw SQL that queryRawCreate appends after greenDAO's "SELECT ... FROM MERKMAL T",
 * so T always names this table, and load is overridden to look rows up by server ID.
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
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.entity.MerkmalSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "MERKMAL".
*/
public class MerkmalDao extends AbstractDao<Merkmal, Long> {

    public static final String TABLENAME = "MERKMAL";

    /**
     * Properties of entity Merkmal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column offset in readEntity and one less than the bind index
         * in bindValues. Only LocalId is flagged as primary key, so greenDAO's key-based
         * operations use LOCAL_ID.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Revision = new Property(2, Integer.class, "revision", false, "REVISION");
        public final static Property RevisionType = new Property(3, Integer.class, "revisionType", false, "REVISION_TYPE");
        public final static Property IsLatest = new Property(4, Boolean.class, "isLatest", false, "IS_LATEST");
        public final static Property IsAktiv = new Property(5, Boolean.class, "isAktiv", false, "IS_AKTIV");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Bewertung = new Property(7, Integer.class, "bewertung", false, "BEWERTUNG");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property ProjektId = new Property(9, Long.class, "projektId", false, "PROJEKT_ID");
        public final static Property BenutzerErstellt = new Property(10, String.class, "benutzerErstellt", false, "BENUTZER_ERSTELLT");
        public final static Property DatumErstellt = new Property(11, java.util.Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property Deleted = new Property(12, Boolean.class, "deleted", false, "DELETED");
        public final static Property PruefbausteinRevision = new Property(13, Integer.class, "pruefbausteinRevision", false, "PRUEFBAUSTEIN_REVISION");
        public final static Property MerkmalTyp = new Property(14, Integer.class, "merkmalTyp", false, "MERKMAL_TYP");
        public final static Property Masseinheit = new Property(15, String.class, "masseinheit", false, "MASSEINHEIT");
        public final static Property ObjektTypId = new Property(16, Long.class, "ObjektTypId", false, "OBJEKT_TYP_ID");
        public final static Property PruefbausteinId = new Property(17, Long.class, "PruefbausteinId", false, "PRUEFBAUSTEIN_ID");
        public final static Property GewerkId = new Property(18, Long.class, "GewerkId", false, "GEWERK_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. getSelectDeep, loadCurrentDeep,
     * appendJoins and findForSync all dereference it, so those paths need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first Gewerk lookup and then reused; the build is guarded by the monitor
     * of this DAO.
     */
    private Query<Merkmal> gewerk_MerkmalListQuery;

    public MerkmalDao(DaoConfig config) {
        super(config);
    }
    
    public MerkmalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes in front of the table and of every index, so with ifNotExists true
        // the whole method can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Because LOCAL_ID is INTEGER
        // PRIMARY KEY AUTOINCREMENT, inserting with a null LOCAL_ID lets SQLite assign the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MERKMAL\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"REVISION\" INTEGER," + // 2: revision
                "\"REVISION_TYPE\" INTEGER," + // 3: revisionType
                "\"IS_LATEST\" INTEGER," + // 4: isLatest
                "\"IS_AKTIV\" INTEGER," + // 5: isAktiv
                "\"NAME\" TEXT," + // 6: name
                "\"BEWERTUNG\" INTEGER," + // 7: bewertung
                "\"STATUS\" INTEGER," + // 8: status
                "\"PROJEKT_ID\" INTEGER," + // 9: projektId
                "\"BENUTZER_ERSTELLT\" TEXT," + // 10: benutzerErstellt
                "\"DATUM_ERSTELLT\" INTEGER," + // 11: datumErstellt
                "\"DELETED\" INTEGER," + // 12: deleted
                "\"PRUEFBAUSTEIN_REVISION\" INTEGER," + // 13: pruefbausteinRevision
                "\"MERKMAL_TYP\" INTEGER," + // 14: merkmalTyp
                "\"MASSEINHEIT\" TEXT," + // 15: masseinheit
                "\"OBJEKT_TYP_ID\" INTEGER," + // 16: ObjektTypId
                "\"PRUEFBAUSTEIN_ID\" INTEGER," + // 17: PruefbausteinId
                "\"GEWERK_ID\" INTEGER);"); // 18: GewerkId
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_ID ON MERKMAL" +
                " (\"ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_REVISION ON MERKMAL" +
                " (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_IS_LATEST ON MERKMAL" +
                " (\"IS_LATEST\");");
        // Enforces at most one row per server ID and REVISION. In SQLite, NULLs count as distinct
        // in a unique index, so several rows with a NULL ID can still coexist.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MERKMAL_ID_REVISION ON MERKMAL" +
                " (\"ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_ID_IS_LATEST ON MERKMAL" +
                " (\"ID\",\"IS_LATEST\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_OBJEKT_TYP_ID ON MERKMAL" +
                " (\"OBJEKT_TYP_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_PRUEFBAUSTEIN_ID ON MERKMAL" +
                " (\"PRUEFBAUSTEIN_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERKMAL_GEWERK_ID ON MERKMAL" +
                " (\"GEWERK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERKMAL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Merkmal entity) {
        // The statement object is reused between inserts, so old bindings are cleared first. A
        // field left unbound because it is null is then written as SQL NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // SQLite parameters are 1-based, so each bind index is the property ordinal plus one:
            // LocalId ordinal 0 is bound at 1.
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
            // Booleans are stored as 1 or 0. readEntity turns them back with getShort != 0, so
            // true becomes 1 and reads back as true.
            stmt.bindLong(5, isLatest ? 1L: 0L);
        }
 
        Boolean isAktiv = entity.getIsAktiv();
        if (isAktiv != null) {
            stmt.bindLong(6, isAktiv ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        Integer bewertung = entity.getBewertung();
        if (bewertung != null) {
            stmt.bindLong(8, bewertung);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        Long projektId = entity.getProjektId();
        if (projektId != null) {
            stmt.bindLong(10, projektId);
        }
 
        String benutzerErstellt = entity.getBenutzerErstellt();
        if (benutzerErstellt != null) {
            stmt.bindString(11, benutzerErstellt);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            // Dates are stored as epoch milliseconds, and readEntity rebuilds them with new
            // Date(long), so the value round-trips exactly.
            stmt.bindLong(12, datumErstellt.getTime());
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(13, deleted ? 1L: 0L);
        }
 
        Integer pruefbausteinRevision = entity.getPruefbausteinRevision();
        if (pruefbausteinRevision != null) {
            stmt.bindLong(14, pruefbausteinRevision);
        }
 
        Integer merkmalTyp = entity.getMerkmalTyp();
        if (merkmalTyp != null) {
            stmt.bindLong(15, merkmalTyp);
        }
 
        String masseinheit = entity.getMasseinheit();
        if (masseinheit != null) {
            stmt.bindString(16, masseinheit);
        }
 
        Long ObjektTypId = entity.getObjektTypId();
        if (ObjektTypId != null) {
            stmt.bindLong(17, ObjektTypId);
        }
 
        Long PruefbausteinId = entity.getPruefbausteinId();
        if (PruefbausteinId != null) {
            stmt.bindLong(18, PruefbausteinId);
        }
 
        Long GewerkId = entity.getGewerkId();
        if (GewerkId != null) {
            stmt.bindLong(19, GewerkId);
        }
    }

    @Override
    protected void attachEntity(Merkmal entity) {
        super.attachEntity(entity);
        // Every entity that greenDAO attaches receives this DAO's session, so its relation getters
        // can reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the LOCAL_ID column at offset + 0. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Merkmal readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Adding offset lets the same code read a Merkmal whose
        // columns do not start at column 0 of a joined row.
        Merkmal entity = new Merkmal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revision
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // revisionType
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isLatest
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAktiv
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bewertung
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // projektId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // benutzerErstellt
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // datumErstellt
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // deleted
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // pruefbausteinRevision
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // merkmalTyp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // masseinheit
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // ObjektTypId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // PruefbausteinId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // GewerkId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Merkmal entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same offsets
        // and null handling as the constructor path above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRevision(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRevisionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsLatest(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsAktiv(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBewertung(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setProjektId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setBenutzerErstellt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDatumErstellt(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setDeleted(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPruefbausteinRevision(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMerkmalTyp(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMasseinheit(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setObjektTypId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPruefbausteinId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setGewerkId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Merkmal entity, long rowId) {
        // SQLite's row id from the insert becomes LOCAL_ID, so the entity and its key agree once
        // the insert returns.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Merkmal entity) {
        // A null entity gives a null key instead of throwing.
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
    
    /** Internal query to resolve the "MerkmalList" to-many relationship of Gewerk. */
    public List<Merkmal> _queryGewerk_MerkmalList(Long GewerkId) {
        // Only the one-time build is synchronized. forCurrentThread then gives each thread its own
        // query instance, so setParameter in one thread does not disturb another.
        synchronized (this) {
            if (gewerk_MerkmalListQuery == null) {
                QueryBuilder<Merkmal> queryBuilder = queryBuilder();
                // The null passed to eq only creates a placeholder parameter, which is filled per
                // call through setParameter(0, ...).
                queryBuilder.where(Properties.GewerkId.eq(null));
                gewerk_MerkmalListQuery = queryBuilder.build();
            }
        }
        Query<Merkmal> query = gewerk_MerkmalListQuery.forCurrentThread();
        query.setParameter(0, GewerkId);
        return query.list();
    }

    /**
     * Holds the built SELECT prefix, which is computed once in getSelectDeep and then reused.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are emitted in the order T, T0, T1, T2. loadCurrentDeep walks the offsets in
            // exactly this order, so the two must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getObjektTypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPruefbausteinDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getGewerkDao().getAllColumns());
            builder.append(" FROM MERKMAL T");
            // LEFT JOINs keep a Merkmal even when a related row is missing; that slice of the
            // cursor row is then all NULL. ObjektTyp and Gewerk are matched on _id, Pruefbaustein
            // on LOCAL_ID.
            builder.append(" LEFT JOIN OBJEKT_TYP T0 ON T.\"OBJEKT_TYP_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PRUEFBAUSTEIN T1 ON T.\"PRUEFBAUSTEIN_ID\"=T1.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN GEWERK T2 ON T.\"GEWERK_ID\"=T2.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Merkmal loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Merkmal columns start at 0. The lock flag is true for a single load and false from
        // loadAllDeepFromCursor, which already holds the identity-scope lock for the whole loop.
        Merkmal entity = loadCurrent(cursor, 0, lock);
        // Example: Merkmal has 19 columns, so the ObjektTyp slice starts at offset 19.
        int offset = getAllColumns().length;

        ObjektTyp objektTyp = loadCurrentOther(daoSession.getObjektTypDao(), cursor, offset);
        entity.setObjektTyp(objektTyp);
        // The offset moves past the ObjektTyp columns to the Pruefbaustein slice. If ObjektTyp had
        // 5 columns, the next slice would start at 24.
        offset += daoSession.getObjektTypDao().getAllColumns().length;

        Pruefbaustein pruefbaustein = loadCurrentOther(daoSession.getPruefbausteinDao(), cursor, offset);
        entity.setPruefbaustein(pruefbaustein);
        offset += daoSession.getPruefbausteinDao().getAllColumns().length;

        Gewerk gewerk = loadCurrentOther(daoSession.getGewerkDao(), cursor, offset);
        entity.setGewerk(gewerk);

        return entity;    
    }

    public Merkmal loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, which here is LOCAL_ID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."LOCAL_ID"=?, so loadDeep looks rows up by the local key. The overridden load
        // instead looks them up by server ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument because rawQuery only accepts String
        // parameters.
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
    
    /** Reads all available rows from the given cursor and returns a list of new Merkmal objects. */
    public List<Merkmal> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the cursor count, so a 0-row cursor yields an empty list without
        // taking any locks.
        int count = cursor.getCount();
        List<Merkmal> list = new ArrayList<Merkmal>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries. loadCurrentDeep is therefore called with lock false inside the loop.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Runs in finally, so the scope is unlocked even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Merkmal> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether reading succeeds or throws; callers must not reuse it.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Merkmal> queryDeep(String where, String... selectionArg) {
        // The prefix ends with a space and has no WHERE, so the caller's string must start with
        // the keyword, for example "WHERE T.NAME = ?" with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

        /**
         * Builds the join chain through appendJoins, lets NgQueryHelper add the filter conditions,
         * then narrows the result by project and name and collapses it to one row per server id,
         * ordered by name.
         */
        public List<Merkmal> findMerkmale(Auftrag auftrag, AufgabeFilterSettings filter,
            String merkmalName, boolean mitEntfernten,
            boolean holeTeileVonFremdenZugewiesenenObjektenMit, Workflow workflow) {
        StringBuilder sb = new StringBuilder();
        NgQueryHelper ngQueryHelper = new de.brivolia.ngop.android.NgQueryHelper(Merkmal.class);
        // Works on a new settings object, so the setters below change the copy and leave the
        // caller's filter as it was.
        AufgabeFilterSettings filterCopy = new AufgabeFilterSettings(filter);
        // When the flag is false, the copy's Merkmal list is emptied and unassigned Merkmale are
        // excluded before it reaches the query helper.
        if (!holeTeileVonFremdenZugewiesenenObjektenMit) {
            filterCopy.setMerkmalList(new ArrayList<Merkmal>());
            filterCopy.setIncludeNotAssignedMerkmale(false);
        }
        // The AND conditions appended next rely on the builder returned here already containing a
        // WHERE clause.
        sb = ngQueryHelper.appendStandardWheres(appendJoins(sb, auftrag.getId()), auftrag, filterCopy, workflow, true, mitEntfernten);
        // Keeps Merkmale without a project as well as those of the order's project.
        sb.append(" AND (T.PROJEKT_ID IS NULL OR T.PROJEKT_ID = '").append(auftrag.getProjektId()).append("')");
        if (merkmalName != null) {
            // Single quotes are doubled, so O'Neil becomes O''Neil inside the literal. LIKE still
            // treats % and _ in the name as wildcards, and an empty name gives '%%', which matches
            // any non-null NAME.
            sb.append(" AND T.NAME LIKE '%").append(merkmalName.replace("'", "''")).append("%'");
        }
        // The joins can repeat a Merkmal once per matching object, task or event; GROUP BY T.id
        // reduces this to one row per server id.
        sb.append(" GROUP BY T.id").append(" ORDER BY T.NAME ASC");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Lists Merkmale that have documentation attachments. Because Dokumentation_Attachment and
     * Attachment are INNER JOINed, a Merkmal with no attachment reached through D drops out.
     */
    public List<Merkmal> findMerkmale(Auftrag auftrag, FotoFilterSettings filter,
            String merkmalName, FilterMode filterMode) {
        StringBuilder sb = new StringBuilder();
        NgQueryHelper ngQueryHelper = new de.brivolia.ngop.android.NgQueryHelper(Merkmal.class);
        FotoFilterSettings filterCopy = new FotoFilterSettings(filter);
        // Unlike the task variant, the Merkmal list is always emptied here and unassigned Merkmale
        // are always excluded.
        filterCopy.setMerkmalList(new ArrayList<Merkmal>());
        filterCopy.setIncludeNotAssignedMerkmale(false);
        // Here Pruefbaustein is matched on its server ID, whereas getSelectDeep matches on
        // LOCAL_ID. The order's temp table is joined four times under different aliases, and the
        // table plus its index named by the suffix must exist.
        sb.append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = T.PRUEFBAUSTEIN_ID") //
                .append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = T.ID AND M_OM.MERKMAL_REVISION = T.REVISION )") //
                .append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID") //
                .append(" LEFT JOIN Dokumentation D ON (D.MERKMAL_TAG_ID = T.id OR D.PRUEFBAUSTEIN_ID = PB.ID)") //
                .append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = D.ID ") //
                .append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID") //
                .append(" LEFT JOIN objekt O ON D.OBJEKT_TAG_ID = O._ID") //
                .append(" LEFT JOIN ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append(" ER INDEXED BY ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID") //
                .append(" ON ER.OBJEKT_ID = O._ID") //
                .append(" LEFT JOIN Objekt O_VPLAENE ON D.OBJEKT_ID = O_VPLAENE._ID") //
                .append(" LEFT JOIN ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append(" O_VPLAENE_ER INDEXED BY ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID") //
                .append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._ID") //
                .append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ") //
                .append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )") //
                .append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID") //
                .append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)") //
                .append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)") //
                .append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)") //
                .append(" LEFT JOIN ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append(" DOM_O_ER INDEXED BY ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID") //
                .append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID") //
                .append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID") //
                .append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ") //
                .append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ") //
                .append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)") //
                .append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)") //
                .append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)") //
                .append(" LEFT JOIN ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append(" DEI_O_ER INDEXED BY ") //
                .append(auftrag.getEinheitTempTableName()) //
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID") //
                .append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID");
        // The AND conditions appended after this call rely on appendWheresForAttachments having
        // opened a WHERE clause.
        sb = ngQueryHelper.appendWheresForAttachments(sb, auftrag, filterCopy, false);
        // An empty name is skipped here, whereas the task variant would append LIKE '%%'.
        if (merkmalName != null && !"".equals(merkmalName)) {
            sb.append(" AND T.NAME LIKE '%").append(merkmalName.replace("'", "''")).append("%'");
        }

        // FOTO keeps only jpeg and png, DOKUMENT keeps everything else, and any other mode adds no
        // condition. An attachment whose MIME_TYPE is NULL fails both comparisons, so it is
        // excluded under FOTO and under DOKUMENT.
        switch (filterMode) {
        case FOTO:
            sb.append(" AND (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')");
            break;
        case DOKUMENT:
            sb.append(" AND (A.MIME_TYPE <> 'image/jpeg' AND A.MIME_TYPE <> 'image/png')");
            break;
        default:
            break;
        }

        sb.append(" GROUP BY T.id").append(" ORDER BY T.NAME ASC");

        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Returns active latest Merkmale that are attached to objects of the given order. Because
     * AO.AUFTRAG_ID is tested in WHERE, a Merkmal without such an object is dropped despite the
     * LEFT JOINs.
     */
    public List<Merkmal> findMerkmaleByGewerk(Auftrag auftrag, Gewerk gewerk, String merkmalName) {
        StringBuilder sb = new StringBuilder();
        sb.append(" LEFT JOIN OBJEKT_MERKMAL OM ON T.ID = OM.MERKMAL_ID");
        sb.append(" LEFT JOIN AUFTRAG_OBJEKTE AO ON OM.OBJEKT_ID = AO.OBJEKT_ID");
        sb.append(" WHERE (T.PROJEKT_ID = ").append(auftrag.getProjektId()).append(" OR PROJEKT_ID IS NULL)");

        // With a null gewerk no trade condition is added, so every trade qualifies.
        if (gewerk != null) {
            sb.append(" AND T.GEWERK_ID = ").append(gewerk.getId());
        }

        if (merkmalName != null && !"".equals(merkmalName)) {
            sb.append(" AND T.NAME LIKE '%").append(merkmalName.replace("'", "''")).append("%'");
        }

        sb.append(" AND T.IS_LATEST = 1");
        sb.append(" AND T.IS_AKTIV = 1 ");
        sb.append(" AND AO.AUFTRAG_ID = '").append(auftrag.getId()).append("'");
        // IS_LATEST = 1 already limits each id to one revision, so grouping by id and revision
        // collapses only the duplicates caused by the joins.
        sb.append(" GROUP BY T.id, T.revision");
        sb.append(" ORDER BY T.NAME ASC");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Join fuer die Appendstandard where
     */
    protected StringBuilder appendJoins(StringBuilder sb, Long auftragsId) {
        // Provides the aliases OT, OM, O, ER, AG, AF, FAN, FAG, EI, ST, G, VO, GF and GFO that
        // NgQueryHelper's conditions refer to. Only the latest object assignment is joined.
        sb.append(" LEFT JOIN Objekt_Typ OT ON OT._id = T.OBJEKT_TYP_ID");
        sb.append(" LEFT JOIN Objekt_Merkmal OM ON (T.id = OM.MERKMAL_ID AND OM.IS_LATEST = 1)");
        sb.append(" LEFT JOIN Objekt O ON OM.OBJEKT_ID = O._id");
        sb.append(" LEFT JOIN ");
        // auftragsId must identify an order that AuftragDao can load, because the temp-table name
        // is read from it. It is loaded separately for the table name and for the index name.
        sb.append(daoSession.getAuftragDao().load(auftragsId).getEinheitTempTableName());
        sb.append(" ER INDEXED BY ");
        sb.append(daoSession.getAuftragDao().load(auftragsId).getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sb.append(" ON ER.OBJEKT_ID = O._id");
        sb.append(" LEFT JOIN AUFGABE AG ON AG.OBJEKT_MERKMAL_ID = OM.ID");
        sb.append(" LEFT JOIN AUFTRAG AF ON AF._ID = AG.AUFTRAG_ID");
        sb.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        sb.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        sb.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
        sb.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");
        sb.append(" LEFT JOIN Gewerk G ON G._id = AF.GEWERK_ID ");
        sb.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        sb.append(" LEFT JOIN Vorgang VO ON VO._id = VOP.VORGANG_ID");
        sb.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        // Only the generic field named 'Aufnahmezeitpunkt' is joined, and GFO then picks the
        // option whose INT_VALUE matches the task's value.
        sb.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        sb.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
        return sb;
    }

    /**
     * Each apply builds a fresh Merkmal with no LOCAL_ID, so inserting it creates a new row.
     * Status, creator, creation date and deleted are not copied from the DTO.
     */
    public static Function<MerkmalSDTO, Merkmal> baseSDTOToMerkmal() {
        return new Function<MerkmalSDTO, Merkmal>() {
            @Override
            public Merkmal apply(MerkmalSDTO merkmalSDTO) {
                Merkmal merkmal = new Merkmal();
                merkmal.setId(merkmalSDTO.getId());
                merkmal.setRevision(merkmalSDTO.getRevision());
                merkmal.setRevisionType(merkmalSDTO.getRevisionType());
                merkmal.setIsLatest(merkmalSDTO.getLatest());
                merkmal.setIsAktiv(merkmalSDTO.getIsAktiv());
                merkmal.setName(merkmalSDTO.getName());
                merkmal.setBewertung(merkmalSDTO.getBewertung());
                merkmal.setProjektId(merkmalSDTO.getProjektId());
                merkmal.setObjektTypId(merkmalSDTO.getObjektTypId());
                merkmal.setGewerkId(merkmalSDTO.getGewerkId());
                merkmal.setPruefbausteinId(merkmalSDTO.getPruefbausteinId());
                merkmal.setPruefbausteinRevision(merkmalSDTO.getPruefbausteinRevision());
                merkmal.setMerkmalTyp(merkmalSDTO.getMerkmalTyp());
                merkmal.setMasseinheit(merkmalSDTO.getMasseinheit());
                return merkmal;
            }
        };
    }

    /**
     * Selects Merkmale to sync. With an order, it returns those of the order's project or used by
     * objects of that project in the order's unit. Without an order, it returns project-less
     * Merkmale that are assigned to no object.
     */
    public List<Merkmal> findForSync(Long auftragsId) {
        Auftrag auftrag = daoSession.getAuftragDao().load(auftragsId);

        StringBuilder sb = new StringBuilder();
        // Matching on both id and revision means an object assignment only counts for the exact
        // revision it references.
        sb.append(" LEFT JOIN OBJEKT_MERKMAL OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID ON (T.id = OM.merkmal_id and T.revision = OM.merkmal_revision)");

        if (auftragsId != null) {
            sb.append(" LEFT JOIN OBJEKT O ON O._ID = OM.OBJEKT_ID");
            sb.append(" LEFT JOIN ");
            sb.append(auftrag.getEinheitTempTableName());
            sb.append(" ER INDEXED BY ");
            sb.append(auftrag.getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
            sb.append(" ON ER.OBJEKT_ID = O._id");
            // The project id is compared in two places, T.projekt_id and O.PROJEKT_ID, so either a
            // direct project link or use by a project object qualifies.
            sb.append(" WHERE ( T.projekt_id = '").append(auftrag.getProjektId()).append("' OR O.PROJEKT_ID = '").append(auftrag.getProjektId())
                    .append("')");
        } else {
            sb.append(" WHERE T.projekt_id IS NULL");
        }

        // Excludes negative server ids. A NULL id is excluded too, because NULL >= 0 is not true.
        sb.append(" AND T.id >= 0");
        // A NULL deleted flag counts as not deleted.
        sb.append(" AND (T.deleted = 0 OR T.deleted IS NULL)");

        // The null case keeps only Merkmale with no matching OBJEKT_MERKMAL row.
        if (auftragsId == null) {
            // ohne Auftrag nur Merkmale, die keinem Objekt zugeordnet sind
            sb.append(" AND OM.ID is null;");
        } else {
            // Testing ER in WHERE drops rows whose object is not in this unit, including Merkmale
            // that match only through T.projekt_id and have no object.
            sb.append(" AND ER.EINHEIT_ID = '").append(auftrag.getEinheitId()).append("'");
            sb.append(" GROUP BY T.ID, T.REVISION;");
        }

        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    @Override
    public Merkmal load(final Long localId) {
        return localId != null ? queryBuilder()
                .where(Properties.Id.eq(localId), Properties.IsLatest.eq(true)).unique() : null;
    }
    /**
     * The unique index on ID and REVISION guarantees at most one match. A null id or revision
     * returns null without running a query.
     */
    public Merkmal loadByRevision(Long localId, Integer revision) {
        return localId != null && revision != null ? queryBuilder()
                .where(Properties.Id.eq(localId), Properties.Revision.eq(revision)).unique() : null;
    }

    /**
     * Collects the local keys of rows that the sync reports as deleted and removes them in one
     * transaction.
     */
    public void deleteRevisionableEntities(List<SyncStateIdRevision> syncStateIdRevisions) {
        if (syncStateIdRevisions != null) {
            List<Long> localIds = new ArrayList<Long>();
            for (SyncStateIdRevision syncStateIdRevision : syncStateIdRevisions) {
                // An entry counts only when its deleted flag is true and its server id is non-null
                // and not negative.
                if (syncStateIdRevision.getIsDeleted() != null && syncStateIdRevision.getIsDeleted() && syncStateIdRevision.getId() != null && syncStateIdRevision.getId() >= 0) {
                    Merkmal geloeschtesMerkmal = loadByRevision(syncStateIdRevision.getId(), syncStateIdRevision.getRevision());
                    if (geloeschtesMerkmal == null || geloeschtesMerkmal.hasObjektMerkmal()) {
                        continue;// Merkmale, die an einem Objekt eingetragen sind, bleiben erhalten
                    }
                    localIds.add(geloeschtesMerkmal.getLocalId());
                }
            }
            // Deletes by LOCAL_ID, which is why the loaded entity's local key was collected rather
            // than the server id.
            deleteByKeyInTx(localIds);
        }
    }

    /**
     * Liefert Liste aller Merkmal die nicht aktiv sind und keinem Objekt zugeordnet sind
     */
    public List<Merkmal> findArchivedNotUsedMerkmal() {
        // An anti-join: OM.MERKMAL_ID IS NULL keeps only Merkmale that no OBJEKT_MERKMAL row
        // references under any revision.
        StringBuilder sb = new StringBuilder();
        sb.append(" LEFT JOIN OBJEKT_MERKMAL OM ON OM.MERKMAL_ID = T.id");
        sb.append(" LEFT JOIN OBJEKT O ON OM.OBJEKT_ID = O._id");
        sb.append(" WHERE OM.MERKMAL_ID IS NULL");
        sb.append(" AND T.IS_AKTIV = 0");
        sb.append(" AND T.IS_LATEST = 1");
        sb.append(" GROUP BY T.id");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Liefert alle eingesetzten archivierten Merkmale.
     * @param prokektId  ProjektId
     */
    public List<Merkmal> findArchivedUsedMerkmal(Long prokektId) {
        StringBuilder sb = new StringBuilder();
        // Inner joins require at least one latest assignment to an active object in the project,
        // so only archived Merkmale that are still in use are returned.
        sb.append(" INNER JOIN OBJEKT_MERKMAL OM ON OM.MERKMAL_ID = T.id");
        sb.append(" INNER JOIN OBJEKT O ON OM.OBJEKT_ID = O._id");
        sb.append(" WHERE T.IS_AKTIV = 0");
        sb.append(" AND T.IS_LATEST = 1");
        sb.append(" AND OM.IS_LATEST = 1");
        sb.append(" AND O.IS_AKTIV = 1");
        // A null prokektId is appended as the text null, so the comparison is against the literal
        // 'null'.
        sb.append(" AND O.PROJEKT_ID = '").append(prokektId).append("'");
        sb.append(" GROUP BY T.id");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Each optional join is added only together with its matching condition. Since those
     * conditions sit in WHERE, a given trade or object type works like an inner join, and null
     * arguments drop the filter.
     */
    public List<Merkmal> findMerkmaleForNewAufgabe(Auftrag auftrag, Gewerk gewerk, ObjektTyp objektTyp) {
        StringBuilder sb = new StringBuilder();
        if (gewerk != null) {
            sb.append(" LEFT JOIN GEWERK G ON G._ID = T.GEWERK_ID");
        }
        if (objektTyp != null) {
            sb.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = T.OBJEKT_TYP_ID");
        }
        sb.append(" WHERE T.IS_AKTIV = 1");
        sb.append(" AND T.IS_LATEST = 1");
        if (gewerk != null) {
            sb.append(" AND G._ID = '").append(gewerk.getId()).append("'");
        }
        if (objektTyp != null) {
            sb.append(" AND OT._ID = '").append(objektTyp.getId()).append("'");
        }
        sb.append(" GROUP BY T.id");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }

    /**
     * Diese Methode liefert die Liste der Merkmale die zu der Begehung gehoeren, dabei muss das Merkmal disem Objekt
     * zugeordnet sein
     * 
     * @return Liste der Merkmale
     */
    public List<Merkmal> findBegehungMerkmalList(Auftrag auftrag, Begehung begehung, Objekt objekt) {
        // Returns the latest Merkmale of the inspection's checklist whose object type has an
        // object inside the given object's subtree in the inspection's unit, sorted
        // case-insensitively by type name and then Merkmal name.
        StringBuilder sb = new StringBuilder();
        // Putting T.IS_LATEST = 1 in the ON clause of an INNER JOIN filters exactly as it would in
        // WHERE.
        sb.append(" INNER JOIN CHECKLISTE_MERKMAL CM ON T.ID = CM.MERKMAL_ID AND T.IS_LATEST = 1");
        sb.append(" INNER JOIN OBJEKT_TYP OT ON T.OBJEKT_TYP_ID = OT._ID");
        sb.append(" LEFT JOIN OBJEKT O ON OT._ID = O.OBJEKT_TYP_ID");
        sb.append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sb.append(" ON ER.OBJEKT_ID = O._id");
        sb.append(" WHERE CM.CHECKLISTE_ID = '").append(begehung.getCheckListId()).append("'");
        // Nested-set subtree test. For an objekt with left 4 and right 9, a child with 5 and 6
        // passes, the objekt itself passes, and a sibling with left 10 fails.
        sb.append(" AND O.TREE_LEFT >= '").append(objekt.getTreeLeft()).append("'");
        sb.append(" AND O.TREE_RIGHT <= '").append(objekt.getTreeRight()).append("'");
        // Testing ER in WHERE drops objects that are missing from the temp table or belong to
        // another unit.
        sb.append(" AND ER.EINHEIT_ID = '").append(begehung.getEinheitId()).append("'");
        sb.append(" GROUP BY T.ID");
        sb.append(" ORDER BY OT.NAME COLLATE NOCASE ASC, T.NAME COLLATE NOCASE ASC");
        Query<Merkmal> query = queryRawCreate(sb.toString());
        return query.list();
    }
}
