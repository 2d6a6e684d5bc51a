/*
 * Maps Begehung entities to the SQLite table BEGEHUNG through greenDAO's AbstractDao, which calls
 * bindValues to write rows and readEntity/readKey to turn cursor rows back into objects. Four
 * lazily built queries list the Begehung rows pointing at one Begehungstyp, ObjektTyp, Einheit or
 * Auftrag. The deep-load methods join those four tables and read each related entity from a column
 * offset in the same cursor row, so the join's column order and the offset arithmetic must stay in
 * step. Hand-written SQL fragments are appended to the base select on alias T to filter lists, to
 * pick rows for sync and to test for pending child records; a static Function turns sync DTOs into
 * entities.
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
import de.brivolia.ngop.api.sdto.sync.entity.BegehungSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "BEGEHUNG".
*/
public class BegehungDao extends AbstractDao<Begehung, Long> {

    /**
     * Table name used by greenDAO; the SQL strings below spell BEGEHUNG literally, so renaming
     * means editing them as well.
     */
    public static final String TABLENAME = "BEGEHUNG";

    /**
     * Properties of entity Begehung.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: bindValues binds it at index+1 and
         * readEntity reads it at offset+index, so all three must stay aligned.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Notiz = new Property(2, String.class, "notiz", false, "NOTIZ");
        public final static Property CheckListId = new Property(3, Long.class, "checkListId", false, "CHECK_LIST_ID");
        public final static Property Frist = new Property(4, java.util.Date.class, "frist", false, "FRIST");
        public final static Property ShowExistingAufgaben = new Property(5, Boolean.class, "showExistingAufgaben", false, "SHOW_EXISTING_AUFGABEN");
        public final static Property Concluded = new Property(6, Boolean.class, "concluded", false, "CONCLUDED");
        public final static Property DatumErstellt = new Property(7, java.util.Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property BegehungstypId = new Property(8, Long.class, "BegehungstypId", false, "BEGEHUNGSTYP_ID");
        public final static Property ObjektTypId = new Property(9, Long.class, "ObjektTypId", false, "OBJEKT_TYP_ID");
        public final static Property EinheitId = new Property(10, Long.class, "EinheitId", false, "EINHEIT_ID");
        public final static Property AuftragId = new Property(11, Long.class, "AuftragId", false, "AUFTRAG_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep-load methods read it, so
     * with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * One cached query per relation, created on first use by the matching _query method.
     */
    private Query<Begehung> begehungstyp_BegehungListQuery;
    private Query<Begehung> objektTyp_BegehungListQuery;
    private Query<Begehung> einheit_BegehungListQuery;
    private Query<Begehung> auftrag_BegehungListQuery;

    public BegehungDao(DaoConfig config) {
        super(config);
    }
    
