/*
 * Maps Einheit entities to rows of the EINHEIT table through greenDAO's AbstractDao and adds
 * hand-written finders. The column order is fixed by the Properties indices: createTable,
 * bindValues (binding slots 1 to 7) and both readEntity variants (cursor columns offset+0 to
 * offset+6) all follow it, so they must change together. Entities read or inserted are given the
 * DaoSession so their relation getters can reach other DAOs. The finders pass raw SQL fragments to
 * queryRawCreate, which puts greenDAO's own SELECT on table alias T in front of them.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.BaseSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EinheitSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table "EINHEIT".
*/
public class EinheitDao extends AbstractDao<Einheit, Long> {

    public static final String TABLENAME = "EINHEIT";

    /**
     * Properties of entity Einheit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: a property with ordinal n is bound at
         * slot n+1 and read at cursor offset+n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AbnahmeDatum = new Property(2, Date.class, "abnahmeDatum", false, "ABNAHME_DATUM");
        public final static Property ProjektId = new Property(3, Long.class, "projektId", false, "PROJEKT_ID");
        public final static Property MarkedToSync = new Property(4, Boolean.class, "markedToSync", false, "MARKED_TO_SYNC");
        public final static Property BenutzerAbgenommen = new Property(5, String.class, "benutzerAbgenommen", false, "BENUTZER_ABGENOMMEN");
        /**
         * Foreign key to the owning Auftrag, indexed in createTable and filtered on by
         * _queryAuftrag_EinheitList and findEinheit(Auftrag, String).
         */
        public final static Property AuftragId = new Property(6, Long.class, "AuftragId", false, "AUFTRAG_ID");
    }

    /**
     * Only the two-argument constructor sets this; findForSync, getEinheitObjekte and attachEntity
     * depend on it being set.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once and shared by all threads; each call works on a per-thread copy.
     */
    private Query<Einheit> auftrag_EinheitListQuery;

    public EinheitDao(DaoConfig config) {
        super(config);
    }
    
    public EinheitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true a
        // repeated call changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EINHEIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ABNAHME_DATUM\" INTEGER," + // 2: abnahmeDatum
                "\"PROJEKT_ID\" INTEGER," + // 3: projektId
                "\"MARKED_TO_SYNC\" INTEGER," + // 4: markedToSync
                "\"BENUTZER_ABGENOMMEN\" TEXT," + // 5: benutzerAbgenommen
                "\"AUFTRAG_ID\" INTEGER);"); // 6: AuftragId
        // Supports the per-Auftrag lookups that filter on AUFTRAG_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EINHEIT_AUFTRAG_ID ON EINHEIT" +
                " (\"AUFTRAG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EINHEIT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Einheit entity) {
        // The statement is reused between entities, and null fields skip binding, so clearing
        // makes them NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays NULL and SQLite's INTEGER PRIMARY KEY assigns the rowid,
            // which updateKeyAfterInsert writes back.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Date abnahmeDatum = entity.getAbnahmeDatum();
        if (abnahmeDatum != null) {
            // Stored as epoch milliseconds; readEntity rebuilds it with new Date(long), so a date
            // saved as 1000 reads back as the same instant.
            stmt.bindLong(3, abnahmeDatum.getTime());
        }
 
        Long projektId = entity.getProjektId();
        if (projektId != null) {
            stmt.bindLong(4, projektId);
        }
 
        Boolean markedToSync = entity.getMarkedToSync();
        if (markedToSync != null) {
            // Stored as 0 or 1 and read back through getShort(...) != 0; NULL stays null rather
            // than false.
            stmt.bindLong(5, markedToSync ? 1L: 0L);
        }
 
        String benutzerAbgenommen = entity.getBenutzerAbgenommen();
        if (benutzerAbgenommen != null) {
            stmt.bindString(6, benutzerAbgenommen);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(7, AuftragId);
        }
    }

    @Override
    protected void attachEntity(Einheit entity) {
        super.attachEntity(entity);
        // Without the session the entity's lazy relation getters have no DAOs to load from.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Einheit readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a row, so the same reader works
        // when they are not the first columns.
        Einheit entity = new Einheit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // abnahmeDatum
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // projektId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // markedToSync
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // benutzerAbgenommen
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // AuftragId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Einheit entity, int offset) {
        // Every field is overwritten, so a NULL column clears the value the instance held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbnahmeDatum(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setProjektId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMarkedToSync(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setBenutzerAbgenommen(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuftragId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Einheit entity, long rowId) {
        // The rowid from the insert becomes the id, so later update or delete calls can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Einheit entity) {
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
    
    /** Internal query to resolve the "einheitList" to-many relationship of Auftrag. */
    public List<Einheit> _queryAuftrag_EinheitList(Long AuftragId) {
        // The lock covers only the lazy build. The eq(null) condition is a placeholder that
        // setParameter(0, ...) fills on each call.
        synchronized (this) {
            if (auftrag_EinheitListQuery == null) {
                QueryBuilder<Einheit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_EinheitListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter does not
        // race with other callers.
        Query<Einheit> query = auftrag_EinheitListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /**
     * Builds the joins, then the WHERE part through NgQueryHelper, and returns each matching
     * Einheit once, sorted by name.
     */
    public List<Einheit> findEinheit(Auftrag auftrag, AufgabeFilterSettings filterSettings,
            boolean forCurrentBetreuer, Workflow workflow) {

        StringBuilder stringBuilder = new StringBuilder();

        NgQueryHelper helper = new NgQueryHelper(Einheit.class);
        // The Einheit filter is cleared only on this new instance, so the caller's settings object
        // keeps its own value.
        AufgabeFilterSettings rhsFilterSettings = new AufgabeFilterSettings(filterSettings);
        rhsFilterSettings.setEinheit(null);

        StringBuilder query = helper.appendStandardWheres(
                appendJoins(stringBuilder, auftrag),
                auftrag,
                rhsFilterSettings,
                workflow,
                !forCurrentBetreuer,
                true
        );

        // group by und sortierung...
        query.append(" GROUP BY T._id");
        // The one-to-many LEFT JOINs give several rows per Einheit; GROUP BY T._id folds them back
        // into one row each.
        query.append(" ORDER BY T.NAME ASC");

        // No arguments are passed, so every value must already be written into the SQL text.
        Query<Einheit> rawQuery = queryRawCreate(query.toString());
        Log.d("Find Einheit", query.toString());
        return rawQuery.list();
    }

    /**
     * Appends the JOINS necessary for every EinheitFilter Query
     */
    protected StringBuilder appendJoins(StringBuilder selector, Auftrag auftrag) {

        // The per-Auftrag temp table is joined twice: as E_ER to go from the Einheit to its
        // Objekte, and as ER to go from each Objekt back to the temp rows. INDEXED BY names
        // indexes built from the temp table name, and SQLite rejects the statement if such an
        // index does not exist.
        selector.append(" LEFT JOIN ");
        selector.append(auftrag.getEinheitTempTableName());
        selector.append(" E_ER INDEXED BY ");
        selector.append(auftrag.getEinheitTempTableName());
        selector.append("_IDX_EINHEIT_OBJEKT_TEMP_EINHEIT_ID");
        selector.append(" ON T._ID = E_ER.EINHEIT_ID");
        selector.append(" LEFT JOIN OBJEKT O ON E_ER.OBJEKT_ID = O._ID");

        selector.append(" LEFT JOIN ");
        selector.append(auftrag.getEinheitTempTableName());
        selector.append(" ER INDEXED BY ");
        selector.append(auftrag.getEinheitTempTableName());
        selector.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        selector.append(" ON ER.objekt_id = o._id");

        // The rest follows Objekt to its Aufgaben and their related rows. Each join is LEFT, so an
        // Einheit with no matches still appears with NULL columns. OBJEKT_MERKMAL and MERKMAL rows
        // count only when IS_LATEST = 1.
        selector.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = O.OBJEKT_TYP_ID");
        selector.append(" LEFT JOIN AUFGABE AG ON AG.OBJEKT_ID = O._ID");
        selector.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.ID = AG.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 )");
        selector.append(" LEFT JOIN MERKMAL M ON (M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1)");
        selector.append(" LEFT JOIN AUFTRAG AF ON AF._ID = AG.AUFTRAG_ID");
        selector.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        selector.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        selector.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
        selector.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");
        selector.append(" LEFT JOIN GEWERK G ON G._ID = AF.GEWERK_ID");
        selector.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON VOP.OBJEKT_MERKMAL_ID = OM.ID ");
        selector.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");
        selector.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        // The field row is joined only for the field named 'Aufnahmezeitpunkt', and the option row
        // only where its INT_VALUE equals the Aufgabe's value.
        selector.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        selector.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
        return selector;
    }

    /**
     * The returned converter casts its input to EinheitSDTO, so any other BaseSDTO subtype throws
     * ClassCastException. The project and Auftrag ids come from the given Auftrag, not from the
     * DTO.
     */
    public static Function<BaseSDTO, Einheit> baseSDTOToEinheit(final Auftrag auftrag) {
        return new Function<BaseSDTO, Einheit>() {
            @Override
            public Einheit apply(final BaseSDTO baseSDTO) {
                final EinheitSDTO einheitSDTO = (EinheitSDTO) baseSDTO;
                final Einheit einheit = new Einheit();
                einheit.setId(einheitSDTO.getId());
                einheit.setName(einheitSDTO.getName());
                einheit.setAbnahmeDatum(einheitSDTO.getAbnahme_datum());
                einheit.setProjektId(auftrag.getProjektId());
                einheit.setAuftragId(auftrag.getId());
                // The Einheit starts unmarked, so findForSync(id, true) will not return it until
                // the flag is set.
                einheit.setMarkedToSync(false);
                return einheit;
            }
        };
    }

    /**
     * Findet alle Einheiten im Projekt des Auftrags, deren Sync-Markierung dem
     * angegebenen Wert entspricht.
     *
     * @param auftragId ID des Auftrags
     * @param syncFlag gesuchter Wert der Sync-Markierung
     */
    public List<Einheit> findForSync(Long auftragId, boolean syncFlag) {
        QueryBuilder<Einheit> queryBuilder = queryBuilder();
        // auftragId must name a stored Auftrag. Filtering is by its project, so Einheiten of other
        // Aufträge in the same project are returned too.
        Auftrag auftrag = daoSession.getAuftragDao().load(auftragId);
        queryBuilder.where(Properties.ProjektId.eq(auftrag.getProjektId()));
        // A row with NULL MARKED_TO_SYNC matches neither true nor false.
        queryBuilder.where(Properties.MarkedToSync.eq(syncFlag));
        return queryBuilder.list();
    }

    /**
     * Finds the rooms T linked to the Einheit through EINHEIT_RAUM, then every Objekt of the same
     * project whose nested-set range lies inside a room's range. For example, a room with
     * TREE_LEFT 10 and TREE_RIGHT 15 matches an Objekt with 11 and 12, and the room itself. GROUP
     * BY removes duplicates when ranges overlap, and each id is then loaded one at a time through
     * ObjektDao.
     */
    public List<Objekt> getEinheitObjekte( Long einheitId ) {
        List<Objekt> objects = new ArrayList<Objekt>();
        final String einheitId_s = String.valueOf( einheitId );

        final String query = " Select O._ID from Objekt T" +
                " INNER JOIN EINHEIT_RAUM ER INDEXED BY IDX_EINHEIT_RAUM_OBJEKT_ID" +
                " ON ( ER.OBJEKT_ID = T._ID and Er.einheit_id = '"+einheitId_s+"')" +
                " INNER JOIN Objekt O INDEXED BY IDX_OBJEKT_TREE_LEFT_TREE_RIGHT_PROJEKT_ID" +
                " ON (O.TREE_LEFT >= T.TREE_LEFT" +
                " AND O.TREE_RIGHT <= T.TREE_RIGHT AND O.PROJEKT_ID = T.PROJEKT_ID)" +
                " GROUP BY O._ID";

        // The Einheit id is written into the SQL as a quoted string, so there are no selection
        // arguments.
        Cursor c = getDatabase().rawQuery( query, null );

        try{
            // On a fresh cursor the first moveToNext goes to the first row; an empty result leaves
            // the list empty.
            if ( c.moveToNext()) {
                do {
                    Objekt obj = daoSession.getObjektDao().load( c.getLong( 0 ));
                    objects.add( obj );
                } while ( c.moveToNext());
            }
        } finally {
            // Closed in finally, so the cursor is released even if a load throws.
            c.close();
        }

        return objects;
    }

    public List<Einheit> findEinheit(Auftrag auftrag, String suchwort) {

        StringBuilder query = new StringBuilder();

        //Nur Einheiten ohne Begehung mit negativer ID
        query.append(" LEFT JOIN BEGEHUNG BG ON T._ID = BG.EINHEIT_ID AND BG._ID < 0");
        // The id is compared as quoted text; the INTEGER affinity of AUFTRAG_ID turns the literal
        // back into a number for the comparison.
        query.append(" WHERE T.AUFTRAG_ID = '");
        query.append(auftrag.getId());
        query.append("'");
        query.append(" AND BG._ID IS NULL");

        //Suchwort
        String pattern = null;
        // A null or empty search word adds no name filter. Otherwise the word goes in as a bound
        // argument wrapped in %, so "bad" becomes "%bad%" and matches "Badezimmer". Any % or _ in
        // the word still acts as a wildcard.
        if(suchwort!=null&&!suchwort.isEmpty()){
            query.append(" AND T.NAME LIKE ?");
            pattern = "%" + suchwort + "%";
        }
        // group by und sortierung...
        query.append(" GROUP BY T._ID");
        // Unlike the other findEinheit, names are sorted case-insensitively.
        query.append(" ORDER BY T.NAME COLLATE NOCASE ASC");


        // The overload is chosen so the ? placeholder gets exactly one argument, and none when it
        // was not appended.
        Query<Einheit> rawQuery = pattern != null
                ? queryRawCreate(query.toString(), pattern)
                : queryRawCreate(query.toString());
        return rawQuery.list();
    }
}
