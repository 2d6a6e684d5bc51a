/*
 * Maps Aufgabe entities to the AUFGABE SQLite table through greenDAO and adds filtered queries on
 * top of it. The generated part defines the column set, creates and drops the table with its seven
 * indexes, converts between rows and entities by column position, and keeps cached parameterized
 * queries that list Aufgaben for a related record. Deep loading builds one SELECT that left-joins
 * the parent Aufgabe, Objekt, Status, ObjektMerkmal, Auftrag and two Person rows, then reads each
 * row back by walking column offsets in that same order. The filter queries assemble raw SQL from
 * a join block, standard and text WHERE conditions, then grouping, ordering and paging, and
 * counting and listing share that path. Further helpers map sync transfer objects to entities,
 * create unsaved entities with negative ids, and select negative-id rows that are not marked
 * deleted.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.api.sdto.sync.entity.AufgabeSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** 
 * DAO for table "AUFGABE".
*/
public class AufgabeDao extends AbstractDao<Aufgabe, Long> {

    public static final String TABLENAME = "AUFGABE";
    /**
     * Set only by the two-argument constructor and stays null after the one-argument one;
     * attachEntity, the deep-load methods and the filter and factory methods all read it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so only the plain AbstractDao operations can be used through an
     * instance built this way.
     */
    public AufgabeDao(DaoConfig config) {
        super(config);
    }
    
    public AufgabeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Properties of entity Aufgabe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: createTable declares columns in this order,
         * bindValues binds ordinal + 1, and readEntity reads offset + ordinal, so adding or moving
         * a property means changing all four places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Aufgabennummer = new Property(2, String.class, "aufgabennummer", false, "AUFGABENNUMMER");
        public final static Property BeschreibungIntern = new Property(3, String.class, "beschreibungIntern", false, "BESCHREIBUNG_INTERN");
        public final static Property BeschreibungExtern = new Property(4, String.class, "beschreibungExtern", false, "BESCHREIBUNG_EXTERN");
        public final static Property Stichwort = new Property(5, String.class, "stichwort", false, "STICHWORT");
        public final static Property DatumErstellt = new Property(6, java.util.Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property MainAuftragId = new Property(7, Long.class, "mainAuftragId", false, "MAIN_AUFTRAG_ID");
        public final static Property DatumFrist = new Property(8, java.util.Date.class, "datumFrist", false, "DATUM_FRIST");
        public final static Property Deleted = new Property(9, Boolean.class, "deleted", false, "DELETED");
        public final static Property BasedAuftragId = new Property(10, Long.class, "basedAuftragId", false, "BASED_AUFTRAG_ID");
        public final static Property BegehungAppId = new Property(11, Long.class, "begehungAppId", false, "BEGEHUNG_APP_ID");
        public final static Property ParentAufgabeId = new Property(12, Long.class, "parentAufgabeId", false, "PARENT_AUFGABE_ID");
        public final static Property ObjektId = new Property(13, Long.class, "ObjektId", false, "OBJEKT_ID");
        public final static Property StatusId = new Property(14, Long.class, "StatusId", false, "STATUS_ID");
        public final static Property ObjektMerkmalId = new Property(15, Long.class, "ObjektMerkmalId", false, "OBJEKT_MERKMAL_ID");
        public final static Property AuftragId = new Property(16, Long.class, "AuftragId", false, "AUFTRAG_ID");
        public final static Property PersonAuftraggeberId = new Property(17, Long.class, "PersonAuftraggeberId", false, "PERSON_AUFTRAGGEBER_ID");
        public final static Property PersonAuftragnehmerId = new Property(18, Long.class, "PersonAuftragnehmerId", false, "PERSON_AUFTRAGNEHMER_ID");
    }

