/*
 * Maps EinheitRaum entities, each linking an Objekt to an Einheit with an abgenommen flag, to the
 * EINHEIT_RAUM SQLite table through the greenDAO base class. Row binding and cursor reading share
 * one column order, which the deep-load methods extend by appending Objekt and Einheit columns
 * from LEFT JOINs. Sync helpers turn transfer objects into entities, select links by Auftrag and
 * delete links flagged as removed. buildEinheitObjektTempTable expands each link to every Objekt
 * in the linked Objekt's subtree, using TREE_LEFT/TREE_RIGHT nesting, into a per-Auftrag temporary
 * table.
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
import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.entity.EinheitObjektSDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import jersey.repackaged.com.google.common.base.Function;

import net.hockeyapp.android.ExceptionHandler;

/** 
 * DAO for table EINHEIT_RAUM.
*/
public class EinheitRaumDao extends AbstractDao<EinheitRaum, Long> {

    public static final String TABLENAME = "EINHEIT_RAUM";

    /**
     * Properties of entity EinheitRaum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues binds at ordinal + 1 and the read
         * methods read at offset + ordinal, so reordering here must be mirrored in both.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Abgenommen = new Property(1, Boolean.class, "abgenommen", false, "ABGENOMMEN");
        public final static Property ObjektId = new Property(2, Long.class, "ObjektId", false, "OBJEKT_ID");
        public final static Property EinheitId = new Property(3, Long.class, "EinheitId", false, "EINHEIT_ID");
    }

    private DaoSession daoSession;

    private Query<EinheitRaum> Objekt_EinheitRaumListQuery;
    private Query<EinheitRaum> Einheit_EinheitRaumListQuery;

    public EinheitRaumDao(DaoConfig config) {
        super(config);
    }
    
    public EinheitRaumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for the table and all three indexes, so a repeated call with
        // ifNotExists true leaves existing objects untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EINHEIT_RAUM\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ABGENOMMEN\" INTEGER," + // 1: abgenommen
                "\"OBJEKT_ID\" INTEGER," + // 2: ObjektId
                "\"EINHEIT_ID\" INTEGER);"); // 3: EinheitId
        // IDX_EINHEIT_RAUM_OBJEKT_ID is named explicitly by the INDEXED BY clause in
        // buildEinheitObjektTempTable, so renaming it makes that statement fail.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EINHEIT_RAUM_OBJEKT_ID ON EINHEIT_RAUM" +
                " (\"OBJEKT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EINHEIT_RAUM_EINHEIT_ID ON EINHEIT_RAUM" +
                " (\"EINHEIT_ID\");");
        // The unique pair index allows at most one link per Objekt and Einheit, which is what lets
        // deleteRelations call unique() on a query by both ids.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EINHEIT_RAUM_OBJEKT_ID_EINHEIT_ID ON EINHEIT_RAUM" +
                " (\"OBJEKT_ID\",\"EINHEIT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EINHEIT_RAUM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EinheitRaum entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind and
        // must end up NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // A null localId leaves parameter 1 NULL, so the AUTOINCREMENT key assigns the id on
        // insert.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Boolean abgenommen = entity.getAbgenommen();
        if (abgenommen != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns
            // any non-zero value back into true.
            stmt.bindLong(2, abgenommen ? 1L: 0L);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(3, ObjektId);
        }
 
        Long EinheitId = entity.getEinheitId();
        if (EinheitId != null) {
            stmt.bindLong(4, EinheitId);
        }
    }

    @Override
    protected void attachEntity(EinheitRaum entity) {
        super.attachEntity(entity);
        // Passes the session on after the base attach so the entity can reach the other DAOs when
        // resolving its Objekt and Einheit relations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EinheitRaum readEntity(Cursor cursor, int offset) {
        EinheitRaum entity = new EinheitRaum( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // abgenommen
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ObjektId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // EinheitId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EinheitRaum entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAbgenommen(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setObjektId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEinheitId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EinheitRaum entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so it matches its stored row
        // right after insert.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EinheitRaum entity) {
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
    
    /** Internal query to resolve the "EinheitRaumList" to-many relationship of Objekt. */
    public List<EinheitRaum> _queryObjekt_EinheitRaumList(Long ObjektId) {
        // The query is built once under the DAO lock with a null placeholder; forCurrentThread
        // then yields a per-thread instance whose parameter 0 is replaced, so concurrent callers
        // do not overwrite each other's ObjektId.
        synchronized (this) {
            if (Objekt_EinheitRaumListQuery == null) {
                QueryBuilder<EinheitRaum> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektId.eq(null));
                Objekt_EinheitRaumListQuery = queryBuilder.build();
            }
        }
        Query<EinheitRaum> query = Objekt_EinheitRaumListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    /** Internal query to resolve the "EinheitRaumList" to-many relationship of Einheit. */
    public List<EinheitRaum> _queryEinheit_EinheitRaumList(Long EinheitId) {
        // Same lazy build and per-thread parameter scheme as the Objekt query, filtering on
        // EINHEIT_ID.
        synchronized (this) {
            if (Einheit_EinheitRaumListQuery == null) {
                QueryBuilder<EinheitRaum> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EinheitId.eq(null));
                Einheit_EinheitRaumListQuery = queryBuilder.build();
            }
        }
        Query<EinheitRaum> query = Einheit_EinheitRaumListQuery.forCurrentThread();
        query.setParameter(0, EinheitId);
        return query.list();
    }

    private String selectDeep;

    /**
     * The column order T, T0, T1 fixes the offsets used by loadCurrentDeep; the trailing space
     * lets callers append WHERE directly. The text is cached after the first call.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getObjektDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEinheitDao().getAllColumns());
            builder.append(" FROM EINHEIT_RAUM T");
            builder.append(" LEFT JOIN OBJEKT T0 ON T.\"OBJEKT_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN EINHEIT T1 ON T.\"EINHEIT_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EinheitRaum loadCurrentDeep(Cursor cursor, boolean lock) {
        EinheitRaum entity = loadCurrent(cursor, 0, lock);
        // With the four EINHEIT_RAUM columns first, the Objekt columns start at offset 4 and the
        // Einheit columns start at 4 plus the Objekt column count.
        int offset = getAllColumns().length;

        Objekt objekt = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setObjekt(objekt);
        offset += daoSession.getObjektDao().getAllColumns().length;

        Einheit einheit = loadCurrentOther(daoSession.getEinheitDao(), cursor, offset);
        entity.setEinheit(einheit);

        return entity;    
    }
    
    public EinheitRaum loadDeep(Long key) {
        // A null key returns null without a query; a match on more than one row throws
        // IllegalStateException, and the cursor is closed on every path.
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
    
    /** Reads all available rows from the given cursor and returns a list of new EinheitRaum objects. */
    public List<EinheitRaum> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EinheitRaum> list = new ArrayList<EinheitRaum>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // rows, so each row is loaded with lock false to avoid locking per entity.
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
    
    protected List<EinheitRaum> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EinheitRaum> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the deep select, so it
        // should begin with a clause keyword such as WHERE.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

	/**
	 * Returns a new mapper on each call; only the two foreign keys are copied, so localId and
	 * abgenommen remain null on the result.
	 */
	public static Function<EinheitObjektSDTO, EinheitRaum> baseSDTOToEinheitObjekt()
	{
		return new Function<EinheitObjektSDTO, EinheitRaum>()
		{
			@Override
			public EinheitRaum apply(EinheitObjektSDTO from)
			{
				EinheitRaum einheitObjekt =  new EinheitRaum();
				einheitObjekt.setEinheitId(from.getEinheitId());
				einheitObjekt.setObjektId(from.getObjektId());
				return einheitObjekt;
			}
		};
	}
	
    /**
     * A single shared mapper instance: foreign key one becomes EinheitId and foreign key two
     * becomes ObjektId, the same pairing deleteRelations uses to find rows.
     */
    public static Function<SyncStateRelationship, EinheitRaum> baseDeltaToEinheitObjekt = new Function<SyncStateRelationship, EinheitRaum>()
	{
		@Override
		public EinheitRaum apply(SyncStateRelationship from)
		{
			EinheitRaum einheitObjekt =  new EinheitRaum();
			einheitObjekt.setEinheitId(from.getForeignKeyOne());
			einheitObjekt.setObjektId(from.getForeignKeyTwo());
			return einheitObjekt;
		}
	};
	
	@SuppressLint("LongLogTag")
	public synchronized void buildEinheitObjektTempTable(Auftrag auftrag, String tempTableName) {

		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TEMPORARY TABLE IF NOT EXISTS " );
		sql.append(tempTableName);
		sql.append(" AS SELECT");
		sql.append(" ER.ABGENOMMEN as ABGENOMMEN, O._ID as OBJEKT_ID,ER.EINHEIT_ID as EINHEIT_ID ");
		sql.append("FROM OBJEKT T ");
		sql.append(" INNER JOIN EINHEIT_RAUM ER INDEXED BY IDX_EINHEIT_RAUM_OBJEKT_ID ON ER.OBJEKT_ID = T._id");
		sql.append(" INNER JOIN Objekt O INDEXED BY IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID ON (O.TREE_LEFT >= T.TREE_LEFT AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)");
		sql.append(" WHERE O.PROJEKT_ID = '");
		sql.append(auftrag.getProjektId());
		sql.append("';");

		db.beginTransaction();
		try
		{
			// An existing table is dropped first because CREATE TEMPORARY TABLE IF NOT EXISTS
			// would otherwise keep stale rows from an earlier build.
			if(TempTablesUtils.isTempTableExist(db, tempTableName))
			{
				TempTablesUtils.dropTempTable(db,tempTableName);
			}

			db.execSQL(sql.toString());

			// Index names are prefixed with the temp table name so each temp table gets its own
			// index names.
			StringBuilder indexSql = new StringBuilder();
			indexSql.append("CREATE INDEX IF NOT EXISTS ");
			indexSql.append(tempTableName);
			indexSql.append("_IDX_EINHEIT_OBJEKT_TEMP_EINHEIT_ID ON ");
			indexSql.append(tempTableName);
			indexSql.append(" ( EINHEIT_ID );");
			db.execSQL(indexSql.toString());

			indexSql.setLength(0);
			indexSql.append("CREATE INDEX IF NOT EXISTS ");
			indexSql.append(tempTableName);
			indexSql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID ON ");
			indexSql.append(tempTableName);
			indexSql.append(" ( OBJEKT_ID );");
			db.execSQL(indexSql.toString());

			indexSql.setLength(0);
			indexSql.append("CREATE INDEX IF NOT EXISTS ");
			indexSql.append(tempTableName);
			indexSql.append("_IDX_EINHEIT_OBJEKT_TEMP_EINHEIT_ID_OBJEKT_ID ON ");
			indexSql.append(tempTableName);
			indexSql.append(" ( EINHEIT_ID, OBJEKT_ID );");
			db.execSQL(indexSql.toString());
			// Only after the table and all three indexes are created is the transaction marked
			// successful; an SQLiteException skips this, so endTransaction rolls back, and the
			// error is logged and saved through the crash reporter's handler instead of being
			// rethrown.
			db.setTransactionSuccessful();
			Log.d("Build Einheit objekt Temp table succ.", sql.toString());
		}
		catch (SQLiteException exeception)
		{
			Log.e("Build Einheit objekt Temp table err.", exeception.getMessage());

			net.hockeyapp.android.ExceptionHandler.saveException(exeception, Thread.currentThread(),
					new SimpleCrashManagerListener(exeception));
		}
		finally
		{
			db.endTransaction();
		}
	}
	
    @SuppressLint("LongLogTag")
	public void reBuildEinheitObjektTempTable(Auftrag auftrag){
		// The Watch brackets the rebuild so its duration is measured; the temp table name comes
		// from the Auftrag, so each Auftrag rebuilds its own table.
		Watch w = new Watch(Watch.TYPE.MILLISECONDS, Level.WARNING, "EINHEIT_RAUM", "Rebuild the EinheitObjektTemp");
    	buildEinheitObjektTempTable(auftrag, auftrag.getEinheitTempUniqueName());
    	w.stop();
    }
    
    public List<EinheitRaum> findForSync(Long auftragId, boolean markedToSync)
  	{
      	QueryBuilder<EinheitRaum> qb = queryBuilder();
      	// The inner join on EinheitId keeps only links whose Einheit matches both the Auftrag id
      	// and the markedToSync flag; the list holds EinheitRaum rows only.
      	Join<EinheitRaum,Einheit> einheitLink= qb.join(Properties.EinheitId,Einheit.class);
  		einheitLink.where(EinheitDao.Properties.AuftragId.eq(auftragId));
  		einheitLink.where(EinheitDao.Properties.MarkedToSync.eq(markedToSync));
  		return qb.list();
  	}
    
    /**
     * Check if the {@link Objekt} belong the specific's {@link Einheit} (@link EinheitId) or not
     * @param objekt
     * @param einheitId
     * @return true if the objekt belongs the einheit
     */
    public boolean isBelongEinheit(Objekt objekt, Long einheitId){
    	// Each Objekt linked to the Einheit is checked for whether it contains the given Objekt by
    	// tree bounds. With a linked Objekt at 2..9, an Objekt at 3..4 yields true, while 10..11
    	// does not match it.
    	Einheit einheit = daoSession.getEinheitDao().load(einheitId);
    	for (EinheitRaum einheitRaum : einheit.getEinheitRaumList()) {
    		if( objekt.getTreeLeft() >= einheitRaum.getObjekt().getTreeLeft() &&
    			objekt.getTreeRight() <= einheitRaum.getObjekt().getTreeRight()){
    			return true;
    		}
		}
    	return false;
    }

	public void deleteRelations (List<SyncStateRelationship> relationsToClear)
	{
		if (relationsToClear != null)
		{
			List<Long> entityIdsToDelete = new ArrayList<>();
			for (SyncStateRelationship relationshipToDelete : relationsToClear)
			{
				// Only entries flagged deleted whose two foreign keys are non-null and not
				// negative are used; each is looked up by EinheitId and ObjektId, and unique() is
				// backed by the pair index.
				if (relationshipToDelete.getIsDeleted() != null && relationshipToDelete.getIsDeleted() &&
						(relationshipToDelete.getForeignKeyOne() != null && relationshipToDelete.getForeignKeyOne() >= 0) &&
						(relationshipToDelete.getForeignKeyTwo() != null && relationshipToDelete.getForeignKeyTwo() >= 0))
				{

					EinheitRaum einheitObjekt = queryBuilder().where(
							Properties.EinheitId.eq(relationshipToDelete.getForeignKeyOne()),
							Properties.ObjektId.eq(relationshipToDelete.getForeignKeyTwo())).unique();

					if (einheitObjekt != null) {
						entityIdsToDelete.add(einheitObjekt.getLocalId());
					}

				}
			}
			// All matched keys are deleted in one transaction; an empty list is still passed,
			// while a null input skips everything.
			deleteByKeyInTx(entityIdsToDelete);
		}

	}
}
