/*
 * Maps Statusuebergang entities to and from the STATUSUEBERGANG SQLite table through greenDAO's
 * AbstractDao, with column positions fixed by the Properties ordinals and mirrored in createTable,
 * bindValues and both readEntity methods. Beyond the standard mapping, it offers lookups by
 * WorkflowId and StartStatusId, and lookups through the STATUSUEBERGANG_AUFGABE link table by
 * Aufgabe id or by AUFGABE.MAIN_AUFTRAG_ID. Deleting by key first removes the StatusuebergangFeld
 * rows that point at each key. The save methods use the DaoSession from the two-argument
 * constructor to store the field values, write an Ereignis, and then write a Dokumentation tied to
 * that Ereignis, so they and attachEntity need that constructor to have been used.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.collection.ArrayMap;

import com.drew.lang.annotations.Nullable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.api.sdto.sync.entity.StatusuebergangManuellBaseSDTO;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "STATUSUEBERGANG".
*/
public class StatusuebergangDao extends AbstractDao<Statusuebergang, Long> {

    /**
     * Holds the same table name that is written out literally in createTable, dropTable and the
     * raw join queries, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "STATUSUEBERGANG";

    /**
     * Properties of entity Statusuebergang.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the zero-based cursor column read at offset + ordinal and, plus one, the
         * one-based bind index in bindValues; for example, WorkflowId with ordinal 13 is read at
         * offset + 13 and bound at index 14, and only Id is flagged as primary key, on column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityVersion = new Property(1, Long.class, "entityVersion", false, "ENTITY_VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Displayame = new Property(3, String.class, "displayame", false, "DISPLAYAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Sort_order = new Property(5, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Icon_name = new Property(6, String.class, "icon_name", false, "ICON_NAME");
        public final static Property StartStatusId = new Property(7, Long.class, "startStatusId", false, "START_STATUS_ID");
        public final static Property Ergebnis = new Property(8, Boolean.class, "ergebnis", false, "ERGEBNIS");
        public final static Property IsCommentRequired = new Property(9, Boolean.class, "isCommentRequired", false, "IS_COMMENT_REQUIRED");
        public final static Property IsCommentWithQuote = new Property(10, Boolean.class, "isCommentWithQuote", false, "IS_COMMENT_WITH_QUOTE");
        public final static Property IsAttachmentRequired = new Property(11, Boolean.class, "isAttachmentRequired", false, "IS_ATTACHMENT_REQUIRED");
        public final static Property ConfirmationRequestMessage = new Property(12, String.class, "confirmationRequestMessage", false, "CONFIRMATION_REQUEST_MESSAGE");
        public final static Property WorkflowId = new Property(13, Long.class, "WorkflowId", false, "WORKFLOW_ID");
    }

    /**
     * Set only by the two-argument constructor and read by attachEntity, deleteByKeyInTx and the
     * save methods, which fail on a null session if the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call of _queryWorkflow_StatusuebergangList and reused afterwards,
     * with WorkflowId as its only parameter.
     */
    private Query<Statusuebergang> workflow_StatusuebergangListQuery;

    public StatusuebergangDao(DaoConfig config) {
        super(config);
    }
    
