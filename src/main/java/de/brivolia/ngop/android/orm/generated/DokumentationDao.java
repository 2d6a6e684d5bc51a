/*
 * Maps Dokumentation entities to the DOKUMENTATION SQLite table through greenDAO's AbstractDao,
 * which creates the schema, binds entity fields to statements and reads them back from cursors by
 * fixed column position. On top of that sit lazily built per-relation list queries and a "deep"
 * select that left-joins twelve related tables into one cursor row, which is then split back into
 * entities by column offsets. Hand-written SQL joins through link tables and per-Auftrag temporary
 * tables for filtered lists and email lookups. Rows are versioned by server Id and Revision with
 * an IsLatest flag, while the primary key is the autoincrement LocalId, and load is overridden to
 * look up by Id. Sync helpers turn transfer objects into entities, pick out rows with Id below
 * zero for saving, and delete revisions reported as deleted.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** 
 * DAO for table "DOKUMENTATION".
*/
public class DokumentationDao extends AbstractDao<Dokumentation, Long> {

    /**
     * Table name as used by greenDAO; the hand-written SQL below spells the table name out
     * directly instead of reading this constant.
     */
    public static final String TABLENAME = "DOKUMENTATION";

    /**
     * Properties of entity Dokumentation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is also its column index in
         * createTable, its offset in readEntity and, plus one, its bind index in bindValues.
         * Reordering or inserting a property means changing all four places together. LocalId is
         * the only property flagged as primary key (the true argument).
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Revision = new Property(2, Integer.class, "revision", false, "REVISION");
        public final static Property RevisionType = new Property(3, Integer.class, "revisionType", false, "REVISION_TYPE");
        public final static Property IsLatest = new Property(4, Boolean.class, "isLatest", false, "IS_LATEST");
        public final static Property Notiz = new Property(5, String.class, "notiz", false, "NOTIZ");
        public final static Property DatumErstellt = new Property(6, java.util.Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property Deleted = new Property(7, Boolean.class, "deleted", false, "DELETED");
        public final static Property MerkmalId = new Property(8, Long.class, "MerkmalId", false, "MERKMAL_ID");
        public final static Property PruefbausteinId = new Property(9, Long.class, "PruefbausteinId", false, "PRUEFBAUSTEIN_ID");
        public final static Property MerkmalTagId = new Property(10, Long.class, "MerkmalTagId", false, "MERKMAL_TAG_ID");
        public final static Property GewerkTagId = new Property(11, Long.class, "GewerkTagId", false, "GEWERK_TAG_ID");
        public final static Property FirmaTagId = new Property(12, Long.class, "FirmaTagId", false, "FIRMA_TAG_ID");
        public final static Property ObjektTypTagId = new Property(13, Long.class, "ObjektTypTagId", false, "OBJEKT_TYP_TAG_ID");
        public final static Property ObjektTagId = new Property(14, Long.class, "ObjektTagId", false, "OBJEKT_TAG_ID");
        public final static Property ObjektId = new Property(15, Long.class, "ObjektId", false, "OBJEKT_ID");
        public final static Property AufgabeId = new Property(16, Long.class, "AufgabeId", false, "AUFGABE_ID");
        public final static Property PersonErstelltId = new Property(17, Long.class, "PersonErstelltId", false, "PERSON_ERSTELLT_ID");
        public final static Property BegehungId = new Property(18, Long.class, "BegehungId", false, "BEGEHUNG_ID");
        public final static Property AuftragTagId = new Property(19, Long.class, "AuftragTagId", false, "AUFTRAG_TAG_ID");
        public final static Property AuftragContext = new Property(20, Long.class, "auftragContext", false, "AUFTRAG_CONTEXT");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, the deep-loading methods and the
     * custom queries all dereference it, so a DAO built with the one-argument constructor cannot
     * use them.
     */
    private DaoSession daoSession;

    /**
     * Each of these cached queries is built on first use inside synchronized(this) and reused
     * afterwards. It filters on one foreign-key column with a placeholder parameter that every
     * call replaces.
     */
    private Query<Dokumentation> merkmal_DokumentationListQuery;
    private Query<Dokumentation> pruefbaustein_DokumentationListQuery;
    private Query<Dokumentation> merkmal_ObjektDokumentationListQuery;
    private Query<Dokumentation> gewerk_ObjektDokumentationListQuery;
    private Query<Dokumentation> firma_ObjektDokumentationListQuery;
    private Query<Dokumentation> objektTyp_ObjektDokumentationListQuery;
    private Query<Dokumentation> objekt_DokumentationTagListQuery;
    private Query<Dokumentation> objekt_DokumentationListQuery;
    private Query<Dokumentation> aufgabe_DokumentationListQuery;
    private Query<Dokumentation> person_DokumentationListQuery;
    private Query<Dokumentation> begehung_DokumentationListQuery;
    private Query<Dokumentation> auftrag_DokumentationListQuery;

