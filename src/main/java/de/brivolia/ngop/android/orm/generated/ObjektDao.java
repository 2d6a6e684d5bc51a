/*
 * Maps the OBJEKT table to Objekt entities through greenDAO and builds the app's Objekt lookups as
 * raw SQL. The generated part converts between entity fields and table columns, with each Property
 * ordinal used as the cursor offset and, plus one, as the bind index. The "deep" methods self-join
 * OBJEKT and join OBJEKT_TYP, then split each cursor row into three entities at fixed column
 * offsets. The finder methods build join and WHERE text on alias T and run it through
 * queryRawCreate. Many of them end in appendStandardWheres, which adds the parent filter, grouping
 * and ordering, so it must be the last clause step.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.NestedDao;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.BaseSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table "OBJEKT".
*/
public class ObjektDao extends NestedDao<Objekt, Long> {
    public static final String TABLENAME = "OBJEKT";
    /**
     * Cached SELECT text for the deep queries, built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;
    /**
     * Only the two-argument constructor sets this field; with the config-only constructor it stays
     * null, so attachEntity, getSelectDeep, loadCurrentDeep and every finder that reaches other
     * DAOs need the session form.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Objekt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column position in createTable and the cursor offset used by
         * readEntity; bindValues uses ordinal plus one because statement parameters start at 1, so
         * Id (ordinal 0) binds to parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DatumErstellt = new Property(3, Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property DatumGeaendert = new Property(4, Date.class, "datumGeaendert", false, "DATUM_GEAENDERT");
        public final static Property IsAktiv = new Property(5, Boolean.class, "isAktiv", false, "IS_AKTIV");
        public final static Property ObjektStatus = new Property(6, Integer.class, "objektStatus", false, "OBJEKT_STATUS");
        public final static Property Lokalisierungszusatz = new Property(7, String.class, "lokalisierungszusatz", false, "LOKALISIERUNGSZUSATZ");
        public final static Property Sortierung = new Property(8, Integer.class, "sortierung", false, "SORTIERUNG");
        public final static Property ObjektTypId = new Property(9, Long.class, "ObjektTypId", false, "OBJEKT_TYP_ID");
        public final static Property ParentId = new Property(10, Long.class, "parentId", false, "PARENT_ID");
        /**
         * TreeLeft and TreeRight form nested-set bounds: an objekt lies below another when its
         * left is at least and its right at most the other's, within the same PROJEKT_ID; the
         * finders' self-joins rely on this rule.
         */
        public final static Property TreeLeft = new Property(11, Integer.class, "treeLeft", false, "TREE_LEFT");
        public final static Property TreeRight = new Property(12, Integer.class, "treeRight", false, "TREE_RIGHT");
        public final static Property TreeDepth = new Property(13, Integer.class, "treeDepth", false, "TREE_DEPTH");
        public final static Property ProjektId = new Property(14, Long.class, "ProjektId", false, "PROJEKT_ID");
    }

    /**
     * Lazily built, shared query for direct children; _queryObjekt_DirectChildren guards its
     * creation with synchronized(this).
     */
    private Query<Objekt> objekt_DirectChildrenQuery;

    /**
     * Leaves daoSession null, so the deep loads and session-dependent finders cannot be used on an
     * instance built this way.
     */
    public ObjektDao(DaoConfig config) {
        super(config);
    }
    
    public ObjektDao(DaoConfig config, DaoSession daoSession) {
        // The superclass receives the session too, but this class keeps its own reference for
        // attachEntity and for reaching the ObjektTyp and Auftrag DAOs.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for every CREATE INDEX below, so with ifNotExists both the
        // table and its indexes tolerate an earlier creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OBJEKT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"DATUM_ERSTELLT\" INTEGER," + // 3: datumErstellt
                "\"DATUM_GEAENDERT\" INTEGER," + // 4: datumGeaendert
                "\"IS_AKTIV\" INTEGER," + // 5: isAktiv
                "\"OBJEKT_STATUS\" INTEGER," + // 6: objektStatus
                "\"LOKALISIERUNGSZUSATZ\" TEXT," + // 7: lokalisierungszusatz
                "\"SORTIERUNG\" INTEGER," + // 8: sortierung
                "\"OBJEKT_TYP_ID\" INTEGER," + // 9: ObjektTypId
                "\"PARENT_ID\" INTEGER," + // 10: parentId
                "\"TREE_LEFT\" INTEGER," + // 11: treeLeft
                "\"TREE_RIGHT\" INTEGER," + // 12: treeRight
                "\"TREE_DEPTH\" INTEGER," + // 13: treeDepth
                "\"PROJEKT_ID\" INTEGER);"); // 14: ProjektId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_OBJEKT_TYP_ID ON OBJEKT" +
                " (\"OBJEKT_TYP_ID\");");
        // PARENT_ID is indexed because appendStandardWheres filters on T.PARENT_ID in most
        // finders.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_PARENT_ID ON OBJEKT" +
                " (\"PARENT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_TREE_LEFT ON OBJEKT" +
                " (\"TREE_LEFT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_TREE_RIGHT ON OBJEKT" +
                " (\"TREE_RIGHT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_PROJEKT_ID ON OBJEKT" +
                " (\"PROJEKT_ID\");");
        // This composite index is named in the INDEXED BY clauses of the nested-set joins; SQLite
        // rejects a query whose INDEXED BY names a missing index, so renaming or dropping it
        // breaks those finders.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID ON OBJEKT" +
                " (\"TREE_LEFT\",\"TREE_RIGHT\",\"PROJEKT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so no separate DROP INDEX
        // statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJEKT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Objekt entity) {
        // Bindings are cleared first because each null field below is simply left unbound; without
        // this a reused statement would keep the previous entity's value for that parameter
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            // Dates are stored as epoch milliseconds from getTime and read back with new
            // Date(long) in readEntity.
            stmt.bindLong(4, datumErstellt.getTime());
        }
 
        Date datumGeaendert = entity.getDatumGeaendert();
        if (datumGeaendert != null) {
            stmt.bindLong(5, datumGeaendert.getTime());
        }
 
        Boolean isAktiv = entity.getIsAktiv();
        if (isAktiv != null) {
            // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(6, isAktiv ? 1L: 0L);
        }
 
        Integer objektStatus = entity.getObjektStatus();
        if (objektStatus != null) {
            stmt.bindLong(7, objektStatus);
        }
 
        String lokalisierungszusatz = entity.getLokalisierungszusatz();
        if (lokalisierungszusatz != null) {
            stmt.bindString(8, lokalisierungszusatz);
        }
 
        Integer sortierung = entity.getSortierung();
        if (sortierung != null) {
            stmt.bindLong(9, sortierung);
        }
 
        Long ObjektTypId = entity.getObjektTypId();
        if (ObjektTypId != null) {
            stmt.bindLong(10, ObjektTypId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(11, parentId);
        }
 
        Integer treeLeft = entity.getTreeLeft();
        if (treeLeft != null) {
            stmt.bindLong(12, treeLeft);
        }
 
        Integer treeRight = entity.getTreeRight();
        if (treeRight != null) {
            stmt.bindLong(13, treeRight);
        }
 
        Integer treeDepth = entity.getTreeDepth();
        if (treeDepth != null) {
            stmt.bindLong(14, treeDepth);
        }
 
        Long ProjektId = entity.getProjektId();
        if (ProjektId != null) {
            stmt.bindLong(15, ProjektId);
        }
    }

    @Override
    protected void attachEntity(Objekt entity) {
        // The session is attached after the superclass attaches the entity, so lazy relations on a
        // loaded Objekt can resolve through this DAO session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 (_id) relative to offset, so a joined row whose Objekt columns start
        // at offset 15 reads its key from column 15.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Objekt readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL before reading, so each nullable field comes back as
        // null rather than 0 or an empty value; column offset plus ordinal picks each value.
        Objekt entity = new Objekt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // datumErstellt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // datumGeaendert
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAktiv
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // objektStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lokalisierungszusatz
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sortierung
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ObjektTypId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // parentId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // treeLeft
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // treeRight
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // treeDepth
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // ProjektId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Objekt entity, int offset) {
        // Overwrites every field of the given entity, null values included, so stale values are
        // replaced when a cached entity is refreshed from a cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatumErstellt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDatumGeaendert(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsAktiv(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setObjektStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLokalisierungszusatz(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSortierung(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setObjektTypId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setParentId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTreeLeft(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTreeRight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTreeDepth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setProjektId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Objekt entity, long rowId) {
        // The SQLite rowid of an INTEGER PRIMARY KEY table is the _id value, so the new row id
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Objekt entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the framework refresh existing entities in place, as readEntity with a target
        // entity does.
        return true;
    }
    
    /** Internal query to resolve the "DirectChildren" to-many relationship of Objekt. */
    public List<Objekt> _queryObjekt_DirectChildren(Long parentId) {
        // The query is built once under the DAO lock, so concurrent first callers do not build it
        // twice.
        synchronized (this) {
            if (objekt_DirectChildrenQuery == null) {
                QueryBuilder<Objekt> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ParentId.eq(null));
                objekt_DirectChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 here
        // does not disturb another thread's call.
        Query<Objekt> query = objekt_DirectChildrenQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column order T (this table), T0 (ObjektTyp), T1 (parent Objekt) must match the
            // offsets that loadCurrentDeep walks.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getObjektTypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektDao().getAllColumns());
            builder.append(" FROM OBJEKT T");
            // LEFT JOINs keep objekte that have no type or no parent; their joined columns are
            // null.
            builder.append(" LEFT JOIN OBJEKT_TYP T0 ON T.\"OBJEKT_TYP_ID\"=T0.\"_id\"");
            // T1 is a second alias of OBJEKT itself, giving the row of the objekt named by
            // T.PARENT_ID.
            builder.append(" LEFT JOIN OBJEKT T1 ON T.\"PARENT_ID\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Objekt loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Objekt's own columns start at offset 0; lock tells the identity scope whether to
        // take its lock for this single row.
        Objekt entity = loadCurrent(cursor, 0, lock);
        // The ObjektTyp columns start right after the 15 Objekt columns, at offset 15.
        int offset = getAllColumns().length;

        ObjektTyp ObjektTyp = loadCurrentOther(daoSession.getObjektTypDao(), cursor, offset);
        entity.setObjektTyp(ObjektTyp);
        // The parent's columns start after the ObjektTyp columns: 15 plus the ObjektTyp column
        // count.
        offset += daoSession.getObjektTypDao().getAllColumns().length;

        Objekt parent = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setParent(parent);

        return entity;    
    }
    
    public Objekt loadDeep(Long key) {
        // Requires a single-column primary key; a null key returns null without touching the
        // database.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument to the WHERE placeholder that
        // appendColumnsEqValue writes for the _id column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException with the count, so
            // only exactly one row is turned into an entity.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Objekt objects. */ 
    public List<Objekt> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor count; an empty cursor returns an empty list without
        // locking the identity scope.
        int count = cursor.getCount();
        List<Objekt> list = new ArrayList<>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, which is why loadCurrentDeep is called with lock false inside it.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the identity scope even when reading a row fails.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Objekt> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed after reading even if reading throws; callers must not use it
            // afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Objekt> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select text's trailing space, so it must start with
        // WHERE or another clause, for example queryDeep("WHERE T.NAME = ?", name).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Returns the active objekte of the Auftrag's projekt under one parent, optionally limited by
     * type, where the objekt itself or any objekt in its subtree is assigned to the Auftrag.
     */
    public List<Objekt> findObjekte(Auftrag auftrag, ObjektTyp objektTyp, Objekt parentObjekt) {
        StringBuilder query = new StringBuilder();

        // Nested-set self-join: O covers T and every objekt below it; for T with left 2 and right
        // 9, O rows with left 4 and right 5 match, and so does T itself since the bounds are
        // inclusive.
        query.append(" INNER JOIN OBJEKT O INDEXED BY IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");
        // The inner join keeps T only when at least one O in its subtree is linked to this Auftrag
        // in AUFTRAG_OBJEKTE.
        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO INDEXED BY IDX_AUFTRAG_OBJEKTE_OBJEKT_ID ON ( O._ID = AO.OBJEKT_ID AND AO.AUFTRAG_ID ='").append(auftrag.getId()).append("')");

        query.append(" LEFT JOIN OBJEKT_MERKMAL OM ON O._ID = OM.OBJEKT_ID");
        query.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = O.OBJEKT_TYP_ID");

        query.append(" WHERE T.PROJEKT_ID = '")
                .append(auftrag.getProjektId())
                .append("'");

        // A null objektTyp adds no type condition, so objekte of every type are kept.
        if (objektTyp != null) {
            query.append(" AND OT._ID = '").append(objektTyp.getId()).append("'");
        }

        // The IS_AKTIV condition must come before appendStandardWheres, which closes the query
        // with GROUP BY and ORDER BY; the grouping removes duplicate T rows produced by the
        // subtree and merkmal joins.
        List<Objekt> result = queryRawCreate(appendStandardWheres(query.append(" AND T.IS_AKTIV = 1"), auftrag, parentObjekt).toString())
                .list();
        return result;
    }


    /**
     * Returns the active objekte under one parent that are directly linked to the Auftrag, without
     * looking into subtrees.
     */
    public List<Objekt> findObjekte(Auftrag auftrag, Objekt parentObjekt) {

        StringBuilder query = new StringBuilder();

        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO INDEXED BY IDX_AUFTRAG_OBJEKTE_OBJEKT_ID ON ( T._ID = AO.OBJEKT_ID AND AO.AUFTRAG_ID ='").append(auftrag.getId()).append("')")
                .append(" LEFT JOIN OBJEKT_MERKMAL OM ON T._ID = OM.OBJEKT_ID");
        // The projekt id is appended unquoted here, unlike the quoted form used in the other
        // finders.
        query.append(" WHERE PROJEKT_ID = ").append(auftrag.getProjektId());

        query.append(" AND T.IS_AKTIV = 1");
        List<Objekt> result = queryRawCreate(appendStandardWheres(query, auftrag, parentObjekt).toString())
                .list();
        return result;
    }

    /**
     * Delegates with withObjektWhere set to true.
     */
    public List<Objekt> findObjekte(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSettings, Workflow workflow) {
        return findObStanderWay(auftrag, aufgabeFilterSettings, workflow, true);
    }

    /**
     * Builds the task-filter query: subtree objekte linked to the Auftrag are joined to their
     * merkmale, tasks, orders, companies, events, status, gewerk, vorgang and generic fields so
     * NgQueryHelper can filter on any of these aliases.
     */
    public List<Objekt> findObStanderWay(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSettings, Workflow workflow, boolean withObjektWhere) {
        StringBuilder query = new StringBuilder();
        NgQueryHelper queryHelper = new NgQueryHelper(Objekt.class);

        // the parent objekt is applied by appendStandardWheres below, not by the query helper
        AufgabeFilterSettings afsWithoutObjektSettings = new AufgabeFilterSettings(aufgabeFilterSettings);
        // The copy is changed, not the caller's settings object.
        afsWithoutObjektSettings.setObjekt(null);

        // O ranges over T and its descendants in the same projekt, so a task on any lower objekt
        // makes T appear in the result.
        query.append(" INNER JOIN OBJEKT O INDEXED BY IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");

        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO ON ( O._ID = AO.OBJEKT_ID AND AO.AUFTRAG_ID ='").append(auftrag.getId()).append("')");
        query.append(" LEFT JOIN OBJEKT_TYP OT ON O.OBJEKT_TYP_ID = OT._ID");
        // The per-Auftrag einheit temp table and its index name are both derived from
        // getEinheitTempTableName, so that table and its index must already exist for the query to
        // prepare.
        query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = O._ID");

        // Only the latest revision of each objekt merkmal is joined, so tasks on older revisions
        // are not reached through OM.
        query.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.OBJEKT_ID = O._ID AND OM.IS_LATEST = 1)");
        query.append(" LEFT JOIN AUFGABE AG ON ( AG.OBJEKT_MERKMAL_ID = OM.ID OR AG.OBJEKT_ID = O._ID )");
        query.append(" LEFT JOIN MERKMAL M ON (M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1)");

        query.append(" LEFT JOIN AUFTRAG AF ON AF._ID = AG.AUFTRAG_ID");
        query.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        query.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        query.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");

        query.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");

        query.append(" LEFT JOIN GEWERK G ON G._ID = AF.GEWERK_ID ");
        query.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON VOP.OBJEKT_MERKMAL_ID = OM.ID ");
        query.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");

        query.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        // The generic field join is limited to the field named Aufnahmezeitpunkt; GFO then
        // supplies the option whose INT_VALUE equals the task's value for that field.
        query.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        query.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");

        // The helper's conditions go first and appendStandardWheres last, since it appends GROUP
        // BY and ORDER BY, after which no further WHERE text may follow.
        List<Objekt> result = queryRawCreate(appendStandardWheres(
                queryHelper.appendStandardWheres(query, auftrag, afsWithoutObjektSettings, workflow, withObjektWhere, true),
                auftrag, aufgabeFilterSettings.getObjekt()).toString()).list();
        return result;
    }


    /**
     * Returns objekte linked to the Auftrag and directly below objekt (or at top level when objekt
     * is null) that have a row in the einheit temp table for the Auftrag's einheit.
     */
    public List<Objekt> getObjekteForAufgabenFeld(Auftrag auftrag, Objekt objekt) {


        StringBuilder query = new StringBuilder();

        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO ON ( AO.OBJEKT_ID = T._ID AND AO.AUFTRAG_ID = '")
                .append(auftrag.getId())
                .append("')");
        // Although joined with LEFT JOIN, the WHERE on ER.EINHEIT_ID drops every T without a
        // matching temp-table row, because a NULL EINHEIT_ID never equals the given value.
        query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = T._ID")
                .append(" WHERE ER.EINHEIT_ID = '")
                .append(auftrag.getEinheitId())
                .append("'");
        // The returned builder is ignored because appendStandardWheres appends to the same query
        // object it receives.
        appendStandardWheres(query, auftrag, objekt);

        List<Objekt> result = queryRawCreate(query.toString())
                .list();
        return result;
    }

    /**
     * Returns objekte that own, or whose subtree owns, documentation attachments; the many joins
     * let NgQueryHelper filter attachments by merkmal, task, event and einheit.
     */
    public List<Objekt> findObjekte(Auftrag auftrag, FotoFilterSettings fotoFilterSettings, FilterMode filterMode) {
        StringBuilder query = new StringBuilder();
        NgQueryHelper queryHelper = new NgQueryHelper(Objekt.class);

        // With sub-levels included, O spans T's whole subtree; otherwise O is T itself, so only
        // T's own documentation counts.
        if (fotoFilterSettings.isFotoGallerySubLevelsIncluded()) {
            query.append(" INNER JOIN Objekt O ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");
        } else {
            query.append(" INNER JOIN Objekt O ON O._ID = T._id");
        }

        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO ON ( AO.OBJEKT_ID = O._ID AND AO.AUFTRAG_ID ='").append(auftrag.getId()).append("')");
        query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ( ER.OBJEKT_ID = O._ID AND ER.EINHEIT_ID = '")
                .append(auftrag.getEinheitId())
                .append("')");

        // AND binds tighter than OR here, so the condition reads OBJEKT_TAG_ID match OR (OBJEKT_ID
        // match AND IS_LATEST = 1).
        query.append(" LEFT JOIN Dokumentation D ON (D.OBJEKT_TAG_ID = O._ID OR D.OBJEKT_ID = O._ID AND D.IS_LATEST = 1)");
        // These inner joins drop every objekt whose documentation has no attachment, even though D
        // is left-joined.
        query.append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = D.ID");
        query.append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID");

        query.append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = D.PRUEFBAUSTEIN_ID");
        query.append(" LEFT JOIN MERKMAL M ON ( M.ID = D.MERKMAL_TAG_ID OR M.PRUEFBAUSTEIN_ID = PB.ID )");
        query.append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )");
        query.append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID");

        query.append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ");
        query.append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )");

        query.append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID");
        query.append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)");
        query.append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)");

        query.append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)");
        query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" DOM_O_ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ( DOM_O_ER.OBJEKT_ID = DOM_O._ID AND DOM_O_ER.EINHEIT_ID = '")
                .append(auftrag.getEinheitId())
                .append("')");

        query.append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID");
        query.append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ");
        query.append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ");
        query.append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)");
        query.append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)");
        query.append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)");
        query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" DEI_O_ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ( DEI_O_ER.OBJEKT_ID = DEI_O._ID AND DEI_O_ER.EINHEIT_ID = '")
                .append(auftrag.getEinheitId())
                .append("')");

        // FOTO keeps only jpeg and png attachments, DOKUMENT keeps every other MIME type, and any
        // other mode adds no WHERE here.
        switch (filterMode) {
        case FOTO:
            query.append(" WHERE (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')");
            break;
        case DOKUMENT:
            query.append(" WHERE (A.MIME_TYPE <> 'image/jpeg' AND A.MIME_TYPE <> 'image/png')");
            break;
        default:
            break;
        }

        // The attachment conditions are appended before appendStandardWheres, which ends the query
        // with grouping and ordering.
        List<Objekt> result = queryRawCreate(appendStandardWheres(
                queryHelper.appendOtherWheresForAttachment(query, fotoFilterSettings)
                , auftrag
                , fotoFilterSettings.getObjekt()).toString()).list();
        return result;
    }

    /**
     * Adds the parent condition, one row per T._id and the shared sort order; query must already
     * contain a WHERE clause because every condition here starts with AND.
     */
    protected StringBuilder appendStandardWheres(StringBuilder query, Auftrag auftrag, Objekt objekt) {
        if (objekt != null) {
            // The session is attached to the objekt and its ObjektTyp before use; getObjektTyp
            // must return a non-null type when objekt is given.
            objekt.__setDaoSession(daoSession);
            objekt.getObjektTyp().__setDaoSession(daoSession);
        }

        // without a parent objekt the top level objekte of the projekt are selected
        if (objekt != null) {
            // For objekt with id 42 this appends AND T.PARENT_ID = '42', so only the direct
            // children of that objekt are returned.
            query.append(" AND T.PARENT_ID = '")
                    .append(objekt.getId())
                    .append("'");
        } else {
            query.append(" AND T.PARENT_ID = '")
                    .append(auftrag.getProjektId())
                    .append("'");
        }

        // Grouping by T._id collapses the duplicate rows that the one-to-many joins produce into
        // one per objekt.
        query.append(" GROUP BY T._id");
        // The CASE term sorts rows with a SORTIERUNG first; SORTIERUNG values 2, null and 1 come
        // out as 1, 2, null, and equal values fall back to NAME.
        query.append(" ORDER BY (CASE WHEN T.SORTIERUNG IS NULL THEN 1 ELSE 0 END),T.SORTIERUNG, T.NAME");
        return query;
    }



    /**
     * Adds joins from T's subtree to merkmale, types, gewerk, einheit rows and vorgang; auftragId
     * must name a stored Auftrag, which is loaded to get the temp table name.
     */
    protected StringBuilder appendJoins(StringBuilder query, Long auftragId) {
        query.append(" LEFT JOIN AUFTRAG AF ON AF.PROJEKT_ID = T.PROJEKT_ID");

        query.append(" INNER JOIN Objekt O ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");
        query.append(" LEFT JOIN Objekt_Merkmal S ON (O._id = S.OBJEKT_ID AND S.IS_LATEST = 1)");
        query.append(" LEFT JOIN Objekt_Typ OT ON O.OBJEKT_TYP_ID = OT._id");

        query.append(" LEFT JOIN Merkmal M ON (M.ID = S.MERKMAL_ID AND M.IS_LATEST = 1)");

        query.append(" LEFT JOIN Gewerk G ON M.GEWERK_ID = G._id");
        // The Auftrag is loaded twice, once for the table name and once for its index name.
        query.append(" LEFT JOIN "+daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()+" ER INDEXED BY "+daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = O._id");
        query.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON S.ID = VOP.OBJEKT_MERKMAL_ID");
        query.append(" LEFT JOIN Vorgang VO ON VOP.VORGANG_ID = VO._id");

        return query;
    }

    /**
     * Returns each objekt of the projekt that has at least one Dokumentation row with a negative
     * ID; the inner join skips objekte without documentation.
     */
    public List<Objekt> findForSave(Long projektId) {
        StringBuilder query = new StringBuilder();
        query.append(" INNER JOIN Dokumentation D ON (T._id = D.OBJEKT_ID)");
        query.append(" WHERE T.PROJEKT_ID = '")
                .append(projektId)
                .append("'");
        query.append(" AND D.ID < 0");
        // An objekt with several matching Dokumentation rows is returned once because of the
        // grouping.
        query.append(" GROUP BY T._id");
        return queryRawCreate(query.toString()).list();
    }


    /**
     * Returns a converter for sync data; the projektId passed in is stored on every Objekt,
     * because the projekt id is not read from the transfer object.
     */
    public static Function<BaseSDTO, Objekt> baseSDTOToObjekt(final Long projectId) {
        return new Function<BaseSDTO, Objekt>() {
            @Override
            public Objekt apply(BaseSDTO objektSDTOBase) {
                // The cast throws ClassCastException for any BaseSDTO that is not an ObjektSDTO.
                ObjektSDTO objektSDTO = (ObjektSDTO) objektSDTOBase;
                Objekt objekt = new Objekt();
                objekt.setId(objektSDTO.getId());
                objekt.setEntityVersion(objektSDTO.getEntityVersion());
                objekt.setName(objektSDTO.getName());
                objekt.setSortierung(objektSDTO.getSortierung());
                objekt.setObjektStatus(objektSDTO.getObjektstatus());
                objekt.setParentId(objektSDTO.getParentObjektId());
                objekt.setObjektTypId(objektSDTO.getObjektTypId());

                // Dates, lokalisierungszusatz and the tree values are not set here; insertOrUpdate
                // copies the stored tree values for existing rows.
                objekt.setProjektId(projectId);
                objekt.setIsAktiv(objektSDTO.getIsAktiv());
                return objekt;
            }
        };
    }

    /**
     * Builds the join text for objekte linked to the Auftrag; with excludeCompletedObjekte false
     * only the AUFTRAG_OBJEKTE join is produced and no WHERE clause.
     */
    public StringBuilder getAuftragObjekteQuery(Auftrag auftrag, boolean excludeCompletedObjekte) {
        StringBuilder query = new StringBuilder();
        query.append(" INNER JOIN AUFTRAG_OBJEKTE AO ON ( AO.OBJEKT_ID = T._ID AND AO.AUFTRAG_ID = '").append(auftrag.getId()).append("')");

        // restrict to the objekte of the auftrag's einheit
        if (excludeCompletedObjekte) {
            query.append(" LEFT JOIN "+auftrag.getEinheitTempTableName()+" ER INDEXED BY "+auftrag.getEinheitTempTableName()+"_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = T._ID");

            query.append(" WHERE ER.EINHEIT_ID = '")
                    .append(auftrag.getEinheitId())
                    .append("'");
        }

        return query;
    }
    /**
     * Each row already is one T because the join to AUFTRAG_OBJEKTE is limited to a single
     * AUFTRAG_ID.
     */
    public List<Objekt> getAuftragObjekte(Auftrag auftrag, boolean excludeCompletedObjekte) {
        StringBuilder query = getAuftragObjekteQuery(auftrag, excludeCompletedObjekte);
        return queryRawCreate(query.toString()).list();

    }

    /**
     * The Auftrag is loaded by id and all its linked objekte are returned, with no einheit filter.
     */
    public List<Objekt> findForSync(Long auftragId) {
        Auftrag auftrag = daoSession.getAuftragDao().load(auftragId);
        return getAuftragObjekte(auftrag, false);
    }

    /**
     * Ids listed in objektDaoIds are inserted as new rows; every other objekt is updated after
     * copying the stored tree values, so a null objektList does nothing.
     */
    public void insertOrUpdate(List<Objekt> objektList, List<Long> objektDaoIds) {
        Objekt objekt;
        Objekt objektFromDB;
        if (objektList != null) {
            for (Objekt objektSDTO : objektList) {
                objekt = objektSDTO;
                // Membership is checked with List.contains, so objektDaoIds must hold Long values
                // equal to the entity ids.
                if (objektDaoIds.contains(objekt.getId())) {
                    daoSession.getObjektDao().insert(objekt);
                } else {
                    // keep the nested set values stored locally
                    objektFromDB = daoSession.getObjektDao().load(objekt.getId());
                    objekt.setTreeLeft(objektFromDB.getTreeLeft());
                    objekt.setTreeRight(objektFromDB.getTreeRight());
                    objekt.setTreeDepth(objektFromDB.getTreeDepth());
                    daoSession.getObjektDao().update(objekt);
                }
            }
        }
    }

    /**
     * Returns inactive objekte of the projekt linked to the Auftrag that have no OBJEKT_MERKMAL
     * row; the LEFT JOIN plus IS NULL check keeps only objekte without any merkmal.
     */
    public List<Objekt> findArchivedNotUsedObjektInPruefungFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        // The WHERE condition on AO.auftrag_id makes the left join to AUFTRAG_OBJEKTE behave like
        // an inner join, so unlinked objekte drop out.
        query.append(" LEFT JOIN AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" LEFT JOIN OBJEKT_MERKMAL OM ON OM.OBJEKT_ID = T._id")
                .append(" WHERE OM.OBJEKT_ID IS NULL AND T.IS_AKTIV = 0 AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'")
                .append(" GROUP BY T._id");
        return queryRawCreate(query.toString()).list();
    }


    /**
     * Returns inactive objekte of the projekt linked to the Auftrag that have at least one
     * OBJEKT_MERKMAL row; the filters sit in the inner join's ON clause, which for an inner join
     * equals a WHERE.
     */
    public List<Objekt> findArchivedUsedObjektInPruefungFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        query.append(" LEFT JOIN AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" INNER JOIN OBJEKT_MERKMAL OM ON OM.OBJEKT_ID = T._id")
                .append(" AND T.IS_AKTIV = 0 AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'")
                .append(" GROUP BY T._id");
        // GROUP BY returns an objekt with several merkmale only once.
        return queryRawCreate(query.toString()).list();
    }

    /**
     * Returns inactive objekte of the projekt linked to the Auftrag; no grouping is needed since
     * AUFTRAG_OBJEKTE is limited to one AUFTRAG_ID.
     */
    public List<Objekt> findArchivedObjektsInAdhocFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        query.append(" LEFT JOIN AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" WHERE T.IS_AKTIV = 0 AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'");
        return queryRawCreate(query.toString()).list();
    }

    /**
     * Same as the archived query, but for active objekte (IS_AKTIV = 1).
     */
    public List<Objekt> findNotArchivedObjektsInAdhocFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        query.append(" LEFT JOIN AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" WHERE T.IS_AKTIV = 1 AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'");
        return queryRawCreate(query.toString()).list();
    }

    /**
     * Returns inactive objekte linked to the Auftrag with no latest documentation reached
     * directly, through a mangel on the objekt, or through a pruefaktivitaet of its latest
     * merkmale.
     */
    public List<Objekt> findArchivedNotUsedObjektInFotoFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        // Each left join widens the ways a documentation row can be reached; D.id is null only
        // when none of these paths finds a latest row.
        query.append(" LEFT JOIN  AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" LEFT JOIN  mangel MA ON ma.raum_id = T._id ")
                .append(" LEFT JOIN  objekt_merkmal S ON (s.objekt_id = T._id AND s.is_latest = 1)")
                .append(" LEFT JOIN  pruefaktivitaet PA ON pa.objekt_merkmal_id = s.id")
                .append(" LEFT JOIN  dokumentation D ON ( (d.objekt_tag_id = T._id ").
                append(" OR d.objekt_id = T._id OR d.pruefaktivitaet_id = pa._id OR d.mangel_id = ma._id) AND d.is_latest = 1)")
                .append(" WHERE T.IS_AKTIV = 0 AND D.id is null AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'")
                .append(" GROUP BY T._id");
        return queryRawCreate(query.toString()).list();
    }

    /**
     * The counterpart of findArchivedNotUsedObjektInFotoFilter: same joins, but keeps inactive
     * objekte where at least one latest documentation row is found.
     */
    public List<Objekt> findArchivedUsedObjektInFotoFilter(Auftrag auftrag) {
        StringBuilder query = new StringBuilder();
        query.append(" LEFT JOIN  AUFTRAG_OBJEKTE AO ON AO.OBJEKT_ID = T._id")
                .append(" LEFT JOIN  mangel MA ON ma.raum_id = T._id ")
                .append(" LEFT JOIN  objekt_merkmal S ON (s.objekt_id = T._id AND s.is_latest = 1)")
                .append(" LEFT JOIN  pruefaktivitaet PA ON pa.objekt_merkmal_id = s.id")
                .append(" LEFT JOIN  dokumentation D ON ( (d.objekt_tag_id = T._id ").
                append(" OR d.objekt_id = T._id OR d.pruefaktivitaet_id = pa._id OR d.mangel_id = ma._id) AND d.is_latest = 1)")
                .append(" WHERE T.IS_AKTIV = 0 AND D.id is not null AND T.PROJEKT_ID = '")
                .append(auftrag.getProjektId()).append("' AND AO.auftrag_id = '")
                .append(auftrag.getId()).append("'")
                .append(" GROUP BY T._id");
        return queryRawCreate(query.toString()).list();
    }

    /**
     * Delegates with limit and offset 0, which adds no LIMIT clause.
     */
    public List<Objekt> getBegehungsObjekte(Auftrag auftrag, Begehung begehung, BegehungSettings settings, boolean isParentObjekt) {
        return getBegehungsObjekte(auftrag, begehung, settings, isParentObjekt, 0, 0);
    }


    /**
     * Returns objekte for a begehung, filtered by einheit, objekt type and completion state; with
     * isParentObjekt the rows are ancestors T whose subtree holds a matching O, otherwise the
     * matching objekte themselves.
     */
    public List<Objekt> getBegehungsObjekte(Auftrag auftrag, Begehung begehung, BegehungSettings settings, boolean isParentObjekt, final int limit, final int offset) {
        StringBuilder query = new StringBuilder();

        // The type, einheit and completion filters apply to O (subtree member) in parent mode and
        // to T directly otherwise.
        String tableOrder = isParentObjekt ? "O" : "T";

        // In parent mode T is reached through its subtree, so T appears when any descendant or T
        // itself is linked to the Auftrag.
        if (isParentObjekt) {
            query.append(" INNER JOIN OBJEKT O INDEXED BY IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");
            query.append(" INNER JOIN AUFTRAG_OBJEKTE AO ON ( O._ID = AO.OBJEKT_ID AND AO.AUFTRAG_ID ='").append(auftrag.getId()).append("')");
        }

        query.append(" LEFT JOIN OBJEKT_TYP OT ON ").append(tableOrder).append(".OBJEKT_TYP_ID = OT._ID");

        query.append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName())
                .append(" ER INDEXED BY ").append(auftrag.getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ER.OBJEKT_ID = ").append(tableOrder).append("._ID");

        // Although ER is left-joined, this condition keeps only rows that have a temp-table entry
        // for the begehung's einheit.
        query.append(" WHERE").append(" ER.EINHEIT_ID = '")
                .append(begehung.getEinheitId())
                .append("'");


        if (isParentObjekt) {
            query.append(" AND O.OBJEKT_TYP_ID = '")
                    .append(begehung.getObjektTypId())
                    .append("'");
            // Both flags set adds no id filter, one flag selects IN or NOT IN the completed ids,
            // and neither flag adds an id condition that no stored positive id meets.
            if (settings.isIncludeCompletedObjekte() && settings.isIncludeUncompletedObjekt()) {
                // both
           } else if (settings.isIncludeCompletedObjekte()) {
                query.append(" AND O._ID IN ( ").append(begehung.getCompletedObjektListIds()).append(" )");
            } else if (settings.isIncludeUncompletedObjekt()) {
                query.append(" AND O._ID NOT IN ( ").append(begehung.getCompletedObjektListIds()).append(" )");
            } else {
                // none => should match nothing
               query.append(" AND O._ID < 0");
            }
            // appendStandardWheres restricts T to the children of the selected objekt and adds
            // GROUP BY and ORDER BY, so the LIMIT below still comes after them.
            appendStandardWheres( query,  auftrag, settings.getObjekt());
        } else {
            query.append(" AND T.OBJEKT_TYP_ID = '")
                    .append(begehung.getObjektTypId())
                    .append("'");

            // only objekte below the selected objekt
            if (settings.getObjekt() != null) {
                query.append(" AND T.TREE_LEFT >= '")
                        .append(settings.getObjekt().getTreeLeft())
                        .append("'")
                        .append(" AND T.TREE_RIGHT <= '")
                        .append(settings.getObjekt().getTreeRight())
                        .append("'");
            }

            if (settings.isIncludeCompletedObjekte() && settings.isIncludeUncompletedObjekt()) {
                // nothing todo ...
            } else if (settings.isIncludeCompletedObjekte()) {
                query.append(" AND T._ID IN ( ").append(begehung.getCompletedObjektListIds()).append(" )");
            } else if (settings.isIncludeUncompletedObjekt()) {
                query.append(" AND T._ID NOT IN ( ").append(begehung.getCompletedObjektListIds()).append(" )");
            } else {
               query.append(" AND T._ID < 0");
            }
            // One row per T, since the temp-table join can yield several rows per objekt.
            query.append(" GROUP BY T._ID");
            // Ordering by TREE_LEFT lists objekte in nested-set pre-order: a parent with left 2
            // comes before its children with left 3 and 5.
            query.append(" ORDER BY T.TREE_LEFT COLLATE NOCASE ASC");

        }


        // The LIMIT clause is added only if limit or offset is positive, and it must stay last
        // because SQL requires it after ORDER BY.
        if (limit > 0 || offset > 0) {
            query.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }

        // remove brackets around id lists
        Utils.replaceAll(query, " [", " ");
        Utils.replaceAll(query, "] ", " ");

        // queryRawCreate puts the SELECT of all T columns from OBJEKT T in front of the built
        // text, so the joins and conditions above refer to alias T.
        return queryRawCreate(query.toString()).list();
    }

}
