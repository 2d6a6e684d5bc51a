/*
 * Maps Workflow entities, each an id and a name, to the WORKFLOW table for greenDAO. createTable,
 * bindValues and the cursor readers all use the same ordinal-based column order.
 * baseSDTOToWorkflow copies server WorkflowSDTO data into new Workflow objects.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.entity.WorkflowSDTO;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "WORKFLOW".
 */
public class WorkflowDao extends AbstractDao<Workflow, Long> {

    public static final String TABLENAME = "WORKFLOW";

    /**
     * Properties of entity Workflow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the key column and the id's cursor offset; ordinal 1 is the name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    private DaoSession daoSession;

    public WorkflowDao(DaoConfig config) {
        super(config);
    }

    public WorkflowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id declared INTEGER PRIMARY KEY is the SQLite rowid, so an insert without an id gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKFLOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKFLOW\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Workflow entity) {
        // Clearing first means a null id or name is written as NULL instead of reusing a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // The name is the only text column, so it is bound with bindString at position 2.
            stmt.bindString(2, name);
        }
    }

    @Override
    protected void attachEntity(Workflow entity) {
        super.attachEntity(entity);
        // Lets the entity reach this DAO through the session for delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Workflow readEntity(Cursor cursor, int offset) {
        Workflow entity = new Workflow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Workflow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL NAME column becomes a null name.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Workflow entity, long rowId) {
        // Writes the row id returned by the insert back into the entity so that later updates find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Workflow entity) {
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
     * One shared, stateless instance. The SDTO's id and name are copied as they are, so a Workflow
     * built here keeps the server id.
     */
    public static Function<WorkflowSDTO, Workflow> baseSDTOToWorkflow = new Function<WorkflowSDTO, Workflow>() {
        @Override
        public Workflow apply(WorkflowSDTO sdto) {
            return new Workflow(sdto.getId(), sdto.getName());
        }
    };

}
