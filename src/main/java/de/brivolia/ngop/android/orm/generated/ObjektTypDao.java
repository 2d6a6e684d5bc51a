/*
 * Maps the OBJEKT_TYP table to ObjektTyp entities on greenDAO's AbstractDao: it creates the
 * schema, binds and reads columns by fixed position, and offers finders built from raw SQL. Column
 * order is shared by Properties, createTable, bindValues and both readEntity methods, so these
 * must change together. Most finders pass text that starts with joins or WHERE to queryRawCreate,
 * which places it after the DAO's own select with the table aliased T, and GROUP BY T._id folds
 * rows multiplied by one-to-many joins back to one per type. Deep loads join the hierarchy table
 * and split each cursor row at the count of own columns.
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
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table OBJEKT_TYP.
 */
public class ObjektTypDao extends AbstractDao<ObjektTyp, Long> {

    /**
     * Stays null when the one-argument constructor is used; attached entities then receive a null
     * session, and every method that reaches other DAOs through it fails.
     */
    private DaoSession daoSession;

    public static final String TABLENAME = "OBJEKT_TYP";


    /**
     * Builds a new entity from a sync transfer object, copying id, version, active flag, name,
     * short name and hierarchy id; kennzifferlaenge is not copied, and a null input fails on the
     * first getter.
     */
    public static Function<ObjektTypSDTO, ObjektTyp> baseSDTOToObjektTyp = new Function<ObjektTypSDTO, ObjektTyp>() {
        @Override
        public ObjektTyp apply(ObjektTypSDTO input) {
            ObjektTyp objektTyp = new ObjektTyp();
            objektTyp.setId(input.getId());
            objektTyp.setEntityVersion(input.getEntityVersion());
            objektTyp.setIsAktiv(input.getIsAktiv());
            objektTyp.setName(input.getName());
            objektTyp.setKuerzel(input.getKuerzel());
            // The transfer object's hierarchy-level id is stored as the entity's hierarchy foreign
            // key.
            objektTyp.setObjektTypHierarchieId(input.getObjektTypHierarchieebeneId());
            return objektTyp;
        }
    };


    /**
     * Properties of entity ObjektTyp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's cursor offset in readEntity and is one less than its
         * bind index in bindValues, e.g. Kuerzel has ordinal 3, offset 3 and bind index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Kuerzel = new Property(3, String.class, "kuerzel", false, "KUERZEL");
        public final static Property Kennzifferlaenge = new Property(4, Integer.class, "kennzifferlaenge", false, "KENNZIFFERLAENGE");
        public final static Property IsAktiv = new Property(5, Boolean.class, "isAktiv", false, "IS_AKTIV");
        public final static Property ObjektTypHierarchieId = new Property(6, Long.class, "ObjektTypHierarchieId", false, "OBJEKT_TYP_HIERARCHIE_ID");
    }

    /**
     * Built lazily on the first call of _queryObjektTypHierarchie_ObjektTypList and reused by
     * every later call.
     */
    private Query<ObjektTyp> objektTypHierarchie_ObjektTypListQuery;

    public ObjektTypDao(DaoConfig config) {
        super(config);
    }
    