    /**
     * Deep SELECT text, built once by getSelectDeep and reused. The column layout it fixes is what
     * loadCurrentDeep depends on.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so only the plain mapping methods work on an instance built this
     * way.
     */
    public DokumentationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept in this subclass as well because the relation getters and the custom
     * queries need the other DAOs it holds.
     */
    public DokumentationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same "IF NOT EXISTS " prefix is applied to the table and to every index, so a
        // repeated call with ifNotExists true creates nothing twice.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. LOCAL_ID is AUTOINCREMENT, so an
        // insert with no bound LOCAL_ID gets a fresh row id, which updateKeyAfterInsert copies
        // back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DOKUMENTATION\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"REVISION\" INTEGER," + // 2: revision
                "\"REVISION_TYPE\" INTEGER," + // 3: revisionType
                "\"IS_LATEST\" INTEGER," + // 4: isLatest
                "\"NOTIZ\" TEXT," + // 5: notiz
                "\"DATUM_ERSTELLT\" INTEGER," + // 6: datumErstellt
                "\"DELETED\" INTEGER," + // 7: deleted
                "\"MERKMAL_ID\" INTEGER," + // 8: MerkmalId
                "\"PRUEFBAUSTEIN_ID\" INTEGER," + // 9: PruefbausteinId
                "\"MERKMAL_TAG_ID\" INTEGER," + // 10: MerkmalTagId
                "\"GEWERK_TAG_ID\" INTEGER," + // 11: GewerkTagId
                "\"FIRMA_TAG_ID\" INTEGER," + // 12: FirmaTagId
                "\"OBJEKT_TYP_TAG_ID\" INTEGER," + // 13: ObjektTypTagId
                "\"OBJEKT_TAG_ID\" INTEGER," + // 14: ObjektTagId
                "\"OBJEKT_ID\" INTEGER," + // 15: ObjektId
                "\"AUFGABE_ID\" INTEGER," + // 16: AufgabeId
                "\"PERSON_ERSTELLT_ID\" INTEGER," + // 17: PersonErstelltId
                "\"BEGEHUNG_ID\" INTEGER," + // 18: BegehungId
                "\"AUFTRAG_TAG_ID\" INTEGER," + // 19: AuftragTagId
                "\"AUFTRAG_CONTEXT\" INTEGER);"); // 20: auftragContext
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ID ON DOKUMENTATION" +
                " (\"ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_REVISION ON DOKUMENTATION" +
                " (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_IS_LATEST ON DOKUMENTATION" +
                " (\"IS_LATEST\");");
        // The unique (ID, REVISION) index allows only one row per server id and revision, so
        // inserting a second row with the same pair fails. SQLite treats NULLs as distinct here,
        // so any number of rows with a NULL ID may coexist.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOKUMENTATION_ID_REVISION ON DOKUMENTATION" +
                " (\"ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ID_IS_LATEST ON DOKUMENTATION" +
                " (\"ID\",\"IS_LATEST\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_MERKMAL_ID ON DOKUMENTATION" +
                " (\"MERKMAL_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_PRUEFBAUSTEIN_ID ON DOKUMENTATION" +
                " (\"PRUEFBAUSTEIN_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_MERKMAL_TAG_ID ON DOKUMENTATION" +
                " (\"MERKMAL_TAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_GEWERK_TAG_ID ON DOKUMENTATION" +
                " (\"GEWERK_TAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_FIRMA_TAG_ID ON DOKUMENTATION" +
                " (\"FIRMA_TAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_TYP_TAG_ID ON DOKUMENTATION" +
                " (\"OBJEKT_TYP_TAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_TAG_ID ON DOKUMENTATION" +
                " (\"OBJEKT_TAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_OBJEKT_ID ON DOKUMENTATION" +
                " (\"OBJEKT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_AUFGABE_ID ON DOKUMENTATION" +
                " (\"AUFGABE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_PERSON_ERSTELLT_ID ON DOKUMENTATION" +
                " (\"PERSON_ERSTELLT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_BEGEHUNG_ID ON DOKUMENTATION" +
                " (\"BEGEHUNG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_AUFTRAG_TAG_ID ON DOKUMENTATION" +
                " (\"AUFTRAG_TAG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so no separate DROP INDEX statements are
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOKUMENTATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dokumentation entity) {
        // The compiled statement is reused across entities. Clearing first makes a null field bind
        // as SQL NULL instead of keeping the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal: LocalId has ordinal 0 and
        // binds to 1. When LocalId is null nothing is bound, so on insert SQLite assigns the
        // autoincrement key.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Integer revision = entity.getRevision();
        if (revision != null) {
            stmt.bindLong(3, revision);
        }
 
        Integer revisionType = entity.getRevisionType();
        if (revisionType != null) {
            stmt.bindLong(4, revisionType);
        }
 
        Boolean isLatest = entity.getIsLatest();
        if (isLatest != null) {
            // Booleans are stored as INTEGER 1 or 0, and readEntity maps any non-zero value back
            // to true.
            stmt.bindLong(5, isLatest ? 1l: 0l);
        }
 
        String notiz = entity.getNotiz();
        if (notiz != null) {
            stmt.bindString(6, notiz);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            // Dates are stored as epoch milliseconds, so a Date at 1000 ms after the epoch becomes
            // the integer 1000, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(7, datumErstellt.getTime());
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted ? 1l: 0l);
        }
 
        Long MerkmalId = entity.getMerkmalId();
        if (MerkmalId != null) {
            stmt.bindLong(9, MerkmalId);
        }
 
        Long PruefbausteinId = entity.getPruefbausteinId();
        if (PruefbausteinId != null) {
            stmt.bindLong(10, PruefbausteinId);
        }
 
        Long MerkmalTagId = entity.getMerkmalTagId();
        if (MerkmalTagId != null) {
            stmt.bindLong(11, MerkmalTagId);
        }
 
        Long GewerkTagId = entity.getGewerkTagId();
        if (GewerkTagId != null) {
            stmt.bindLong(12, GewerkTagId);
        }
 
        Long FirmaTagId = entity.getFirmaTagId();
        if (FirmaTagId != null) {
            stmt.bindLong(13, FirmaTagId);
        }
 
        Long ObjektTypTagId = entity.getObjektTypTagId();
        if (ObjektTypTagId != null) {
            stmt.bindLong(14, ObjektTypTagId);
        }
 
        Long ObjektTagId = entity.getObjektTagId();
        if (ObjektTagId != null) {
            stmt.bindLong(15, ObjektTagId);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(16, ObjektId);
        }
 
        Long AufgabeId = entity.getAufgabeId();
        if (AufgabeId != null) {
            stmt.bindLong(17, AufgabeId);
        }
 
        Long PersonErstelltId = entity.getPersonErstelltId();
        if (PersonErstelltId != null) {
            stmt.bindLong(18, PersonErstelltId);
        }
 
        Long BegehungId = entity.getBegehungId();
        if (BegehungId != null) {
            stmt.bindLong(19, BegehungId);
        }
 
        Long AuftragTagId = entity.getAuftragTagId();
        if (AuftragTagId != null) {
            stmt.bindLong(20, AuftragTagId);
        }
 
        Long auftragContext = entity.getAuftragContext();
        if (auftragContext != null) {
            stmt.bindLong(21, auftragContext);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Dokumentation entity) {
        // Giving the entity the session lets its relation getters resolve related objects through
        // the other DAOs. Without it those getters have no session to query.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is LOCAL_ID, the first column of this entity's block; offset is non-zero when
        // the block sits inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Dokumentation readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before it is read, so SQL NULL becomes a null field
        // rather than 0 or false. The constructor arguments follow the column order 0 to 20, each
        // shifted by offset.
        Dokumentation entity = new Dokumentation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revision
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // revisionType
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isLatest
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notiz
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // datumErstellt
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // deleted
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // MerkmalId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // PruefbausteinId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // MerkmalTagId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // GewerkTagId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // FirmaTagId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // ObjektTypTagId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // ObjektTagId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // ObjektId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // AufgabeId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // PersonErstelltId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // BegehungId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // AuftragTagId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // auftragContext
        );
        // Returns a fresh object; the overload below fills an existing instance instead, for
        // refreshing an entity already held by the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dokumentation entity, int offset) {
        // Same column mapping as the constructor form, applied through setters so the caller's
        // instance is updated in place.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRevision(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRevisionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsLatest(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setNotiz(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDatumErstellt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setMerkmalId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPruefbausteinId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMerkmalTagId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setGewerkTagId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setFirmaTagId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setObjektTypTagId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setObjektTagId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setObjektId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAufgabeId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPersonErstelltId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setBegehungId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAuftragTagId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setAuftragContext(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Dokumentation entity, long rowId) {
        // rowId is the SQLite row id from the insert. Since LOCAL_ID is the INTEGER PRIMARY KEY it
        // equals the new LOCAL_ID, so the entity gets its key without another query.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Dokumentation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update() be used on these entities and makes attachEntity run for
        // loaded ones.
        return true;
    }
    
    /**
     * The query is built with eq(null) only to create the placeholder; setParameter(0, ...) then
     * replaces it on a thread-local copy from forCurrentThread, so concurrent callers do not
     * overwrite each other's parameter on the shared cached query.
     */
    public List<Dokumentation> _queryMerkmal_DokumentationList(Long MerkmalId) {
        synchronized (this) {
            if (merkmal_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MerkmalId.eq(null));
                merkmal_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = merkmal_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, MerkmalId);
        return query.list();
    }

    /**
     * Same lazy-build and per-thread-parameter pattern as the Merkmal list, filtering on
     * PRUEFBAUSTEIN_ID.
     */
    public List<Dokumentation> _queryPruefbaustein_DokumentationList(Long PruefbausteinId) {
        synchronized (this) {
            if (pruefbaustein_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PruefbausteinId.eq(null));
                pruefbaustein_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = pruefbaustein_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, PruefbausteinId);
        return query.list();
    }

    /**
     * Filters on MERKMAL_TAG_ID, a different column from MERKMAL_ID although both refer to Merkmal
     * rows.
     */
    public List<Dokumentation> _queryMerkmal_ObjektDokumentationList(Long MerkmalTagId) {
        synchronized (this) {
            if (merkmal_ObjektDokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MerkmalTagId.eq(null));
                merkmal_ObjektDokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = merkmal_ObjektDokumentationListQuery.forCurrentThread();
        query.setParameter(0, MerkmalTagId);
        return query.list();
    }

    /**
     * Filters on GEWERK_TAG_ID using the same cached, parameterised query pattern.
     */
    public List<Dokumentation> _queryGewerk_ObjektDokumentationList(Long GewerkTagId) {
        synchronized (this) {
            if (gewerk_ObjektDokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GewerkTagId.eq(null));
                gewerk_ObjektDokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = gewerk_ObjektDokumentationListQuery.forCurrentThread();
        query.setParameter(0, GewerkTagId);
        return query.list();
    }

    /**
     * Filters on FIRMA_TAG_ID using the same cached, parameterised query pattern.
     */
    public List<Dokumentation> _queryFirma_ObjektDokumentationList(Long FirmaTagId) {
        synchronized (this) {
            if (firma_ObjektDokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FirmaTagId.eq(null));
                firma_ObjektDokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = firma_ObjektDokumentationListQuery.forCurrentThread();
        query.setParameter(0, FirmaTagId);
        return query.list();
    }

    /**
     * Filters on OBJEKT_TYP_TAG_ID using the same cached, parameterised query pattern.
     */
    public List<Dokumentation> _queryObjektTyp_ObjektDokumentationList(Long ObjektTypTagId) {
        synchronized (this) {
            if (objektTyp_ObjektDokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektTypTagId.eq(null));
                objektTyp_ObjektDokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = objektTyp_ObjektDokumentationListQuery.forCurrentThread();
        query.setParameter(0, ObjektTypTagId);
        return query.list();
    }

    /**
     * Filters on OBJEKT_TAG_ID, separate from the OBJEKT_ID column used by the next method.
     */
    public List<Dokumentation> _queryObjekt_DokumentationTagList(Long ObjektTagId) {
        synchronized (this) {
            if (objekt_DokumentationTagListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektTagId.eq(null));
                objekt_DokumentationTagListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = objekt_DokumentationTagListQuery.forCurrentThread();
        query.setParameter(0, ObjektTagId);
        return query.list();
    }

    /**
     * Filters on OBJEKT_ID using the same cached, parameterised query pattern.
     */
    public List<Dokumentation> _queryObjekt_DokumentationList(Long ObjektId) {
        synchronized (this) {
            if (objekt_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektId.eq(null));
                objekt_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = objekt_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    /**
     * Filters only on the direct AUFGABE_ID column, not on the DOKUMENTATION_AUFGABE link table
     * that appendJoins also uses.
     */
    public List<Dokumentation> _queryAufgabe_DokumentationList(Long AufgabeId) {
        synchronized (this) {
            if (aufgabe_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AufgabeId.eq(null));
                aufgabe_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = aufgabe_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, AufgabeId);
        return query.list();
    }

    /**
     * Filters on PERSON_ERSTELLT_ID, the creating person.
     */
    public List<Dokumentation> _queryPerson_DokumentationList(Long PersonErstelltId) {
        synchronized (this) {
            if (person_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PersonErstelltId.eq(null));
                person_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = person_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, PersonErstelltId);
        return query.list();
    }

    /**
     * Filters on BEGEHUNG_ID using the same cached, parameterised query pattern.
     */
    public List<Dokumentation> _queryBegehung_DokumentationList(Long BegehungId) {
        synchronized (this) {
            if (begehung_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BegehungId.eq(null));
                begehung_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = begehung_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, BegehungId);
        return query.list();
    }

    /**
     * Filters on AUFTRAG_TAG_ID. The separate AUFTRAG_CONTEXT column is not used by any of these
     * queries.
     */
    public List<Dokumentation> _queryAuftrag_DokumentationList(Long AuftragTagId) {
        synchronized (this) {
            if (auftrag_DokumentationListQuery == null) {
                QueryBuilder<Dokumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragTagId.eq(null));
                auftrag_DokumentationListQuery = queryBuilder.build();
            }
        }
        Query<Dokumentation> query = auftrag_DokumentationListQuery.forCurrentThread();
        query.setParameter(0, AuftragTagId);
        return query.list();
    }

    /**
     * Properly creates the query for deep loading.
     *
     * @return the select deep for this Dao
     */
    protected String getSelectDeep() {
        // Built lazily without synchronization. Two threads may both build it, but they produce
        // the same string, so either result is usable.
        if (selectDeep == null) {
            // The column blocks are appended in a fixed order: this table as T, then T0 to T11.
            // loadCurrentDeep walks the row in exactly this order, so adding or moving a join here
            // requires the same change there.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMerkmalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPruefbausteinDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getMerkmalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getGewerkDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getFirmaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getObjektTypDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getObjektDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getObjektDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getAufgabeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getPersonDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T10", daoSession.getBegehungDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T11", daoSession.getAuftragDao().getAllColumns());
            // Each related table is a LEFT JOIN, so a Dokumentation with an unset or unmatched
            // foreign key still yields a row, with NULL in that table's columns.
            builder.append(" FROM DOKUMENTATION T");
            builder.append(" LEFT JOIN MERKMAL T0 ON T.\"MERKMAL_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN PRUEFBAUSTEIN T1 ON T.\"PRUEFBAUSTEIN_ID\"=T1.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN MERKMAL T2 ON T.\"MERKMAL_TAG_ID\"=T2.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN GEWERK T3 ON T.\"GEWERK_TAG_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN FIRMA T4 ON T.\"FIRMA_TAG_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT_TYP T5 ON T.\"OBJEKT_TYP_TAG_ID\"=T5.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT T6 ON T.\"OBJEKT_TAG_ID\"=T6.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT T7 ON T.\"OBJEKT_ID\"=T7.\"_id\"");
            builder.append(" LEFT JOIN AUFGABE T8 ON T.\"AUFGABE_ID\"=T8.\"_id\"");
            builder.append(" LEFT JOIN PERSON T9 ON T.\"PERSON_ERSTELLT_ID\"=T9.\"_id\"");
            builder.append(" LEFT JOIN BEGEHUNG T10 ON T.\"BEGEHUNG_ID\"=T10.\"_id\"");
            builder.append(" LEFT JOIN AUFTRAG T11 ON T.\"AUFTRAG_TAG_ID\"=T11.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Dokumentation loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from the first block of columns, starting at 0.
        Dokumentation entity = loadCurrent(cursor, 0, lock);
        // After this entity's 21 columns, the first Merkmal block starts at index 21. Each
        // following block starts after the previous DAO's column count, so with a Merkmal of n
        // columns the Pruefbaustein block starts at 21 + n.
        int offset = getAllColumns().length;

        // The MerkmalDao block is read twice, at T0 for merkmal and at T2 for merkmalTag, with the
        // offset advanced between them, matching the two MERKMAL joins in getSelectDeep.
        Merkmal merkmal = loadCurrentOther(daoSession.getMerkmalDao(), cursor, offset);
        entity.setMerkmal(merkmal);
        offset += daoSession.getMerkmalDao().getAllColumns().length;

        Pruefbaustein pruefbaustein = loadCurrentOther(daoSession.getPruefbausteinDao(), cursor, offset);
        entity.setPruefbaustein(pruefbaustein);
        offset += daoSession.getPruefbausteinDao().getAllColumns().length;

        Merkmal merkmalTag = loadCurrentOther(daoSession.getMerkmalDao(), cursor, offset);
        entity.setMerkmalTag(merkmalTag);
        offset += daoSession.getMerkmalDao().getAllColumns().length;

        Gewerk gewerkTag = loadCurrentOther(daoSession.getGewerkDao(), cursor, offset);
        entity.setGewerkTag(gewerkTag);
        offset += daoSession.getGewerkDao().getAllColumns().length;

        Firma firmaTag = loadCurrentOther(daoSession.getFirmaDao(), cursor, offset);
        entity.setFirmaTag(firmaTag);
        offset += daoSession.getFirmaDao().getAllColumns().length;

        ObjektTyp objektTypTag = loadCurrentOther(daoSession.getObjektTypDao(), cursor, offset);
        entity.setObjektTypTag(objektTypTag);
        offset += daoSession.getObjektTypDao().getAllColumns().length;

        // Two Objekt blocks follow each other, T6 for the tag object and T7 for the object, in the
        // same order as their joins.
        Objekt objektTag = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setObjektTag(objektTag);
        offset += daoSession.getObjektDao().getAllColumns().length;

        Objekt objekt = loadCurrentOther(daoSession.getObjektDao(), cursor, offset);
        entity.setObjekt(objekt);
        offset += daoSession.getObjektDao().getAllColumns().length;

        Aufgabe aufgabe = loadCurrentOther(daoSession.getAufgabeDao(), cursor, offset);
        entity.setAufgabe(aufgabe);
        offset += daoSession.getAufgabeDao().getAllColumns().length;

        Person personErstellt = loadCurrentOther(daoSession.getPersonDao(), cursor, offset);
        entity.setPersonErstellt(personErstellt);
        offset += daoSession.getPersonDao().getAllColumns().length;

        Begehung begehung = loadCurrentOther(daoSession.getBegehungDao(), cursor, offset);
        entity.setBegehung(begehung);
        offset += daoSession.getBegehungDao().getAllColumns().length;

        Auftrag auftragTag = loadCurrentOther(daoSession.getAuftragDao(), cursor, offset);
        // The offset is not advanced after the last block because nothing follows it in the row.
        entity.setAuftragTag(auftragTag);

        return entity;    
    }

    /** 
     * Loads the entity with the given key using "deep" loading.
     */
    public Dokumentation loadDeep(Long key) {
        // Deep loading binds a single key value, so greenDAO requires a single-column primary key
        // here.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        
        // Copies the cached select so appending the WHERE clause does not change selectDeep.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces a condition on T's primary key column LOCAL_ID with a ? placeholder. The key
        // here is LocalId, not the server Id that the overridden load uses.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[1];
        // rawQuery only takes string arguments, so the key is passed as its decimal text and
        // SQLite compares it against the integer column.
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null; a result that is not on its last row after moveToFirst
            // has more than one row, which is treated as an error.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing lock true lets loading take the identity-scope lock for this single row,
            // unlike the list loader, which locks once around all rows.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** 
     * Reads all available rows from the given cursor using "deep" loading in an attached entity. 
     */
    public List<Dokumentation> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the cursor's row count. An empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<Dokumentation> list = new ArrayList<Dokumentation>(count);
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and room is reserved for all rows up
            // front. This is why each row below is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Dokumentation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Dokumentation> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the select, so it must start with its own keyword (for
        // example "WHERE T.\"ID\"=?"). It can use the aliases T and T0 to T11, and each ? takes
        // the next selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }


	/**
	 * Returns a converter that copies server fields one to one. LocalId stays null, so inserting
	 * the result gets a new autoincrement key. merkmalId, aufgabeId and deleted are not copied and
	 * stay null.
	 */
	public static Function<DokumentationSDTO, Dokumentation> baseSDTOToDokumentation(final Long currentAuftragId) {
		return new Function<DokumentationSDTO, Dokumentation>() {
			@Override
			public Dokumentation apply(DokumentationSDTO data) {
				// A new entity per call, so the function keeps no state between items apart from
				// the captured currentAuftragId.
				Dokumentation response = new Dokumentation();
				
				response.setId(data.getId());
				response.setRevision(data.getRevision());
				response.setRevisionType(data.getRevisionType());
				response.setIsLatest(data.getLatest());
				response.setNotiz(data.getNotiz());
				response.setDatumErstellt(data.getDatumErstellt());
				response.setPersonErstelltId(data.getPersonErstelltId());
				response.setPruefbausteinId(data.getPruefbausteinId());
				response.setMerkmalTagId(data.getMerkmalTagId());
				response.setObjektId(data.getObjektId());
				
				response.setObjektTagId(data.getObjektTagId());
				response.setGewerkTagId(data.getGewerkTagId());
				response.setObjektTypTagId(data.getObjektTypTagId());
				response.setFirmaTagId(data.getFirmaTagId());
				response.setBegehungId(data.getBegehungId());
				response.setAuftragTagId(data.getAuftragTagId());
				
				// Every entity converted by this function gets the same context value, the one
				// captured when the function was created.
				response.setAuftragContext(currentAuftragId);
				
				return response;
			}
		};
	}
	
	/**
	 * The builder starts with joins only. The attachment joins DA and A are added so the MIME type
	 * filter can apply, and the creator's PERSON row P gives the email.
	 */
	public List<Dokumentation> getUsersEmails(Auftrag currentAuftrag,
			FotoFilterSettings filterSettings,
			String searchText,
			FilterMode filterMode) {

		// Works on a copy so clearing the person filter does not change the caller's settings
		// object.
		FotoFilterSettings settings = new FotoFilterSettings(filterSettings);	
		// The person filter is removed, so the creators are not restricted to one person while
		// emails are being collected.
		settings.setPerson(null);
		
		StringBuilder builder = new StringBuilder();
		// queryRawCreate places this text right after its select from DOKUMENTATION aliased as T,
		// so the joins can refer to T directly. The inner joins on the attachment tables drop any
		// Dokumentation with no attachment.
		appendJoins(builder, currentAuftrag)
				.append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = T.id")
				.append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID")
				.append(" LEFT JOIN PERSON P ON P._id = T.PERSON_ERSTELLT_ID");
		
		// joinAttachments true is passed because the attachment tables are joined here.
		StringBuilder wheres = appendWheres(builder, currentAuftrag, settings, true);
		
		// FOTO keeps rows whose attachment MIME type is JPEG or PNG; DOKUMENT keeps every other
		// type. Any other mode adds no MIME condition.
		switch (filterMode) {
		case FOTO:
			wheres.append(" AND (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')");
			break;
			
		case DOKUMENT:
			wheres.append(" AND (A.MIME_TYPE <> 'image/jpeg' AND A.MIME_TYPE <> 'image/png')");
			break;
		default:
			break;
		}
		
		// A null searchText adds no email filter. Otherwise the text must occur anywhere in the
		// email: "ab" becomes P.EMAIL LIKE '%ab%', and O'Neil is written as O''Neil.
		if (searchText != null) {
			wheres.append(" AND P.EMAIL LIKE '%");
			// escape quotes so the search text stays inside the SQL string literal
			wheres.append(searchText.replace("'", "''"));
			wheres.append("%'");
		}
		
		// One row is returned per distinct creator email, in descending order.
		wheres.append(" GROUP BY P.EMAIL")
				.append(" ORDER BY P.EMAIL DESC");
		
		// The result is Dokumentation rows, one per email group, so callers read the creator's
		// email through the related person rather than from a separate column.
		return queryRawCreate(wheres.toString()).list();
		
	}
	
	/**
	 * Collects Dokumentation rows in the given Auftrag's scope that have negative server ids and
	 * are not marked deleted.
	 */
	public List<Dokumentation> findDokumentationsForSave(Long auftragId) {
		StringBuilder builder = new StringBuilder();
		// appendJoins calls getEinheitTempTableName on the loaded Auftrag, so auftragId must refer
		// to an existing Auftrag. The Auftrag is loaded again for appendWheres.
		appendJoins(builder, daoSession.getAuftragDao().load(auftragId));

		// null filter settings and joinAttachments false add no attachment or filter conditions
		// beyond what the helper applies for the Auftrag.
		builder = appendWheres(builder, daoSession.getAuftragDao().load(auftragId), null, false);
		// Only rows with an Id below zero qualify. saveStatusuebergangDokumentation gives new rows
		// ids from findNextNegativeId.
		builder.append(" AND T.id < 0");
		// A NULL DELETED counts as not deleted, the same as 0.
		builder.append(" AND ( T.DELETED = 0 OR T.DELETED IS NULL)");
		// The many left joins can repeat one Dokumentation several times; grouping by id returns
		// each id once.
		builder.append(" GROUP BY T.id");
		return queryRawCreate(builder.toString()).list();
	}
	
	/**
	 * Lists the Dokumentation rows in the Auftrag's scope that match the filter settings, newest
	 * first.
	 */
	public List<Dokumentation> findDokumentationen(Auftrag currentAuftrag, FotoFilterSettings filterSettings) {
		
		StringBuilder builder = new StringBuilder();
		appendJoins(builder, currentAuftrag);
		
		StringBuilder wheres = appendWheres(builder, currentAuftrag, filterSettings, false);
		
		// Grouping by LOCAL_ID collapses the duplicates produced by the one-to-many joins, so each
		// stored row appears once.
		wheres.append(" GROUP BY T.LOCAL_ID ");
		// DATUM_ERSTELLT holds epoch milliseconds, so descending order puts the newest first; rows
		// with NULL dates sort last in SQLite's descending order.
		wheres.append(" ORDER BY T.DATUM_ERSTELLT DESC");
		return queryRawCreate(wheres.toString()).list();
	}
	
	protected StringBuilder appendJoins(StringBuilder builder, Auftrag currentAuftrag) {
		
		// Each join below opens a route from T to Merkmal or Objekt rows, through which
		// appendWheres can match the Auftrag. These joins use server ids (ID) or _ID, not
		// LOCAL_ID.
		builder.append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = T.PRUEFBAUSTEIN_ID");
		// A Merkmal matches either through the Pruefbaustein's Merkmale or directly through
		// MERKMAL_TAG_ID, so one Dokumentation can match several Merkmal rows.
		builder.append(" LEFT JOIN MERKMAL M ON ( M.PRUEFBAUSTEIN_ID = PB.ID OR M.ID = T.MERKMAL_TAG_ID )");
		// INDEXED BY forces SQLite to use the named index, and SQLite rejects the statement if
		// that index does not exist. The join matches both Merkmal id and revision, so only object
		// links for that exact Merkmal revision are picked up.
		builder.append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )");
		builder.append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID");
		
		// O is the object tagged on the Dokumentation through OBJEKT_TAG_ID.
		builder.append(" LEFT JOIN objekt O ON T.OBJEKT_TAG_ID = O._ID");
		
		// The temporary table's name comes from the Auftrag, and its index name is derived from
		// it: with a table named ET, the hint is ET_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID. Both the
		// table and the index must exist before the query runs.
		builder.append(" LEFT JOIN ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append(" ER INDEXED BY ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
				.append(" ON ER.OBJEKT_ID = O._ID");
		
		// O_VPLAENE follows OBJEKT_ID, and gets its own temporary-table join so it can be matched
		// separately from the tagged object O.
		builder.append(" LEFT JOIN Objekt O_VPLAENE ON T.OBJEKT_ID = O_VPLAENE._ID");
		builder.append(" LEFT JOIN ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append(" O_VPLAENE_ER INDEXED BY ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
				.append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._ID");
		
		// Joins the tagged object type, for filters on object type.
		builder.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = T.OBJEKT_TYP_TAG_ID");
		
		
		
		// Aufgabe rows come either from the DOKUMENTATION_AUFGABE link table or from the direct
		// AUFGABE_ID. The link table is keyed by the server id T.ID, so it links by ID rather than
		// LOCAL_ID.
		builder.append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = T.ID ");
		builder.append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = T.AUFGABE_ID)");
		
		// This route goes from Dokumentation through object-Merkmal links to Merkmal and Objekt.
		// The IS_LATEST = 1 conditions keep only current revisions of the linked rows.
		builder.append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = T.ID");// M:N
		builder.append(" LEFT JOIN OBJEKT_MERKMAL DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)");
		builder.append(" LEFT JOIN MERKMAL DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)"); 
		builder.append(" LEFT JOIN OBJEKT DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)");
		builder.append(" LEFT JOIN ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append(" DOM_O_ER INDEXED BY ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
				.append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID");
		
		// This route goes from Dokumentation through Ereignis and its Aufgabe to that Aufgabe's
		// object-Merkmal, Merkmal and object. saveStatusuebergangDokumentation creates the
		// DOKUMENTATION_EREIGNIS rows this route reads.
		builder.append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = T.ID");// m:n
		builder.append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ");
		builder.append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ");
		builder.append(" LEFT JOIN OBJEKT_MERKMAL DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)");
		builder.append(" LEFT JOIN MERKMAL DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)"); 
		// The object comes either from the Aufgabe's object-Merkmal or from the Aufgabe's own
		// OBJEKT_ID.
		builder.append(" LEFT JOIN OBJEKT DEI_O ON ( DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID )");
		builder.append(" LEFT JOIN ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append(" DEI_O_ER INDEXED BY ")
				.append(currentAuftrag.getEinheitTempTableName())
				.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID")
				.append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID");
		
		// Returns the same builder that was passed in, so callers can chain on it or ignore the
		// return value.
		return builder;
	}
	
	protected StringBuilder appendWheres(StringBuilder builder, Auftrag currentAuftrag, FotoFilterSettings filterSettings, boolean joinAttachments) {
		// A new helper is created for each call. Its returned builder is what callers go on
		// appending to.
		return new NgQueryHelper(Dokumentation.class).appendWheresForAttachments(builder, currentAuftrag, filterSettings, joinAttachments);
	}
	
	@Override
	public Dokumentation load(Long id) {
		// Overrides the key-based load: the argument is the server Id, not the LocalId primary
		// key. The lookup is limited to the row flagged IsLatest. A null id returns null without
		// querying.
		if(id != null){
			// unique() returns null when no row matches and fails when more than one row has this
			// Id with IsLatest true.
			return queryBuilder().where(Properties.Id.eq(id), Properties.IsLatest.eq(true)).unique();
		}
		
		return null;
	}
	
	public Dokumentation loadByRevision(Long id, Integer revision){
		if(id != null && revision != null){
			// For non-null id and revision the unique (ID, REVISION) index allows at most one row,
			// so unique() cannot see duplicates here.
			return queryBuilder().where(Properties.Id.eq(id), Properties.Revision.eq(revision)).unique();
		}
		return null;
	}
	
	
	
	/**
	 * Gathers the LocalIds of rows whose reported state is deleted, then removes them all in one
	 * transaction.
	 */
	public void deleteRevisionableEntities(List<SyncStateIdRevision> revisionList){
		if(revisionList != null){
			List<Long> deletes = new ArrayList<Long>();
			for(SyncStateIdRevision revision : revisionList){
				// Requires an explicit true for deleted and a non-negative id, so entries with
				// negative ids (the range used for new rows) are never deleted here. A null
				// revision makes loadByRevision return null and the entry is skipped.
				if(revision.getIsDeleted() != null && revision.getIsDeleted() && revision.getId() != null && revision.getId() >= 0){
					Dokumentation object = loadByRevision(revision.getId(), revision.getRevision());
					if (object != null) {
						deletes.add(object.getLocalId());
					}
				}
			}
			// Called even when the list is empty. Keys are LocalIds because that is this DAO's
			// primary key.
			deleteByKeyInTx(deletes);
		}
	}

	/**
	 * With an Auftrag, the search is limited to its scope and excludes deleted rows; without one,
	 * every row with a negative Id is returned whatever its DELETED value.
	 */
	public List<Dokumentation> checkUnSyncDokumentaion(Auftrag auftrag) {
		
		// with auftrag
		if (auftrag != null) {
			return findDokumentationsForSave(auftrag.getId());
		}
		
		// without auftrag
		return queryBuilder()
				.where(Properties.Id.lt(0))
				.list();
	}
	
	/**
	 * Removes the Dokumentation together with its attachments. The attachment entities are deleted
	 * first, then the link rows (by server id), and last the Dokumentation itself (by its LocalId
	 * key).
	 */
	public void deleteDokumentation(Dokumentation model) {
		for (Attachment a : model.getAttachmentList()) {
			daoSession.getAttachmentDao().delete(a);
		}
		// Link rows are addressed by model.getId(), the server id, matching how
		// saveStatusuebergangDokumentation stores them.
		daoSession.getDokumentationAttachmentDao().deleteForDokumentation(model.getId());
		delete(model);
	}

	public void saveStatusuebergangDokumentation(Person person, Aufgabe baseAufgabe, Ereignis ereignis, List<Attachment> attachmentList) {

		// A DatabaseManager is built on the same session; it is used here only to pick the next
		// id.
		DatabaseManager dbManager = new DatabaseManager(daoSession);

		// Nothing is written when the list is null or empty.
		if (attachmentList != null && !attachmentList.isEmpty() && attachmentList.size() > 0) {
			Dokumentation dokumentation = new Dokumentation();
			// New rows get an id from findNextNegativeId, which places them in the Id < 0 range
			// that findDokumentationsForSave and checkUnSyncDokumentaion select.
			dokumentation.setId(dbManager.findNextNegativeId(daoSession.getDokumentationDao()));
			// Marked as the latest revision 0, so the overridden load(Long) can find it by this
			// id.
			dokumentation.setIsLatest(true);
			dokumentation.setRevision(0);
			dokumentation.setRevisionType(1);

			// Only the direct AUFGABE_ID is set; no DOKUMENTATION_AUFGABE link row is created.
			dokumentation.setAufgabeId(baseAufgabe.getId());
			dokumentation.setPersonErstellt(person);
			// The current instant in UTC, converted to java.util.Date and stored as epoch
			// milliseconds.
			dokumentation.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());

			// Save dokumentation
			daoSession.getDokumentationDao().insert(dokumentation);

			// Link dokumentation to the ereignis
			DokumentationEreignis dokumentationEreignis = new DokumentationEreignis();
			// The link uses the server id set above, not the LocalId assigned on insert. The
			// EREIGNIS join in appendJoins reads it through DEI.DOKUMENTATION_ID = T.ID.
			dokumentationEreignis.setDokumentationId(dokumentation.getId());
			dokumentationEreignis.setEreignisId(ereignis.getId());
			daoSession.getDokumentationEreignisDao().insert(dokumentationEreignis);

			// Save dokumentation attachments
			for (Attachment a : attachmentList) {
				// Null entries in the list are skipped; the others must already have an id,
				// because only a link row is inserted for them, not the attachment itself.
				if (a != null) {
					DokumentationAttachment dAtt = new DokumentationAttachment();
					dAtt.setDokumentationId(dokumentation.getId());
					dAtt.setAttachmentId(a.getId());
					// Each link row starts as revision 0 with revision type 1, the same values as
					// the Dokumentation it belongs to.
					dAtt.setRevision(0);
					dAtt.setRevisionType(1);

					daoSession.getDokumentationAttachmentDao().insert(dAtt);
				}
			}
		}
	}

}
