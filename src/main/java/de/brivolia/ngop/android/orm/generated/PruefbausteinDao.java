/*
 * Maps Pruefbaustein entities to the PRUEFBAUSTEIN table through greenDAO's AbstractDao.
 * createTable builds the table and its indexes. bindValues writes an entity into a prepared
 * statement by column position, and readKey/readEntity read one back from a cursor at a given
 * offset. Each row is one revision of a server record: it is keyed locally by LOCAL_ID, while the
 * pair ID and REVISION is unique. load is overridden to look up the latest row by server ID,
 * loadByRevision picks one exact revision, and deleteRevisionableEntities uses loadByRevision to
 * remove deleted revisions. findForSync builds a raw join query, and baseSDTOToPruefbaustein turns
 * transfer objects into entities without a local key.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.entity.PruefbausteinSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table "PRUEFBAUSTEIN".
*/
public class PruefbausteinDao extends AbstractDao<Pruefbaustein, Long> {

    public static final String TABLENAME = "PRUEFBAUSTEIN";

    /**
     * Properties of entity Pruefbaustein.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal. It equals the cursor offset used
         * in readEntity and is one less than the statement index used in bindValues. LocalId is
         * the only primary key property.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Revision = new Property(2, Integer.class, "revision", false, "REVISION");
        public final static Property RevisionType = new Property(3, Integer.class, "revisionType", false, "REVISION_TYPE");
        public final static Property IsLatest = new Property(4, Boolean.class, "isLatest", false, "IS_LATEST");
        public final static Property IsAktiv = new Property(5, Boolean.class, "isAktiv", false, "IS_AKTIV");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Pruefanleitung = new Property(7, String.class, "pruefanleitung", false, "PRUEFANLEITUNG");
        public final static Property Toleranzhinweis = new Property(8, String.class, "toleranzhinweis", false, "TOLERANZHINWEIS");
        public final static Property Pruefmittel = new Property(9, String.class, "pruefmittel", false, "PRUEFMITTEL");
    };

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity passes
     * null on to each entity.
     */
    private DaoSession daoSession;


    public PruefbausteinDao(DaoConfig config) {
        super(config);
    }
    
