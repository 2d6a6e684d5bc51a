/*
 * Maps GenerischesFeld entities to the GENERISCHES_FELD SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity into a
 * reused insert or update statement in column order, and readKey and readEntity rebuild keys and
 * entities from a cursor starting at a given column offset. The DaoSession given to the
 * two-argument constructor is kept so attached entities can resolve relations, and so
 * deleteByKeyInTx and createAufnahmezeitpunt can reach the option and StatusuebergangFeld DAOs.
 * Lookups by Auftrag and by Workflow use lazily built, cached queries, and a static Function turns
 * sync transfer objects into entities.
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
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

public class GenerischesFeldDao extends AbstractDao<GenerischesFeld, Long> {

    public static final String TABLENAME = "GENERISCHES_FELD";

    /**
     * Properties of entity GenerischesFeld.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the cursor offset used in readEntity and, plus one, the bind
         * index used in bindValues (SQLite binds start at 1), so adding or reordering a column
         * means changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Typ = new Property(3, String.class, "typ", false, "TYP");
        public final static Property InitialValueType = new Property(4, String.class, "initialValueType", false, "INITIAL_VALUE_TYPE");
        public final static Property InitialValueValue = new Property(5, String.class, "initialValueValue", false, "INITIAL_VALUE_VALUE");
        public final static Property AuftragId = new Property(6, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property WorkflowId = new Property(7, Long.class, "WorkflowId", false, "WORKFLOW_ID");
    }

    /**
     * Stays null when the config-only constructor is used; attachEntity passes it on and
     * deleteByKeyInTx and createAufnahmezeitpunt call methods on it.
     */
    private DaoSession daoSession;


    public GenerischesFeldDao(DaoConfig config) {
        super(config);
    }
    
    public GenerischesFeldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the same prefix goes into the table statement and both index
        // statements, so calling this on an existing schema creates nothing and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's rowid: an insert
        // with a null id gets a new rowid, while an id set from the server is stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"GENERISCHES_FELD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"TYP\" TEXT," + // 3: typ
                "\"INITIAL_VALUE_TYPE\" TEXT," + // 4: initialValueType
                "\"INITIAL_VALUE_VALUE\" TEXT," + // 5: initialValueValue
                "\"AUFTRAG_ID\" INTEGER," + // 6: AuftragId
                "\"WORKFLOW_ID\" INTEGER);"); // 7: WorkflowId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GENERISCHES_FELD_AUFTRAG_ID ON GENERISCHES_FELD" +
                " (\"AUFTRAG_ID\");");
        // The two indexes serve the AUFTRAG_ID and WORKFLOW_ID lookups done by the cached queries
        // and getNewAufgabeGenerischesFeldList.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GENERISCHES_FELD_WORKFLOW_ID ON GENERISCHES_FELD" +
                " (\"WORKFLOW_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GENERISCHES_FELD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenerischesFeld entity) {
        // The statement is reused across entities and null fields are simply left unbound, so
        // without clearing first a null field would keep the previous entity's value instead of
        // being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String typ = entity.getTyp();
        if (typ != null) {
            stmt.bindString(4, typ);
        }
 
        String initialValueType = entity.getInitialValueType();
        if (initialValueType != null) {
            stmt.bindString(5, initialValueType);
        }
 
        String initialValueValue = entity.getInitialValueValue();
        if (initialValueValue != null) {
            stmt.bindString(6, initialValueValue);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(7, AuftragId);
        }
 
        Long WorkflowId = entity.getWorkflowId();
        if (WorkflowId != null) {
            stmt.bindLong(8, WorkflowId);
        }
    }

    @Override
    protected void attachEntity(GenerischesFeld entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GenerischesFeld readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the Properties ordinals relative to offset, so with
        // offset 3 the name is read from column 5 and WorkflowId from column 10.
        GenerischesFeld entity = new GenerischesFeld( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typ
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // initialValueType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // initialValueValue
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // AuftragId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // WorkflowId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenerischesFeld entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTyp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInitialValueType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInitialValueValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuftragId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWorkflowId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenerischesFeld entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid returned by the insert is the _id value, so
        // it is copied straight into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GenerischesFeld entity) {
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
    
    /** Returns all fields belonging to the given Auftrag. */
    public List<GenerischesFeld> _queryAuftrag_GenerischesFeldList(Long AuftragId) {
        // The lock only guards building the shared template once; forCurrentThread then hands each
        // thread its own Query copy, so setting the parameter below does not interfere with other
        // threads.
        synchronized (this) {
            if (auftrag_GenerischesFeldListQuery == null) {
                QueryBuilder<GenerischesFeld> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real Auftrag id is set on each
                // call.
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_GenerischesFeldListQuery = queryBuilder.build();
            }
        }
        Query<GenerischesFeld> query = auftrag_GenerischesFeldListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /** Returns all fields belonging to the given Workflow. */
    public List<GenerischesFeld> _queryWorkflow_GenerischesFeldList(Long workflowId) {
        synchronized (this) {
            if (workflow_GenerischesFeldListQuery == null) {
                QueryBuilder<GenerischesFeld> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkflowId.eq(null));
                workflow_GenerischesFeldListQuery = queryBuilder.build();
            }
        }
        Query<GenerischesFeld> query = workflow_GenerischesFeldListQuery.forCurrentThread();
        query.setParameter(0, workflowId);
        return query.list();
    }
    
    private Query<GenerischesFeld> auftrag_GenerischesFeldListQuery;
    private Query<GenerischesFeld> workflow_GenerischesFeldListQuery;    


    public List<GenerischesFeld> findForSync(long lastSyncTimeStamp) {
        // Returns a new empty list whatever timestamp is passed; lastSyncTimeStamp is not read.
        return new ArrayList<GenerischesFeld>();
    }


    /**
     * Each call returns a new stateless Function; AuftragId is not copied from the SDTO and stays
     * null on the result.
     */
    public static Function<GenerischesFeldSDTO, GenerischesFeld> baseSDTOToGenerischesFeld() {
        return new Function<GenerischesFeldSDTO, GenerischesFeld>() {

            @Override
            public GenerischesFeld apply(GenerischesFeldSDTO from) {
                GenerischesFeld generischesFeld = new GenerischesFeld();
                generischesFeld.setId(from.getId());
                generischesFeld.setEntityVersion(from.getEntityVersion());
                generischesFeld.setName(from.getName());
                generischesFeld.setTyp(from.getTyp());
                generischesFeld.setWorkflowId(from.getWorkflowId());
                // With two or more entries, index 0 becomes the type and index 1 the value and
                // later entries are ignored; with exactly one entry it is the value and the type
                // stays null; a null or empty array leaves both null. For example ["a","b","c"]
                // gives type "a" and value "b".
                if (from.getInitialValue() != null) {
                    if (from.getInitialValue().length > 1) {
                        generischesFeld.setInitialValueType(from.getInitialValue()[0]);
                        generischesFeld.setInitialValueValue(from.getInitialValue()[1]);
                    } else if (from.getInitialValue().length == 1) {
                        generischesFeld.setInitialValueValue(from.getInitialValue()[0]);
                    }
                }
                return generischesFeld;
            }
        };
    }
    
    /**
     * Ueberschreibt die entsprechende Methode und loescht ausserdem alle Optionen zu den GenerischenFeldern.
     */
    @Override
    public void deleteByKeyInTx(Iterable<Long> keys) {
        
        // The option table declares no foreign key, so the options of all given fields are
        // collected and deleted first, in their own transaction, before the fields are deleted;
        // deleting the fields alone would leave their option rows in place.
        List<Long> toDel = new ArrayList<Long>();
        GenerischesFeldOptionDao optionDao = daoSession.getGenerischesFeldOptionDao();
        
        for (Long key : keys) {
            
            // One query per key; keys is iterated here and again by the super call, so it must be
            // an Iterable that can be walked twice.
            List<GenerischesFeldOption> options = optionDao.queryBuilder().where(GenerischesFeldOptionDao.Properties.GenerischesFeldId.eq(key)).list();
            if (options != null && options.size() > 0) {
                for (GenerischesFeldOption feldOption : options) {
                    toDel.add(feldOption.getLocalId());
                }
            }
        }
        // Called even when toDel is empty, for example when none of the fields has options.
        optionDao.deleteByKeyInTx(toDel);
        
        super.deleteByKeyInTx(keys);
    }


    public List<GenerischesFeld> getNewAufgabeGenerischesFeldList(Long workflowId) {
       // Gives the same rows as _queryWorkflow_GenerischesFeldList but builds a new query on every
       // call instead of using the cached template.
       return queryBuilder().where(Properties.WorkflowId.eq(workflowId)).list();
    }

    
    /**
     * Saves the field named "Aufnahmezeitpunkt" of the Begehungstyp's workflow; a workflow without
     * it saves nothing. unique() throws when there are several.
     */
    public void createAufnahmezeitpunt(Aufgabe aufgabe, Begehungstyp begehungstyp) {
        GenerischesFeld aufnahmezeitpunkt = queryBuilder().where(Properties.Name.eq("Aufnahmezeitpunkt"), Properties.WorkflowId.eq(begehungstyp.getWorkflowId())).unique();
        if (aufnahmezeitpunkt != null) {
            // Only the Aufgabe, the found field and the value computed from that field for the
            // Begehungstyp are passed; the three other arguments are null.
            daoSession.getStatusuebergangFeldDao()
                      .createSavedFeld(aufgabe, aufnahmezeitpunkt, null, null, null, aufnahmezeitpunkt.getAufnahmezeitpunktValue(begehungstyp));
        }
    }

}
