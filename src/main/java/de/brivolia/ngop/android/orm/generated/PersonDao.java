/*
 * Maps rows of the PERSON table to Person objects and back through greenDAO's AbstractDao, and
 * adds hand-written queries used by sync, login lookup and filter screens. Column order 0 to 5 is
 * shared by Properties, createTable, bindValues and both readEntity methods; bind indexes are that
 * position plus one. Deep loading joins FIRMA, and loadCurrentDeep reads Person columns first and
 * Firma columns after them. The raw queries append joins and conditions after greenDAO's select of
 * PERSON under alias T, so every clause refers to the person as T. The daoSession field is set
 * only by the two-argument constructor, and attachEntity and the deep-loading methods rely on it.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.PersonSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/** 
 * DAO for table "PERSON".
*/
public class PersonDao extends AbstractDao<Person, Long> {

    /**
     * createTable, dropTable and getSelectDeep write the table name out literally instead of
     * reading this constant, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "PERSON";

    /**
     * Stays null when the one-argument constructor is used, so deep loading and session handoff to
     * entities need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily in _queryFirma_PersonList under synchronized(this) and then shared; each call
     * works on a per-thread copy of it.
     */
    private Query<Person> firma_PersonListQuery;

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position in the cursor; Id maps to "_id",
         * which is declared INTEGER PRIMARY KEY and so is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vorname = new Property(1, String.class, "vorname", false, "VORNAME");
        public final static Property Nachname = new Property(2, String.class, "nachname", false, "NACHNAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property AuftragId = new Property(4, Long.class, "auftragId", false, "AUFTRAG_ID");
        /**
         * FIRMA_ID is the indexed foreign key that the Firma to-many lookup and the deep join both
         * filter on.
         */
        public final static Property FirmaId = new Property(5, Long.class, "FirmaId", false, "FIRMA_ID");
    };

    /**
     * Cached by getSelectDeep; the cached text ends with a space so a WHERE clause can be appended
     * directly.
     */
    private String selectDeep;

