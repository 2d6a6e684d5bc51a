/*
 * Maps Ereignis entities to rows of the EREIGNIS SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues and both readEntity methods
 * translate fifteen columns in one fixed order. Cached relation queries return the events of one
 * Statusuebergang, Aufgabe or Person. The deep-load path builds one SELECT that joins four related
 * tables and splits each cursor row by column counts. The app-level queries separate rows by the
 * sign of _id: findForSync keeps positive ids, while findForSave and getLatesUnSyncEreignis keep
 * the negative ids the two save methods assign. Each save inserts, clears the session cache and
 * sets the App save flag.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.drew.lang.annotations.Nullable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.api.sdto.sync.entity.EreignisSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The key type Long maps to the _id column, which is an INTEGER PRIMARY KEY and therefore SQLite's
 * rowid alias.
 */
public class EreignisDao extends AbstractDao<Ereignis, Long> {

    public static final String TABLENAME = "EREIGNIS";
    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep,
     * loadCurrentDeep and both save methods dereference it, so a dao built with the one-argument
     * constructor leaves them working with null.
     */
    private DaoSession daoSession;


    /**
     * Each of these three relation queries is built lazily on first use, under this dao's lock,
     * and is reused afterwards through forCurrentThread.
     */
    private Query<Ereignis> statusuebergang_EreignisListQuery;
    private Query<Ereignis> aufgabe_EreignisListQuery;
    private Query<Ereignis> person_EreignisListQuery;
    /**
     * Cached SQL prefix built once by getSelectDeep. It ends with a space, so callers can append a
     * WHERE clause directly.
     */
    private String selectDeep;

    public EreignisDao(DaoConfig config) {
        super(config);
    }
    
