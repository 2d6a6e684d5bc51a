/*
 * Maps Auftrag entities to and from the AUFTRAG SQLite table through greenDAO's AbstractDao, and
 * adds finder methods for the app's lists, sync and permission checks. The Properties ordinals,
 * the CREATE TABLE column order, the bind positions in bindValues and the cursor offsets in
 * readEntity must stay aligned, because each method addresses columns only by position. Deep
 * loading builds one SELECT that left-joins two FIRMA rows, GEWERK and WORKFLOW, and
 * loadCurrentDeep walks the result columns in that same block order. The raw finders append a
 * JOIN/WHERE fragment after greenDAO's own SELECT over alias T. The DaoSession from the
 * two-argument constructor is attached to loaded entities and used to reach the related DAOs, so
 * deep loading needs it non-null.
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
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.WorkflowEnum;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.rest.AbstractSyncTask;
import de.brivolia.ngop.android.ui.ProjektFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.AuftragSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "AUFTRAG".
*/
public class AuftragDao extends AbstractDao<Auftrag, Long> {

    /**
     * Same table name that the SQL strings and raw queries below spell out literally, so a rename
     * must touch them too.
     */
    public static final String TABLENAME = "AUFTRAG";

    /**
     * Properties of entity Auftrag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor offset in readEntity and
         * one below the bind index in bindValues; the true flag marks "_id" as the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Kostenstelle = new Property(2, String.class, "kostenstelle", false, "KOSTENSTELLE");
        public static final Property ProjektObjektStatus = new Property(3, Integer.class, "projektObjektStatus", false, "PROJEKT_OBJEKT_STATUS");
        public static final Property LastSync = new Property(4, Date.class, "lastSync", false, "LAST_SYNC");
        public static final Property EinheitId = new Property(5, Long.class, "einheitId", false, "EINHEIT_ID");
        public static final Property ProjektId = new Property(6, Long.class, "projektId", false, "PROJEKT_ID");
        public static final Property StammDaten = new Property(7, Boolean.class, "stammDaten", false, "STAMM_DATEN");
        public static final Property Deleted = new Property(8, Boolean.class, "deleted", false, "DELETED");
        public static final Property FirmaAuftragnehmerId = new Property(9, Long.class, "FirmaAuftragnehmerId", false, "FIRMA_AUFTRAGNEHMER_ID");
        public static final Property FirmaAuftraggeberId = new Property(10, Long.class, "FirmaAuftraggeberId", false, "FIRMA_AUFTRAGGEBER_ID");
        public static final Property GewerkId = new Property(11, Long.class, "GewerkId", false, "GEWERK_ID");
        public static final Property WorkflowId = new Property(12, Long.class, "WorkflowId", false, "WORKFLOW_ID");
    };

    /**
     * Stays null when the single-argument constructor is used; attachEntity then hands null to
     * each entity, and getSelectDeep fails when it asks the session for the related DAOs.
     */
    private DaoSession daoSession;

    /**
     * Lazily built relation queries, shared by all threads; each call takes its own per-thread
     * copy before setting the parameter.
     */
    private Query<Auftrag> gewerk_AuftragListQuery;
    private Query<Auftrag> workflow_AuftragListQuery;

    public AuftragDao(DaoConfig config) {
        super(config);
    }
    
