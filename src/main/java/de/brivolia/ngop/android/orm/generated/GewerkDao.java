/*
 * Maps Gewerk entities to the GEWERK SQLite table for greenDAO and builds raw SQL that picks the
 * Gewerke belonging to an order, a project or a set of permissions. The framework writes columns
 * through bindValues and reads them back through readKey and readEntity, always in the column
 * order set by Properties and createTable. Each find method builds only the text that follows the
 * base select over GEWERK aliased as T (joins, WHERE, GROUP BY, ORDER BY) and passes it to
 * queryRawCreate. The stored daoSession is attached to every loaded entity and is also used to
 * reach the Auftrag and Attachment DAOs.
 */
package de.brivolia.ngop.android.orm.generated;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.GewerkSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table GEWERK.
 */
public class GewerkDao extends AbstractDao<Gewerk, Long> {

    public static final String TABLENAME = "GEWERK";

    /**
     * Properties of entity Gewerk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match its position in bindValues (ordinal+1) and readEntity
         * (offset+ordinal); "_id" is the primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Nummer = new Property(2, String.class, "nummer", false, "NUMMER");
    };

    /**
     * Stays null when the one-argument constructor is used, so appendJoins, filterOutEmptyGewerk
     * and the methods calling them need the two-argument constructor.
     */
    private DaoSession daoSession;


    public GewerkDao(DaoConfig config) {
        super(config);
    }
    