    public BegehungDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the CREATE TABLE and every CREATE INDEX, so a call with
        // ifNotExists true can be repeated on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEGEHUNG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NOTIZ\" TEXT," + // 2: notiz
                "\"CHECK_LIST_ID\" INTEGER," + // 3: checkListId
                "\"FRIST\" INTEGER," + // 4: frist
                "\"SHOW_EXISTING_AUFGABEN\" INTEGER," + // 5: showExistingAufgaben
                "\"CONCLUDED\" INTEGER," + // 6: concluded
                "\"DATUM_ERSTELLT\" INTEGER," + // 7: datumErstellt
                "\"BEGEHUNGSTYP_ID\" INTEGER," + // 8: BegehungstypId
                "\"OBJEKT_TYP_ID\" INTEGER," + // 9: ObjektTypId
                "\"EINHEIT_ID\" INTEGER," + // 10: EinheitId
                "\"AUFTRAG_ID\" INTEGER);"); // 11: AuftragId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNG_BEGEHUNGSTYP_ID ON BEGEHUNG" +
                " (\"BEGEHUNGSTYP_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNG_OBJEKT_TYP_ID ON BEGEHUNG" +
                " (\"OBJEKT_TYP_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNG_EINHEIT_ID ON BEGEHUNG" +
                " (\"EINHEIT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNG_AUFTRAG_ID ON BEGEHUNG" +
                " (\"AUFTRAG_ID\");");
        // Composite index on type and unit, alongside the single-column index on each of them.
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNG_BEGEHUNGSTYP_ID_EINHEIT_ID ON BEGEHUNG" +
                " (\"BEGEHUNGSTYP_ID\",\"EINHEIT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEGEHUNG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Begehung entity) {
        // Null fields are skipped below rather than bound, so clearing first keeps a reused
        // statement from carrying the previous entity's value into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        String notiz = entity.getNotiz();
        if (notiz != null) {
            stmt.bindString(3, notiz);
        }
 
        Long checkListId = entity.getCheckListId();
        if (checkListId != null) {
            stmt.bindLong(4, checkListId);
        }
 
        java.util.Date frist = entity.getFrist();
        if (frist != null) {
            // Dates are stored as epoch milliseconds, e.g. a Date whose getTime() is 1000 is bound
            // as 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(5, frist.getTime());
        }
 
        Boolean showExistingAufgaben = entity.getShowExistingAufgaben();
        if (showExistingAufgaben != null) {
            // Booleans are stored as 1 or 0, and readEntity maps any non-zero value back to true.
            stmt.bindLong(6, showExistingAufgaben ? 1L: 0L);
        }
 
        Boolean concluded = entity.getConcluded();
        if (concluded != null) {
            stmt.bindLong(7, concluded ? 1L: 0L);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            stmt.bindLong(8, datumErstellt.getTime());
        }
 
        Long BegehungstypId = entity.getBegehungstypId();
        if (BegehungstypId != null) {
            stmt.bindLong(9, BegehungstypId);
        }
 
        Long ObjektTypId = entity.getObjektTypId();
        if (ObjektTypId != null) {
            stmt.bindLong(10, ObjektTypId);
        }
 
        Long EinheitId = entity.getEinheitId();
        if (EinheitId != null) {
            stmt.bindLong(11, EinheitId);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(12, AuftragId);
        }
    }

    @Override
    protected void attachEntity(Begehung entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session; with the one-argument constructor that is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query and
        // larger when the row also holds joined columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Begehung readEntity(Cursor cursor, int offset) {
        // Builds a new entity in column order; a SQL NULL becomes a Java null rather than 0 or
        // false.
        Begehung entity = new Begehung( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notiz
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // checkListId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // frist
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // showExistingAufgaben
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // concluded
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // datumErstellt
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // BegehungstypId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ObjektTypId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // EinheitId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // AuftragId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Begehung entity, int offset) {
        // Fills an existing instance from the same column layout as the constructor-based
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNotiz(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheckListId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFrist(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setShowExistingAufgaben(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setConcluded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDatumErstellt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setBegehungstypId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setObjektTypId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEinheitId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setAuftragId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Begehung entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite's rowid is the _id value and can be
        // written straight back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Begehung entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of Begehungstyp. */
    public List<Begehung> _queryBegehungstyp_BegehungList(Long BegehungstypId) {
        // Locking on the DAO makes sure only one thread builds the shared query; the built query
        // is never replaced afterwards.
        synchronized (this) {
            if (begehungstyp_BegehungListQuery == null) {
                QueryBuilder<Begehung> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BegehungstypId.eq(null));
                begehungstyp_BegehungListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // cannot affect a query running on another thread.
        Query<Begehung> query = begehungstyp_BegehungListQuery.forCurrentThread();
        // Index 0 is the value of the single where condition, here the Begehungstyp id.
        query.setParameter(0, BegehungstypId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of ObjektTyp. */
    public List<Begehung> _queryObjektTyp_BegehungList(Long ObjektTypId) {
        synchronized (this) {
            if (objektTyp_BegehungListQuery == null) {
                QueryBuilder<Begehung> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektTypId.eq(null));
                objektTyp_BegehungListQuery = queryBuilder.build();
            }
        }
        // Same pattern as the Begehungstyp query, filtered on OBJEKT_TYP_ID.
        Query<Begehung> query = objektTyp_BegehungListQuery.forCurrentThread();
        query.setParameter(0, ObjektTypId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Einheit. */
    public List<Begehung> _queryEinheit_BegehungList(Long EinheitId) {
        synchronized (this) {
            if (einheit_BegehungListQuery == null) {
                QueryBuilder<Begehung> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EinheitId.eq(null));
                einheit_BegehungListQuery = queryBuilder.build();
            }
        }
        // Same pattern, filtered on EINHEIT_ID.
        Query<Begehung> query = einheit_BegehungListQuery.forCurrentThread();
        query.setParameter(0, EinheitId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Auftrag. */
    public List<Begehung> _queryAuftrag_BegehungList(Long AuftragId) {
        synchronized (this) {
            if (auftrag_BegehungListQuery == null) {
                QueryBuilder<Begehung> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_BegehungListQuery = queryBuilder.build();
            }
        }
        // Same pattern, filtered on AUFTRAG_ID.
        Query<Begehung> query = auftrag_BegehungListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /**
     * Cached text of the deep select; built once by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Needs a non-null daoSession because it reads the column lists of four other DAOs.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups are appended in the order T, T0, T1, T2, T3; loadCurrentDeep reads
            // them by offset in exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBegehungstypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektTypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEinheitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getAuftragDao().getAllColumns());
            // LEFT JOIN keeps a Begehung even when a foreign key is null or matches no row.
            builder.append(" FROM BEGEHUNG T");
            builder.append(" LEFT JOIN BEGEHUNGSTYP T0 ON T.\"BEGEHUNGSTYP_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT_TYP T1 ON T.\"OBJEKT_TYP_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN EINHEIT T2 ON T.\"EINHEIT_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN AUFTRAG T3 ON T.\"AUFTRAG_ID\"=T3.\"_id\"");
            // The trailing space lets callers append a clause such as WHERE directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Begehung loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to greenDAO's loadCurrent, which reads the Begehung columns
        // starting at 0.
        Begehung entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after Begehung's own 12 columns, so the Begehungstyp columns
        // begin at offset 12 and each later group starts after the previous group's column count.
        int offset = getAllColumns().length;

        Begehungstyp begehungstyp = loadCurrentOther(daoSession.getBegehungstypDao(), cursor, offset);
        entity.setBegehungstyp(begehungstyp);
        offset += daoSession.getBegehungstypDao().getAllColumns().length;

        ObjektTyp objektTyp = loadCurrentOther(daoSession.getObjektTypDao(), cursor, offset);
        entity.setObjektTyp(objektTyp);
        offset += daoSession.getObjektTypDao().getAllColumns().length;

        Einheit einheit = loadCurrentOther(daoSession.getEinheitDao(), cursor, offset);
        entity.setEinheit(einheit);
        offset += daoSession.getEinheitDao().getAllColumns().length;

        Auftrag auftrag = loadCurrentOther(daoSession.getAuftragDao(), cursor, offset);
        // No offset increase is needed after the last joined group.
        entity.setAuftrag(auftrag);

        return entity;    
    }

    public Begehung loadDeep(Long key) {
        // Only valid for an entity with a single primary key column, which appendColumnsEqValue
        // below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument for the primary key comparison.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the identity scope is locked for this single load.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    

    /** Reads all available rows from the given cursor and returns a list of new Begehung objects. */
    public List<Begehung> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // locking the identity scope.
        int count = cursor.getCount();
        List<Begehung> list = new ArrayList<Begehung>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for all rows and has room reserved for count entries,
                // so each row below is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading fails, so callers of queryDeep need not close it.
     */
    protected List<Begehung> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Begehung> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the joins and must supply its own keyword, e.g. "WHERE
        // T.\"EINHEIT_ID\"=?" with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
	public Begehung getLatestBegehungOfEinheit(Einheit einheit) {
		// Newest DatumErstellt first with limit 1, so unique returns that row or null when the
		// unit has none; einheit itself must not be null.
		return queryBuilder().where(Properties.EinheitId.eq(einheit.getId())).orderDesc(Properties.DatumErstellt).limit(1).unique();
	}

	/**
	 * Lists the Begehungen whose Einheit belongs to the given Auftrag, optionally narrowed to one
	 * Einheit and to a name filter, sorted by unit name ignoring case.
	 */
	public List<Begehung> getBegehungList(Auftrag auftrag, Einheit einheit, String filterQuery, boolean groupByUnit) {
		StringBuilder sql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		// queryRawCreate appends this text to the DAO's base select on alias T, which is why the
		// fragment starts with joins and refers to T.
		sql.append(" LEFT JOIN EINHEIT E ON E._ID = T.EINHEIT_ID");
		sql.append(" LEFT JOIN BEGEHUNGSTYP BGT ON BGT._ID = T.BEGEHUNGSTYP_ID");
		sql.append(" WHERE E.AUFTRAG_ID = '").append(auftrag.getId()).append("'");
		if(einheit != null) {
			sql.append(" AND E._ID = '").append(einheit.getId()).append("'");
		}
		if(filterQuery != null && !filterQuery.equals("")) {
			// The filter matches anywhere in the name: "nord" becomes "%nord%", bound twice, once
			// for the unit name and once for the type name.
			String pattern = "%" + filterQuery + "%";
			sql.append(" AND (");
			sql.append(" E.NAME LIKE ?");
			sql.append(" OR BGT.NAME LIKE ?");
			sql.append(" )");
			params.add(pattern);
			params.add(pattern);
		}

		if(groupByUnit) {
			// Only the newest Begehung per Einheit is kept
			sql.append(" GROUP BY E._ID");
			sql.append(" HAVING MAX(T.DATUM_ERSTELLT)");
		} else {
			// One row per Begehung
			sql.append(" GROUP BY T._ID");
		}

		sql.append(" ORDER BY E.NAME COLLATE NOCASE");

		// params holds either zero or two patterns, matching the number of ? marks added above.
		return queryRawCreate(sql.toString(), params.toArray()).list();
	}

	/**
	 * Returns the Begehungen whose Einheit belongs to the given Auftrag; with onlyConcluded true
	 * only rows with a negative _ID and CONCLUDED equal to 1 are kept.
	 */
	public List<Begehung> findForSync(Long auftragId, Boolean onlyConcluded) {
		StringBuilder sql = new StringBuilder();
		sql.append(" LEFT JOIN EINHEIT E ON E._ID = T.EINHEIT_ID");
		// The id is written into the SQL as a quoted literal, not bound as a parameter.
		sql.append(" WHERE E.AUFTRAG_ID = '").append(auftragId).append("'");

		if(onlyConcluded) {
			sql.append(" AND (T._ID < 0 AND ");
			sql.append("T.CONCLUDED = 1)");
		}

		// One row per Begehung
		sql.append(" GROUP BY T._ID");

		// No parameters are passed because every value is already part of the SQL text.
		return queryRawCreate(sql.toString()).list();
	}

	/**
	 * Builds a converter for sync DTOs; each apply creates a new entity and copies id, version,
	 * type, unit, creation date and object type.
	 */
	public static Function<BegehungSDTO, Begehung> baseSDTOToBegehung() {
		return new Function<BegehungSDTO, Begehung>() {
			@Override
			public Begehung apply(BegehungSDTO sdto) {
				Begehung entity = new Begehung();

				entity.setId(sdto.getId());
				entity.setEntityVersion(sdto.getEntityVersion());
				entity.setBegehungstypId(sdto.getBegehungstypId());
				entity.setEinheitId(sdto.getEinheitId());
				entity.setDatumErstellt(sdto.getDatumErstellt());
				// The DTO getter is getObjekttypId, with a lower-case t, while the entity setter
				// is setObjektTypId.
				entity.setObjektTypId(sdto.getObjekttypId());

				// Every converted entity is marked concluded whatever the DTO holds; notiz,
				// checkListId, frist, showExistingAufgaben and auftragId are not copied.
				entity.setConcluded(true);

				return entity;
			}
		};
	}

	/**
	 * True when at least one row matches: a not-deleted Aufgabe with a negative _ID linked via
	 * BEGEHUNG_APP_ID, an Ereignis with a negative _ID and a status transition on such an Aufgabe,
	 * or a Dokumentation with a negative ID linked via BEGEHUNG_ID. An unknown id yields no rows
	 * and returns false.
	 */
	public boolean begehungAufgabenNeedSave(Long id) {
		return !queryRawCreate(" " +
				"LEFT JOIN AUFGABE AG ON AG.BEGEHUNG_APP_ID = T._ID " +
				"LEFT JOIN EREIGNIS EI ON (EI.AUFGABE_ID = AG._ID AND EI.STATUSUEBERGANG_ID IS NOT NULL) " +
				"LEFT JOIN DOKUMENTATION D ON D.BEGEHUNG_ID = T._ID " +
				"WHERE " +
				"T._ID = '" + id + "' AND " +
				"((AG._ID < 0 AND (AG.DELETED = 0 OR AG.DELETED IS NULL)) OR EI._ID < 0 OR D.ID < 0) " +
				"GROUP BY AG._ID")
			.list()
			.isEmpty();
	}

}
