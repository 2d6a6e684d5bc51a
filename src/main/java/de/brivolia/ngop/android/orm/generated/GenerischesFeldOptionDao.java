/*
 * Maps GenerischesFeldOption rows to the GENERISCHES_FELD_OPTION table through greenDAO, with the
 * same bind and read pattern as the other generated DAOs, keyed by an autoincremented LOCAL_ID
 * that exists only locally. Options arrive from sync nested inside GenerischesFeldSDTOs:
 * getGenerischesFeldOptionFromGF flattens them into entities that carry the parent field's id, and
 * the overridden insertOrReplaceInTx first deletes every stored option of each affected field, so
 * a sync replaces a field's option set instead of adding to it. Two raw queries return one option
 * per OPTION value for the field named Aufnahmezeitpunkt, one narrowed through appendJoins and
 * NgQueryHelper's where clauses, the other over all stored options.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldOptionSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

public class GenerischesFeldOptionDao extends AbstractDao<GenerischesFeldOption, Long> {

    public static final String TABLENAME = "GENERISCHES_FELD_OPTION";

    /**
     * Properties of entity GenerischesFeldOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * LOCAL_ID is never taken from an SDTO by the converters below; it is assigned by SQLite
         * on insert and written back through updateKeyAfterInsert.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Option = new Property(1, String.class, "option", false, "OPTION");
        public final static Property DateValue = new Property(2, Date.class, "dateValue", false, "DATE_VALUE");
        public final static Property StringValue = new Property(3, String.class, "stringValue", false, "STRING_VALUE");
        public final static Property IntValue = new Property(4, Integer.class, "intValue", false, "INT_VALUE");
        public final static Property BoolValue = new Property(5, Boolean.class, "boolValue", false, "BOOL_VALUE");
        /**
         * Links an option to GENERISCHES_FELD._id; this is the only link between the two tables
         * and the column deletes and queries go by.
         */
        public final static Property GenerischesFeldId = new Property(6, Long.class, "GenerischesFeldId", false, "GENERISCHES_FELD_ID");
    }

    /**
     * appendJoins calls methods on this field, and only the two-argument constructor sets it.
     */
    private DaoSession daoSession;


    public GenerischesFeldOptionDao(DaoConfig config) {
        super(config);
    }
    
    public GenerischesFeldOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from handing out keys of deleted rows again, so options
        // deleted and reinserted by insertOrReplaceInTx always receive new LOCAL_IDs.
        db.execSQL("CREATE TABLE " + constraint + "\"GENERISCHES_FELD_OPTION\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"OPTION\" TEXT," + // 1: option
                "\"DATE_VALUE\" INTEGER," + // 2: dateValue
                "\"STRING_VALUE\" TEXT," + // 3: stringValue
                "\"INT_VALUE\" INTEGER," + // 4: intValue
                "\"BOOL_VALUE\" INTEGER," + // 5: boolValue
                "\"GENERISCHES_FELD_ID\" INTEGER);"); // 6: GenerischesFeldId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GENERISCHES_FELD_OPTION_GENERISCHES_FELD_ID ON GENERISCHES_FELD_OPTION" +
                " (\"GENERISCHES_FELD_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GENERISCHES_FELD_OPTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenerischesFeldOption entity) {
        // Cleared first because null fields are left unbound and would otherwise keep the previous
        // entity's values in the reused statement.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String option = entity.getOption();
        if (option != null) {
            stmt.bindString(2, option);
        }
 
        Date dateValue = entity.getDateValue();
        if (dateValue != null) {
            // Dates are stored as epoch milliseconds in an INTEGER column and rebuilt in
            // readEntity with new Date(long).
            stmt.bindLong(3, dateValue.getTime());
        }
 
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
 
        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            // The Integer is widened to long for binding and read back with getInt.
            stmt.bindLong(5, intValue);
        }
 
        Boolean boolValue = entity.getBoolValue();
        if (boolValue != null) {
            // Booleans are stored as 1 or 0; on reading, any non-zero value counts as true.
            stmt.bindLong(6, boolValue ? 1l: 0l);
        }
 
        Long GenerischesFeldId = entity.getGenerischesFeldId();
        if (GenerischesFeldId != null) {
            stmt.bindLong(7, GenerischesFeldId);
        }
    }

    @Override
    protected void attachEntity(GenerischesFeldOption entity) {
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
    public GenerischesFeldOption readEntity(Cursor cursor, int offset) {
        // A NULL DATE_VALUE or BOOL_VALUE is read as null, not as epoch zero or false; offsets
        // follow the Properties ordinals relative to offset.
        GenerischesFeldOption entity = new GenerischesFeldOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // option
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // dateValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stringValue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // intValue
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // boolValue
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // GenerischesFeldId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenerischesFeldOption entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOption(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateValue(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setStringValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntValue(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBoolValue(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setGenerischesFeldId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenerischesFeldOption entity, long rowId) {
        // The rowid returned by the insert equals LOCAL_ID because that column is the INTEGER
        // PRIMARY KEY.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GenerischesFeldOption entity) {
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
    
    /** Returns all options belonging to the given GenerischesFeld. */
    public List<GenerischesFeldOption> _queryGenerischesFeld_GenerischesFeldOptionList(Long GenerischesFeldId) {
        // Builds the shared query template once under the lock; forCurrentThread gives each thread
        // its own copy before parameter 0 is set to the field id.
        synchronized (this) {
            if (generischesFeld_GenerischesFeldOptionListQuery == null) {
                QueryBuilder<GenerischesFeldOption> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GenerischesFeldId.eq(null));
                generischesFeld_GenerischesFeldOptionListQuery = queryBuilder.build();
            }
        }
        Query<GenerischesFeldOption> query = generischesFeld_GenerischesFeldOptionListQuery.forCurrentThread();
        query.setParameter(0, GenerischesFeldId);
        return query.list();
    }
    
    private Query<GenerischesFeldOption> generischesFeld_GenerischesFeldOptionListQuery;


    public List<GenerischesFeldOption> findForSync(long lastSyncTimeStamp) {
        // Returns a new empty list regardless of lastSyncTimeStamp, which is not read.
        return new ArrayList<GenerischesFeldOption>();
    }


    public static Function<GenerischesFeldOptionSDTO, GenerischesFeldOption> baseSDTOToGenerischesFeldOption() {
        return new Function<GenerischesFeldOptionSDTO, GenerischesFeldOption>() {

            @Override
            public GenerischesFeldOption apply(GenerischesFeldOptionSDTO from) {
                // LocalId is left null, so inserting the result always adds a new row rather than
                // replacing an existing one.
                GenerischesFeldOption generischesFeldOption = new GenerischesFeldOption();
                generischesFeldOption.setOption(from.getOption());
                generischesFeldOption.setDateValue(from.getDateValue());
                generischesFeldOption.setStringValue(from.getStringValue());
                generischesFeldOption.setIntValue(from.getIntValue());
                generischesFeldOption.setBoolValue(from.getBoolValue());
                generischesFeldOption.setGenerischesFeldId(from.getGenerischesFeldId());
                return generischesFeldOption;
            }
        };
    }


    public static List<GenerischesFeldOption> getGenerischesFeldOptionFromGF(List<GenerischesFeldSDTO> generischesFelder) {
        
        List<GenerischesFeldOption> generischesFeldOptions = new ArrayList<GenerischesFeldOption>();
        
        // generischesFelder must not be null or the loop throws; fields with a null or empty
        // option list contribute nothing. The parent id comes from the enclosing field SDTO, so
        // two fields with two options each give four entities, two per field id.
        for (GenerischesFeldSDTO generischesFeldSDTO : generischesFelder) {
            if (generischesFeldSDTO.getOptionList() != null && generischesFeldSDTO.getOptionList().size() > 0) {
                for (GenerischesFeldOptionSDTO generischesFeldOptionSDTO : generischesFeldSDTO.getOptionList()) {
                    // Uses the constructor without a local id, leaving LocalId null for the
                    // insert.
                    generischesFeldOptions.add(new GenerischesFeldOption(generischesFeldOptionSDTO.getOption(),
                                    generischesFeldOptionSDTO.getDateValue(),
                                    generischesFeldOptionSDTO.getStringValue(),
                                    generischesFeldOptionSDTO.getIntValue(),
                                    generischesFeldOptionSDTO.getBoolValue(),
                                    generischesFeldSDTO.getId()));
                }
            }
        }
        
        
        return generischesFeldOptions;
    }
    
    /**
     * Loescht vor dem Einfuegen alle vorhandenen Optionen, die zu den gleichen GenerischenFeldern gehoeren.
     */
    public void insertOrReplaceInTx(List<GenerischesFeldOption> entities) {
        
        // For each incoming entity the stored options of its field are loaded and deleted in a
        // separate transaction before anything is inserted. When several entities share a field,
        // the first pass deletes its old options and later passes find an empty list; none of the
        // incoming entities exist yet, so only previously stored rows are removed.
        for (GenerischesFeldOption generischesFeldOption : entities) {
            List<GenerischesFeldOption> optionList = queryBuilder().where(Properties.GenerischesFeldId.eq(generischesFeldOption.getGenerischesFeldId())).list();
            if (optionList.size() > 0) {
                List<Long> entitiesToDel = new ArrayList<Long>();
                for (GenerischesFeldOption feldOption : optionList) {
                    entitiesToDel.add(feldOption.getLocalId());
                }
                this.deleteByKeyInTx(entitiesToDel);
                
            }
        }
        // Runs as a separate transaction after the deletes; entities whose LocalId is null are
        // inserted as new rows.
        super.insertOrReplaceInTx(entities);
    }


    /**
     * Find alle bei dem Filter aktiven Optionen zu dem Feld Aufnahmezeitpunkt.
     */
    public List<GenerischesFeldOption> findGenerischesFeldOption(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSettings,
                    Workflow workflow) {
        StringBuilder sb = new StringBuilder();
        NgQueryHelper helper = new NgQueryHelper(GenerischesFeldOption.class);
        // A new AufgabeFilterSettings is built from the given one and its Aufnahmezeitpunkt list
        // is set to null on that new object, so the caller's settings object is not the one
        // modified.
        AufgabeFilterSettings filterSettings = new AufgabeFilterSettings(aufgabeFilterSettings);
        filterSettings.setAufnahmezeitpunktList(null);
        // appendJoins writes the join clause first, then the helper appends conditions for the
        // Auftrag, filter and workflow; queryRawCreate prefixes greenDAO's select of all columns
        // from the option table aliased T.
        sb = helper.appendStandardWheres(appendJoins(sb, auftrag.getId()), auftrag, filterSettings, workflow, true, true);
        // Grouping returns one row per OPTION value, so three matching tasks that share one option
        // value still yield a single entity.
        sb.append(" GROUP BY T.OPTION");
        
        return queryRawCreate(sb.toString()).list();
    }


    protected StringBuilder appendJoins(StringBuilder sql, Long auftragId) {
        // Every join is a LEFT JOIN anchored on the option row T, so the joins alone remove no
        // option rows; options of fields not named Aufnahmezeitpunkt keep null GF columns. GFA
        // ties a task's saved field value to the option by matching INT_VALUE.
        sql.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GF._ID = T.GENERISCHES_FELD_ID AND GF.NAME = 'Aufnahmezeitpunkt' )");
        sql.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = T.INT_VALUE )");
        sql.append(" LEFT JOIN AUFGABE AG ON GFA.AUFGABE_ID = AG._ID");
        sql.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.ID = AG.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 )");
        sql.append(" LEFT JOIN MERKMAL M ON (M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1)");
        // An object is reached either through the task's object feature or directly through
        // AG.OBJEKT_ID.
        sql.append(" LEFT JOIN OBJEKT O ON ( O._ID = OM.OBJEKT_ID OR AG.OBJEKT_ID  = O._ID )");
        sql.append(" LEFT JOIN ");
        // The unit table name comes from the loaded Auftrag; auftragId must identify a stored
        // Auftrag, because load returns null when none is found and the following call would then
        // throw.
        sql.append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName());
        // INDEXED BY makes SQLite use exactly that index and fails to prepare the statement if no
        // index with that name exists on the table.
        sql.append(" ER INDEXED BY ");
        sql.append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName());
        sql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sql.append(" ON ER.OBJEKT_ID = O._ID");
        sql.append(" LEFT JOIN AUFTRAG AF ON AG.AUFTRAG_ID = AF._ID ");
        sql.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        sql.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        sql.append(" LEFT JOIN GEWERK G ON AF.GEWERK_ID = G._ID");
        sql.append(" LEFT JOIN EREIGNIS EI ON AG._ID = EI.AUFGABE_ID");
        sql.append(" LEFT JOIN STATUS ST ON AG.STATUS_ID = ST._ID");
        sql.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        sql.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");
        return sql;
    }

    public List<GenerischesFeldOption> getAllAufnahmezeitpunkte() {
        
        StringBuilder sql = new StringBuilder();
        
        // Unlike the filtered query, the INNER JOIN drops options of all other fields, and
        // grouping gives one row per option value across all workflows and Auftraege.
        sql.append(" INNER JOIN GENERISCHES_FELD GF ON ( GF._ID = T.GENERISCHES_FELD_ID AND GF.NAME = 'Aufnahmezeitpunkt')");
        sql.append(" GROUP BY T.OPTION");
        
        return queryRawCreate(sql.toString()).list();
    }

    
}