    public StatusuebergangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals because reads and binds go by
        // position; Boolean fields use INTEGER columns holding 0 or 1, and the ifNotExists choice
        // also applies to the index on WORKFLOW_ID that serves the per-workflow lookups.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUSUEBERGANG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_VERSION\" INTEGER," + // 1: entityVersion
                "\"NAME\" TEXT," + // 2: name
                "\"DISPLAYAME\" TEXT," + // 3: displayame
                "\"TYPE\" TEXT," + // 4: type
                "\"SORT_ORDER\" INTEGER," + // 5: sort_order
                "\"ICON_NAME\" TEXT," + // 6: icon_name
                "\"START_STATUS_ID\" INTEGER," + // 7: startStatusId
                "\"ERGEBNIS\" INTEGER," + // 8: ergebnis
                "\"IS_COMMENT_REQUIRED\" INTEGER," + // 9: isCommentRequired
                "\"IS_COMMENT_WITH_QUOTE\" INTEGER," + // 10: isCommentWithQuote
                "\"IS_ATTACHMENT_REQUIRED\" INTEGER," + // 11: isAttachmentRequired
                "\"CONFIRMATION_REQUEST_MESSAGE\" TEXT," + // 12: confirmationRequestMessage
                "\"WORKFLOW_ID\" INTEGER);"); // 13: WorkflowId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STATUSUEBERGANG_WORKFLOW_ID" +
                " ON STATUSUEBERGANG" +
                " (\"WORKFLOW_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUSUEBERGANG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Statusuebergang entity) {
        // The statement can be reused across entities, so clearing first makes every null field
        // below stay NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters start at 1, so each property is bound at its ordinal plus one, and
            // a null id leaves the key NULL for SQLite to assign.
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
 
        String displayame = entity.getDisplayame();
        if (displayame != null) {
            stmt.bindString(4, displayame);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(6, sort_order);
        }
 
        String icon_name = entity.getIcon_name();
        if (icon_name != null) {
            stmt.bindString(7, icon_name);
        }
 
        Long startStatusId = entity.getStartStatusId();
        if (startStatusId != null) {
            stmt.bindLong(8, startStatusId);
        }
 
        Boolean ergebnis = entity.getErgebnis();
        if (ergebnis != null) {
            // A Boolean is stored as 1 for true and 0 for false; the read methods map any nonzero
            // value back to true and NULL back to null.
            stmt.bindLong(9, ergebnis ? 1l: 0l);
        }
 
        Boolean isCommentRequired = entity.getIsCommentRequired();
        if (isCommentRequired != null) {
            stmt.bindLong(10, isCommentRequired ? 1l: 0l);
        }
 
        Boolean isCommentWithQuote = entity.getIsCommentWithQuote();
        if (isCommentWithQuote != null) {
            stmt.bindLong(11, isCommentWithQuote ? 1l: 0l);
        }
 
        Boolean isAttachmentRequired = entity.getIsAttachmentRequired();
        if (isAttachmentRequired != null) {
            stmt.bindLong(12, isAttachmentRequired ? 1l: 0l);
        }
 
        String confirmationRequestMessage = entity.getConfirmationRequestMessage();
        if (confirmationRequestMessage != null) {
            stmt.bindString(13, confirmationRequestMessage);
        }
 
        Long WorkflowId = entity.getWorkflowId();
        if (WorkflowId != null) {
            stmt.bindLong(14, WorkflowId);
        }
    }

    @Override
    protected void attachEntity(Statusuebergang entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session held by this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row block that starts at offset, and a NULL column yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Statusuebergang readEntity(Cursor cursor, int offset) {
        // Reads fourteen consecutive columns starting at offset, so the same method works when the
        // entity's columns follow other columns in a cursor; every NULL column becomes a null
        // field and the Boolean columns go through getShort and a nonzero test.
        Statusuebergang entity = new Statusuebergang( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // entityVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayame
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sort_order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon_name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startStatusId
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // ergebnis
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCommentRequired
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isCommentWithQuote
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isAttachmentRequired
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // confirmationRequestMessage
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // WorkflowId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Statusuebergang entity, int offset) {
        // Uses the same positional mapping as the constructor-based readEntity, but overwrites the
        // fields of an existing instance instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayame(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort_order(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIcon_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartStatusId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setErgebnis(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsCommentRequired(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsCommentWithQuote(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsAttachmentRequired(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setConfirmationRequestMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkflowId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Statusuebergang entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the key and is copied into the
        // entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Statusuebergang entity) {
        // A null entity yields a null key rather than an exception.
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
    
    /** Internal query to resolve the "statusuebergangList" to-many relationship of Workflow. */
    public List<Statusuebergang> _queryWorkflow_StatusuebergangList(Long WorkflowId) {
        // The lock keeps two threads from building the shared query at once; eq(null) only creates
        // parameter slot 0, which is filled with the real WorkflowId below.
        synchronized (this) {
            if (workflow_StatusuebergangListQuery == null) {
                QueryBuilder<Statusuebergang> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkflowId.eq(null));
                workflow_StatusuebergangListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not clash with calls on other threads sharing the cached query.
        Query<Statusuebergang> query = workflow_StatusuebergangListQuery.forCurrentThread();
        query.setParameter(0, WorkflowId);
        return query.list();
    }
    

    public static Function<StatusuebergangManuellBaseSDTO, Statusuebergang> baseSDTOToStatusuebergang() {

        // Copies fields from the sync SDTO into a new entity; getDisplayName goes into Displayame,
        // and the Boolean getters without the "Is" prefix go into the IsComment and IsAttachment
        // setters.
        return new Function<StatusuebergangManuellBaseSDTO, Statusuebergang>() {
            public Statusuebergang apply(StatusuebergangManuellBaseSDTO statusuebergangManuellBaseSDTO) {

                Statusuebergang statusuebergang = new Statusuebergang();
                statusuebergang.setId(statusuebergangManuellBaseSDTO.getId());
                statusuebergang.setEntityVersion(statusuebergangManuellBaseSDTO.getEntityVersion());
                statusuebergang.setName(statusuebergangManuellBaseSDTO.getName());
                statusuebergang.setDisplayame(statusuebergangManuellBaseSDTO.getDisplayName());
                statusuebergang.setIcon_name(statusuebergangManuellBaseSDTO.getIconName());
                statusuebergang.setWorkflowId(statusuebergangManuellBaseSDTO.getWorkflowId());
                statusuebergang.setSort_order(statusuebergangManuellBaseSDTO.getSortOrder());
                statusuebergang.setStartStatusId(statusuebergangManuellBaseSDTO.getStartStatusId());
                statusuebergang.setType(statusuebergangManuellBaseSDTO.getType());
                statusuebergang.setIsCommentRequired(statusuebergangManuellBaseSDTO.getCommentRequired());
                statusuebergang.setIsCommentWithQuote(statusuebergangManuellBaseSDTO.getCommentWithQuote());
                statusuebergang.setIsAttachmentRequired(statusuebergangManuellBaseSDTO.getAttachmentRequired());
                statusuebergang.setConfirmationRequestMessage(statusuebergangManuellBaseSDTO.getConfirmationRequestMessage());
                statusuebergang.setErgebnis(statusuebergangManuellBaseSDTO.getErgebnis());

                return statusuebergang;
            }
        };
    }



    public List<Statusuebergang> findForSync(long mainAuftragId) {
        // queryRawCreate appends this text to greenDAO's select of all STATUSUEBERGANG columns
        // aliased T; although the joins are LEFT, the WHERE on AG drops rows without a linked
        // Aufgabe, and a Statusuebergang linked to several matching Aufgaben is returned once per
        // link.
        return queryRawCreate(" " +
                "LEFT JOIN STATUSUEBERGANG_AUFGABE SUA ON SUA.STATUSUEBERGANG_ID = T._ID " +
                "LEFT JOIN AUFGABE AG ON AG._ID = SUA.AUFGABE_ID " +
                "WHERE AG.MAIN_AUFTRAG_ID = '" + mainAuftragId + "'").list();
    }

    public List<Statusuebergang> getNewAufgabeStatusuebergangList(Long WorkflowId, Status status){
        // Both conditions must hold, and results come back in ascending SORT_ORDER; status must be
        // non-null because its id is read directly.
        return queryBuilder().where(Properties.WorkflowId.eq(WorkflowId),Properties.StartStatusId.eq(status.getId())).orderAsc(Properties.Sort_order).list();
    }


    public List<Statusuebergang> getStatusuebergangList(Aufgabe aufgabe) {
        // Uses the same join as findForSync but filters on a single Aufgabe id, and orders by
        // T.SORT_ORDER, built from the Sort_order property's column name.
        return queryRawCreate(" " +
                "LEFT JOIN STATUSUEBERGANG_AUFGABE SUA ON SUA.STATUSUEBERGANG_ID = T._ID " +
                "LEFT JOIN AUFGABE AG ON AG._ID = SUA.AUFGABE_ID " +
                "WHERE AG._ID = '" + aufgabe.getId() + "' " +
                "ORDER BY T." + Properties.Sort_order.columnName).list();
    }



    /**
     * Removes the dependent StatusuebergangFeld rows first, then the Statusuebergang rows
     * themselves, for the same set of keys.
     */
    @Override
    public void deleteByKeyInTx(Iterable<Long> keys) {

        // Collects the local ids of every StatusuebergangFeld whose StatusuebergangId matches any
        // of the keys, so they can be deleted in one batch.
        List<Long> statusuebergangFeldIdList = new ArrayList<Long>();

        StatusuebergangFeldDao statusuebergangFeldDao = daoSession.getStatusuebergangFeldDao();
        for(Long statusId : keys ){
            // Runs one query per key; duplicate keys would add the same field ids again.
            List<StatusuebergangFeld> statusuebergangFeldList = statusuebergangFeldDao.queryBuilder().where(
                    StatusuebergangFeldDao.Properties.StatusuebergangId.eq(statusId)).list();

            if(statusuebergangFeldList != null && statusuebergangFeldList.size() > 0){
                for (StatusuebergangFeld statusuebergangFeld : statusuebergangFeldList) {
                    statusuebergangFeldIdList.add(statusuebergangFeld.getLocalId());
                }
            }
        }

        // Deleting the fields before calling super keeps no field row pointing at a removed
        // Statusuebergang; with no matching fields, the list passed in is empty.
        statusuebergangFeldDao.deleteByKeyInTx(statusuebergangFeldIdList);

        super.deleteByKeyInTx(keys);

    }

    public void saveBasicStatusuebergang(Aufgabe aufgabe, Statusuebergang statusuebergang) throws Exception {
        // Writes an Ereignis of type STATUSUEBERGANG with a null freitext and, unlike the other
        // save methods, stores no field values and no Dokumentation.
        daoSession.getEreignisDao()
                .saveEreignis(Ereignis.STATUSUEBERGANG,//
                        null,//
                        aufgabe,//

                        statusuebergang);//

    }


    public void savePruefungStatusuebergang(Aufgabe aufgabe, //
                                            Statusuebergang statusuebergang, //
                                            @Nullable  Auftrag auftrag,
                                            ObjektMerkmal objektMerkmal,
                                            @Nullable String gegenvorschlag,
                                            @Nullable String freitext,
                                            ArrayMap<Long, StatusuebergangFeld> statusuebergangFeldList,
                                            List<Attachment> attachmentList) throws Exception {
        // Looks up the current user first because the Dokumentation written at the end is
        // attributed to that person.
        Person currentPerson = daoSession.getPersonDao().getCurrentUserPerson();

        // The field values are saved before the Ereignis, so they are already stored when the
        // event records the transition.
        daoSession.getStatusuebergangFeldDao().saveStatusuebergangFelde(statusuebergangFeldList);

        // Records a PRUEFUNG event; auftrag, gegenvorschlag and freitext may be null, and the
        // returned Ereignis is needed by the Dokumentation step.
        Ereignis ereignis = daoSession.getEreignisDao()
                .savePruefungEreignis(Ereignis.PRUEFUNG, //
                        aufgabe,//
                        statusuebergang,//
                        auftrag,//
                        objektMerkmal,//
                        gegenvorschlag,
                        freitext);//


        // Links the attachments to the Ereignis just saved, so this call has to come after
        // savePruefungEreignis.
        daoSession.getDokumentationDao().saveStatusuebergangDokumentation(currentPerson, aufgabe,//
                ereignis,//
                attachmentList);
    }


    /**
     * Follows the same three steps as savePruefungStatusuebergang (store fields, write an
     * Ereignis, then a Dokumentation for it), but the Ereignis is of type STATUSUEBERGANG and
     * carries the given freitext.
     */
    public void saveManullStatusuebergang(Aufgabe aufgabe, //
                                          Statusuebergang statusuebergang, //
                                          String freitext, //
                                          ArrayMap<Long, StatusuebergangFeld> statusuebergangFeldList,//
                                          List<Attachment> attachmentList) throws Exception {
        Person currentPerson = daoSession.getPersonDao().getCurrentUserPerson();

        daoSession.getStatusuebergangFeldDao().saveStatusuebergangFelde(statusuebergangFeldList);

        // The Ereignis returned here is the one the Dokumentation below refers to, so the order of
        // these calls matters.
        Ereignis ereignis = daoSession.getEreignisDao().saveEreignis(Ereignis.STATUSUEBERGANG, //
                freitext, //
                aufgabe, //
                statusuebergang);//


        daoSession.getDokumentationDao().saveStatusuebergangDokumentation(currentPerson,//
                aufgabe,//
                ereignis,//
                attachmentList);
    }

}