    public GewerkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running setup again does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GEWERK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NUMMER\" TEXT);"); // 2: nummer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEWERK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Gewerk entity) {
        // The statement is reused, and a null field skips its bind, so clearing first makes that
        // slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid to the INTEGER
            // PRIMARY KEY on insert, and updateKeyAfterInsert writes it back.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nummer = entity.getNummer();
        if (nummer != null) {
            stmt.bindString(3, nummer);
        }
    }

    @Override
    protected void attachEntity(Gewerk entity) {
        super.attachEntity(entity);
        // Without the session, Gewerk's lazy lists and its delete, update and refresh throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the Gewerk columns sit after other columns in a joined cursor, e.g.
        // offset 3 reads id from column 3, name from 4 and nummer from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gewerk readEntity(Cursor cursor, int offset) {
        Gewerk entity = new Gewerk( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // nummer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gewerk entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNummer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Gewerk entity, long rowId) {
        // Gewerk.hashCode falls back to identity while id is null, so setting the id here changes
        // the hash of a newly inserted entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gewerk entity) {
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
    
    /**
     * Mappt ein GewerkSDTO auf ein neues Gewerk.
     */
    public static Function<GewerkSDTO, Gewerk> baseSDTOToGewerk = new Function<GewerkSDTO, Gewerk>() {

		@Override
		public Gewerk apply(GewerkSDTO sdto) {
			// The new entity has no session, so its relation getters and delete, update and
			// refresh throw DaoException until the DAO attaches it.
			Gewerk gewerk = new Gewerk();
			gewerk.setId(sdto.getId());
			gewerk.setName(sdto.getName());
			gewerk.setNummer(sdto.getNummer());
			return gewerk;
		}
    }; 
    
    public List<Gewerk> findGewerke(final Auftrag auftrag, final AufgabeFilterSettings currentFilterSettings, Workflow workflow) {

    	StringBuilder sql = new StringBuilder();

    	NgQueryHelper queryHelper = new NgQueryHelper(Gewerk.class);
    	// The Gewerk and Merkmal selections are cleared on a copy, so they cannot narrow the list
    	// of Gewerke offered and the caller's settings stay unchanged.
    	final AufgabeFilterSettings copyOfAufgabeFilterSettings = new AufgabeFilterSettings(currentFilterSettings);
    	copyOfAufgabeFilterSettings.setGewerkList(null);
    	copyOfAufgabeFilterSettings.setMerkmalList(null);

    	// appendJoins loads the order by id, so the order must already be stored.
    	appendJoins(sql, auftrag.getId());
    	sql = queryHelper.appendStandardWheres(sql, auftrag, 
    			copyOfAufgabeFilterSettings, 
    			workflow, 
    			true, 
    			true);
    	// The joins give one row per combination of order, task, object and field, and grouping by
    	// T._id returns each Gewerk once.
    	sql.append(" GROUP BY T._id");
    	sql.append(" ORDER BY T.NUMMER ASC");
    	
        return this.queryRawCreate(sql.toString()).list();
	}
    
    @SuppressLint("LongLogTag")
    public List<Gewerk> findGewerke(final Auftrag auftrag,
			final FotoFilterSettings currentFilterSettings, FilterMode filterMode, int limit, int offset, List<Gewerk> gewerkSelected) {

    	StringBuilder sql = new StringBuilder();

    	new NgQueryHelper(Gewerk.class);
    	FotoFilterSettings copyOfFotoFilterSettings = new FotoFilterSettings(currentFilterSettings);
    	copyOfFotoFilterSettings.setGewerkList(null);
    	copyOfFotoFilterSettings.setMerkmalList(null);

    	// IS_LATEST is tested inside ON, so a Gewerk without a latest Merkmal still yields a row
    	// with NULL Merkmal columns, which the M.PROJEKT_ID IS NULL test below then accepts.
    	sql.append(" LEFT JOIN MERKMAL M ON (M.GEWERK_ID = T._ID AND M.IS_LATEST = 1)");
    	sql.append(" LEFT JOIN AUFTRAG AF ON AF.GEWERK_ID = T._ID");
    	sql.append(" WHERE AF.PROJEKT_ID = '");
    	sql.append(auftrag.getProjektId());
    	sql.append("'");
    	sql.append(" OR ( M.PROJEKT_ID = '");
    	sql.append(auftrag.getProjektId());
    	sql.append("' OR M.PROJEKT_ID IS NULL )");
    	sql.append(" GROUP BY T._id");
    	sql.append(" ORDER BY T.NUMMER ASC");
    	
    	// LIMIT takes the row count of the whole table, so it never shortens the list; only OFFSET
    	// skips rows, and the caller's limit is applied after filtering in filterOutEmptyGewerk.
    	if(limit > 0 || offset > 0) {
    		sql.append(" LIMIT ");
    		sql.append(loadAll().size());
    		sql.append(" OFFSET ");
    		sql.append(offset);
    	}
    	
        return filterOutEmptyGewerk(this.queryRawCreate(sql.toString()).list(),
        		currentFilterSettings,
				auftrag,
				filterMode,
				limit,
				offset,
				gewerkSelected);
	}
    
    /**
     * Walks the candidates in order, setting a one-element Gewerk list on a copy of the filters
     * and keeping a Gewerk only if countAttachments is above zero. Example: limit 2 with
     * attachments on A and C out of A, B, C, D returns A and C and stops after C with countAll 3.
     * A limit of 0 or below never equals the result size, so every candidate is checked.
     */
    public List<Gewerk> filterOutEmptyGewerk(List<Gewerk> gewerkList, FotoFilterSettings currentFilterSettings, Auftrag auftrag,
			FilterMode filterMode, int limit, int offset,
			List<Gewerk> gewerkSelectedCopy) {
    	
    	int countAll = 0;
		FotoFilterSettings copyOfFotoFilterSettings = new FotoFilterSettings(currentFilterSettings);
		List<Gewerk> resultList = new ArrayList<Gewerk>();
		for(Gewerk gewerk : gewerkList){
			List<Gewerk> loopList = new ArrayList<Gewerk>();
			loopList.add(gewerk);
			copyOfFotoFilterSettings.setGewerkList(loopList);
			countAll++;
			if(daoSession.getAttachmentDao().countAttachments(auftrag, copyOfFotoFilterSettings, filterMode)>0){
				resultList.add(gewerk);
			}
			if(resultList.size() == limit){
				break;
			}
		}
		// Stores the number of candidates examined, including the one that filled the limit, not
		// the number kept.
		App.getSharedPreferenceManager().savePreferenceValue(R.string.offset, String.valueOf(countAll));
		return resultList;
	}

	public List<Gewerk> findGewerkeInProject(final Auftrag auftrag) {

        StringBuilder sql = new StringBuilder();
    	
    	// INNER JOIN keeps only Gewerke assigned to the project, and GROUP BY removes duplicates
    	// when several firms share a Gewerk there.
    	sql.append(" INNER JOIN Projekt_Firma_Gewerk PFG ON (T._id = PFG.GEWERK_ID AND PFG.PROJEKT_ID = '");
    	sql.append(auftrag.getProjektId());
    	sql.append("') GROUP BY T._id ORDER BY T.NUMMER ASC");
    	
        return this.queryRawCreate(sql.toString()).list();
    }
    
    protected StringBuilder appendJoins(final StringBuilder sql, Long auftragId) {
		sql.append(" LEFT JOIN AUFTRAG AF ON AF.GEWERK_ID = T._ID");
		sql.append(" LEFT JOIN AUFGABE AG ON AG.Auftrag_id = AF._ID");
		sql.append(" LEFT JOIN Objekt_Merkmal OM ON ( OM.ID = AG.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 ) ");
		sql.append(" LEFT JOIN MERKMAL M ON ( M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1 )");
		sql.append(" LEFT JOIN Objekt O ON ( O._ID = OM.OBJEKT_ID OR O._ID = AG.OBJEKT_ID )");
		// The order row and its per-order temp table must exist; INDEXED BY makes SQLite refuse to
		// prepare the query if the named index is missing.
		sql.append(" LEFT JOIN ").append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append(" ER").
		append(" INDEXED BY ").append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").		
		append(" ON ER.OBJEKT_ID = O._id");
		sql.append(" LEFT JOIN Objekt_Typ OT ON OT._id =  O.OBJEKT_TYP_ID");
		sql.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
		sql.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
		sql.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
		sql.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");
		sql.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
		sql.append(" LEFT JOIN Vorgang VO ON VO._id = VOP.VORGANG_ID");
		sql.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
		// The field name is tested inside ON, so tasks without an Aufnahmezeitpunkt field keep
		// their rows.
		sql.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
		sql.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON (GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
		return sql;
	}
    
	/**
	 * Returns the Gewerke of the orders linked to the selected order through AUFTRAG_AUFTRAEGE in
	 * the same project, where the permission is granted for that order or granted globally.
	 */
	public List<Gewerk> findAuftragRelatedGewerke(final Auftrag auftrag, Firma auftragnehmer,
			Berechtigungen berechtigungen, Workflow workflow) {

		StringBuilder sql = new StringBuilder();

		sql.append(" LEFT JOIN AUFTRAG AF ON AF.GEWERK_ID = T._ID");
		sql.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AFE ON AF_AFE.AUFTRAG_ID = AF._ID");
		sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR ON AF_BR.AUFTRAG_ID = AF_AFE.AUFTRAG_ID");
		// A row with a NULL AUFTRAG_ID grants the permission for every order, so a match here
		// satisfies the LOCAL_ID IS NOT NULL test below.
		sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR_G ON ( AF_BR_G.BERECHTIGUNG_ID = '")
				.append(berechtigungen.getValue()).append("' AND AF_BR_G.AUFTRAG_ID IS NULL )");
		sql.append(" WHERE AF_AFE.SELECTED_AUFTRAG_ID = '").append(auftrag.getId()).append("'");
		sql.append(" AND ( AF_BR.BERECHTIGUNG_ID = '").append(berechtigungen.getValue()).append("'")
				.append(" OR AF_BR_G.LOCAL_ID IS NOT NULL )");
		sql.append(" AND AF.PROJEKT_ID = '").append(auftrag.getProjektId()).append("'");
		// A null auftragnehmer or workflow leaves that condition out rather than matching NULL.
		if (auftragnehmer != null) {
			sql.append(" AND AF.FIRMA_AUFTRAGNEHMER_ID = '").append(auftragnehmer.getId()).append("'");
		}
		if (workflow != null) {
			sql.append(" AND AF.WORKFLOW_ID = '").append(workflow.getId()).append("'");
		}
		sql.append(" GROUP BY T._ID").append(" ORDER BY T.NUMMER");

		return this.queryRawCreate(sql.toString()).list();

	}
    
    public List<Gewerk> findByProjectAndFirma(Long projectId, Long id) {

		return queryBuilder().list();
	}
}
