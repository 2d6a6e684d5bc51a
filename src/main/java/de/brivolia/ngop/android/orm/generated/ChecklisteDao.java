/*
 * Maps the CHECKLISTE table to Checkliste entities, with columns _id, ENTITY_VERSION and NAME read
 * and bound in that order. Besides the standard greenDAO hooks, the DAO offers a factory for a
 * Function that builds an entity from a sync DTO with the DTO's own id and version. A raw query
 * lists the checklists linked to a Begehungstyp through the BEGEHUNGSTYP_CHECKLISTE link table.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.entity.ChecklisteSDTO;

import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "CHECKLISTE".
 */
public class ChecklisteDao extends AbstractDao<Checkliste, Long> {

    public static final String TABLENAME = "CHECKLISTE";

    /**
     * Properties of entity Checkliste.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals give each column's position for createTable, readEntity and, plus one,
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    private DaoSession daoSession;

    public ChecklisteDao(DaoConfig config) {
        super(config);
    }

    public ChecklisteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No indexes are created for this table, so lookups other than by _id scan it.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECKLISTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECKLISTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Checkliste entity) {
        // The statement is shared between entities, so clearing first makes a null field bind as
        // NULL instead of keeping the previous value.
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
    }

    @Override
    protected void attachEntity(Checkliste entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is this entity's _id, whichever offset a join places its columns at.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Checkliste readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity constructor: id, entityVersion, name.
        Checkliste entity = new Checkliste( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Checkliste entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Checkliste entity, long rowId) {
        // _id is the rowid alias, so the rowId of the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Checkliste entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO write values back into existing instances, for example
        // on refresh.
        return true;
    }

    /**
     * Each call builds a new Function. The DTO's id and version are kept as they are, so stored
     * rows carry the ids and versions from the DTO.
     */
    public static Function<ChecklisteSDTO, Checkliste> baseSDTOToCheckliste() {
        return new Function<ChecklisteSDTO, Checkliste>() {
            @Override
            public Checkliste apply(ChecklisteSDTO sdto) {
                return new Checkliste(sdto.getId(), sdto.getEntityVersion(), sdto.getName());
            }
        };
    }

    /**
     * begehungstyp must not be null, since its id is read at once. queryRawCreate puts this text
     * after a SELECT over CHECKLISTE aliased T. GROUP BY T._id returns each checklist once even
     * when the link table repeats a pair. Example: links (2,10), (2,10), (2,11) for Begehungstyp 2
     * return checklists 10 and 11 once each, ordered by NAME.
     */
    public List<Checkliste> findChecklisteForbegehungstyp(Begehungstyp begehungstyp) {
        return queryRawCreate(" INNER JOIN BEGEHUNGSTYP_CHECKLISTE BC ON BC.CHECKLISTE_ID = T._id"
                + " WHERE BC.BEGEHUNGSTYP_ID = ? GROUP BY T._id ORDER BY T.NAME", begehungstyp.getId()).list();
    }

}