    public PruefbausteinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and every index, so with ifNotExists true a
        // repeated call skips objects that already exist instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRUEFBAUSTEIN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"REVISION\" INTEGER," + // 2: revision
                "\"REVISION_TYPE\" INTEGER," + // 3: revisionType
                "\"IS_LATEST\" INTEGER," + // 4: isLatest
                "\"IS_AKTIV\" INTEGER," + // 5: isAktiv
                "\"NAME\" TEXT," + // 6: name
                "\"PRUEFANLEITUNG\" TEXT," + // 7: pruefanleitung
                "\"TOLERANZHINWEIS\" TEXT," + // 8: toleranzhinweis
                "\"PRUEFMITTEL\" TEXT);"); // 9: pruefmittel
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRUEFBAUSTEIN_ID ON PRUEFBAUSTEIN" +
                " (\"ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRUEFBAUSTEIN_REVISION ON PRUEFBAUSTEIN" +
                " (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRUEFBAUSTEIN_IS_LATEST ON PRUEFBAUSTEIN" +
                " (\"IS_LATEST\");");
        // Inserting a second row with the same ID and REVISION fails. Rows with a NULL ID are not
        // blocked, because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PRUEFBAUSTEIN_ID_REVISION ON PRUEFBAUSTEIN" +
                " (\"ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRUEFBAUSTEIN_ID_IS_LATEST ON PRUEFBAUSTEIN" +
                " (\"ID\",\"IS_LATEST\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRUEFBAUSTEIN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Pruefbaustein entity) {
        // The statement is reused across entities, and null fields are skipped below. Clearing
        // first makes those columns bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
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
            // Booleans are stored as 1 or 0 and read back with getShort(...) != 0, so any nonzero
            // value reads as true.
            stmt.bindLong(5, isLatest ? 1l: 0l);
        }
 
        Boolean isAktiv = entity.getIsAktiv();
        if (isAktiv != null) {
            stmt.bindLong(6, isAktiv ? 1l: 0l);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String pruefanleitung = entity.getPruefanleitung();
        if (pruefanleitung != null) {
            stmt.bindString(8, pruefanleitung);
        }
 
        String toleranzhinweis = entity.getToleranzhinweis();
        if (toleranzhinweis != null) {
            stmt.bindString(9, toleranzhinweis);
        }
 
        String pruefmittel = entity.getPruefmittel();
        if (pruefmittel != null) {
            stmt.bindString(10, pruefmittel);
        }
    }

    @Override
    protected void attachEntity(Pruefbaustein entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only LOCAL_ID, the first column, is read; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pruefbaustein readEntity(Cursor cursor, int offset) {
        // The offset lets this table's columns sit after other columns in a joined cursor. Every
        // column is nullable, so each NULL becomes a null field rather than 0 or false.
        Pruefbaustein entity = new Pruefbaustein( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revision
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // revisionType
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isLatest
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAktiv
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pruefanleitung
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toleranzhinweis
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // pruefmittel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pruefbaustein entity, int offset) {
        // Overwrites every field of an existing instance, including localId, from the same column
        // layout used for new entities.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRevision(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRevisionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsLatest(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsAktiv(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPruefanleitung(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToleranzhinweis(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPruefmittel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Pruefbaustein entity, long rowId) {
        // The SQLite row id of the new row becomes LOCAL_ID, since that column is the INTEGER
        // PRIMARY KEY.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Pruefbaustein entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write keys such as the new row id back into entity
        // objects.
        return true;
    }
    
    /**
     * queryRawCreate puts a select of this table's columns, aliased T, in front of this text, so
     * the string begins with joins. With an Auftrag, both placeholders receive its project id.
     * Without one, only Merkmale without a project and without any OBJEKT_MERKMAL link qualify.
     */
    public List<Pruefbaustein> findForSync(Auftrag auftrag) {
    	// Mit Auftrag: Prüfbausteine, deren Merkmal oder Objekt zum Projekt des Auftrags gehört;
    	// ohne Auftrag: Prüfbausteine von Merkmalen ohne Projekt und ohne Objektverknüpfung
    	StringBuilder sb = new StringBuilder();
    	
    	// Matching on both ID and REVISION counts only Merkmale that point to this exact revision.
    	sb.append(" LEFT JOIN MERKMAL M ON (M.PRUEFBAUSTEIN_ID = T.ID AND M.PRUEFBAUSTEIN_REVISION = T.REVISION)");
    	// INDEXED BY makes SQLite use that index, and the statement fails to prepare if the index
    	// does not exist.
    	sb.append(" LEFT JOIN OBJEKT_MERKMAL OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID ON (M.id = OM.merkmal_id and M.revision = OM.merkmal_revision)");
    	if (auftrag != null) {
    		sb.append(" LEFT JOIN OBJEKT O ON O._ID = OM.OBJEKT_ID");
    	    sb.append(" WHERE ( M.projekt_id = ? OR O.PROJEKT_ID = ?)");
    	}
    	else {
    		// Both branches open the WHERE clause, so the AND conditions appended next attach to
    		// either one.
    		sb.append(" WHERE M.projekt_id IS NULL");    		
    	}
    						
		// A Prüfbaustein with no matching Merkmal gets M.id NULL and fails this test. The LEFT
		// JOIN to MERKMAL therefore returns only referenced Prüfbausteine.
		sb.append(" AND M.id >= 0");
		sb.append(" AND (M.deleted = 0 OR M.deleted IS NULL)");
    	sb.append(" AND T.id >= 0");
    	// Without an Auftrag, OM.ID IS NULL keeps only Merkmale that no OBJEKT_MERKMAL row
    	// references.
    	sb.append(auftrag == null ? " AND OM.ID is null" : "");
    	sb.append(" GROUP BY T.ID, T.REVISION;"); // jeder Prüfbaustein nur einmal, auch wenn er in mehreren Objektmerkmalen steckt
    
		String sql = sb.toString();
    	
		if (auftrag != null) {
			// The same string fills both placeholders: one compares it with the Merkmal's project,
			// the other with the Objekt's project.
			String projektId = String.valueOf(auftrag.getProjektId());
			return queryRawCreate(sql, projektId, projektId).list();
		}
    	return queryRawCreate(sql).list();
    }
    
    /**
     * localId is left unset, so inserting the result gets a new local row id. The transfer
     * object's getLatest feeds isLatest.
     */
    public static Function<PruefbausteinSDTO, Pruefbaustein> baseSDTOToPruefbaustein() {
    	return new Function<PruefbausteinSDTO, Pruefbaustein>() {

			@Override
			public Pruefbaustein apply(PruefbausteinSDTO baseSDTO) {
				Pruefbaustein entity = new Pruefbaustein();				
				entity.setId(baseSDTO.getId());
				entity.setRevision(baseSDTO.getRevision());
				entity.setRevisionType(baseSDTO.getRevisionType());
				entity.setIsLatest(baseSDTO.getLatest());
				entity.setIsAktiv(baseSDTO.getIsAktiv());
				entity.setName(baseSDTO.getName());
				entity.setPruefanleitung(baseSDTO.getPruefanleitung());
				entity.setToleranzhinweis(baseSDTO.getToleranzhinweis());				
				entity.setPruefmittel(baseSDTO.getPruefmittel());
				return entity;
			}

			
    	};
    }

	@Override
	public Pruefbaustein load(Long id) {
		// Unlike the base method, the argument is the server ID, not LOCAL_ID, and only the row
		// flagged latest is returned. unique() returns null when no row matches and throws if
		// several rows for that ID are flagged latest.
		return id != null ? queryBuilder().where(Properties.Id.eq(id), Properties.IsLatest.eq(true)).unique() : null;
	}
	
	public Pruefbaustein loadByRevision(Long id, Integer revision) {
		// The unique ID/REVISION index allows at most one matching row. A null id or revision
		// returns null without a query.
		return id != null && revision != null ? queryBuilder().where(Properties.Id.eq(id), Properties.Revision.eq(revision)).unique() : null;
	}

	public void deleteRevisionableEntities(List<SyncStateIdRevision> syncStateList) {
		// A null list deletes nothing.
		if (syncStateList == null) {
			return;
		}
		
		List<Long> localIdList = new ArrayList<Long>();
		
		for (SyncStateIdRevision syncState : syncStateList) {
			// Only entries flagged deleted with a non-null, non-negative ID are considered. A null
			// revision makes loadByRevision return null, so such an entry is skipped.
			if (syncState.getIsDeleted() != null && syncState.getIsDeleted()
				&& syncState.getId() != null && syncState.getId() >= 0) {
				
				Pruefbaustein entity = loadByRevision(syncState.getId(), syncState.getRevision());
				
				// Prüfbausteine, die noch an einem Merkmal hängen, bleiben erhalten
				if (entity != null && !entity.hasMerkmal()) {
					localIdList.add(entity.getLocalId());
				}
			}
		}
		
		// All collected rows are deleted by local key in one transaction; an empty list deletes
		// nothing.
		deleteByKeyInTx(localIdList);
	}
    
}
