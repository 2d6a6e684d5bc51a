/*
 * Maps NqLog objects to rows of the NQ_LOG SQLite table and back for the greenDAO base class,
 * which calls the methods here: bindValues fills its insert and update statements, readKey and the
 * two readEntity methods turn cursor rows into keys and objects, and updateKeyAfterInsert writes
 * the new row id back. The Properties ordinals, the column order in createTable, the 1-based bind
 * positions and the 0-based cursor offsets all follow the same column order, so all four must
 * change together. Each row points to an Aufgabe through AUFGABE_ID, and a cached per-Aufgabe list
 * query filters on that column.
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

import java.util.Date;
import java.util.List;

/**
 * DAO for table "NQ_LOG".
 */
public class NqLogDao extends AbstractDao<NqLog, Long> {

    public static final String TABLENAME = "NQ_LOG";

    /**
     * Properties of entity NqLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks LOCAL_ID as the primary key. Each ordinal equals the
         * column's cursor offset, so Type at ordinal 3 is read at offset + 3.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property UserMessage = new Property(2, String.class, "userMessage", false, "USER_MESSAGE");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
        public final static Property AufgabeId = new Property(5, Long.class, "AufgabeId", false, "AUFGABE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each loaded entity.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call of _queryAufgabe_NqLogList, and reused on every later call.
     */
    private Query<NqLog> aufgabe_NqLogListQuery;

    public NqLogDao(DaoConfig config) {
        super(config);
    }

    public NqLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out rising row ids that are not reused after deletes.
        // The index on AUFGABE_ID serves the per-Aufgabe lookup. With ifNotExists false, running
        // this against an existing table makes execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "\"NQ_LOG\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"MESSAGE\" TEXT," + // 1: message
                "\"USER_MESSAGE\" TEXT," + // 2: userMessage
                "\"TYPE\" INTEGER," + // 3: type
                "\"DATE\" INTEGER," + // 4: date
                "\"AUFGABE_ID\" INTEGER);"); // 5: AufgabeId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NQ_LOG_AUFGABE_ID ON NQ_LOG" +
                " (\"AUFGABE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NQ_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NqLog entity) {
        // The statement is reused across entities, so it is cleared first; otherwise a null field
        // below would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves position 1 NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, localId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        String userMessage = entity.getUserMessage();
        if (userMessage != null) {
            stmt.bindString(3, userMessage);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds, and readEntity turns them back with new
            // Date(long).
            stmt.bindLong(5, date.getTime());
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(6, AufgabeId);
        }
    }

    @Override
    protected void attachEntity(NqLog entity) {
        super.attachEntity(entity);
        // Gives the loaded entity the session it needs for its relation and active-entity calls.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset points at this entity's first column in a cursor row that may also hold other
        // columns; offset + 0 is LOCAL_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NqLog readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because Cursor number getters would give a number
        // such as 0 rather than null for a NULL column.
        NqLog entity = new NqLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userMessage
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // date
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // AufgabeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NqLog entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a NULL column resets its
        // field to null.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setAufgabeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NqLog entity, long rowId) {
        // After an insert, the new row id becomes the entity's localId. For example, an insert
        // that yields row 42 sets localId to 42 and returns 42 as the key.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NqLog entity) {
        if(entity != null) {
            // Null for an entity that has not been inserted yet.
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this table may be written back with update.
        return true;
    }

    /** Internal query to resolve the "nqLogList" to-many relationship of Aufgabe. */
    public List<NqLog> _queryAufgabe_NqLogList(Long AufgabeId) {
        // The lock guards only the one-time build, so two threads calling at once cannot each
        // build and assign the query.
        synchronized (this) {
            if (aufgabe_NqLogListQuery == null) {
                QueryBuilder<NqLog> queryBuilder = queryBuilder();
                // eq(null) creates the placeholder that setParameter(0, ...) fills on each call.
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_NqLogListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here cannot
        // change a query that another thread is running.
        Query<NqLog> query = aufgabe_NqLogListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

}
