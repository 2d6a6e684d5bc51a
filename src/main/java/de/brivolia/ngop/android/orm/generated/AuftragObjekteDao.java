/*
 * Maps link rows between an Auftrag and an Objekt to the AUFTRAG_OBJEKTE table and reads them
 * back, either alone or together with both linked rows in one joined query. createTable sets the
 * schema, including a unique index on the id pair; bindValues and readEntity keep the column order
 * localId, AuftragId, ObjektId that every positional read and write here depends on. The deep
 * loaders share one cached SELECT whose column blocks are read back at running offsets, so query
 * text and cursor reads must stay in the same order. fillAuftragObjekts derives the Objekt ids for
 * an Auftrag with a raw query and writes the links in batched INSERT OR REPLACE statements.
 */
package de.brivolia.ngop.android.orm.generated;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table AUFTRAG_OBJEKTE.
 */
public class AuftragObjekteDao extends AbstractDao<AuftragObjekte, Long> {

    public static final String TABLENAME = "AUFTRAG_OBJEKTE";

    /**
     * Properties of entity AuftragObjekte.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property AuftragId = new Property(1, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property ObjektId = new Property(2, Long.class, "ObjektId", false, "OBJEKT_ID");
    };

    private DaoSession daoSession;

    /**
     * Fixed prefix of the batched insert; each batch appends value tuples to it, and
     * insertAuftragObjecte restores it after every run.
     */
    private String insertOrReplaceStatment;

    private Query<AuftragObjekte> auftrag_AuftragObjekteListQuery;

    private Query<AuftragObjekte> objekt_AuftragObjekteListQuery;

    /**
     * Text of the joined SELECT, built on first use by getSelectDeep and reused by every deep
     * load.
     */
    private String selectDeep;

    public AuftragObjekteDao(DaoConfig config) {
        super(config);
        
        insertOrReplaceStatment = " INSERT OR REPLACE INTO "+this.getTablename()+"(AUFTRAG_ID, OBJEKT_ID) VALUES";
    }
    
    public AuftragObjekteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
        