    /**
     * Built lazily by the matching _query methods under a lock on this DAO and then reused; each
     * holds a single placeholder parameter.
     */
    private Query<Aufgabe> objekt_AufgabeListQuery;
    private Query<Aufgabe> status_AufgabeListQuery;
    private Query<Aufgabe> objektMerkmal_AufgabeListQuery;
    private Query<Aufgabe> auftrag_AufgabeListQuery;
    private Query<Aufgabe> person_AufgabePersonAgListQuery;
    private Query<Aufgabe> person_AufgabePersonAnListQuery;

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index statement, so with ifNotExists true
        // the method can run against an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates are stored as INTEGER epoch milliseconds and the DELETED flag as INTEGER 1 or 0;
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"AUFGABE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"AUFGABENNUMMER\" TEXT," + // 2: aufgabennummer
                "\"BESCHREIBUNG_INTERN\" TEXT," + // 3: beschreibungIntern
                "\"BESCHREIBUNG_EXTERN\" TEXT," + // 4: beschreibungExtern
                "\"STICHWORT\" TEXT," + // 5: stichwort
                "\"DATUM_ERSTELLT\" INTEGER," + // 6: datumErstellt
                "\"MAIN_AUFTRAG_ID\" INTEGER," + // 7: mainAuftragId
                "\"DATUM_FRIST\" INTEGER," + // 8: datumFrist
                "\"DELETED\" INTEGER," + // 9: deleted
                "\"BASED_AUFTRAG_ID\" INTEGER," + // 10: basedAuftragId
                "\"BEGEHUNG_APP_ID\" INTEGER," + // 11: begehungAppId
                "\"PARENT_AUFGABE_ID\" INTEGER," + // 12: parentAufgabeId
                "\"OBJEKT_ID\" INTEGER," + // 13: ObjektId
                "\"STATUS_ID\" INTEGER," + // 14: StatusId
                "\"OBJEKT_MERKMAL_ID\" INTEGER," + // 15: ObjektMerkmalId
                "\"AUFTRAG_ID\" INTEGER," + // 16: AuftragId
                "\"PERSON_AUFTRAGGEBER_ID\" INTEGER," + // 17: PersonAuftraggeberId
                "\"PERSON_AUFTRAGNEHMER_ID\" INTEGER);"); // 18: PersonAuftragnehmerId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_PARENT_AUFGABE_ID ON AUFGABE" +
                " (\"PARENT_AUFGABE_ID\");");
        // One index per foreign-key column; the joins in getSelectDeep and the _query lookups
        // filter on these columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_OBJEKT_ID ON AUFGABE" +
                " (\"OBJEKT_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_STATUS_ID ON AUFGABE" +
                " (\"STATUS_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_OBJEKT_MERKMAL_ID ON AUFGABE" +
                " (\"OBJEKT_MERKMAL_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_AUFTRAG_ID ON AUFGABE" +
                " (\"AUFTRAG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_PERSON_AUFTRAGGEBER_ID ON AUFGABE" +
                " (\"PERSON_AUFTRAGGEBER_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUFGABE_PERSON_AUFTRAGNEHMER_ID ON AUFGABE" +
                " (\"PERSON_AUFTRAGNEHMER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes along with the table, so no separate DROP INDEX
        // statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUFGABE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Aufgabe entity) {
        // The statement is reused between entities, so clearing first makes every null field below
        // end up as SQL NULL instead of a value left over from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, so each index is the property ordinal plus one, here 0
            // + 1.
            stmt.bindLong(1, id);
        }
 
        Long entityVersion = entity.getEntityVersion();
        if (entityVersion != null) {
            stmt.bindLong(2, entityVersion);
        }
 
        String aufgabennummer = entity.getAufgabennummer();
        if (aufgabennummer != null) {
            stmt.bindString(3, aufgabennummer);
        }
 
        String beschreibungIntern = entity.getBeschreibungIntern();
        if (beschreibungIntern != null) {
            stmt.bindString(4, beschreibungIntern);
        }
 
        String beschreibungExtern = entity.getBeschreibungExtern();
        if (beschreibungExtern != null) {
            stmt.bindString(5, beschreibungExtern);
        }
 
        String stichwort = entity.getStichwort();
        if (stichwort != null) {
            stmt.bindString(6, stichwort);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            // A Date is stored as its epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(7, datumErstellt.getTime());
        }
 
        Long mainAuftragId = entity.getMainAuftragId();
        if (mainAuftragId != null) {
            stmt.bindLong(8, mainAuftragId);
        }
 
        java.util.Date datumFrist = entity.getDatumFrist();
        if (datumFrist != null) {
            stmt.bindLong(9, datumFrist.getTime());
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // true is stored as 1 and false as 0; a null Boolean stays NULL because of
            // clearBindings.
            stmt.bindLong(10, deleted ? 1L: 0L);
        }
 
        Long basedAuftragId = entity.getBasedAuftragId();
        if (basedAuftragId != null) {
            stmt.bindLong(11, basedAuftragId);
        }
 
        Long begehungAppId = entity.getBegehungAppId();
        if (begehungAppId != null) {
            stmt.bindLong(12, begehungAppId);
        }
 
        Long parentAufgabeId = entity.getParentAufgabeId();
        if (parentAufgabeId != null) {
            stmt.bindLong(13, parentAufgabeId);
        }
 
        Long ObjektId = entity.getObjektId();
        if (ObjektId != null) {
            stmt.bindLong(14, ObjektId);
        }
 
        Long StatusId = entity.getStatusId();
        if (StatusId != null) {
            stmt.bindLong(15, StatusId);
        }
 
        Long ObjektMerkmalId = entity.getObjektMerkmalId();
        if (ObjektMerkmalId != null) {
            stmt.bindLong(16, ObjektMerkmalId);
        }
 
        Long AuftragId = entity.getAuftragId();
        if (AuftragId != null) {
            stmt.bindLong(17, AuftragId);
        }
 
        Long PersonAuftraggeberId = entity.getPersonAuftraggeberId();
        if (PersonAuftraggeberId != null) {
            stmt.bindLong(18, PersonAuftraggeberId);
        }
 
        Long PersonAuftragnehmerId = entity.getPersonAuftragnehmerId();
        if (PersonAuftragnehmerId != null) {
            stmt.bindLong(19, PersonAuftragnehmerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block, so offset shifts it when the entity's columns
        // do not start at the cursor's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Aufgabe readEntity(Cursor cursor, int offset) {
        // Reads the 19 columns starting at offset in Properties order; NULL columns become null,
        // DELETED becomes true for any non-zero value, and dates are rebuilt from milliseconds.
        Aufgabe entity = new Aufgabe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aufgabennummer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // beschreibungIntern
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // beschreibungExtern
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stichwort
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // datumErstellt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // mainAuftragId
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // datumFrist
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // deleted
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // basedAuftragId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // begehungAppId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // parentAufgabeId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // ObjektId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // StatusId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // ObjektMerkmalId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // AuftragId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // PersonAuftraggeberId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // PersonAuftragnehmerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Aufgabe entity, int offset) {
        // Same column mapping as the constructor path, but writes into an existing instance, as
        // used when refreshing an entity already held in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAufgabennummer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeschreibungIntern(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeschreibungExtern(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStichwort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDatumErstellt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setMainAuftragId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDatumFrist(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setBasedAuftragId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setBegehungAppId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setParentAufgabeId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setObjektId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setStatusId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setObjektMerkmalId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAuftragId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPersonAuftraggeberId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setPersonAuftragnehmerId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Aufgabe entity, long rowId) {
        // Because _id is the row id alias, an entity inserted with id -3 gets rowId -3 back, and
        // one inserted with a null id gets the value SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Aufgabe entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of Objekt. */
    public List<Aufgabe> _queryObjekt_AufgabeList(Long ObjektId) {
        // The lock only guards the one-time build so two threads cannot both create the query;
        // running it happens outside the lock.
        synchronized (this) {
            if (objekt_AufgabeListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is set per call below.
                queryBuilder.where(Properties.ObjektId.eq(null));
                objekt_AufgabeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // disturb a query running on another thread.
        Query<Aufgabe> query = objekt_AufgabeListQuery.forCurrentThread();
        query.setParameter(0, ObjektId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Status. */
    public List<Aufgabe> _queryStatus_AufgabeList(Long StatusId) {
        // Same lazy build-and-bind pattern as _queryObjekt_AufgabeList, filtering on STATUS_ID.
        synchronized (this) {
            if (status_AufgabeListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StatusId.eq(null));
                status_AufgabeListQuery = queryBuilder.build();
            }
        }
        Query<Aufgabe> query = status_AufgabeListQuery.forCurrentThread();
        query.setParameter(0, StatusId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of ObjektMerkmal. */
    public List<Aufgabe> _queryObjektMerkmal_AufgabeList(Long ObjektMerkmalId) {
        // Same pattern, filtering on OBJEKT_MERKMAL_ID.
        synchronized (this) {
            if (objektMerkmal_AufgabeListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ObjektMerkmalId.eq(null));
                objektMerkmal_AufgabeListQuery = queryBuilder.build();
            }
        }
        Query<Aufgabe> query = objektMerkmal_AufgabeListQuery.forCurrentThread();
        query.setParameter(0, ObjektMerkmalId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Auftrag. */
    public List<Aufgabe> _queryAuftrag_AufgabeList(Long AuftragId) {
        // Same pattern, filtering on AUFTRAG_ID; MAIN_AUFTRAG_ID and BASED_AUFTRAG_ID are not
        // considered here.
        synchronized (this) {
            if (auftrag_AufgabeListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuftragId.eq(null));
                auftrag_AufgabeListQuery = queryBuilder.build();
            }
        }
        Query<Aufgabe> query = auftrag_AufgabeListQuery.forCurrentThread();
        query.setParameter(0, AuftragId);
        return query.list();
    }

    /** Internal query to resolve the Auftraggeber to-many relationship of Person. */
    public List<Aufgabe> _queryPerson_AufgabePersonAgList(Long PersonAuftraggeberId) {
        // Same pattern, filtering on PERSON_AUFTRAGGEBER_ID.
        synchronized (this) {
            if (person_AufgabePersonAgListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PersonAuftraggeberId.eq(null));
                person_AufgabePersonAgListQuery = queryBuilder.build();
            }
        }
        Query<Aufgabe> query = person_AufgabePersonAgListQuery.forCurrentThread();
        query.setParameter(0, PersonAuftraggeberId);
        return query.list();
    }

    /** Internal query to resolve the Auftragnehmer to-many relationship of Person. */
    public List<Aufgabe> _queryPerson_AufgabePersonAnList(Long PersonAuftragnehmerId) {
        // Same pattern, filtering on PERSON_AUFTRAGNEHMER_ID.
        synchronized (this) {
            if (person_AufgabePersonAnListQuery == null) {
                QueryBuilder<Aufgabe> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PersonAuftragnehmerId.eq(null));
                person_AufgabePersonAnListQuery = queryBuilder.build();
            }
        }
        Query<Aufgabe> query = person_AufgabePersonAnListQuery.forCurrentThread();
        query.setParameter(0, PersonAuftragnehmerId);
        return query.list();
    }

    /**
     * After the base class attaches the entity, the entity is handed this DAO's session, which is
     * null when the one-argument constructor was used.
     */
    @Override
    protected void attachEntity(Aufgabe entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The column lists here must follow the same alias order as the offsets in loadCurrentDeep: T,
     * then T0 through T6.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T is this Aufgabe's own 19 columns; the blocks that follow belong to the joined
            // tables in order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T0 repeats the Aufgabe columns for the parent row found through PARENT_AUFGABE_ID.
            SqlUtils.appendColumns(builder, "T0", daoSession.getAufgabeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getObjektDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getStatusDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getObjektMerkmalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getAuftragDao().getAllColumns());
            builder.append(',');
            // PersonDao appears twice: T5 is the Auftraggeber row and T6 the Auftragnehmer row.
            SqlUtils.appendColumns(builder, "T5", daoSession.getPersonDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getPersonDao().getAllColumns());
            builder.append(" FROM AUFGABE T");
            builder.append(" LEFT JOIN AUFGABE T0 ON T.\"PARENT_AUFGABE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN OBJEKT T1 ON T.\"OBJEKT_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN STATUS T2 ON T.\"STATUS_ID\"=T2.\"_id\"");
            // Unlike the other joins, OBJEKT_MERKMAL is matched on its LOCAL_ID column rather than
            // _id.
            builder.append(" LEFT JOIN OBJEKT_MERKMAL T3 ON T.\"OBJEKT_MERKMAL_ID\"=T3.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN AUFTRAG T4 ON T.\"AUFTRAG_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN PERSON T5 ON T.\"PERSON_AUFTRAGGEBER_ID\"=T5.\"_id\"");
            builder.append(" LEFT JOIN PERSON T6 ON T.\"PERSON_AUFTRAGNEHMER_ID\"=T6.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(" ");
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Aufgabe loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity is read from offset 0 and goes through the identity scope according to
        // lock.
        Aufgabe entity = loadCurrent(cursor, 0, lock);
        // Each later block starts after the previous one; with 19 Aufgabe columns the parent
        // Aufgabe starts at 19, and the Objekt block at 38.
        int offset = getAllColumns().length;

        // A LEFT JOIN with no match leaves the block NULL, which loadCurrentOther is expected to
        // turn into a null relation.
        entity.setAufgabe(loadCurrentOther(daoSession.getAufgabeDao(), cursor, offset));
        offset += daoSession.getAufgabeDao().getAllColumns().length;

        entity.setObjekt(loadCurrentOther(daoSession.getObjektDao(), cursor, offset));
        offset += daoSession.getObjektDao().getAllColumns().length;

        entity.setStatus(loadCurrentOther(daoSession.getStatusDao(), cursor, offset));
        offset += daoSession.getStatusDao().getAllColumns().length;

        entity.setObjektMerkmal(loadCurrentOther(daoSession.getObjektMerkmalDao(), cursor, offset));
        offset += daoSession.getObjektMerkmalDao().getAllColumns().length;

        entity.setAuftrag(loadCurrentOther(daoSession.getAuftragDao(), cursor, offset));
        offset += daoSession.getAuftragDao().getAllColumns().length;

        // The first Person block, T5, is the Auftraggeber; the second, read next at the advanced
        // offset, is the Auftragnehmer T6.
        entity.setPersonAg(loadCurrentOther(daoSession.getPersonDao(), cursor, offset));
        offset += daoSession.getPersonDao().getAllColumns().length;

        entity.setPersonAn(loadCurrentOther(daoSession.getPersonDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws IllegalStateException when
     * the primary-key lookup yields more than one row.
     */
    public Aufgabe loadDeep(Long key) {
        // Deep loading by key only supports a single-column primary key, which _id is here.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the WHERE placeholders added by
        // appendColumnsEqValue.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Aufgabe objects. */
    public List<Aufgabe> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front; an empty cursor returns an empty
        // list without touching the identity scope.
        int count = cursor.getCount();
        List<Aufgabe> list = new ArrayList<Aufgabe>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope lock above is already held.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not loading throws, so callers pass ownership of the cursor
     * here.
     */
    protected List<Aufgabe> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Aufgabe> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must begin with a clause keyword
        // such as WHERE and refer to the T, T0 to T6 aliases; selectionArg fills its placeholders
        // in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Applies the same joins and conditions as findAufgaben, so the count matches the number of
     * rows that call would list without paging; auftrag must be non-null because its id is read.
     */
    public int countAufgaben(Auftrag auftrag, AufgabeFilterSettings filterSetting, Workflow workflow, String textFilter, boolean showFutureAufgaben, boolean showClosedAufgabe) {
        // The joins are one-to-many (Ereignis, generic fields, Vorgang links), so counting
        // distinct T._ID keeps one count per Aufgabe; findAufgaben's GROUP BY T._ID does the same
        // for the list.
        StringBuilder filterBuilder = new StringBuilder("SELECT COUNT(DISTINCT T._ID) FROM AUFGABE T");
        // Runs before appendJoins, which joins the Auftrag's Einheit temp table by name and forces
        // its index.
        TempTablesUtils.checkTempTables(daoSession, auftrag);
        StringBuilder joins = appendJoins(filterBuilder, filterSetting, textFilter, auftrag.getId(), showClosedAufgabe);
        filterBuilder = appendWheres(joins, auftrag, filterSetting, workflow, textFilter, showFutureAufgaben, showClosedAufgabe);
        return runCountQuery(filterBuilder.toString());
    }

    /**
     * Returns the first column of the first row, or 0 if the query yields no row.
     */
    protected int runCountQuery(String query){
        Cursor cursor = getDatabase().rawQuery(query, null);
        int value = 0;
        try {
            if (cursor.moveToFirst()){
                value = cursor.getInt(0);
            }
        }finally {
            cursor.close();
        }
        return value;
    }

    /**
     * Builds a suffix for greenDAO's raw query, which puts its own SELECT of the Aufgabe columns
     * from AUFGABE T in front, and returns one entity per distinct Aufgabe id.
     */
    public List<Aufgabe> findAufgaben(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSetting, Workflow workflow,
                                      String textFilter, Integer limit, Integer offset, boolean showFutureAufgaben,
                                      boolean showClosedAufgabe, boolean isSortedByAufgabenDate){
        // Starts empty because queryRawCreate supplies the SELECT ... FROM AUFGABE T part before
        // this text.
        StringBuilder filterBuilder = new StringBuilder();
        TempTablesUtils.checkTempTables(daoSession, auftrag);
        StringBuilder joins = appendJoins(filterBuilder, aufgabeFilterSetting, textFilter, auftrag.getId(), showClosedAufgabe);
        filterBuilder = appendWheres(joins, auftrag, aufgabeFilterSetting, workflow, textFilter, showFutureAufgaben, showClosedAufgabe);
        // Collapses the duplicate rows produced by the one-to-many joins into one row per Aufgabe.
        filterBuilder.append(" GROUP BY T._ID");
        // Either newest creation date first, or Objekt tree position via O.TREE_LEFT from the
        // OBJEKT join.
        if (isSortedByAufgabenDate) {
            filterBuilder.append(" ORDER BY T.DATUM_ERSTELLT DESC");
        } else {
            filterBuilder.append(" ORDER BY O.TREE_LEFT ASC");
        }
        // Paging needs both values and at least one above zero; limit 20 with offset 40 appends
        // "LIMIT 20 OFFSET 40", while null values or both zero leave the result unpaged.
        if ((limit != null && offset != null) && (limit > 0 || offset > 0)) {
            filterBuilder.append(" LIMIT ");
            filterBuilder.append(limit);
            filterBuilder.append(" OFFSET ");
            filterBuilder.append(offset);
        }
        String query = filterBuilder.toString();
        // The query is logged at debug level before it runs.
        Query<Aufgabe> rawQuery = queryRawCreate(query);
        Log.d("Aufgabe",rawQuery.toString());
        return rawQuery.list();
    }

    public List<Aufgabe> findAufgabenWithoutMerkmal(Auftrag auftrag, AufgabeFilterSettings filterSetting, Workflow workflow, boolean showClosedAufgaben) {
        List<Aufgabe> aufgabenWithoutMerkmal = new ArrayList<Aufgabe>();
        // The list aufgabenWithoutMerkmal collects the Aufgaben whose ObjektMerkmal is missing or has
        // no Merkmal. The query uses no text filter, no paging and no future Aufgaben, and sorts
        // by tree position.
        List<Aufgabe> aufgabes = findAufgaben(auftrag, filterSetting, workflow, null, null, null, false, showClosedAufgaben, false);
        for (Aufgabe aufgabe : aufgabes) {
            if (aufgabe.getObjektMerkmal() == null || aufgabe.getObjektMerkmal().getMerkmal() == null) {
                aufgabenWithoutMerkmal.add(aufgabe);
            }
        }
        return aufgabenWithoutMerkmal;
    }

    /**
     * Each alias here is used later: appendWheres filters on M, O, OT, OM, FAN, FAG and G, and
     * findAufgaben sorts on O; renaming an alias means changing those places too.
     */
    private StringBuilder appendJoins(StringBuilder filterBuilder, AufgabeFilterSettings filterSetting, String textFilter,
                                      Long auftragID, boolean showClosedAufgabe){
        filterBuilder.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = T._ID");
        // Only the ObjektMerkmal row flagged IS_LATEST = 1 is joined, so older versions of the
        // same row do not multiply results.
        filterBuilder.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.ID = T.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 )");
        filterBuilder.append(" LEFT JOIN aufgabe AG ON ag.objekt_merkmal_id = om.id");
        // The Objekt comes either from the ObjektMerkmal or straight from the Aufgabe's OBJEKT_ID,
        // whichever matches.
        filterBuilder.append(" LEFT JOIN OBJEKT O ON ( OM.OBJEKT_ID = O._ID OR O._ID = T.OBJEKT_ID )");
        filterBuilder.append(" LEFT JOIN ");
        // The Auftrag is loaded by id to get its Einheit temp table name; the join uses that table
        // under alias ER.
        filterBuilder.append(daoSession.getAuftragDao().load(auftragID).getEinheitTempTableName());
         // SQLite rejects the statement if the named index does not exist, so the index must be
         // named the temp table name followed by this suffix.
         filterBuilder.append(" ER INDEXED BY ");
         filterBuilder.append(daoSession.getAuftragDao().load(auftragID).getEinheitTempTableName());
         filterBuilder.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        filterBuilder.append(" ON ER.OBJEKT_ID = O._ID");
        filterBuilder.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = O.OBJEKT_TYP_ID");
        filterBuilder.append(" LEFT JOIN MERKMAL M ON ( OM.MERKMAL_ID = M.id AND M.IS_LATEST = 1)");
        filterBuilder.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        filterBuilder.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");
        filterBuilder.append(" LEFT JOIN STATUS ST ON ST._ID = T.STATUS_ID");
        // The Auftrag row matches either the Aufgabe's AUFTRAG_ID or its BASED_AUFTRAG_ID.
        filterBuilder.append(" LEFT JOIN AUFTRAG AF ON ( AF._ID = T.AUFTRAG_ID OR AF._ID = T.BASED_AUFTRAG_ID )");
        filterBuilder.append(" LEFT JOIN FIRMA FAN ON FAN._ID = AF.FIRMA_AUFTRAGNEHMER_ID ");
        filterBuilder.append(" LEFT JOIN FIRMA FAG ON FAG._ID = AF.FIRMA_AUFTRAGGEBER_ID ");
        filterBuilder.append(" LEFT JOIN GEWERK G ON AF.GEWERK_ID = G._ID ");
        filterBuilder.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON T._ID = GFA.AUFGABE_ID");
        // Only the generic field named 'Aufnahmezeitpunkt' is joined, and GFO then picks the
        // option whose INT_VALUE equals the value stored on the Aufgabe.
        filterBuilder.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID  AND GF.NAME = 'Aufnahmezeitpunkt' )");
        filterBuilder.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
        return filterBuilder;
    }

    /**
     * Adds the shared conditions from NgQueryHelper, then the deleted filter and the optional text
     * filter; the appended conditions start with AND, so they extend the clause the helper
     * produced.
     */
    private StringBuilder appendWheres(StringBuilder builder, Auftrag auftrag, AufgabeFilterSettings filterSetting, Workflow workflow,
                                       String textFilter, boolean showFutureAufgaben, boolean showClosedAufgabe){
        NgQueryHelper helper = new NgQueryHelper(Aufgabe.class);
        // The helper takes "hide future" as a flag, so showFutureAufgaben is passed negated.
        builder = helper.appendStandardWheres(builder, auftrag, filterSetting, workflow, !showFutureAufgaben, showClosedAufgabe);
        // NULL counts as not deleted, so rows stored without a DELETED value stay visible.
        builder.append(" AND ( T.DELETED = 0 OR T.DELETED IS NULL)");
        if (textFilter != null) {
            // escape quotes so the filter text stays inside the SQL string literals
            textFilter = textFilter.replace("'", "''");
            // Example: the text O'Neil becomes O''Neil, and each of the eleven columns is tested
            // with LIKE '%O''Neil%'; percent and underscore in the text keep their LIKE wildcard
            // meaning.
            builder.append(" AND (");
            builder.append(" M.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR O.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR T.STICHWORT LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR T.AUFGABENNUMMER LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR T.BESCHREIBUNG_EXTERN LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR OT.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR OM.SOLLWERT LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR FAN.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR FAG.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR G.NAME LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(" OR G.Nummer LIKE '%");
            builder.append(textFilter);
            builder.append("%'");
            builder.append(")");
        }
        return builder;
    }

    /**
     * Returns a converter for use in mapping calls; it copies the transfer object's fields into a
     * new Aufgabe, while DELETED, BASED_AUFTRAG_ID and BEGEHUNG_APP_ID are not copied and keep the
     * new entity's defaults.
     */
    public static Function<AufgabeSDTO, Aufgabe> baseSDTOToAufgabe(final Auftrag auftrag) {
        return new Function<AufgabeSDTO, Aufgabe>() {
            public Aufgabe apply(AufgabeSDTO aufgabeSdto) {
                Aufgabe aufgabe = new Aufgabe();
                aufgabe.setId(aufgabeSdto.getId());
                aufgabe.setEntityVersion(aufgabeSdto.getEntityVersion());
                aufgabe.setAufgabennummer(aufgabeSdto.getAufgabennummer());
                aufgabe.setBeschreibungIntern(aufgabeSdto.getBeschreibungIntern());
                aufgabe.setBeschreibungExtern(aufgabeSdto.getBeschreibungExtern());
                aufgabe.setStichwort(aufgabeSdto.getStichwort());
                aufgabe.setDatumErstellt(aufgabeSdto.getDatumErstellt());
                aufgabe.setDatumFrist(aufgabeSdto.getDatumFrist());
                aufgabe.setStatusId(aufgabeSdto.getStatusId());
                aufgabe.setObjektId(aufgabeSdto.getObjektId());
                aufgabe.setObjektMerkmalId(aufgabeSdto.getObjektMerkmalId());
                aufgabe.setAuftragId(aufgabeSdto.getAuftragId());
                // MAIN_AUFTRAG_ID comes from the Auftrag given when the converter was created, not
                // from the transfer object; a null auftrag fails here on each apply.
                aufgabe.setMainAuftragId(auftrag.getId());
                aufgabe.setPersonAuftraggeberId(aufgabeSdto.getPersonAuftraggeberId());
                aufgabe.setPersonAuftragnehmerId(aufgabeSdto.getPersonAuftragnehmerId());
                aufgabe.setParentAufgabeId(aufgabeSdto.getParentAufgabeId());
                return aufgabe;
            }
        };
    }

    /**
     * Returns an entity that is not inserted by this method; the caller decides when to save it.
     */
    public Aufgabe createEmptyNewAufgabe(Auftrag auftrag) {
        DatabaseManager databaseManager = new DatabaseManager(daoSession);
        Aufgabe aufgabe = new Aufgabe();
        // Asks DatabaseManager for the next free negative id in the AUFGABE table; findForSave
        // later selects rows by that negative id range.
        aufgabe.setId(databaseManager.findNextNegativeId(daoSession.getAufgabeDao()));
        aufgabe.setAuftrag(auftrag);
        // The creation date is the current instant taken in UTC.
        aufgabe.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());
        aufgabe.setMainAuftragId(auftrag.getId());
        return aufgabe;
    }

    public List<Aufgabe> findForSync(long auftragId){
        return null;
    }

    /**
     * Selects rows with id below 0 whose DELETED is NULL or 0; with an Auftrag given, the result
     * is further limited to its MAIN_AUFTRAG_ID, otherwise it spans all Auftraege.
     */
    public List<Aufgabe> findForSave(Auftrag auftrag){
        if (auftrag != null) {
            // The where conditions are ANDed, and the whereOr group is ANDed with them as a whole.
            return queryBuilder().where(Properties.MainAuftragId.eq(auftrag.getId()), Properties.Id.lt(0)).whereOr(Properties.Deleted.isNull(), Properties.Deleted.eq(0)).list();
        } else {
            return queryBuilder().where(Properties.Id.lt(0)).whereOr(Properties.Deleted.isNull(), Properties.Deleted.eq(0)).list();
        }
    }

    /**
     * Builds filter settings from the Begehung's Einheit, the given Objekt and the
     * BegehungSettings, always including not-synced rows; currentBegehung and its Begehungstyp
     * must be non-null.
     */
    public List<Aufgabe> getBegehungAufgaben(Auftrag currentAuftrag, Begehung currentBegehung, Objekt currentobj, boolean showAllOpenAufgaben, boolean showAllClosedAufgaben, BegehungSettings begehungSettings) {
        AufgabeFilterSettings filterSettings = new AufgabeFilterSettings();
        filterSettings.setEinheit(currentBegehung.getEinheit());
        filterSettings.setObjekt(currentobj);
        filterSettings.setIncludeAllOpen(showAllOpenAufgaben);
        filterSettings.setIncludeAllGeschlossen(showAllClosedAufgaben);
        filterSettings.setIncludeNotSynced(true);
        filterSettings.setIncludeAllAufnahmezeitpunkte(begehungSettings.isIncludeAllAufnahmezeitpunkte());
        filterSettings.setAufnahmezeitpunktList(begehungSettings.getAufnahmezeitpunktList());
        // No text filter or paging, future Aufgaben hidden, closed ones allowed by the query,
        // sorted by creation date newest first.
        List<Aufgabe> aufgabes = findAufgaben(currentAuftrag, filterSettings, currentBegehung.getBegehungstyp().getWorkflow(), null, null, null, false, true, true);
        List<Aufgabe> openedAndMatchedAufgabes = new ArrayList<Aufgabe>();
        // The full list is returned only when all open Aufgaben are requested and the Begehung
        // explicitly shows existing ones; a null flag falls through to the filtering below.
        if (showAllOpenAufgaben && currentBegehung.getShowExistingAufgaben() != null && currentBegehung.getShowExistingAufgaben() == true)
        {
            return aufgabes;
        } else if (showAllOpenAufgaben && currentBegehung.getShowExistingAufgaben() != null && currentBegehung.getShowExistingAufgaben() == false)
        {
            for ( Aufgabe aufgabe : aufgabes) {
                // Keeps an Aufgabe only if its BEGEHUNG_APP_ID equals the Begehung's id: with id
                // 5, an Aufgabe with 5 stays while one with 7 or null is dropped, and a Begehung
                // with a null id keeps only Aufgaben with a null BEGEHUNG_APP_ID.
                if (aufgabe.getBegehungAppId() == null ? currentBegehung.getId() == null : aufgabe.getBegehungAppId().equals(currentBegehung.getId())) {
                    openedAndMatchedAufgabes.add(aufgabe);
                }
            }
            return openedAndMatchedAufgabes;
        } else {
            // The same Begehung-id match as the branch above applies in every remaining case.
            for ( Aufgabe aufgabe : aufgabes) {
                if (aufgabe.getBegehungAppId() == null ? currentBegehung.getId() == null : aufgabe.getBegehungAppId().equals(currentBegehung.getId())) {
                    openedAndMatchedAufgabes.add(aufgabe);
                }
            }
        }
        return openedAndMatchedAufgabes;
    }
}
