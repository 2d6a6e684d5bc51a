/*
 * Maps Vorgang entities to the VORGANG table for greenDAO. Each Properties ordinal sets the column
 * position used by createTable, the bind index (ordinal plus one) in bindValues and the cursor
 * offset in the readers, so these must change together. Dates are stored as epoch milliseconds in
 * INTEGER columns. Besides the mapping, it builds Vorgang objects from server VorgangSDTO data
 * with a project id given by the caller, and it selects the Vorgaenge of the project that a given
 * Auftrag belongs to.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.api.sdto.sync.entity.VorgangSDTO;

import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "VORGANG".
 */
public class VorgangDao extends AbstractDao<Vorgang, Long> {

    public static final String TABLENAME = "VORGANG";

    /**
     * Properties of entity Vorgang.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and each ordinal is also the column's position in the
         * table and in every cursor row this DAO reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property DatumStart = new Property(2, Date.class, "datumStart", false, "DATUM_START");
        public final static Property DatumEnde = new Property(3, Date.class, "datumEnde", false, "DATUM_ENDE");
        public final static Property ProjektId = new Property(4, Long.class, "ProjektId", false, "PROJEKT_ID");
    }

    /**
     * Kept so attachEntity can give the session to each entity it loads or inserts; it stays null
     * when the single-argument constructor is used.
     */
    private DaoSession daoSession;

    public VorgangDao(DaoConfig config) {
        super(config);
    }

    public VorgangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index statement get IF NOT EXISTS, so
        // running this on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VORGANG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"DATUM_START\" INTEGER," + // 2: datumStart
                "\"DATUM_ENDE\" INTEGER," + // 3: datumEnde
                "\"PROJEKT_ID\" INTEGER);"); // 4: ProjektId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_VORGANG_PROJEKT_ID ON VORGANG" +
                " (\"PROJEKT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VORGANG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Vorgang entity) {
        // Clearing first means a null field that is skipped below is bound as NULL instead of
        // keeping a value from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        Date datumStart = entity.getDatumStart();
        if (datumStart != null) {
            // A Date is written as its getTime() milliseconds, so 1970-01-01T00:00:01Z is stored
            // as 1000; readEntity turns the number back into a Date with new Date(long).
            stmt.bindLong(3, datumStart.getTime());
        }
 
        Date datumEnde = entity.getDatumEnde();
        if (datumEnde != null) {
            stmt.bindLong(4, datumEnde.getTime());
        }
 
        Long ProjektId = entity.getProjektId();
        if (ProjektId != null) {
            stmt.bindLong(5, ProjektId);
        }
    }

    @Override
    protected void attachEntity(Vorgang entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that its delete, update and refresh calls reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id column rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Vorgang readEntity(Cursor cursor, int offset) {
        Vorgang entity = new Vorgang( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // datumStart
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // datumEnde
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // ProjektId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vorgang entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDatumStart(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setDatumEnde(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setProjektId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Vorgang entity, long rowId) {
        // The row id from the insert becomes the id. Since _id is INTEGER PRIMARY KEY it is the
        // rowid, so an entity inserted with a null id receives the generated value here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Vorgang entity) {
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

    /** Vorgaenge belong to the project, so the project id is given by the caller. */
    public static Function<VorgangSDTO, Vorgang> baseSDTOToVorgang(final Long projektId) {
        // The returned function captures projektId, so it assigns every SDTO it maps to that same
        // project; the SDTO's id and entity version are copied unchanged.
        return new Function<VorgangSDTO, Vorgang>() {
            @Override
            public Vorgang apply(VorgangSDTO sdto) {
                return new Vorgang(sdto.getId(), sdto.getEntityVersion(), sdto.getDatumStart(), sdto.getDatumEnde(), projektId);
            }
        };
    }

    public List<Vorgang> findForSync(long auftragId) {
        // T is the VORGANG table in this raw query. Rows are matched to the Auftrag with the given
        // _id through the shared project, and only ids above 0 are kept. Rows with no matching
        // Auftrag drop out because the WHERE clause tests A._ID.
        return queryRawCreate(" LEFT JOIN AUFTRAG A ON A.PROJEKT_ID = T.PROJEKT_ID WHERE A._ID = ? AND T._ID > 0", auftragId).list();
    }

}