    public AuftragDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on all four indexes, so with ifNotExists true a
        // repeated call leaves existing objects alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUFTRAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"KOSTENSTELLE\" TEXT," + // 2: kostenstelle
                "\"PROJEKT_OBJEKT_STATUS\" INTEGER," + // 3: projektObjektStatus
                "\"LAST_SYNC\" INTEGER," + // 4: lastSync
                "\"EINHEIT_ID\" INTEGER," + // 5: einheitId
                "\"PROJEKT_ID\" INTEGER," + // 6: projektId
                "\"STAMM_DATEN\" INTEGER," + // 7: stammDaten
                "\"DELETED\" INTEGER," + // 8: deleted
                "\"FIRMA_AUFTRAGNEHMER_ID\" INTEGER," + // 9: FirmaAuftragnehmerId
                "\"FIRMA_AUFTRAGGEBER_ID\" INTEGER," + // 10: FirmaAuftraggeberId
                "\"GEWERK_ID\" INTEGER," + // 11: GewerkId
                "\"WORKFLOW_ID\" INTEGER);"); // 12: WorkflowId
        // Indexes on the four foreign-key columns that the deep joins and the relation queries
        // match on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_FIRMA_AUFTRAGNEHMER_ID ON AUFTRAG" +
                " (\"FIRMA_AUFTRAGNEHMER_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_FIRMA_AUFTRAGGEBER_ID ON AUFTRAG" +
                " (\"FIRMA_AUFTRAGGEBER_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_GEWERK_ID ON AUFTRAG" +
                " (\"GEWERK_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_WORKFLOW_ID ON AUFTRAG" +
                " (\"WORKFLOW_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUFTRAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Auftrag entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a value left from the previous entity would stay at that position;
        // cleared parameters are bound as NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the Property ordinal: id (ordinal 0) goes to 1,
        // WorkflowId (ordinal 12) goes to 13.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String kostenstelle = entity.getKostenstelle();
        if (kostenstelle != null) {
            stmt.bindString(3, kostenstelle);
        }
 
        Integer projektObjektStatus = entity.getProjektObjektStatus();
        if (projektObjektStatus != null) {
            stmt.bindLong(4, projektObjektStatus);
        }
 
        Date lastSync = entity.getLastSync();
        if (lastSync != null) {
            // Dates are stored as epoch milliseconds, and readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(5, lastSync.getTime());
        }
 
        Long einheitId = entity.getEinheitId();
        if (einheitId != null) {
            stmt.bindLong(6, einheitId);
        }
 
        Long projektId = entity.getProjektId();
        if (projektId != null) {
            stmt.bindLong(7, projektId);
        }
 
        Boolean stammDaten = entity.getStammDaten();
        if (stammDaten != null) {
            // Booleans are stored as 1 or 0 and a null stays NULL; readEntity reads any non-zero
            // value back as true.
            stmt.bindLong(8, stammDaten ? 1L: 0L);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(9, deleted ? 1L: 0L);
        }
 
        Long FirmaAuftragnehmerId = entity.getFirmaAuftragnehmerId();
        if (FirmaAuftragnehmerId != null) {
            stmt.bindLong(10, FirmaAuftragnehmerId);
        }
 
        Long FirmaAuftraggeberId = entity.getFirmaAuftraggeberId();
        if (FirmaAuftraggeberId != null) {
            stmt.bindLong(11, FirmaAuftraggeberId);
        }
 
        Long GewerkId = entity.getGewerkId();
        if (GewerkId != null) {
            stmt.bindLong(12, GewerkId);
        }
 
        Long WorkflowId = entity.getWorkflowId();
        if (WorkflowId != null) {
            stmt.bindLong(13, WorkflowId);
        }
    }

    @Override
    protected void attachEntity(Auftrag entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its relation getters can reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when the Auftrag columns start later in a joined row;
        // the key is always the first column of the block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Auftrag readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+12 in ordinal order, checking isNull first so that the
        // wrapper-typed fields keep null instead of turning into 0 or false.
        Auftrag entity = new Auftrag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kostenstelle
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // projektObjektStatus
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // lastSync
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // einheitId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // projektId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // stammDaten
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // deleted
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // FirmaAuftragnehmerId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // FirmaAuftraggeberId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // GewerkId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // WorkflowId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Auftrag entity, int offset) {
        // Same column layout as the constructor-based variant, but writes into an existing
        // instance so a cached entity can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKostenstelle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProjektObjektStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLastSync(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEinheitId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setProjektId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStammDaten(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFirmaAuftragnehmerId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setFirmaAuftraggeberId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setGewerkId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setWorkflowId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Auftrag entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, the row id SQLite assigns on insert is the key, so
        // it is copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Auftrag entity) {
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
    
    /** Internal query to resolve the "auftrag" to-many relationship of Gewerk. */
    public List<Auftrag> _queryGewerk_AuftragList(Long gewerkId) {
        // Only the one-time build is synchronized; eq(null) only creates the placeholder, and
        // parameter 0 is replaced on every call.
        synchronized (this) {
            if (gewerk_AuftragListQuery == null) {
                QueryBuilder<Auftrag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GewerkId.eq(null));
                gewerk_AuftragListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps setParameter here from overwriting the value another thread is
        // using on the shared query.
        Query<Auftrag> query = gewerk_AuftragListQuery.forCurrentThread();
        query.setParameter(0, gewerkId);
        return query.list();
    }

    /** Internal query to resolve the "auftrag" to-many relationship of Workflow. */
    public List<Auftrag> _queryWorkflow_AuftragList(Long workflowId) {
        // Same lazy build and per-thread pattern as the Gewerk relation, filtering on WORKFLOW_ID
        // instead.
        synchronized (this) {
            if (workflow_AuftragListQuery == null) {
                QueryBuilder<Auftrag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkflowId.eq(null));
                workflow_AuftragListQuery = queryBuilder.build();
            }
        }
        Query<Auftrag> query = workflow_AuftragListQuery.forCurrentThread();
        query.setParameter(0, workflowId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column blocks come in a fixed order: T for Auftrag, then T0 for the contractor
            // Firma, T1 for the client Firma, T2 for Gewerk and T3 for Workflow; loadCurrentDeep
            // depends on this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFirmaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFirmaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getGewerkDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getWorkflowDao().getAllColumns());
            builder.append(" FROM AUFTRAG T");
            // LEFT JOIN keeps an Auftrag row even when a foreign key is null or has no matching
            // row; the joined block then holds only NULLs.
            builder.append(" LEFT JOIN FIRMA T0 ON T.\"FIRMA_AUFTRAGNEHMER_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN FIRMA T1 ON T.\"FIRMA_AUFTRAGGEBER_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN GEWERK T2 ON T.\"GEWERK_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN WORKFLOW T3 ON T.\"WORKFLOW_ID\"=T3.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Advances the offset block by block. For example, the contractor Firma starts at 13 (the
     * Auftrag column count), the client Firma starts at 13 + n, where n is the Firma column count,
     * and Gewerk starts at 13 + 2n.
     */
    protected Auftrag loadCurrentDeep(Cursor cursor, boolean lock) {
        Auftrag entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Firma firmaAuftragnehmer = loadCurrentOther(daoSession.getFirmaDao(), cursor, offset);
        entity.setFirmaAuftragnehmer(firmaAuftragnehmer);
        offset += daoSession.getFirmaDao().getAllColumns().length;

        Firma firmaAuftraggeber = loadCurrentOther(daoSession.getFirmaDao(), cursor, offset);
        entity.setFirmaAuftraggeber(firmaAuftraggeber);
        offset += daoSession.getFirmaDao().getAllColumns().length;

        Gewerk gewerk = loadCurrentOther(daoSession.getGewerkDao(), cursor, offset);
        entity.setGewerk(gewerk);
        offset += daoSession.getGewerkDao().getAllColumns().length;

        Workflow workflow = loadCurrentOther(daoSession.getWorkflowDao(), cursor, offset);
        entity.setWorkflow(workflow);
        return entity;    
    }

    public Auftrag loadDeep(Long key) {
        // Fails for entities without a single primary key; a null key returns null without running
        // a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key comparison on alias T with a "?" placeholder, which is bound
        // from the key's string form below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws, so callers get either exactly one
            // entity or none.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock = true because a single load does not already hold the identity-scope
            // lock, unlike loadAllDeepFromCursor, which takes the lock itself and passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Auftrag objects. */
    public List<Auftrag> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count, and the identity scope is locked once around the
        // whole loop with room reserved for every row; the finally block always releases the lock.
        int count = cursor.getCount();
        List<Auftrag> list = new ArrayList<Auftrag>(count);
        
        if (cursor.moveToFirst()) {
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
     * Closes the cursor even when reading throws, so callers of queryDeep never have to close it.
     */
    protected List<Auftrag> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Auftrag> queryDeep(String where, String... selectionArg) {
        // The where string is appended directly after the joins, so it must start with its own
        // keyword (for example "WHERE") and refer to the aliases T and T0 to T3.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    /**
     * Collects the status keys whose flag is true. Key 0 also stands for rows with no status,
     * matching the IFNULL mapping in getAuftragStatusList. For example, the flags {0:true, 2:true,
     * 3:false} give "status IN (0,2) OR status IS NULL". The separate where and whereOr calls are
     * ANDed together.
     */
    public List<Auftrag> getAuftragList(ProjektFilterSettings filterSetting, String query){

    	QueryBuilder<Auftrag> queryBuilder = queryBuilder();
    	List<Integer> filters = new ArrayList<Integer>();
    	for(Map.Entry<Integer, Boolean> filter : filterSetting.getFilters().entrySet()) {
			if (filter.getValue()) {
				filters.add(filter.getKey());
			}
		}
    	if (filters.contains(0)) {
			queryBuilder.whereOr(Properties.ProjektObjektStatus.in(filters),
							Properties.ProjektObjektStatus.isNull());
		} else {
			queryBuilder.where(Properties.ProjektObjektStatus.in(filters));
		}

		// A null or empty search text adds no condition; otherwise the text is matched as a
		// substring of either the name or the Kostenstelle, and any % or _ in it acts as a LIKE
		// wildcard.
		if (query != null && !"".equals(query)) {
			queryBuilder.whereOr(Properties.Name.like("%" + query + "%"),
							Properties.Kostenstelle.like("%" + query + "%"));
		}

		// Only master-data rows are listed, and a NULL deleted flag counts as not deleted.
		queryBuilder.where(Properties.StammDaten.eq(true));
		queryBuilder.whereOr(Properties.Deleted.isNull(),
				Properties.Deleted.eq(false));

		// Rows are sorted by Kostenstelle.
		queryBuilder.orderAsc(Properties.Kostenstelle);

		return queryBuilder.list();

	}
	
	/**
	 * IFNULL maps a missing status to 0 so the values line up with the filter keys in
	 * getAuftragList. The distinct values come back ascending, taken over all rows regardless of
	 * the deleted or master-data flags.
	 */
	public List<Integer> getAuftragStatusList() {
		final List<Integer> result = new ArrayList<Integer>();
		final Cursor cursor = getDatabase()
				.rawQuery(
						"SELECT DISTINCT IFNULL(PROJEKT_OBJEKT_STATUS, 0) AS STATUS FROM AUFTRAG ORDER BY STATUS ASC;",
						null);
		try {
			if (cursor.moveToFirst()) {
				do {
					result.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns a converter for sync DTOs; every entity it produces gets the same stammDaten flag.
	 * lastSync and deleted are not copied from the DTO.
	 */
	public static Function<AuftragSDTO, Auftrag> baseSDTOToAuftrag(final boolean stammDaten) {

		return new Function<AuftragSDTO, Auftrag>() {

			@Override
			public Auftrag apply(AuftragSDTO auftragSDTO) {
				Auftrag ret = new Auftrag();

				ret.setId(auftragSDTO.getId());
				ret.setName(auftragSDTO.getName());
				ret.setKostenstelle(auftragSDTO.getKostenstelle());
				ret.setEinheitId(auftragSDTO.getEinheitId());
				ret.setProjektId(auftragSDTO.getProjektId());
				ret.setProjektObjektStatus(auftragSDTO.getProjektObjektStatus());
				ret.setFirmaAuftragnehmerId(auftragSDTO.getFirmaAuftragnehmerId());
				ret.setFirmaAuftraggeberId(auftragSDTO.getFirmaAuftraggeberId());
				ret.setGewerkId(auftragSDTO.getGewerkId());
				ret.setWorkflowId(auftragSDTO.getWorkflowId());
				ret.setStammDaten(stammDaten);

				return ret;
			}

		};
	}

	/**
	 * Appended after greenDAO's SELECT over T. The WHERE on a column of the joined link table
	 * drops rows with no link, so the LEFT JOIN acts as an inner join. Each null argument leaves
	 * its condition out. For example, id 7 with Gewerk 3 gives "WHERE AF_AF.SELECTED_AUFTRAG_ID =
	 * '7' AND T.GEWERK_ID = '3'".
	 */
	public List<Auftrag> getAuftragByFirmaAndGewerk(Long selectedAuftragId, Gewerk gewerk, Firma firmaAuftragnehmer, Firma firmaAuftraggeber) {
		StringBuilder query = new StringBuilder();
		query.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AF ON AF_AF.AUFTRAG_ID = T._ID");
		query.append(" WHERE AF_AF.SELECTED_AUFTRAG_ID = '");
		query.append(selectedAuftragId);
		query.append("'");
		if(firmaAuftragnehmer != null) {
			query.append(" AND T.FIRMA_AUFTRAGNEHMER_ID = '");
			query.append(firmaAuftragnehmer.getId());
			query.append("'");
		}
		if(firmaAuftraggeber != null) {
			query.append(" AND T.FIRMA_AUFTRAGGEBER_ID = '");
			query.append(firmaAuftraggeber.getId());
			query.append("'");
		}
		if(gewerk != null) {
			query.append(" AND T.GEWERK_ID = '");
			query.append(gewerk.getId());
			query.append("'");
		}
		Query<Auftrag> auftragQuery = queryRawCreate(query.toString());
		return auftragQuery.list();
	}

	/**
	 * Same link-table filter as getAuftragByFirmaAndGewerk, without the optional conditions; the
	 * primitive long guarantees a value.
	 */
	public List<Auftrag> findForSync(long selectedAuftragId) {
		StringBuilder query = new StringBuilder();
		query.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AF ON AF_AF.AUFTRAG_ID = T._ID");
		query.append(" WHERE AF_AF.SELECTED_AUFTRAG_ID = '");
		query.append(selectedAuftragId);
		query.append("'");
		Query<Auftrag> auftragQuery = queryRawCreate(query.toString());
		return auftragQuery.list();
	}

	/**
	 * Finds Auftraege linked to mainAuftrag, in the same project, whose workflow name matches the
	 * enum constant's toString() text; with no wildcards, LIKE acts as an equality test here.
	 * GROUP BY collapses the duplicates that several link rows would produce, and the result is
	 * ordered by Gewerk number.
	 */
	public List<Auftrag> findAuftragMitunternehmer(Auftrag mainAuftrag) {
		StringBuilder query = new StringBuilder();
		query.append(" LEFT JOIN WORKFLOW WF ON WF._ID = T.WORKFLOW_ID ");
		query.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AFE ON AF_AFE.AUFTRAG_ID = T._ID");
		query.append(" LEFT JOIN GEWERK G ON G._ID = T.GEWERK_ID");
		query.append(" WHERE AF_AFE.SELECTED_AUFTRAG_ID = '");
		query.append(mainAuftrag.getId());
		query.append("' AND T.PROJEKT_ID = '");
		query.append(mainAuftrag.getProjektId());
		query.append("' AND WF.NAME LIKE '");
		query.append(WorkflowEnum.AUFFORDERUNG_ZUR_MANGELBEHEBUNG);
		query.append("'");
		query.append(" GROUP BY T._ID");
		query.append(" ORDER BY G.NUMMER");

		Query<Auftrag> auftragQuery = queryRawCreate(query.toString());
		return auftragQuery.list();
	}

	/**
	 * Key-based batch deletes are routed to AbstractSyncTask.softDeleteEntities instead of the
	 * superclass delete; each key is loaded first, so the list holds entities rather than keys.
	 */
	@Override
	public void deleteByKeyInTx(Iterable<Long> keys) {
		List<DeletableObject> itemsToDelete = new ArrayList<DeletableObject>();
		for (Long key : keys) {
			itemsToDelete.add(load(key));
		}
		AbstractSyncTask.softDeleteEntities(this, itemsToDelete);
	}

	/**
	 * Keeps linked Auftraege that either have a permission row of the given type for themselves or
	 * where a global permission row of that type exists (AUFTRAG_ID NULL). The AF_BR_G join does
	 * not reference T, so the same global rows join to every candidate. GROUP BY removes the
	 * duplicates that several permission rows would produce.
	 */
	public List<Auftrag> getUserBereschtigungeAuftraege(Auftrag localeAuftrag, Berechtigungen berechtigungType) {
		StringBuilder query = new StringBuilder();
		query.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AFE ON AF_AFE.AUFTRAG_ID = T._ID");
		query.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR ON AF_BR.AUFTRAG_ID = AF_AFE.AUFTRAG_ID");
		query.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR_G ON ( AF_BR_G.BERECHTIGUNG_ID = '");
		query.append(berechtigungType.getValue());
		query.append("' AND AF_BR_G.AUFTRAG_ID IS NULL )");
		query.append(" WHERE AF_AFE.SELECTED_AUFTRAG_ID = '");
		query.append(localeAuftrag.getId());
		query.append("' AND ( AF_BR.BERECHTIGUNG_ID = '");
		query.append(berechtigungType.getValue());
		query.append("' OR AF_BR_G.LOCAL_ID IS NOT NULL )");
		query.append(" GROUP BY T._ID");

		Query<Auftrag> auftragQuery = queryRawCreate(query.toString());
		return auftragQuery.list();
	}
}
