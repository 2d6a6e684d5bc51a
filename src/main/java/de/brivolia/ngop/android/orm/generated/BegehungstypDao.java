/*
 * Maps the BEGEHUNGSTYP table to Begehungstyp entities. The table has an id key, an entity
 * version, a name, a text column AUFNAHMEZEITPUNKT and an indexed WORKFLOW_ID. Binding, reading
 * and the entity constructor all use the column order id, entityVersion, name, aufnahmezeitpunkt,
 * WorkflowId. A null field is written as NULL and read back as null. A factory supplies a Function
 * that turns the sync DTO into an entity carrying the DTO's own id and version.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.entity.BegehungstypSDTO;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "BEGEHUNGSTYP".
 */
public class BegehungstypDao extends AbstractDao<Begehungstyp, Long> {

    public static final String TABLENAME = "BEGEHUNGSTYP";

    /**
     * Properties of entity Begehungstyp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. The remaining ordinals match the positions in
         * createTable and the cursor offsets used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Aufnahmezeitpunkt = new Property(3, String.class, "aufnahmezeitpunkt", false, "AUFNAHMEZEITPUNKT");
        public final static Property WorkflowId = new Property(4, Long.class, "WorkflowId", false, "WORKFLOW_ID");
    }

    private DaoSession daoSession;

    public BegehungstypDao(DaoConfig config) {
        super(config);
    }

    public BegehungstypDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. An id set on the entity is stored as
        // given, while a null id lets SQLite choose one, and the id of a deleted row may be handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BEGEHUNGSTYP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"AUFNAHMEZEITPUNKT\" TEXT," + // 3: aufnahmezeitpunkt
                "\"WORKFLOW_ID\" INTEGER);"); // 4: WorkflowId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEGEHUNGSTYP_WORKFLOW_ID ON BEGEHUNGSTYP" +
                " (\"WORKFLOW_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEGEHUNGSTYP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Begehungstyp entity) {
        // Clearing first matters because the statement is reused: a field that is null on this
        // entity would otherwise keep the previous entity's bound value.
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
            // Parameter index is the ordinal plus one, so name (ordinal 2) binds at 3.
            stmt.bindString(3, name);
        }
 
        String aufnahmezeitpunkt = entity.getAufnahmezeitpunkt();
        if (aufnahmezeitpunkt != null) {
            // AUFNAHMEZEITPUNKT is stored and read as plain text, with no conversion in either
            // direction.
            stmt.bindString(4, aufnahmezeitpunkt);
        }
 
        Long WorkflowId = entity.getWorkflowId();
        if (WorkflowId != null) {
            stmt.bindLong(5, WorkflowId);
        }
    }

    @Override
    protected void attachEntity(Begehungstyp entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0. offset is non-zero when
        // the row comes from a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Begehungstyp readEntity(Cursor cursor, int offset) {
        // The constructor's arguments must stay in column order; swapping two String columns here
        // would compile yet put values in the wrong fields.
        Begehungstyp entity = new Begehungstyp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aufnahmezeitpunkt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // WorkflowId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Begehungstyp entity, int offset) {
        // Fills an existing instance in place, with the same offsets and null handling as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAufnahmezeitpunkt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkflowId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Begehungstyp entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY and thus the rowid, so the rowId SQLite reports after an
        // insert is the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Begehungstyp entity) {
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
     * Each call returns a new Function instance. The DTO's id and entity version are copied
     * unchanged, so an inserted row keeps the id it has in the DTO.
     */
    public static Function<BegehungstypSDTO, Begehungstyp> baseSDTOToBegehungstyp() {
        return new Function<BegehungstypSDTO, Begehungstyp>() {
            @Override
            public Begehungstyp apply(BegehungstypSDTO sdto) {
                // The arguments follow the entity constructor's order: id, entityVersion, name,
                // aufnahmezeitpunkt, WorkflowId.
                return new Begehungstyp(sdto.getId(), sdto.getEntityVersion(), sdto.getName(), sdto.getAufnahmezeitpunkt(), sdto.getWorkflowId());
            }
        };
    }

}
