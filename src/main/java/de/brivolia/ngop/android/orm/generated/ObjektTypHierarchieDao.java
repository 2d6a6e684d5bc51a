/*
 * Maps ObjektTypHierarchie objects to the OBJEKT_TYP_HIERARCHIE table for the greenDAO base class,
 * which calls bindValues for writes and readKey and readEntity for reads. The column order stays
 * the same across Properties, createTable, the bind positions and the cursor offsets. The _id
 * column is a plain INTEGER PRIMARY KEY, and its value comes from the synced data that the static
 * mapping function copies out of an ObjektTypHierarchieebeneSDTO. A raw join query finds, for one
 * project, the nearest hierarchy level at or above a given level that the project's Objekte
 * actually use.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypHierarchieebeneSDTO;

import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "OBJEKT_TYP_HIERARCHIE".
 */
public class ObjektTypHierarchieDao extends AbstractDao<ObjektTypHierarchie, Long> {

    public static final String TABLENAME = "OBJEKT_TYP_HIERARCHIE";

    /**
     * Properties of entity ObjektTypHierarchie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id rather than ID, and the raw query below refers to it as T._id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        public final static Property Icon_name = new Property(4, String.class, "icon_name", false, "ICON_NAME");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then passes null to loaded
     * entities.
     */
    private DaoSession daoSession;

    public ObjektTypHierarchieDao(DaoConfig config) {
        super(config);
    }

    public ObjektTypHierarchieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, the caller sets _id on insert; SQLite picks one only when the
        // value is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OBJEKT_TYP_HIERARCHIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL\" INTEGER," + // 3: level
                "\"ICON_NAME\" TEXT);"); // 4: icon_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJEKT_TYP_HIERARCHIE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ObjektTypHierarchie entity) {
        // Clears the previous entity's values from the reused statement, so the null fields below
        // are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The id carried over from the SDTO mapping is bound here and becomes the row's _id; a
            // null id lets SQLite pick one.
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
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
 
        String icon_name = entity.getIcon_name();
        if (icon_name != null) {
            stmt.bindString(5, icon_name);
        }
    }

    @Override
    protected void attachEntity(ObjektTypHierarchie entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so its delete, update and refresh calls reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is this entity's _id column within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ObjektTypHierarchie readEntity(Cursor cursor, int offset) {
        // NULL columns stay null because isNull is checked before each Cursor getter, and those
        // getters do not return null for NULL.
        ObjektTypHierarchie entity = new ObjektTypHierarchie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // icon_name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ObjektTypHierarchie entity, int offset) {
        // Refills an existing instance field by field and resets to null each field whose column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIcon_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ObjektTypHierarchie entity, long rowId) {
        // Writes the row id back to the entity; when _id was bound, this equals the id already
        // set.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ObjektTypHierarchie entity) {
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
     * Converts a synced SDTO into an entity that is not attached to a session. getEbene feeds
     * level and getIconName feeds icon_name, in the constructor's order: id, entityVersion, name,
     * level, icon_name. Because the result has no session, its delete, update and refresh throw
     * until a DAO attaches it.
     */
    public static Function<ObjektTypHierarchieebeneSDTO, ObjektTypHierarchie> baseSDTOToObjektTypHierarchie = new Function<ObjektTypHierarchieebeneSDTO, ObjektTypHierarchie>() {
        @Override
        public ObjektTypHierarchie apply(ObjektTypHierarchieebeneSDTO sdto) {
            return new ObjektTypHierarchie(sdto.getId(), sdto.getEntityVersion(), sdto.getName(), sdto.getEbene(), sdto.getIconName());
        }
    };

    /** The lowest hierarchy level from the given one upward that an Objekt of the project uses, or null. */
    public ObjektTypHierarchie getNextObjektTypHierarchieebeneInProject(Long projektId, int level) {
        // queryRawCreate puts this after a select of T.* from OBJEKT_TYP_HIERARCHIE aliased T. The
        // joins reach every Objekt of the project through its ObjektTyp, so one level can match
        // many times; GROUP BY T._id collapses that to one row per level, and ORDER BY LEVEL LIMIT
        // 1 keeps the smallest. Example: the project uses levels 1, 3 and 5 and level is 2, so
        // levels 3 and 5 pass and level 3 is returned.
        List<ObjektTypHierarchie> list = queryRawCreate(" INNER JOIN OBJEKT_TYP OT ON OT.OBJEKT_TYP_HIERARCHIE_ID = T._id"
                + " INNER JOIN OBJEKT O ON O.OBJEKT_TYP_ID = OT._id WHERE O.PROJEKT_ID = ? AND T.LEVEL >= ?"
                + " GROUP BY T._id ORDER BY T.LEVEL LIMIT 1", projektId, level).list();
        // If no Objekt of the project uses a level at or above the given one, the list is empty
        // and null is returned.
        return list.isEmpty() ? null : list.get(0);
    }

}