    public ObjektTypDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; _id is INTEGER PRIMARY KEY, so
        // SQLite uses it as the rowid, which updateKeyAfterInsert relies on. The flag guards the
        // index creation too, so repeated calls with true do not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"OBJEKT_TYP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"KUERZEL\" TEXT," + // 3: kuerzel
                "\"KENNZIFFERLAENGE\" INTEGER," + // 4: kennzifferlaenge
                "\"IS_AKTIV\" INTEGER," + // 5: isAktiv
                "\"OBJEKT_TYP_HIERARCHIE_ID\" INTEGER);"); // 6: ObjektTypHierarchieId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OBJEKT_TYP_OBJEKT_TYP_HIERARCHIE_ID" +
                " ON OBJEKT_TYP (\"OBJEKT_TYP_HIERARCHIE_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes together with it, so the hierarchy index needs no
        // separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJEKT_TYP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ObjektTyp entity) {
        // Clearing first matters because the statement is reused: a null field is left unbound and
        // so written as SQL NULL instead of keeping the previous entity's value.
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
 
        String kuerzel = entity.getKuerzel();
        if (kuerzel != null) {
            stmt.bindString(4, kuerzel);
        }
 
        Integer kennzifferlaenge = entity.getKennzifferlaenge();
        if (kennzifferlaenge != null) {
            stmt.bindLong(5, kennzifferlaenge);
        }
 
        Boolean isAktiv = entity.getIsAktiv();
        if (isAktiv != null) {
            // Booleans are stored as 1 or 0, matching the T.IS_AKTIV = 1 and T.IS_AKTIV = 0
            // filters in the finders below.
            stmt.bindLong(6, isAktiv ? 1l: 0l);
        }
 
        Long ObjektTypHierarchieId = entity.getObjektTypHierarchieId();
        if (ObjektTypHierarchieId != null) {
            stmt.bindLong(7, ObjektTypHierarchieId);
        }
    }

    /**
     * Hands the DAO's session to each entity the base class attaches; this is null when none was
     * given at construction.
     */
    @Override
    protected void attachEntity(ObjektTyp entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row block starting at offset; a NULL id yields null
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ObjektTyp readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first because getLong and getInt would return 0 for it;
        // isAktiv reads back as true for any non-zero stored value.
        ObjektTyp entity = new ObjektTyp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // kuerzel
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // kennzifferlaenge
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAktiv
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // ObjektTypHierarchieId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ObjektTyp entity, int offset) {
        // Fills an existing instance instead of creating one, with the same offsets and NULL
        // handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKuerzel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKennzifferlaenge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsAktiv(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setObjektTypHierarchieId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ObjektTyp entity, long rowId) {
        // Because _id is the rowid alias, the row id returned by the insert is the new primary
        // key, and it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ObjektTyp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities of this type instead of
        // treating them as read-only.
        return true;
    }
    
    /** Internal query to resolve the 1-to-many relationship of ObjektTypHierarchie_ObjektTypList to ObjektTyp. */
    public List<ObjektTyp> _queryObjektTypHierarchie_ObjektTypList(Long ObjektTypHierarchieId) {
        // The lock only guards building the shared query once; the parameter is set on a
        // per-thread copy outside the lock.
        synchronized (this) {
            if (objektTypHierarchie_ObjektTypListQuery == null) {
                QueryBuilder<ObjektTyp> queryBuilder = queryBuilder();
                // The null passed to eq is only a placeholder for parameter 0, replaced with the
                // real hierarchy id on each call.
                queryBuilder.where(Properties.ObjektTypHierarchieId.eq(null));
                objektTypHierarchie_ObjektTypListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting the parameter
        // does not disturb other threads using the same query.
        Query<ObjektTyp> query = objektTypHierarchie_ObjektTypListQuery.forCurrentThread();
        query.setParameter(0, ObjektTypHierarchieId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached: all own columns under alias T followed by all hierarchy columns under
     * T0, ending with a space so a WHERE clause can be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getObjektTypHierarchieDao().getAllColumns());
            builder.append(" FROM OBJEKT_TYP T");
            // A LEFT JOIN keeps types whose hierarchy id is NULL or matches no row; their T0
            // columns then come back as NULL.
            builder.append(" LEFT JOIN OBJEKT_TYP_HIERARCHIE T0 ON T.\"OBJEKT_TYP_HIERARCHIE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ObjektTyp loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to loadCurrent so a caller that already holds the identity scope
        // lock can skip taking it again.
        ObjektTyp entity = loadCurrent(cursor, 0, lock);
        // Own columns occupy offsets 0 to 6, so with 7 columns the hierarchy columns start at
        // offset 7.
        int offset = getAllColumns().length;

        ObjektTypHierarchie objektTypHierarchie = loadCurrentOther(daoSession.getObjektTypHierarchieDao(), cursor, offset);
        entity.setObjektTypHierarchie(objektTypHierarchie);

        return entity;    
    }

    public ObjektTyp loadDeep(Long key) {
        // Fails unless the entity has exactly one primary key column; a null key then returns null
        // without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition on T's key column with a placeholder, so the key string
        // below is bound as the only argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null, while more than one row means the key matched several rows and
            // throws with the count; the cursor is closed on every path, including the exception.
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
    
    /** Reads all available rows from the given cursor and returns a list of new ObjektTyp objects. */
    public List<ObjektTyp> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<ObjektTyp> list = new ArrayList<ObjektTyp>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch with room reserved for count
            // entries, which is why each row is loaded with lock false; the finally block releases
            // it even if a row fails.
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
    
    /**
     * Closes the cursor after reading, also when reading throws.
     */
    protected List<ObjektTyp> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ObjektTyp> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the deep select, so it must start
        // with WHERE or another clause and refer to columns through T or T0; selectionArg fills
        // its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Find all active ObjektTyp, ordered by name.
     *
     * @return List<ObjektTyp> with all the active objekt types
     */
    public List<ObjektTyp> findObjektTyp() {
        // Returns only active types, one row each through the grouping, sorted by name ascending.
        final StringBuilder joinBuilder = new StringBuilder();
        joinBuilder.append(" WHERE T.IS_AKTIV = 1");
        joinBuilder.append(" GROUP BY T._id");
        joinBuilder.append(" ORDER BY T.NAME ASC");
        return queryRawCreate(joinBuilder.toString()).list();
    }

    /**
     * Find all active ObjektTyp that have Objekte in the given Einheit, ordered by the number of Aufgaben.
     *
     * @param auftrag to be used as filter
     * @return List of ObjektTyp objects
     */
    public List<ObjektTyp> findObjektTyp(final Auftrag auftrag, Einheit einheit, final String nameFilter, final boolean onlyMainAuftrag) {
        final StringBuilder joinBuilder = new StringBuilder();
        final List<Object> selectionArgs = new ArrayList<Object>();
        // The Objekt, Einheit temp table and Aufgabe joins are LEFT JOINs, but the WHERE requires
        // an Objekt with a matching EINHEIT_ID, so types without an Objekt in that Einheit drop
        // out while a missing Aufgabe still keeps the type.
        joinBuilder.append(" LEFT JOIN OBJEKT O INDEXED BY IDX_OBJEKT_OBJEKT_TYP_ID ON O.OBJEKT_TYP_ID = T._ID");
        // Both the temp table and its index name come from the Auftrag, the index being the table
        // name plus _IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID; auftrag must not be null.
        joinBuilder.append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON ER.OBJEKT_ID = O._ID");
        joinBuilder.append(" LEFT JOIN AUFGABE AG INDEXED BY IDX_AUFGABE_OBJEKT_ID ON AG.OBJEKT_ID = O._ID");
        joinBuilder.append(" WHERE T.IS_AKTIV = 1 ");
        joinBuilder.append(" AND ( O._ID IS NOT NULL AND ER.EINHEIT_ID = '");
        // A null einheit falls back to the Auftrag's own Einheit id; the id is written into the
        // SQL text inside quotes, not bound.
        joinBuilder.append(einheit == null ? auftrag.getEinheitId() : einheit.getId());
        joinBuilder.append("')");
        // When true, only Aufgaben whose main Auftrag is this Auftrag count, and types without
        // such an Aufgabe are dropped.
        if (onlyMainAuftrag) {
            joinBuilder.append(" AND ( AG._ID IS NOT NULL ");
            joinBuilder.append(" AND AG.MAIN_AUFTRAG_ID = '");
            joinBuilder.append(auftrag.getId());
            joinBuilder.append("' )");
        }
        if (nameFilter != null) {
            // the name filter is bound as parameter
            joinBuilder.append(" AND T.NAME LIKE ?");
            // Wrapping in % matches the text anywhere in the name, e.g. the filter "Tür" becomes
            // %Tür% and matches "Innentür"; a null filter adds no condition.
            selectionArgs.add("%" + nameFilter + "%");
        }
        // the group by is needed for the ordering, but we need only the ObjektTyp fields again
        // so that we can create and return the real object
        joinBuilder.append(" GROUP BY T._id");
        // COUNT skips NULL, so a type whose rows carry no Aufgabe counts 0 and sorts last; ties
        // have no defined order.
        joinBuilder.append(" ORDER BY COUNT(AG._ID) DESC");
        return queryRawCreate(joinBuilder.toString(), selectionArgs.toArray()).list();
    }

    /**
     * Method which checks whether or not a given {@link ObjektTyp} is being used.
     *
     * @param objektTyp the {@link ObjektTyp} to be searched for
     * @return a boolean to indicate whether or not we found something
     */
    public boolean isUsed(ObjektTyp objektTyp) {
        // Loads every Merkmal that refers to this type and reports true when there is at least
        // one; objektTyp must not be null.
        List<Merkmal> list = daoSession.getMerkmalDao().queryBuilder().where(MerkmalDao.Properties.ObjektTypId.eq(objektTyp.getId())).list();
        return list.size() > 0;
    }

    /**
     * Returns the ObjektTypen that are contained in only one of the two lists:
     * the already used ObjektTypen and the ObjektTypen found for the given filter.
     *
     * @param auftrag
     * @param einheit
     * @param nameFilter
     * @param usedObjektTypen - already used ObjektTypen
     * @return filtered list of ObjektTypen
     */
    public List<ObjektTyp> findUnUsedObjekttypList(final Auftrag auftrag, Einheit einheit, final String nameFilter, List<ObjektTyp> usedObjektTypen) {
        // Both inputs are copied so that retainAll below changes neither the caller's list nor the
        // query result.
        ArrayList<ObjektTyp> available = new ArrayList<ObjektTyp>(findObjektTyp(auftrag, einheit, nameFilter, false));
        ArrayList<ObjektTyp> used = new ArrayList<ObjektTyp>(usedObjektTypen);

        List<ObjektTyp> result = new ArrayList<ObjektTyp>();
        result.addAll(usedObjektTypen);
        result.addAll(available);

        // After retainAll, used holds the types present in both lists, compared by
        // ObjektTyp.equals, and removeAll drops every occurrence of them. Example: used A,B and
        // available B,C give A,B,B,C, minus B, so the result is A,C.
        used.retainAll(available);
        result.removeAll(used);
        return result;
    }

    /**
     * Generate the list that retains all ObjektTyp that have
     * Objekts related to their Objekt_Merkmals, which in turn
     * are related to Aufgabes
     *
     * Limit this list to the provided Auftrag
     *
     * @return List<ObjektTyp> with all the results
     */
    public List<ObjektTyp> findObjektTyp(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSettings, Workflow workflow) {

        // appendJoins fills this builder with the joins, and NgQueryHelper appends its conditions
        // and returns the builder that grouping and ordering are added to.
        final StringBuilder whereBuilder = new StringBuilder();
        final NgQueryHelper ngQueryHelper = new NgQueryHelper(ObjektTyp.class);

        //Copy the settings without the objekttyp - we do not want filtering by
        //them in this query
        AufgabeFilterSettings aufgabeFilterSettingsWithoutObjektTyp = new AufgabeFilterSettings(aufgabeFilterSettings);
        // Working on a copy leaves the caller's settings untouched; clearing the ObjektTyp keeps
        // the list from being narrowed to the type already chosen.
        aufgabeFilterSettingsWithoutObjektTyp.setObjektTyp(null);

        //Prepare the query without the group by
        StringBuilder sqlBuilder = ngQueryHelper.appendStandardWheres(appendJoins(whereBuilder, auftrag.getId()), auftrag, aufgabeFilterSettingsWithoutObjektTyp, workflow, true, true);

        // Grouping collapses the many rows from the one-to-many joins into one per type before
        // sorting by name.
        sqlBuilder.append(" GROUP BY T._ID");
        sqlBuilder.append(" ORDER BY T.NAME ASC");

        //Execute the query
        List<ObjektTyp> result = queryRawCreate(sqlBuilder.toString()).list();
        return result;
    }

    /**
     * Find all archived ObjektTyp without any Objekt.
     */
    public List<ObjektTyp> findArchivedNotUsedObjektTypInPruefungFilter() {
        final StringBuilder joinBuilder = new StringBuilder();
        // The LEFT JOIN with O._ID IS NULL keeps only types that no Objekt references, and
        // IS_AKTIV = 0 restricts them to archived ones.
        joinBuilder.append(" LEFT JOIN OBJEKT O ON O.OBJEKT_TYP_ID = T._id");
        joinBuilder.append(" WHERE O._ID IS NULL");
        joinBuilder.append(" AND T.IS_AKTIV = 0");
        joinBuilder.append(" GROUP BY T._id");
        return queryRawCreate(joinBuilder.toString()).list();
    }

    /**
     * Find all archived ObjektTyp that have Objekte in the given Projekt.
     */
    public List<ObjektTyp> findArchivedUsedObjektTypInPruefungFilter(Long projektId) {
        // The inner join keeps only types with at least one Objekt in the Projekt, and grouping
        // removes the duplicate row per Objekt; projektId is written into the quoted SQL text.
        return queryRawCreate(" INNER JOIN OBJEKT O ON O.OBJEKT_TYP_ID = T._id WHERE T.IS_AKTIV = 0 AND O.PROJEKT_ID = '"
                + projektId + "' GROUP BY T._id").list();
    }

    public List<ObjektTyp> findArchivedObjektTyp() {
        // No joins, so each type appears once without grouping; the order is not specified.
        return queryRawCreate(" WHERE T.IS_AKTIV = 0").list();
    }

    public List<ObjektTyp> findNotArchivedObjektTyp() {
        return queryRawCreate(" WHERE T.IS_AKTIV = 1").list();
    }

    
    /**
     * Find all ObjektTyp with attachments, filtered by the given {@link de.brivolia.ngop.android.FilterMode}
     *
     * @param auftrag to be used as filter
     * @param fotoFilterSettings to be used as filter
     * @param mode to be used as filter
     * @return List of ObjektTyp objects
     */
    public List<ObjektTyp> findObjektTyp(Auftrag auftrag, FotoFilterSettings fotoFilterSettings, FilterMode mode) {
        // The joins below reach Dokumentation from the type directly, through its latest Merkmal
        // or through its Objekte; the two INNER JOINs on attachments then keep only rows whose
        // Dokumentation has at least one Attachment, so types without attachments drop out.
        final StringBuilder joinBuilder = new StringBuilder();
        final NgQueryHelper ngQueryHelper = new NgQueryHelper(ObjektTyp.class);

        //Copy the settings without the objekttyp - we do not want filtering by
        //them in this query
        FotoFilterSettings fotoFilterSettingsWithoutObjektTyp = new FotoFilterSettings(fotoFilterSettings);
        // Working on a copy leaves the caller's settings untouched; clearing the ObjektTyp keeps
        // the list from being narrowed to the type already chosen.
        fotoFilterSettingsWithoutObjektTyp.setObjektTyp(null);


        //Prepare the attachment query based on the filter modes
        joinBuilder.append(" LEFT JOIN Merkmal M_OT ON (M_OT.OBJEKT_TYP_ID = T._ID AND M_OT.IS_LATEST = 1)")
                .append(" LEFT JOIN OBJEKT O_OT ON O_OT.OBJEKT_TYP_ID = T._ID ")
                .append(" LEFT JOIN Dokumentation D ON ( D.OBJEKT_TYP_TAG_ID = T._id OR D.MERKMAL_TAG_ID = M_OT.ID OR D.OBJEKT_TAG_ID = O_OT._ID OR D.OBJEKT_ID = O_OT._ID AND D.IS_LATEST = 1 )")
                .append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = D.ID").append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID")
                .append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = D.PRUEFBAUSTEIN_ID")
                .append(" LEFT JOIN MERKMAL M ON ( M.ID = D.MERKMAL_TAG_ID OR M.PRUEFBAUSTEIN_ID = PB.ID )")
                .append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )")
                .append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID")
                .append(" LEFT JOIN objekt O ON D.OBJEKT_TAG_ID = O._ID")
                .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON ER.OBJEKT_ID = O._ID")
                .append(" LEFT JOIN Objekt O_VPLAENE ON D.OBJEKT_ID = O_VPLAENE._ID")
                .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" O_VPLAENE_ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._ID")
                .append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ")
                .append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )")
                .append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID")
                .append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)")
                .append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)")
                .append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)")
                .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" DOM_O_ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID")
                .append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID")
                .append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ")
                .append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ")
                .append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)")
                .append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)")
                .append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)")
                .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" DEI_O_ER INDEXED BY ").append(auftrag.getEinheitTempTableName())
                .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID");
        // The later joins add Objekte, Einheit temp tables, Aufgaben and Ereignisse under their
        // own aliases for the conditions NgQueryHelper appends; the three temp table joins use the
        // same table and index naming as the Einheit-based findObjektTyp.
        StringBuilder sqlBuilder = ngQueryHelper.appendWheresForAttachments(joinBuilder, auftrag, fotoFilterSettingsWithoutObjektTyp, false);

        // FOTO keeps attachments of JPEG or PNG type, DOKUMENT keeps any other MIME type, and any
        // other mode adds no condition. A NULL MIME type fails both kinds of comparison, so either
        // of the two modes leaves such attachments out.
        switch (mode){
            case FOTO:
                sqlBuilder.append(" AND (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')");
                break;
            case DOKUMENT:
                sqlBuilder.append(" AND (A.MIME_TYPE <> 'image/jpeg' AND A.MIME_TYPE <> 'image/png')");
                break;
        }

        // Grouping folds the many attachment rows into one per type before sorting by name.
        sqlBuilder.append(" GROUP BY T._id");
        sqlBuilder.append(" ORDER BY T.NAME ASC");

        //Execute the query
        List<ObjektTyp> result = queryRawCreate(sqlBuilder.toString()).list();
        return result;
    }

    /**
     * prepare all joins for query.
     *
     * @param joinBuilder StringBuilder instance for appending query statements
     * @param auftragId id of the Auftrag whose Einheit temp table is joined
     * @return the given StringBuilder with all joins in it
     */
    protected StringBuilder appendJoins(StringBuilder joinBuilder, Long auftragId) {
        // Each one-to-many join multiplies rows, which the callers' GROUP BY T._ID undoes; the
        // aliases defined here are what any WHERE text appended afterwards can refer to.
        joinBuilder.append(" LEFT JOIN OBJEKT O ON O.OBJEKT_TYP_ID = T._ID");
        // The Auftrag is loaded by id twice, for the temp table name and for the index name; an id
        // with no stored Auftrag makes load return null and the call fail.
        joinBuilder.append(" LEFT JOIN ").append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append(" ER INDEXED BY ")
                .append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
                .append(" ON ER.OBJEKT_ID = O._ID");
        joinBuilder.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.OBJEKT_ID = O._ID AND OM.IS_LATEST = 1)");
        // An Aufgabe is joined whether it hangs on one of the Objekt's latest Merkmal links or
        // directly on the Objekt.
        joinBuilder.append(" LEFT JOIN AUFGABE AG ON ( AG.OBJEKT_MERKMAL_ID = OM.ID OR AG.OBJEKT_ID = O._ID )");
        joinBuilder.append(" LEFT JOIN MERKMAL M ON (OM.MERKMAL_ID = M.ID AND M.IS_LATEST = 1)");
        joinBuilder.append(" LEFT JOIN AUFTRAG AF ON AF._ID = AG.AUFTRAG_ID");
        joinBuilder.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        joinBuilder.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        joinBuilder.append(" LEFT JOIN GEWERK G ON G._ID = AF.GEWERK_ID");
        joinBuilder.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
        joinBuilder.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");


        joinBuilder.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        joinBuilder.append(" LEFT JOIN VORGANG VO ON VO._ID = VOP.VORGANG_ID");

        joinBuilder.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        // Only the generic field named Aufnahmezeitpunkt is joined, and GFO picks the option whose
        // int value equals the value stored for the Aufgabe.
        joinBuilder.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        joinBuilder.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
        return joinBuilder;
    }

    public List<ObjektTyp> findForSync() {
        // Only rows with an id greater than 0 are returned; a NULL id fails the comparison and is
        // left out as well.
        return queryBuilder().where(Properties.Id.gt(0)).list();
    }
}
