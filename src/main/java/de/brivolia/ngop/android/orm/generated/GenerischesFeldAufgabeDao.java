/*
 * Maps GenerischesFeldAufgabe entities to rows of the SQLite table GENERISCHES_FELD_AUFGABE. Each
 * row holds a version, one value per type (date, string, int, bool) and the ids of its Aufgabe and
 * GenerischesFeld. bindValues and both readEntity forms convert between entity fields and the
 * eight columns in the same order as Properties. Lazily built, per-thread queries look rows up by
 * either foreign id for to-many relations. baseSDTOToGenerischesFeldAufgabe copies a sync transfer
 * object, including its id, and findForSync selects the rows under one main Auftrag.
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
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldAufgabeSDTO;

import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "GENERISCHES_FELD_AUFGABE".
 */
public class GenerischesFeldAufgabeDao extends AbstractDao<GenerischesFeldAufgabe, Long> {

    public static final String TABLENAME = "GENERISCHES_FELD_AUFGABE";

    /**
     * Properties of entity GenerischesFeldAufgabe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        /**
         * The date is stored as INTEGER, holding milliseconds since the epoch.
         */
        public final static Property DateValue = new Property(2, Date.class, "dateValue", false, "DATE_VALUE");
        public final static Property StringValue = new Property(3, String.class, "stringValue", false, "STRING_VALUE");
        /**
         * The Integer is kept in an INTEGER column and read back with getInt.
         */
        public final static Property IntValue = new Property(4, Integer.class, "intValue", false, "INT_VALUE");
        public final static Property BoolValue = new Property(5, Boolean.class, "boolValue", false, "BOOL_VALUE");
        public final static Property AufgabeId = new Property(6, Long.class, "AufgabeId", false, "AUFGABE_ID");
        public final static Property GenerischesFeldId = new Property(7, Long.class, "GenerischesFeldId", false, "GENERISCHES_FELD_ID");
    }

    /**
     * This is null with the config-only constructor, in which case attachEntity passes null on to
     * the entities.
     */
    private DaoSession daoSession;

    /**
     * Each query is created once under this DAO's lock and then reused.
     */
    private Query<GenerischesFeldAufgabe> aufgabe_GenerischesFeldAufgabeListQuery;
    private Query<GenerischesFeldAufgabe> generischesFeld_GenerischesFeldAufgabeListQuery;

    public GenerischesFeldAufgabeDao(DaoConfig config) {
        super(config);
    }

    public GenerischesFeldAufgabeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is applied to the table and to both index statements alike.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GENERISCHES_FELD_AUFGABE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"DATE_VALUE\" INTEGER," + // 2: dateValue
                "\"STRING_VALUE\" TEXT," + // 3: stringValue
                "\"INT_VALUE\" INTEGER," + // 4: intValue
                "\"BOOL_VALUE\" INTEGER," + // 5: boolValue
                "\"AUFGABE_ID\" INTEGER," + // 6: AufgabeId
                "\"GENERISCHES_FELD_ID\" INTEGER);"); // 7: GenerischesFeldId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GENERISCHES_FELD_AUFGABE_AUFGABE_ID ON GENERISCHES_FELD_AUFGABE" +
                " (\"AUFGABE_ID\");");
        // The indexes serve the lookups by AUFGABE_ID and GENERISCHES_FELD_ID in the _query
        // methods.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GENERISCHES_FELD_AUFGABE_GENERISCHES_FELD_ID ON GENERISCHES_FELD_AUFGABE" +
                " (\"GENERISCHES_FELD_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GENERISCHES_FELD_AUFGABE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GenerischesFeldAufgabe entity) {
        // Fields that are null skip their bind, so clearing first is what turns them into NULL
        // instead of leaving leftovers from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound lets SQLite pick the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        Date dateValue = entity.getDateValue();
        if (dateValue != null) {
            // The Date becomes a plain millisecond count, and readEntity rebuilds it from the same
            // number. For example, 86400000 reads back as one day after the epoch start.
            stmt.bindLong(3, dateValue.getTime());
        }
 
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
 
        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            // The int is widened to long for binding, which loses no value.
            stmt.bindLong(5, intValue);
        }
 
        Boolean boolValue = entity.getBoolValue();
        if (boolValue != null) {
            // true binds 1 and false binds 0, while null stays unbound and therefore NULL.
            stmt.bindLong(6, boolValue ? 1L: 0L);
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(7, AufgabeId);
        }
 
        Long GenerischesFeldId = entity.getGenerischesFeldId();
        if (GenerischesFeldId != null) {
            stmt.bindLong(8, GenerischesFeldId);
        }
    }

    @Override
    protected void attachEntity(GenerischesFeldAufgabe entity) {
        super.attachEntity(entity);
        // The entity gets the session that this DAO received in its constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this entity in the cursor, and _id comes first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GenerischesFeldAufgabe readEntity(Cursor cursor, int offset) {
        GenerischesFeldAufgabe entity = new GenerischesFeldAufgabe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // dateValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stringValue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // intValue
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // boolValue
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // AufgabeId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // GenerischesFeldId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GenerischesFeldAufgabe entity, int offset) {
        // This is the in-place counterpart of the constructor form above, with the same column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDateValue(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setStringValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntValue(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBoolValue(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setAufgabeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setGenerischesFeldId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GenerischesFeldAufgabe entity, long rowId) {
        // Copies the key SQLite gave the new row into the entity, so that later key-based calls
        // match the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GenerischesFeldAufgabe entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO treat these rows as updatable.
        return true;
    }

    /** Internal query to resolve the "generischesFeldAufgabeList" to-many relationship of Aufgabe. */
    public List<GenerischesFeldAufgabe> _queryAufgabe_GenerischesFeldAufgabeList(Long AufgabeId) {
        synchronized (this) {
            if (aufgabe_GenerischesFeldAufgabeListQuery == null) {
                QueryBuilder<GenerischesFeldAufgabe> queryBuilder = queryBuilder();
                // The null here only creates placeholder 0, and each call sets the actual
                // AufgabeId.
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_GenerischesFeldAufgabeListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets concurrent callers set their own parameter without sharing
        // state.
        Query<GenerischesFeldAufgabe> query = aufgabe_GenerischesFeldAufgabeListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

    /** Internal query to resolve the "generischesFeldAufgabeList" to-many relationship of GenerischesFeld. */
    public List<GenerischesFeldAufgabe> _queryGenerischesFeld_GenerischesFeldAufgabeList(Long GenerischesFeldId) {
        synchronized (this) {
            if (generischesFeld_GenerischesFeldAufgabeListQuery == null) {
                QueryBuilder<GenerischesFeldAufgabe> queryBuilder = queryBuilder();
                // This follows the same pattern as the Aufgabe query, keyed on
                // GENERISCHES_FELD_ID.
                queryBuilder.where(Properties.GenerischesFeldId.eq(null));
                generischesFeld_GenerischesFeldAufgabeListQuery = queryBuilder.build();
            }
        }
        Query<GenerischesFeldAufgabe> query = generischesFeld_GenerischesFeldAufgabeListQuery.forCurrentThread();
        query.setParameter(0, GenerischesFeldId);
        return query.list();
    }

    public static Function<GenerischesFeldAufgabeSDTO, GenerischesFeldAufgabe> baseSDTOToGenerischesFeldAufgabe() {
        return new Function<GenerischesFeldAufgabeSDTO, GenerischesFeldAufgabe>() {
            @Override
            public GenerischesFeldAufgabe apply(GenerischesFeldAufgabeSDTO sdto) {
                // Unlike the FeldBerechtigung mapping, this keeps the transfer object's id, so the
                // row is stored under the same key.
                return new GenerischesFeldAufgabe(sdto.getId(), sdto.getEntityVersion(), sdto.getDateValue(), sdto.getStringValue(),
                        sdto.getIntValue(), sdto.getBoolValue(), sdto.getAufgabeId(), sdto.getGenerischesFeldId());
            }
        };
    }

    /**
     * Lists rows whose Aufgabe has MAIN_AUFTRAG_ID equal to the argument, keeping only positive
     * ids.
     */
    public List<GenerischesFeldAufgabe> findForSync(long mainAuftragId) {
        // T is the alias the base DAO gives this table in its SELECT. Although the join is a LEFT
        // JOIN, rows without a matching Aufgabe have a NULL MAIN_AUFTRAG_ID and fail the equality,
        // so they are left out.
        return queryRawCreate(" LEFT JOIN AUFGABE AG ON AG._ID = T.AUFGABE_ID WHERE AG.MAIN_AUFTRAG_ID = ? AND T._ID > 0", mainAuftragId).list();
    }

}