    public EreignisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the four index statements. With ifNotExists true, a
        // repeated call therefore neither fails on the table nor on an existing index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order must match the Properties ordinals, the readEntity offsets (ordinal)
        // and the bindValues positions (ordinal + 1). Reordering one of them without the others
        // shifts values into the wrong fields.
        db.execSQL("CREATE TABLE " + constraint + "\"EREIGNIS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATUM_ERSTELLT\" INTEGER," + // 1: datumErstellt
                "\"INHALT\" TEXT," + // 2: inhalt
                "\"EREIGNIS_TYP\" INTEGER," + // 3: ereignisTyp
                "\"ISTWERT\" TEXT," + // 4: istwert
                "\"NOTIZ\" TEXT," + // 5: notiz
                "\"OBJEKT_MERKMAL_REVISION\" INTEGER," + // 6: objektMerkmalRevision
                "\"ERGEBNIS\" INTEGER," + // 7: ergebnis
                "\"STATUSUEBERGANG_ID\" INTEGER," + // 8: StatusuebergangId
                "\"FRIST\" INTEGER," + // 9: frist
                "\"AUFTRAG_ID\" INTEGER," + // 10: auftragId
                "\"STATUSUEBERGANG_KOMMENTAR\" TEXT," + // 11: StatusuebergangKommentar
                "\"UEBERGEORDNETES_EREIGNIS_ID\" INTEGER," + // 12: uebergeordnetesEreignisId
                "\"AUFGABE_ID\" INTEGER," + // 13: AufgabeId
                "\"PERSON_ID\" INTEGER);"); // 14: PersonId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EREIGNIS_STATUSUEBERGANG_ID ON EREIGNIS" +
                " (\"STATUSUEBERGANG_ID\");");
        // Each index covers a column that a relation query filters on or that the deep join
        // matches on. AUFTRAG_ID gets no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EREIGNIS_UEBERGEORDNETES_EREIGNIS_ID ON EREIGNIS" +
                " (\"UEBERGEORDNETES_EREIGNIS_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EREIGNIS_AUFGABE_ID ON EREIGNIS" +
                " (\"AUFGABE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EREIGNIS_PERSON_ID ON EREIGNIS" +
                " (\"PERSON_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws an SQLiteException if the table is missing. SQLite
        // drops the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EREIGNIS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Ereignis entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, the previous entity's value would stay at that position; cleared positions
        // bind as NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 NULL, so SQLite assigns the next rowid. updateKeyAfterInsert
        // then writes that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Dates are stored as epoch milliseconds. For example, a Date one second after the epoch
        // is stored as 1000, and readEntity rebuilds it with new Date(1000).
        Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            stmt.bindLong(2, datumErstellt.getTime());
        }
 
        String inhalt = entity.getInhalt();
        if (inhalt != null) {
            stmt.bindString(3, inhalt);
        }
 
        Integer ereignisTyp = entity.getEreignisTyp();
        if (ereignisTyp != null) {
            stmt.bindLong(4, ereignisTyp);
        }
 
        String istwert = entity.getIstwert();
        if (istwert != null) {
            stmt.bindString(5, istwert);
        }
 
        String notiz = entity.getNotiz();
        if (notiz != null) {
            stmt.bindString(6, notiz);
        }
 
        Integer objektMerkmalRevision = entity.getObjektMerkmalRevision();
        if (objektMerkmalRevision != null) {
            stmt.bindLong(7, objektMerkmalRevision);
        }
 
        // The Boolean is stored as 1 or 0. readEntity maps any nonzero value back to true, and the
        // query filters in getPruefungEreignis rely on the same 0/1 encoding.
        Boolean ergebnis = entity.getErgebnis();
        if (ergebnis != null) {
            stmt.bindLong(8, ergebnis ? 1L: 0L);
        }
 
        // Each bind position is the property ordinal plus one. For example, StatusuebergangId has
        // ordinal 8 and binds at position 9.
        Long StatusuebergangId = entity.getStatusuebergangId();
        if (StatusuebergangId != null) {
            stmt.bindLong(9, StatusuebergangId);
        }
 
        Date frist = entity.getFrist();
        if (frist != null) {
            stmt.bindLong(10, frist.getTime());
        }
 
        Long auftragId = entity.getAuftragId();
        if (auftragId != null) {
            stmt.bindLong(11, auftragId);
        }
 
        String StatusuebergangKommentar = entity.getStatusuebergangKommentar();
        if (StatusuebergangKommentar != null) {
            stmt.bindString(12, StatusuebergangKommentar);
        }
 
        Long uebergeordnetesEreignisId = entity.getUebergeordnetesEreignisId();
        if (uebergeordnetesEreignisId != null) {
            stmt.bindLong(13, uebergeordnetesEreignisId);
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(14, AufgabeId);
        }
 
        Long PersonId = entity.getPersonId();
        if (PersonId != null) {
            stmt.bindLong(15, PersonId);
        }
    }

    @Override
    protected void attachEntity(Ereignis entity) {
        super.attachEntity(entity);
        // The base class calls this when it attaches an entity, so the entity gets this dao's
        // daoSession. That session is null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for plain queries and
        // larger for the joined tables of a deep load.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Ereignis readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order 0 to 14. Every nullable column yields
        // null instead of 0 or an empty value.
        Ereignis entity = new Ereignis( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // datumErstellt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inhalt
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ereignisTyp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // istwert
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notiz
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // objektMerkmalRevision
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // ergebnis
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // StatusuebergangId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // frist
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // auftragId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // StatusuebergangKommentar
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // uebergeordnetesEreignisId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // AufgabeId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // PersonId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Ereignis entity, int offset) {
        // This in-place variant refreshes an existing instance with the same offsets, keeping its
        // object identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDatumErstellt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setInhalt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEreignisTyp(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIstwert(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotiz(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjektMerkmalRevision(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setErgebnis(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setStatusuebergangId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFrist(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setAuftragId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setStatusuebergangKommentar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUebergeordnetesEreignisId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAufgabeId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPersonId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Ereignis entity, long rowId) {
        // rowId is what SQLite returns for the insert. Because _id aliases the rowid, an entity
        // inserted with a preset negative id gets that same value back.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Ereignis entity) {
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
    
    /** Internal query to resolve the "ereignisList" to-many relationship of Statusuebergang. */
    public List<Ereignis> _queryStatusuebergang_EreignisList(Long StatusuebergangId) {
        // The lock covers only the lazy build, so two threads cannot both build the query.
        // forCurrentThread then gives each thread its own instance, and setParameter on one thread
        // does not affect another.
        synchronized (this) {
            if (statusuebergang_EreignisListQuery == null) {
                QueryBuilder<Ereignis> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call. Passing
                // a null id makes the condition "= NULL", which in SQL matches no rows, so the
                // result is an empty list.
                queryBuilder.where(Properties.StatusuebergangId.eq(null));
                statusuebergang_EreignisListQuery = queryBuilder.build();
            }
        }
        Query<Ereignis> query = statusuebergang_EreignisListQuery.forCurrentThread();
        query.setParameter(0, StatusuebergangId);
        return query.list();
    }

    /** Internal query to resolve the "ereignisList" to-many relationship of Aufgabe. */
    public List<Ereignis> _queryAufgabe_EreignisList(Long AufgabeId) {
        synchronized (this) {
            if (aufgabe_EreignisListQuery == null) {
                QueryBuilder<Ereignis> queryBuilder = queryBuilder();
                // This uses the same placeholder pattern, keyed on AUFGABE_ID.
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_EreignisListQuery = queryBuilder.build();
            }
        }
        Query<Ereignis> query = aufgabe_EreignisListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

    /** Internal query to resolve the "ereignisList" to-many relationship of Person. */
    public List<Ereignis> _queryPerson_EreignisList(Long PersonId) {
        synchronized (this) {
            if (person_EreignisListQuery == null) {
                QueryBuilder<Ereignis> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PersonId.eq(null));
                person_EreignisListQuery = queryBuilder.build();
            }
        }
        Query<Ereignis> query = person_EreignisListQuery.forCurrentThread();
        query.setParameter(0, PersonId);
        return query.list();
    }

    /** Properties of entity Ereignis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used by readEntity. Id is the only property
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DatumErstellt = new Property(1, Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property Inhalt = new Property(2, String.class, "inhalt", false, "INHALT");
        public final static Property EreignisTyp = new Property(3, Integer.class, "ereignisTyp", false, "EREIGNIS_TYP");
        public final static Property Istwert = new Property(4, String.class, "istwert", false, "ISTWERT");
        public final static Property Notiz = new Property(5, String.class, "notiz", false, "NOTIZ");
        public final static Property ObjektMerkmalRevision = new Property(6, Integer.class, "objektMerkmalRevision", false, "OBJEKT_MERKMAL_REVISION");
        public final static Property Ergebnis = new Property(7, Boolean.class, "ergebnis", false, "ERGEBNIS");
        public final static Property StatusuebergangId = new Property(8, Long.class, "StatusuebergangId", false, "STATUSUEBERGANG_ID");
        public final static Property Frist = new Property(9, Date.class, "frist", false, "FRIST");
        public final static Property AuftragId = new Property(10, Long.class, "auftragId", false, "AUFTRAG_ID");
        public final static Property StatusuebergangKommentar = new Property(11, String.class, "StatusuebergangKommentar", false, "STATUSUEBERGANG_KOMMENTAR");
        public final static Property UebergeordnetesEreignisId = new Property(12, Long.class, "uebergeordnetesEreignisId", false, "UEBERGEORDNETES_EREIGNIS_ID");
        public final static Property AufgabeId = new Property(13, Long.class, "AufgabeId", false, "AUFGABE_ID");
        public final static Property PersonId = new Property(14, Long.class, "PersonId", false, "PERSON_ID");
    };
	
    /**
     * The result is built once and cached. LEFT JOIN keeps an event even when a related row is
     * missing; that row's columns then come back NULL. T1 joins EREIGNIS to itself through
     * UEBERGEORDNETES_EREIGNIS_ID.
     */
    protected String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			// The column groups must be appended in the order T, T0, T1, T2, T3. loadCurrentDeep
			// walks the cursor offsets in exactly this order.
			SqlUtils.appendColumns(builder, "T0", daoSession.getStatusuebergangDao().getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T1", daoSession.getEreignisDao().getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T2", daoSession.getAufgabeDao().getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T3", daoSession.getPersonDao().getAllColumns());
			// The trailing space added after the joins lets loadDeep and queryDeep append their
			// clause without a separator.
			builder.append(" FROM EREIGNIS T");
			builder.append(" LEFT JOIN STATUSUEBERGANG T0 ON T.\"STATUSUEBERGANG_ID\"=T0.\"_id\"");
			builder.append(" LEFT JOIN EREIGNIS T1 ON T.\"UEBERGEORDNETES_EREIGNIS_ID\"=T1.\"_id\"");
			builder.append(" LEFT JOIN AUFGABE T2 ON T.\"AUFGABE_ID\"=T2.\"_id\"");
			builder.append(" LEFT JOIN PERSON T3 ON T.\"PERSON_ID\"=T3.\"_id\"");
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}
    
    /**
     * The main entity comes from columns 0 to 14, so the Statusuebergang columns start at offset
     * 15. After each related entity is read, the offset advances by that dao's column count. A
     * mismatch with getSelectDeep would read fields from the wrong table.
     */
    protected Ereignis loadCurrentDeep(Cursor cursor, boolean lock) {
		// loadDeep passes lock true. loadAllDeepFromCursor passes false because it already holds
		// the identity-scope lock for its whole loop.
		Ereignis entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
 
        Statusuebergang statusuebergang = loadCurrentOther(daoSession.getStatusuebergangDao(), cursor, offset);
		entity.setStatusuebergang(statusuebergang);
        offset += daoSession.getStatusuebergangDao().getAllColumns().length;
 
        // The parent event (T1) reuses the EREIGNIS column layout, so this step advances the
        // offset by 15 again.
        Ereignis ereignis = loadCurrentOther(daoSession.getEreignisDao(), cursor, offset);
		entity.setEreignis(ereignis);
        offset += daoSession.getEreignisDao().getAllColumns().length;
 
        Aufgabe aufgabe = loadCurrentOther(daoSession.getAufgabeDao(), cursor, offset);
		entity.setAufgabe(aufgabe);
        offset += daoSession.getAufgabeDao().getAllColumns().length;
 
        Person person = loadCurrentOther(daoSession.getPersonDao(), cursor, offset);
		entity.setPerson(person);

        return entity;    
    }
    
    public Ereignis loadDeep(Long key) {
        // assertSinglePk is the base-class check for a single key column. A null key returns null
        // without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
		
    	StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// This appends T."_id"=?, and the key is bound as its string form through keyArray.
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		
		String sql = builder.toString();
		String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);
		
	    try {
			// No row returns null, and more than one row throws IllegalStateException with the
			// count. The finally block closes the cursor on every path.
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
    
    /** Reads all available rows from the given cursor and returns a list of new Ereignis objects. */
    public List<Ereignis> loadAllDeepFromCursor(Cursor cursor) {
		// The list is presized to the row count. The identity scope is locked and reserves room
		// once before the loop, and the finally block unlocks it even if a row fails to load.
		int count = cursor.getCount();
		List<Ereignis> list = new ArrayList<Ereignis>(count);
		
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
	 * The cursor is closed even when loading throws, and the caller never receives it.
	 */
	protected List<Ereignis> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}
    
	
	/** A raw-style query where you can pass any WHERE clause and arguments. */
	public List<Ereignis> queryDeep(String where, String... selectionArg) {
		// where is appended directly after the joins. It must therefore start with its own
		// keyword, for example queryDeep("WHERE T.\"AUFGABE_ID\"=?", "7").
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
	}

    
    /**
     * Simplifies the conversion of the REST-SyncDTO to the ORM model.<br>
     * Attaches fields that are always filled.<br>
     * Does not resolve the Foreign Keys directly, only on base names.
     * @return a one way function to convert the SDTO to ORM
     */
	public static Function<EreignisSDTO, Ereignis> baseSDTOToEreignis(){
        
        // Only the fields set below are copied. StatusuebergangId, frist, auftragId and
        // StatusuebergangKommentar stay unset, and a null input throws at input.getId().
        return new Function<EreignisSDTO, Ereignis>() {
            @Override
            public Ereignis apply(final EreignisSDTO input) {
                final Ereignis result = new Ereignis();
                result.setId(input.getId());
                result.setDatumErstellt(input.getDatumErstellt());
                
                result.setInhalt(input.getInhalt());
                result.setEreignisTyp(input.getEreignisTyp());
                
                result.setAufgabeId(input.getAufgabeId());
                result.setPersonId(input.getPersonId());
                result.setUebergeordnetesEreignisId(input.getUebergeordnetesEreignisId());

                result.setIstwert(input.getIstwert());
                result.setNotiz(input.getNotiz());
                result.setObjektMerkmalRevision(input.getObjektMerkmalRevision());

                result.setErgebnis(input.getErgebnis());
                
				return result;
            }
            
        };
    }

	/**
	 * queryRawCreate puts the dao's own select, aliased T, in front of this text. Because the
	 * WHERE tests an AG column, events without a matching Aufgabe drop out, and only positive ids
	 * remain.
	 */
	public List<Ereignis> findForSync(long mainAuftragId) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID WHERE AG.MAIN_AUFTRAG_ID= '");
        stringBuilder.append(mainAuftragId);
        stringBuilder.append("' AND T._ID > 0 ");
        return queryRawCreate(stringBuilder.toString()).list();
    }

	/**
	 * The result is the newest negative-id event of the given Aufgabe by DATUM_ERSTELLT. LIMIT 1
	 * keeps unique() to at most one row, and no match returns null; aufgabe must not be null.
	 */
	public Ereignis getLatesUnSyncEreignis(Aufgabe aufgabe, boolean withStatusuebergang) {
		final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID");
        stringBuilder.append(" WHERE AG._ID ='");
        stringBuilder.append(aufgabe.getId());
        stringBuilder.append("'");
        stringBuilder.append(" AND T._ID < 0 ");
        // This restricts the result to rows whose STATUSUEBERGANG_ID is set.
        if(withStatusuebergang){
        	stringBuilder.append(" AND T.STATUSUEBERGANG_ID IS NOT NULL ");
        }
        stringBuilder.append(" ORDER BY T.DATUM_ERSTELLT DESC Limit 1");
        final Query<Ereignis> ereignisQuery = queryRawCreate(stringBuilder.toString());
        return ereignisQuery.unique();
	}

	/**
	 * Only events of type Ereignis.PRUEFUNG for this Aufgabe are returned. A null ergebnis returns
	 * every such event, including those with a NULL ERGEBNIS; false keeps 0 and true keeps 1.
	 */
	public List<Ereignis> getPruefungEreignis(Aufgabe aufgabe, Boolean ergebnis) {
		final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID");
        stringBuilder.append(" WHERE AG._ID ='");
        stringBuilder.append(aufgabe.getId());
        stringBuilder.append("'");
        stringBuilder.append(" AND T.EREIGNIS_TYP = '");
        stringBuilder.append(Ereignis.PRUEFUNG);
        stringBuilder.append("'");
        if(ergebnis != null){
        	if(!ergebnis){
        		stringBuilder.append(" AND T.ERGEBNIS = 0");
        	}
        	if(ergebnis){
        		stringBuilder.append(" AND T.ERGEBNIS = 1");
        	}
        }
        final Query<Ereignis> ereignisQuery = queryRawCreate(stringBuilder.toString());
        return ereignisQuery.list();
	}

	/**
	 * The new event gets the next negative id, the current user's Person and the current time. Its
	 * ergebnis is taken from the Statusuebergang, and optional values are set only when non-null.
	 * After the insert the session cache is cleared, so the returned object is no longer in the
	 * identity scope.
	 */
	public Ereignis savePruefungEreignis(int ereignisTyp, Aufgabe aufgabe, Statusuebergang statusuebergang, Auftrag auftrag, ObjektMerkmal merkmal, @Nullable String istwert, @Nullable String notiz) throws Exception {
		final DatabaseManager dm = new DatabaseManager(daoSession);
        final Person person = daoSession.getPersonDao().getCurrentUserPerson();
        // A Date is a plain instant. The UTC zone affects only the intermediate DateTime, not the
        // stored milliseconds.
        final Date ndate = DateTime.now(DateTimeZone.UTC).toDate();
        final Ereignis ereignis = new Ereignis();
        // The negative id places the row among those selected by the _id < 0 filters of
        // findForSave and getLatesUnSyncEreignis, and keeps it out of findForSync.
        ereignis.setId(dm.findNextNegativeId(daoSession.getEreignisDao()));
        ereignis.setAufgabe(aufgabe);
        if(statusuebergang!=null)ereignis.setStatusuebergang(statusuebergang);
        ereignis.setDatumErstellt(ndate);
        ereignis.setEreignisTyp(ereignisTyp);
        ereignis.setInhalt(null);
        ereignis.setPerson(person);
        if(statusuebergang!=null)ereignis.setErgebnis(statusuebergang.getErgebnis());
        if(auftrag!=null)ereignis.setAuftragId(auftrag.getId());
        if(istwert!=null)ereignis.setIstwert(istwert);
        if(notiz!=null)ereignis.setNotiz(notiz);
        if(merkmal != null)ereignis.setObjektMerkmalRevision(merkmal.getRevision());
        insert(ereignis);
        // Clearing drops all cached entities of the session, so later loads re-read rows from the
        // database.
        daoSession.clear();
        App.setNeedsSave(true);
        if(statusuebergang!=null){
        	// The Statusuebergang id is stored under the R.string.last_performed_su preference
        	// key, and only when one was given.
        	App.getSharedPreferenceManager().
        			savePreferenceValue(R.string.last_performed_su, statusuebergang.getId());
        }
        return ereignis;
	}

	/**
	 * This follows the same path as savePruefungEreignis, but it stores kommentar in
	 * StatusuebergangKommentar and sets no ergebnis, auftragId, istwert, notiz or revision.
	 */
	public Ereignis saveEreignis(int ereignisTyp, String kommentar, Aufgabe aufgabe, Statusuebergang statusuebergang) throws Exception {
		final DatabaseManager dm = new DatabaseManager(daoSession);
        final Person person = daoSession.getPersonDao().getCurrentUserPerson();
        final Date ndate = DateTime.now(DateTimeZone.UTC).toDate();
        final Ereignis ereignis = new Ereignis();
        ereignis.setId(dm.findNextNegativeId(daoSession.getEreignisDao()));
        ereignis.setAufgabe(aufgabe);
        if(statusuebergang!=null)ereignis.setStatusuebergang(statusuebergang);
        if(kommentar!=null)ereignis.setStatusuebergangKommentar(kommentar);
        ereignis.setDatumErstellt(ndate);
        ereignis.setEreignisTyp(ereignisTyp);
        ereignis.setInhalt(null);
        ereignis.setPerson(person);
        // Unlike savePruefungEreignis, the insert runs inside its own transaction through
        // insertInTx.
        insertInTx(ereignis);
        daoSession.clear();
        App.setNeedsSave(true);
        if(statusuebergang!=null){
        	App.getSharedPreferenceManager().
        			savePreferenceValue(R.string.last_performed_su, statusuebergang.getId());
        }
        return ereignis;
	}

	/**
	 * A fresh query is built on every call. ascending true returns the oldest DATUM_ERSTELLT
	 * first, and aufgabe must not be null because its id fills parameter 0.
	 */
	public List<Ereignis> getEreignisList(Aufgabe aufgabe, boolean ascending) {
        final QueryBuilder<Ereignis> queryBuilder = queryBuilder();
        synchronized (this) {
            queryBuilder.where(Properties.AufgabeId.eq(null));
            if(ascending){
            	queryBuilder.orderAsc(Properties.DatumErstellt);
	        }else{
	        	queryBuilder.orderDesc(Properties.DatumErstellt);
	        }
        }
        final Query<Ereignis> ereignisQuery = queryBuilder.build().forCurrentThread();
        ereignisQuery.setParameter(0, aufgabe.getId());
        return ereignisQuery.list();
	}

	/**
	 * Only negative ids are selected. A null mainAuftragId adds no AG condition, so the LEFT JOIN
	 * then also keeps events without an Aufgabe.
	 */
	public List<Ereignis> findForSave(Long mainAuftragId, boolean onlyWithStatusuebergang) {
		final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID");
        stringBuilder.append(" WHERE T._ID < 0");
        if(mainAuftragId!=null){
        	stringBuilder.append(" AND AG.MAIN_AUFTRAG_ID = '");
        	stringBuilder.append(mainAuftragId);
        	stringBuilder.append("'");
        }
        if(onlyWithStatusuebergang){
        	stringBuilder.append(" AND T.STATUSUEBERGANG_ID IS NOT NULL ");
        }
        return queryRawCreate(stringBuilder.toString()).list();
    }

}