        insertOrReplaceStatment = " INSERT OR REPLACE INTO "+this.getTablename()+"(AUFTRAG_ID, OBJEKT_ID) VALUES";
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUFTRAG_OBJEKTE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"AUFTRAG_ID\" INTEGER," + // 1: AuftragId
                "\"OBJEKT_ID\" INTEGER);"); // 2: ObjektId
        // Indexes each foreign id column on its own and, below, the pair as unique; under that
        // unique index a repeated pair in the INSERT OR REPLACE of fillAuftragObjekts replaces the
        // existing row instead of adding a duplicate.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_OBJEKTE_AUFTRAG_ID ON AUFTRAG_OBJEKTE (\"AUFTRAG_ID\");");
        // KEEP 'Create INDEX' STATEMENTS - put your custom 'Create INDEX' statements here
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFTRAG_OBJEKTE_OBJEKT_ID ON AUFTRAG_OBJEKTE (\"OBJEKT_ID\");");
        // KEEP 'Create INDEX' STATEMENTS END
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUFTRAG_OBJEKTE_AUFTRAG_ID_OBJEKT_ID ON " +
        		"AUFTRAG_OBJEKTE (\"AUFTRAG_ID\",\"OBJEKT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUFTRAG_OBJEKTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AuftragObjekte entity) {
        // Clearing first means a null field leaves its parameter unbound and is written as NULL; a
        // null localId lets the AUTOINCREMENT key assign the id. Indices 1 to 3 follow the column
        // order of createTable.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(2, AuftragId);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(3, ObjektId);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(AuftragObjekte entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuftragObjekte readEntity(Cursor cursor, int offset) {
        AuftragObjekte entity = new AuftragObjekte( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // AuftragId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ObjektId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuftragObjekte entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuftragId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObjektId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AuftragObjekte entity, long rowId) {
        // Copies the row id SQLite assigned into localId, so the entity carries its key after
        // insert.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuftragObjekte entity) {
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
    
    /** Internal query to resolve the "auftragObjekteList" to-many relationship of Auftrag. */
    public List<AuftragObjekte> _queryAuftrag_AuftragObjekteList(Long AuftragId) {
        // The query is built once under the DAO's lock with a placeholder value; forCurrentThread
        // then gives each thread its own copy, so setting parameter 0 here does not change a query
        // another thread is running.
        synchronized (this) {
            if (auftrag_AuftragObjekteListQuery == null) {
                QueryBuilder<AuftragObjekte> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_AuftragObjekteListQuery = queryBuilder.build();
            }
        }
        Query<AuftragObjekte> query = auftrag_AuftragObjekteListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /** Internal query to resolve the "auftragObjekteList" to-many relationship of Objekt. */
    public List<AuftragObjekte> _queryObjekt_AuftragObjekteList(Long ObjektId) {
        // Same pattern as the Auftrag lookup, filtered on OBJEKT_ID.
        synchronized (this) {
            if (objekt_AuftragObjekteListQuery == null) {
                QueryBuilder<AuftragObjekte> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektId.eq(null));
                objekt_AuftragObjekteListQuery = queryBuilder.build();
            }
        }
        Query<AuftragObjekte> query = objekt_AuftragObjekteListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    // KEEP QUERY METHODS
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks are emitted as this table, then Auftrag as T0, then Objekt as T1;
            // loadCurrentDeep reads them back at offsets in the same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T0", daoSession.getAuftragDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektDao().getAllColumns());

            builder.append(" FROM AUFTRAG_OBJEKTE T");

            // Left joins over relationship tables
            builder.append(" LEFT JOIN AUFTRAG T0 ON T.\"AUFTRAG_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT T1 ON T.\"OBJEKT_ID\"=T1.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AuftragObjekte loadCurrentDeep(Cursor cursor, boolean lock) {
        AuftragObjekte entity = loadCurrent(cursor, 0, lock);
        // Example: this table has three columns, so the Auftrag block starts at cursor offset 3
        // and the Objekt block at 3 plus the Auftrag column count.
        int offset = getAllColumns().length;

        Auftrag auftrag = loadCurrentOther(daoSession.getAuftragDao(), cursor, offset);
        // setAuftrag also overwrites AuftragId and marks the relation resolved, so a later
        // getAuftrag does not query again.
        entity.setAuftrag(auftrag);
        offset += daoSession.getAuftragDao().getAllColumns().length;

        Objekt objekt = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setObjekt(objekt);

        return entity;    
    }
 
    public AuftragObjekte loadDeep(Long key) {
        // Deep load by key works only for a single-column primary key; a null key returns null
        // without a query.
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
            // lock is true because no identity-scope lock is held here, unlike in the bulk loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AuftragObjekte objects. */
    public List<AuftragObjekte> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AuftragObjekte> list = new ArrayList<AuftragObjekte>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop with room reserved for count
            // entries, so each row loads with lock false; finally unlocks even if a row fails. An
            // empty cursor returns an empty list without locking.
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
    
    protected List<AuftragObjekte> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AuftragObjekte> queryDeep(String where, String... selectionArg) {
        // where is appended right after the joined SELECT, so it must carry its own WHERE keyword
        // and refer to the T, T0 and T1 aliases.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    //KEEP QUERY METHODS END
    
    @SuppressLint("LongLogTag")
	public void fillAuftragObjekts(Auftrag auftrag) {
    	
    	// Selects the ids of Objekt rows in the Auftrag's project whose tree_left to tree_right
    	// range contains, or lies inside, the range of an Objekt that einheit_raum links to the
    	// Auftrag's EinheitId; GROUP BY O._ID lists each id once even when several linked Objekte
    	// match it.
    	String customSelecString = 
    	" SELECT O._ID" + 
    	" FROM Objekt T " +
    	" left JOIN einheit_raum ER indexed BY idx_einheit_raum_objekt_id ON ER.objekt_id = T._id " +
    	" left JOIN objekt O ON " + 
    	" ( " + 
    	"( O.tree_left <= T.tree_left and O.tree_right >= T.tree_right and O.projekt_id = ?)" + 
    	" OR " + 
    	" ( O.tree_left >= T.tree_left and O.tree_right <= T.tree_right and O.projekt_id = ?)" + 
    	" )" + 
    	" WHERE ER.EINHEIT_ID = ?" +
    	" GROUP BY O._ID";
    	// The project id appears twice because both range branches filter on it; the third
    	// placeholder is the EinheitId.
    	String[] selectionArgs = new String[] {
    			String.valueOf(auftrag.getProjektId()),
    			String.valueOf(auftrag.getProjektId()),
    			String.valueOf(auftrag.getEinheitId()) };
    	
		Cursor cursor = null;
		try {
			cursor = this.getDatabase().rawQuery(customSelecString, selectionArgs);
			int i = 0;
			
			StringBuilder sql =  new StringBuilder();
			Long aId = auftrag.getId();
			sql.append(insertOrReplaceStatment);
			
			// insert in batches of 500 rows
			while(cursor.moveToNext()) {
				// Each row appends one quoted (auftragId, objektId) tuple and a comma; after 500
				// rows the batch is flushed and the count restarts. Example: 1203 rows flush at
				// rows 500 and 1000 inside the loop and 203 after it.
				i++;
				sql = sql.append("('").append(aId).append("', '").append(cursor.getLong(0)).append("'),"); 
				if(i>499) {
					sql = this.insertAuftragObjecte(sql);
					i=0;
				}
			}
			// Flushes the remainder; with no rows i stays 0 and nothing is executed.
			if(i>0) {
				sql = this.insertAuftragObjecte(sql);
			}
			Log.d("Fill auftrag-objekte",  "success");
		} catch(SQLiteException ex) {
			// A failure ends the fill and is only logged; batches already flushed stay committed,
			// since each ran in its own transaction.
			Log.e("Fill auftrag-objekte error", ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
    		
    }
    
    private StringBuilder insertAuftragObjecte(StringBuilder sql) {
		// Replaces the comma after the last tuple with the statement terminator.
		sql.deleteCharAt(sql.length()-1);
		sql.append(";");
		
		this.db.beginTransaction();
		try {
			this.db.execSQL(sql.toString());
			this.db.setTransactionSuccessful();
		} finally {
			// Reset in finally so the builder starts over at the insert prefix even when execSQL
			// throws.
			sql.setLength(0);
			sql.append(this.insertOrReplaceStatment);
			this.db.endTransaction();
		}
		return sql;
    }

}