    public PersonDao(DaoConfig config) {
        super(config);
    }
    
    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the index below, so a repeated call with ifNotExists true
        // leaves both table and index untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY, inserting a row with a null id makes SQLite assign
        // the next rowid, which updateKeyAfterInsert then writes back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VORNAME\" TEXT," + // 1: vorname
                "\"NACHNAME\" TEXT," + // 2: nachname
                "\"EMAIL\" TEXT," + // 3: email
                "\"AUFTRAG_ID\" INTEGER," + // 4: auftragId
                "\"FIRMA_ID\" INTEGER);"); // 5: FirmaId
        // The index name is unqualified, so its name must stay unique across the whole database.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PERSON_FIRMA_ID ON PERSON" +
                " (\"FIRMA_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Person entity) {
        // The statement is reused across entities and null fields are skipped below rather than
        // bound, so without clearing, a previous entity's value would stay in that slot; after
        // clearing, skipped slots are bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is column 0; leaving it unbound for a null id lets SQLite pick the rowid.
            stmt.bindLong(1, id);
        }
 
        String vorname = entity.getVorname();
        if (vorname != null) {
            stmt.bindString(2, vorname);
        }
 
        String nachname = entity.getNachname();
        if (nachname != null) {
            stmt.bindString(3, nachname);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        Long auftragId = entity.getAuftragId();
        if (auftragId != null) {
            stmt.bindLong(5, auftragId);
        }
 
        Long FirmaId = entity.getFirmaId();
        if (FirmaId != null) {
            stmt.bindLong(6, FirmaId);
        }
    }

    @Override
    protected void attachEntity(Person entity) {
        // The superclass registers the entity first; the entity then gets this DAO's session,
        // which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a joined row whose Person columns do not start at
        // index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL stays Java null instead of a zero or
        // default value from the getter.
        Person entity = new Person( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vorname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nachname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // auftragId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // FirmaId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Refreshes an existing instance in place using the same column positions as the
        // constructor call above, so an identity-scoped object keeps its identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVorname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNachname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuftragId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFirmaId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Person entity, long rowId) {
        // Example: inserting a Person with a null id into a table whose highest rowid is 41 gives
        // rowId 42, which becomes the entity's id and key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Person entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Internal query to resolve the "PersonList" to-many relationship of Firma.
     */
    public List<Person> _queryFirma_PersonList(Long FirmaId) {
        // The lock guards only the one-time build; the eq(null) placeholder is replaced on every
        // call by setParameter below.
        synchronized (this) {
            if (firma_PersonListQuery == null) {
                QueryBuilder<Person> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FirmaId.eq(null));
                firma_PersonListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so concurrent callers can set
        // different FirmaId values without overwriting each other.
        Query<Person> query = firma_PersonListQuery.forCurrentThread();
        // Parameter 0 is the single placeholder created by the FirmaId condition in the builder.
        query.setParameter(0, FirmaId);
        return query.list();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on Person entities through this DAO.
        return true;
    }
    
    /** Begin complete select/deep loading **/
    
    protected String getSelectDeep() {
        // Built once: Person columns under alias T, then Firma columns under T0. The LEFT JOIN
        // keeps persons without a firm, whose T0 columns come back NULL.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Requires daoSession; with the one-argument constructor this line cannot run.
            SqlUtils.appendColumns(builder, "T0", daoSession.getFirmaDao().getAllColumns());
            builder.append(" FROM PERSON T");
            builder.append(" LEFT JOIN FIRMA T0 ON T.\"FIRMA_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
      
    protected Person loadCurrentDeep(Cursor cursor, boolean lock) {
        // Person is read from the leading columns. Example: with the six Person columns, offset is
        // 6, so Firma's columns start at cursor index 6.
        Person entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Firma Firma = loadCurrentOther(daoSession.getFirmaDao(), cursor, offset);
        entity.setFirma(Firma);

        return entity;    
    }

    public Person loadDeep(Long key) {
        // The WHERE built below binds a single key value, so the DAO must have exactly one primary
        // key column.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality with a placeholder for T's primary key column; the key is then
        // passed as its string form in keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null and more than one row raises IllegalStateException; joining
            // FIRMA on its own "_id" keeps at most one row per person.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer identity-scope lock is held, unlike the loop in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Person objects. */
    public List<Person> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves identity-scope room before any row is read.
        int count = cursor.getCount();
        List<Person> list = new ArrayList<Person>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row is then
                // loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so a failing row does not leave the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when loading throws, so callers must not use the cursor afterwards.
     */
    protected List<Person> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Person> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep select, so it must start with WHERE or
        // another clause and refer to aliases T and T0, for example queryDeep("WHERE
        // T.\"EMAIL\"=?", mail).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Builds a converter that does no database access; every Person it creates gets
     * currentAuftragId as its auftragId, whatever the transfer object holds, while id, names,
     * email and FirmaId are copied over.
     */
    public static Function<PersonSDTO, Person> baseSDTOToPerson(final Long currentAuftragId) {
        return new Function<PersonSDTO, Person>() {
            @Override
            public Person apply(PersonSDTO personSDTO) {
                Person person = new Person();
                person.setId(personSDTO.getId());
                person.setVorname(personSDTO.getVorname());
                person.setNachname(personSDTO.getNachname());
                person.setEmail(personSDTO.getEmail());
                person.setFirmaId(personSDTO.getFirmaId());
                person.setAuftragId(currentAuftragId);
                return person;
            }
        };
    }

    /**
     * Collects persons tied to the main Auftrag either through an Ereignis's Aufgabe or as
     * Auftraggeber or Auftragnehmer of an Aufgabe; the text is appended after greenDAO's select
     * from PERSON T, and the id is written into the SQL as a quoted literal.
     */
    public List<Person> findForSync(long mainAuftragId){
        return
                queryRawCreate(" LEFT JOIN EREIGNIS EI ON EI.PERSON_ID = T._ID "
                        + "LEFT JOIN AUFGABE AG ON AG._ID = EI.AUFGABE_ID "
                        + "LEFT JOIN AUFGABE AG_JOIN ON ( "
                        + "AG_JOIN.PERSON_AUFTRAGGEBER_ID = T._ID "
                        + "OR AG_JOIN.PERSON_AUFTRAGNEHMER_ID = T._ID) "
                        + "WHERE AG.MAIN_AUFTRAG_ID= '" + mainAuftragId
                        + "' OR AG_JOIN.MAIN_AUFTRAG_ID = '" + mainAuftragId + "'" ).list();
    }

    public Person getCurrentUserPerson() throws Exception {
        // -1 is the default when no id is stored, so any value of 0 or less falls through to the
        // email lookup.
        long userId = App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_id, -1l);
        if(userId > 0){
            // load returns the entity by primary key from the identity scope or database.
            return load(userId);
        } else {
            // With no stored email the default "" matches only persons whose email equals the
            // empty string.
            String mail = App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "");
            List<Person> list =
                queryBuilder().
                        where(Properties.Email.eq(mail)).list();
            // Exactly one match is required; zero or several matches show a toast telling the user
            // to log out and in and then throw.
            if (list.size() != 1) {
                Toast.makeText(App.getContext(), R.string.please_logout_in, Toast.LENGTH_LONG).show();
                throw new Exception(String.format("The user %s id could not found", mail));
            }
            return list.get(0);
        }
    }

    public List<Person> findAnsprechpartner(Auftrag currentAuftrag,
                                            AufgabeFilterSettings filterSettings,
                                            String searchTerm,
                                            boolean showAll,
                                            Workflow workflow) {
        StringBuilder builder = new StringBuilder();
        NgQueryHelper queryHelper = new NgQueryHelper(Person.class);

        // Works on a new settings object built from the caller's, so clearing the contact filter
        // below changes that instance and the contact filter does not narrow this list.
        AufgabeFilterSettings modifiedAufgabeFilterSettings = new AufgabeFilterSettings(filterSettings);
        modifiedAufgabeFilterSettings.setAnsprechpartner(null);

        // The INNER JOIN keeps only persons of the filter's Firma, so getFirma() must return a
        // firm for this call to succeed.
        builder.append(" INNER JOIN FIRMA F ON ( "
                    + "F._ID = T.FIRMA_ID "
                    + "AND F._ID = '"
                    + modifiedAufgabeFilterSettings.getFirma().getId()
                    + "')");
        // A person joins an Aufgabe when it is either party to it; the remaining LEFT JOINs only
        // widen rows for the standard filter conditions.
        builder.append(" LEFT JOIN AUFGABE AG ON ( "
                            + "AG.PERSON_AUFTRAGGEBER_ID = T._ID "
                            + "OR AG.PERSON_AUFTRAGNEHMER_ID = T._ID ) ");
        builder.append(" LEFT JOIN AUFTRAG AF ON AF._ID = AG.AUFTRAG_ID");
        builder.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        builder.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        builder.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.ID = AG.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 )");
        builder.append(" LEFT JOIN MERKMAL M ON (M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1)");
        builder.append(" LEFT JOIN GEWERK G ON G._ID = AF.GEWERK_ID");
        builder.append(" LEFT JOIN OBJEKT O ON ( O._ID = OM.OBJEKT_ID OR O._ID = AG.OBJEKT_ID )");
        builder.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID =  O.OBJEKT_TYP_ID");
        // The temp table and its index name are derived from the Auftrag; INDEXED BY makes SQLite
        // reject the statement if the index table name plus "_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID"
        // does not exist.
        builder.append(" LEFT JOIN ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append(" ER INDEXED BY ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append("_");
        builder.append("IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        builder.append(" ON ER.OBJEKT_ID = O._ID");
        builder.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
        builder.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");
        builder.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        builder.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");
        builder.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        builder.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        builder.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");

        // The conditions added below begin with AND, so the returned text must already end inside
        // a WHERE clause.
        final StringBuilder andWhere =  queryHelper.appendStandardWheres(builder, currentAuftrag, modifiedAufgabeFilterSettings, workflow,
                true, showAll);

        // A null term adds nothing; an empty term gives LIKE '%%', which matches every non-null
        // first or last name.
        if (searchTerm != null) {
            // single quotes are doubled so the term stays inside the SQL literal
            andWhere.append(" AND ( T.VORNAME LIKE '%");
            // Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside the
            // literal.
            andWhere.append(searchTerm.replace("'", "''"));
            andWhere.append("%'");
            andWhere.append(" OR T.NACHNAME LIKE '%");
            andWhere.append(searchTerm.replace("'", "''"));
            andWhere.append("%' )");
        }

        // The joins repeat a person once per matching row; grouping by id collapses them to one
        // entry before sorting by first name.
        andWhere.append(" GROUP BY T._id");
        andWhere.append(" ORDER BY T.VORNAME ASC");

        // queryRawCreate puts the select of Person columns from PERSON T in front of this text.
        return queryRawCreate(andWhere.toString()).list();
    }

    public List<Person> findPersonen(Auftrag currentAuftrag,
                                     FotoFilterSettings filterSettings,
                                     FilterMode mode,
                                     String searchTerm) {

        StringBuilder builder = new StringBuilder();
        NgQueryHelper queryHelper = new NgQueryHelper(ObjektTyp.class);

        // As in findAnsprechpartner, the person filter is cleared on a new settings object so the
        // list is not narrowed to the selected person.
        FotoFilterSettings modifiedFotoFilterSettings = new FotoFilterSettings(filterSettings);
        modifiedFotoFilterSettings.setPerson(null);

        // The INNER JOINs that follow on D.ID and the attachment drop every person without a
        // latest Dokumentation that has an attachment, despite this LEFT JOIN.
        builder.append(" LEFT JOIN DOKUMENTATION D ON ( D.PERSON_ERSTELLT_ID = T._ID AND D.IS_LATEST = 1 )");
        builder.append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = D.ID");
        builder.append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID");
        builder.append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = D.PRUEFBAUSTEIN_ID");
        builder.append(" LEFT JOIN MERKMAL M ON ( M.ID = D.MERKMAL_TAG_ID OR M.PRUEFBAUSTEIN_ID = PB.ID )");
        builder.append( " LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )");
        builder.append( " LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID");
        builder.append(" LEFT JOIN objekt O ON D.OBJEKT_TAG_ID = O._ID");
        // The Einheit temp table is joined four times under different aliases, once per route to
        // an Objekt: the tag, the Dokumentation's Objekt, its Objekt_Merkmal and its Ereignis's
        // Aufgabe.
        builder.append(" LEFT JOIN ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append(" ER INDEXED BY ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append("_");
        builder.append("IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        builder.append(" ON ER.OBJEKT_ID = O._ID");
        builder.append(" LEFT JOIN Objekt O_VPLAENE ON D.OBJEKT_ID = O_VPLAENE._ID");
        builder.append(" LEFT JOIN ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append(" O_VPLAENE_ER INDEXED BY ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append("_");
        builder.append("IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        builder.append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._ID");
        builder.append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ");
        builder.append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )");
        builder.append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID");
        builder.append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)");
        builder.append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)");
        builder.append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)");
        builder.append(" LEFT JOIN ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append(" DOM_O_ER INDEXED BY ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append("_");
        builder.append("IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        builder.append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID");
        builder.append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID");
        builder.append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ");
        builder.append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ");
        builder.append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)");
        builder.append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)");
        builder.append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)");
        builder.append(" LEFT JOIN ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append(" DEI_O_ER INDEXED BY ");
        builder.append(currentAuftrag.getEinheitTempTableName());
        builder.append("_");
        builder.append("IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        builder.append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID");

        final StringBuilder andWhere = queryHelper.appendWheresForAttachments(builder, currentAuftrag, modifiedFotoFilterSettings, false);

        // Unlike findAnsprechpartner, an empty term is skipped here as well as null.
        if (searchTerm != null && !"".equals(searchTerm)) {
            // single quotes are doubled so the term stays inside the SQL literal
            andWhere.append(" AND (");
            andWhere.append(" T.VORNAME LIKE '%");
            andWhere.append(searchTerm.replace("'", "''"));
            andWhere.append("%'");
            andWhere.append(" OR T.NACHNAME LIKE '%");
            andWhere.append(searchTerm.replace("'", "''"));
            andWhere.append("%'");
            andWhere.append(")");
        }

        // FOTO keeps jpeg and png attachments, DOKUMENT keeps the rest; a NULL MIME_TYPE fails
        // both comparisons, so such rows appear only in the other modes.
        switch (mode) {
            case FOTO:
                andWhere.append(" AND (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')");
                break;
            case DOKUMENT:
                andWhere.append(" AND (A.MIME_TYPE <> 'image/jpeg' AND A.MIME_TYPE <> 'image/png')");
                break;
            default:
                break;
        }

        // Grouping by id collapses the rows the many joins produce, one entry per person, sorted
        // by first name.
        andWhere.append(" GROUP BY T._id");
        andWhere.append(" ORDER BY T.VORNAME ASC");

        return queryRawCreate(andWhere.toString()).list();
    }

}
