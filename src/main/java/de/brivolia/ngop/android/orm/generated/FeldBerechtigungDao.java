/*
 * Maps FeldBerechtigung entities to rows of the SQLite table FELD_BERECHTIGUNG. createTable and
 * dropTable manage the schema, bindValues writes an entity into the seven statement slots, and
 * both readEntity forms read a row back in the same column order. The column positions in
 * Properties, the CREATE TABLE text, bindValues and readEntity must stay in step. Two lazily built
 * queries look up permissions by AUFTRAG_ID or STATUS_ID to back to-many relations. A static
 * Function turns sync transfer objects into new entities.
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
import de.brivolia.ngop.api.sdto.sync.entity.FeldBerechtigungSDTO;

import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "FELD_BERECHTIGUNG".
 */
public class FeldBerechtigungDao extends AbstractDao<FeldBerechtigung, Long> {

    public static final String TABLENAME = "FELD_BERECHTIGUNG";

    /**
     * Properties of entity FeldBerechtigung.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds at that position plus one,
         * and readEntity reads at offset plus that position, so reordering a column means changing
         * all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeldName = new Property(1, String.class, "feldName", false, "FELD_NAME");
        /**
         * The Boolean columns are stored as INTEGER, with 1 for true and 0 for false.
         */
        public final static Property IsWritable = new Property(2, Boolean.class, "isWritable", false, "IS_WRITABLE");
        public final static Property IsRequired = new Property(3, Boolean.class, "isRequired", false, "IS_REQUIRED");
        public final static Property IsInvisible = new Property(4, Boolean.class, "isInvisible", false, "IS_INVISIBLE");
        public final static Property AuftragId = new Property(5, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property StatusId = new Property(6, Long.class, "StatusId", false, "STATUS_ID");
    }

    /**
     * This stays null when the config-only constructor is used, and attachEntity then hands null
     * to every entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Each query is built once on first use and reused afterwards. Creation is guarded by this
     * DAO's monitor.
     */
    private Query<FeldBerechtigung> auftrag_FeldBerechtigungListQuery;
    private Query<FeldBerechtigung> status_FeldBerechtigungListQuery;

    public FeldBerechtigungDao(DaoConfig config) {
        super(config);
    }

    public FeldBerechtigungDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the table and both index statements do nothing when the objects
        // already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FELD_BERECHTIGUNG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FELD_NAME\" TEXT," + // 1: feldName
                "\"IS_WRITABLE\" INTEGER," + // 2: isWritable
                "\"IS_REQUIRED\" INTEGER," + // 3: isRequired
                "\"IS_INVISIBLE\" INTEGER," + // 4: isInvisible
                "\"AUFTRAG_ID\" INTEGER," + // 5: AuftragId
                "\"STATUS_ID\" INTEGER);"); // 6: StatusId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FELD_BERECHTIGUNG_AUFTRAG_ID ON FELD_BERECHTIGUNG" +
                " (\"AUFTRAG_ID\");");
        // The two indexes cover the columns filtered by the _query methods below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FELD_BERECHTIGUNG_STATUS_ID ON FELD_BERECHTIGUNG" +
                " (\"STATUS_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FELD_BERECHTIGUNG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FeldBerechtigung entity) {
        // The statement is reused, and a null field skips its bind. Without clearing first, such a
        // slot would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so on insert SQLite assigns the rowid, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        String feldName = entity.getFeldName();
        if (feldName != null) {
            stmt.bindString(2, feldName);
        }
 
        Boolean isWritable = entity.getIsWritable();
        if (isWritable != null) {
            // Example: TRUE binds 1, FALSE binds 0, and null binds nothing, leaving NULL.
            stmt.bindLong(3, isWritable ? 1L: 0L);
        }
 
        Boolean isRequired = entity.getIsRequired();
        if (isRequired != null) {
            stmt.bindLong(4, isRequired ? 1L: 0L);
        }
 
        Boolean isInvisible = entity.getIsInvisible();
        if (isInvisible != null) {
            stmt.bindLong(5, isInvisible ? 1L: 0L);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(6, AuftragId);
        }
 
        Long StatusId = entity.getStatusId();
        if (StatusId != null) {
            stmt.bindLong(7, StatusId);
        }
    }

    @Override
    protected void attachEntity(FeldBerechtigung entity) {
        super.attachEntity(entity);
        // The session is passed to the entity so it can use it after being loaded or inserted
        // through this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FeldBerechtigung readEntity(Cursor cursor, int offset) {
        FeldBerechtigung entity = new FeldBerechtigung( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feldName
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isWritable
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isRequired
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isInvisible
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // AuftragId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // StatusId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeldBerechtigung entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeldName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsWritable(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsRequired(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsInvisible(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setAuftragId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatusId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FeldBerechtigung entity, long rowId) {
        // rowId is the value SQLite used for the INTEGER PRIMARY KEY column. Writing it back lets
        // later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FeldBerechtigung entity) {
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

    /** Internal query to resolve the "feldBerechtigungList" to-many relationship of Auftrag. */
    public List<FeldBerechtigung> _queryAuftrag_FeldBerechtigungList(Long AuftragId) {
        synchronized (this) {
            if (auftrag_FeldBerechtigungListQuery == null) {
                QueryBuilder<FeldBerechtigung> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder 0, and each call fills in the real id below.
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_FeldBerechtigungListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // clash with a call from another thread.
        Query<FeldBerechtigung> query = auftrag_FeldBerechtigungListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /** Internal query to resolve the "feldBerechtigungList" to-many relationship of Status. */
    public List<FeldBerechtigung> _queryStatus_FeldBerechtigungList(Long StatusId) {
        synchronized (this) {
            if (status_FeldBerechtigungListQuery == null) {
                QueryBuilder<FeldBerechtigung> queryBuilder = queryBuilder();
                // This has the same structure as the Auftrag query, with StatusId as the single
                // parameter.
                queryBuilder.where(Properties.StatusId.eq(null));
                status_FeldBerechtigungListQuery = queryBuilder.build();
            }
        }
        Query<FeldBerechtigung> query = status_FeldBerechtigungListQuery.forCurrentThread();
        query.setParameter(0, StatusId);
        return query.list();
    }

    /** The SDTO carries no id, so the insert assigns one. */
    public static Function<FeldBerechtigungSDTO, FeldBerechtigung> baseSDTOToFeldBerechtigung() {
        return new Function<FeldBerechtigungSDTO, FeldBerechtigung>() {
            @Override
            public FeldBerechtigung apply(FeldBerechtigungSDTO sdto) {
                // The arguments are positional: feldname, writable, required and invisible fill
                // feldName, isWritable, isRequired and isInvisible, in the constructor order that
                // readEntity also uses.
                return new FeldBerechtigung(null, sdto.getFeldname(), sdto.getWritable(), sdto.getRequired(), sdto.getInvisible(),
                        sdto.getAuftragId(), sdto.getStatusId());
            }
        };
    }

}
