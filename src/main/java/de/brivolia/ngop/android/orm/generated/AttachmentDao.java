/*
 * Maps Attachment entities to the ATTACHMENT SQLite table for greenDAO and adds raw-SQL lookups
 * scoped to an Auftrag. bindValues writes the columns, and both readEntity methods read them back
 * in the same column order. attachEntity hands the session to every loaded entity. The custom
 * queries combine appendJoins, which links attachments through their documentation to Merkmal,
 * Objekt, Aufgabe and Ereignis rows and the Auftrag's per-unit temp table, with appendWheres,
 * which adds the Auftrag filter and optional MIME filters. The search methods hand these fragments
 * to queryRawCreate, while the count goes through runCountQuery. appendJoins must run before
 * appendWheres, because the where clause refers to the joined aliases.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table "ATTACHMENT".
*/
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity; the SQL bind index in bindValues
         * is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property MimeType = new Property(2, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property DatumErstellt = new Property(4, java.util.Date.class, "datumErstellt", false, "DATUM_ERSTELLT");
        public final static Property Local = new Property(5, Boolean.class, "local", false, "LOCAL");
        public final static Property Size = new Property(6, Long.class, "size", false, "SIZE");
    }

    /**
     * Stays null when the one-argument constructor is used. Entities attached then get a null
     * session, and the custom queries that dereference it cannot run.
     */
    private DaoSession daoSession;


    public AttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // UUID is declared UNIQUE, so inserting a second row with the same uuid fails with a
        // constraint error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT UNIQUE ," + // 1: uuid
                "\"MIME_TYPE\" TEXT," + // 2: mimeType
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"DATUM_ERSTELLT\" INTEGER," + // 4: datumErstellt
                "\"LOCAL\" INTEGER," + // 5: local
                "\"SIZE\" INTEGER);"); // 6: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Attachment entity) {
        // The statement is reused between rows. Clearing it makes every null field below stay
        // unbound, so it is written as SQL NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(3, mimeType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        java.util.Date datumErstellt = entity.getDatumErstellt();
        if (datumErstellt != null) {
            // The date is stored as epoch milliseconds in an INTEGER column. readEntity rebuilds
            // it with new Date(long).
            stmt.bindLong(5, datumErstellt.getTime());
        }
 
        Boolean local = entity.getLocal();
        if (local != null) {
            stmt.bindLong(6, local ? 1L: 0L);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(7, size);
        }
    }

    @Override
    protected void attachEntity(Attachment entity) {
        super.attachEntity(entity);
        // Every entity loaded or inserted through this DAO gets the session here. That enables its
        // lazy list and its delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mimeType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // datumErstellt
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // local
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // size
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMimeType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDatumErstellt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLocal(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id is the key. If a negative local id was
        // bound, SQLite returns that same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Attachment entity) {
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
     * Converts sync DTOs into detached, non-local entities. The caller must still insert or update
     * them through the DAO to persist them.
     */
    public static Function<AttachmentSDTO, Attachment> baseSDTOToAttachment(){
        return new Function<AttachmentSDTO, Attachment>() {


            @Override
            public Attachment apply(AttachmentSDTO attachmentSDTO) {
                Attachment attachment = new Attachment();
                attachment.setId(attachmentSDTO.getId());
                attachment.setMimeType(attachmentSDTO.getMimeType());
                attachment.setUuid(attachmentSDTO.getUuid());
                attachment.setFileName(attachmentSDTO.getFileName());
                attachment.setDatumErstellt(attachmentSDTO.getDatumErstellt());
                // The entity's size field therefore holds the DTO's KB figure, which
                // getAttachmentListSize later sums.
                attachment.setSize(attachmentSDTO.getFileSizeInKB());
                attachment.setLocal(false);
                return attachment;
            }
        };

    }
    // KEEP METHODS - put your custom methods here

    /**
     * Returns a List of @Attachment local Ids (they are smaller than 0) which are related to the given @auftragId Auftrag.
     * @param auftragId  Id of the referenced Auftrag
     * @return List of attachments
     */
    public List<Attachment> findAttachmentsForSave(Long auftragId){
        // Unlike findAttachments, this passes attachmentOwnerIsEnough as false and applies no
        // limit and no exclusion list.
        StringBuilder sql = new StringBuilder();
        // auftragId must reference an existing Auftrag, since appendJoins reads its temp table
        // name. The fragment has no SELECT because queryRawCreate prefixes the select from
        // ATTACHMENT T.
        appendJoins(sql, daoSession.getAuftragDao().load(auftragId));
        sql = appendWheres(sql, daoSession.getAuftragDao().load(auftragId), null, false, null);
        //Return only local (!) Attachments (= id is smaller than zero).
        sql.append(" AND T.LOCAL = 1");
        sql.append(" AND T._id < 0");

        // only once: do not create more than one reference to ONE attachment entry
        sql.append(" GROUP BY T.UUID");

        return queryRawCreate(sql.toString()).list();
    }


    @Deprecated
    public List<Attachment> findGlobalAttachmentsForSync(){

        // Starts at the joins because queryRawCreate supplies the SELECT. The query keeps
        // attachments whose documentation has a positive id, is not deleted and has no Objekt,
        // Objekt tag or Aufgabe. Its Merkmal must be absent or non-deleted, without a project, and
        // without any OBJEKT_MERKMAL row.
        StringBuilder sql2 = new StringBuilder();
        sql2.append(" LEFT JOIN DOKUMENTATION_ATTACHMENT DA ON DA.ATTACHMENT_ID = T._ID");
        sql2.append(" LEFT JOIN DOKUMENTATION D ON D.ID = DA.DOKUMENTATION_ID");
        sql2.append(" LEFT JOIN PRUEFBAUSTEIN PB ON D.PRUEFBAUSTEIN_ID = PB.ID");
        sql2.append(" LEFT JOIN MERKMAL M ON (M.PRUEFBAUSTEIN_ID = PB.ID OR M.ID = D.MERKMAL_TAG_ID AND M.IS_LATEST = 1)");
        sql2.append(" LEFT JOIN OBJEKT_MERKMAL OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID ON (M.id = OM.merkmal_id and M.revision = OM.merkmal_revision)");
        sql2.append(" WHERE M.projekt_id IS NULL");
        sql2.append(" AND D.ID > 0");
        sql2.append(" AND ( M.ID IS NULL OR M.ID >= 0)");
        sql2.append(" AND ( M.deleted = 0 OR M.deleted IS NULL)");
        sql2.append(" AND ( PB.ID IS NULL OR PB.ID >= 0)");
        sql2.append(" AND OM.ID is null");
        sql2.append(" AND ( D.deleted = 0 OR D.deleted IS NULL)");
        sql2.append(" AND D.OBJEKT_ID IS NULL");
        sql2.append(" AND D.OBJEKT_TAG_ID IS NULL");
        sql2.append(" AND D.AUFGABE_ID IS NULL");
        sql2.append(" GROUP BY T._ID");
        sql2.append(" ;");

        return queryRawCreate(sql2.toString()).list();
    }

    public List<Attachment> findAttachments(Auftrag auftrag, int limit, List<Attachment> attachmentsToFilter){

        // Attachments for the Auftrag, newest documentation first. Attachments in
        // attachmentsToFilter are left out, and a positive limit caps the count.
        StringBuilder sql = new StringBuilder();
        sql = appendJoins(sql, auftrag);
        sql = appendWheres(sql, auftrag, null, true, null);
        // The list must not be null. When it is empty, no NOT IN clause is written.
        if(!attachmentsToFilter.isEmpty()){
            sql.append("AND T._id NOT IN (");
                    for(int i  = 0; i < attachmentsToFilter.size(); i++){
                                Attachment a = attachmentsToFilter.get(i);
                                // A null entry is skipped. If it was the last entry, the comma
                                // written before it is removed below. For example, [id -3, id 7,
                                // null] produces "-3,7," and then "(-3,7)".
                                if (a == null)
                                    continue;
                                sql.append(a.getId());
                                if(i < attachmentsToFilter.size() -1){
                                    sql.append(",");
                                }
                            }
            if (sql.charAt(sql.length() - 1) == ',') sql.setLength(sql.length() - 1);
            sql.append(")");
        }

        sql.append(" GROUP BY T._id");

        // Rows are sorted by the documentation's creation date, not the attachment's own
        // DATUM_ERSTELLT column.
        sql.append(" ORDER BY D.DATUM_ERSTELLT DESC");

        // A limit of zero or less returns all matches.
        if(limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }

        return queryRawCreate(sql.toString()).list();
    }



    public int countAttachments(Auftrag auftrag, FotoFilterSettings filterSettings, FilterMode filterMode){

        // The joins can produce one row per linked Merkmal, Objekt or Aufgabe, so a
        // COUNT(distinct) counts each attachment only once.
        StringBuilder sql = new StringBuilder("SELECT COUNT(distinct T._ID) FROM ATTACHMENT T");
        sql = appendJoins(sql, auftrag);
        sql = appendWheres(sql, auftrag, filterSettings, false, filterMode);
        // This goes through runCountQuery rather than queryRawCreate, because the statement
        // carries its own SELECT and returns a number, not entities.
        return runCountQuery(sql.toString());
    }


    protected StringBuilder appendJoins(StringBuilder sql, Auftrag auftrag) {


        sql.append(" INNER JOIN Dokumentation_Attachment DA indexed BY IDX_DOKUMENTATION_ATTACHMENT_ATTACHMENT_ID ON DA.ATTACHMENT_ID = T._id");
        // An inner join limited to IS_LATEST = 1, so attachments without a current documentation
        // revision never appear in any query built from these joins.
        sql.append(" INNER JOIN Dokumentation D indexed BY IDX_DOKUMENTATION_ID ON (DA.DOKUMENTATION_ID = D.ID AND D.IS_LATEST = 1)");

        // Link to PB
        sql.append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = D.PRUEFBAUSTEIN_ID");

        // Link to Merkmal
        sql.append(" LEFT JOIN MERKMAL M ON ( M.ID = D.MERKMAL_TAG_ID OR M.PRUEFBAUSTEIN_ID = PB.ID )");
        sql.append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )");
        sql.append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID");

        // Link to "immediate" Objekt
        sql.append(" LEFT JOIN Objekt O ON D.OBJEKT_TAG_ID = O._ID");
        // The Auftrag's per-unit temp table is joined four times: as ER, O_VPLAENE_ER, DOM_O_ER
        // and DEI_O_ER. Each join forces the index named after that table plus
        // "_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID", so the table and its index must already exist or
        // SQLite rejects the query.
        sql.append(" LEFT JOIN ");
        sql.append( auftrag.getEinheitTempTableName());

        sql.append(" ER INDEXED BY ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sql.append(" ON ER.OBJEKT_ID = O._ID");
        sql.append(" LEFT JOIN Objekt O_VPLAENE ON D.OBJEKT_ID = O_VPLAENE._ID");
        sql.append(" LEFT JOIN ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append( " O_VPLAENE_ER INDEXED BY ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sql.append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._ID");

        sql.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID = D.OBJEKT_TYP_TAG_ID");

        // Link to Aufgabe
        sql.append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ");
        // The Aufgabe is matched either through the link table or directly through D.AUFGABE_ID,
        // so one documentation can produce several AG rows.
        sql.append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )");

        // now do that again for DOM

        sql.append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID");

        // Link to Merkmal

        sql.append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)");
        sql.append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)");
        sql.append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)");
        sql.append(" LEFT JOIN ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append(" DOM_O_ER INDEXED BY ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sql.append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID");

        // Part 3 of Dokumentation Objekt Merkmal link:

        sql.append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID");
        sql.append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ");
        sql.append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ");
        // TODO: Fix (Danger at DEI_EI_AG. and DE_O IS NULL) - but anyway... see below!
        sql.append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)");
        sql.append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)");
        // TODO IMPORTANT: For simplicity: If one has a DEI which has no object merkmal: join via AUFGABE AG.OBJEKT_ID?
        // This could lead to more complexity - or would lead to results which are not intended / by context..
        // Anyway: Write a flag (DEI.AUFGABE_DETAIL_CONTEXT) and left join - not inner join!
        sql.append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)");
        sql.append(" LEFT JOIN ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append(" DEI_O_ER INDEXED BY ");
        sql.append( auftrag.getEinheitTempTableName());
        sql.append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID");
        sql.append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID");

        return sql;
    }


    /**
     * Hole Anhang zu Dokumentation auf Objekte.
     * Anhang wird gesucht, wenn es 
     * - in einem bearbeiteten Objektmerkmal DOM zugeordnet ist.
     * - ein bearbeitetes Ereignis (und keine Aufgabe) Dokumentiert.
     *
     * @param _sql query to extend, expected to already contain the joins
     * @param filterSettings optional foto filter settings
     * @param filterMode optional restriction to fotos or documents by mime type
     * @return the extended query
     */
    protected StringBuilder appendWheres(StringBuilder _sql, Auftrag auftrag, FotoFilterSettings filterSettings, boolean attachmentOwnerIsEnough, FilterMode filterMode) {
    	
    	// Everything based on the Dokumentation-Auftrag-Attachment
    	// Here we have D row which are for the relevant auftrag. 
    	// We need to extend down the D -> AUFGABE relation to "stuff" - beware performance!
    	NgQueryHelper queryHelper = new NgQueryHelper(Attachment.class);    	
    	// The helper writes the WHERE clause for the Auftrag. The MIME conditions below start with
    	// AND, so they depend on that clause already being present.
    	_sql = queryHelper.appendWheresForAttachments(_sql, auftrag, filterSettings, attachmentOwnerIsEnough);

    	// A null filterMode adds no MIME restriction.
    	if(filterMode != null) {
    		switch(filterMode) {
			case DOKUMENT:

                // Exclude image and unusable mime types when only documents are requested
                _sql.append(" AND (" +
                        "T.MIME_TYPE <> 'image/jpeg' " +
                        "AND T.MIME_TYPE <> 'image/png' " +
                        "AND T.MIME_TYPE <> 'image/gif' " +
                        "AND T.MIME_TYPE <> 'application/xhtml+xml' " +
                        "AND T.MIME_TYPE <> 'application/octet-stream' " +
                        ")");
				break;
			case FOTO:
                // Only JPEG and PNG count as fotos. A GIF is thus neither a foto nor a document
                // under these two modes.
                _sql.append(" AND (T.MIME_TYPE == 'image/jpeg' OR T.MIME_TYPE == 'image/png')");
				break;
			default:
				break;
    		}
    	}
        return _sql;
    }

    protected int runCountQuery(String query) {
        // Returns the first column of the first row. An empty result gives 0, and the cursor is
        // closed either way.
        Cursor cursor = getDatabase().rawQuery(query, null);
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }




    public List<Attachment> findAttachmentsForSync(List<DokumentationAttachment> dokumentationAttachmentList){
        // Never returns null: a null input gives an empty list.
        List<Attachment> list = new ArrayList<>();
        if(dokumentationAttachmentList == null)
        return list;
        Iterator<DokumentationAttachment> iterator = dokumentationAttachmentList.iterator();

        while (iterator.hasNext()){
            DokumentationAttachment da = iterator.next();
            // contains relies on equals, which Attachment does not override, so duplicates are
            // found by reference. Links that resolve to the same instance are added once, and null
            // attachments are skipped.
            if(!list.contains(da.getAttachment()) && da.getAttachment() != null)
                list.add(da.getAttachment());
        }

        return list;
    }

    public List<Attachment> getAufgabeRelatedAttachmentList(Auftrag auftrag){

        StringBuilder sql = new StringBuilder();

        sql.append(" INNER JOIN Dokumentation_Attachment DA indexed BY IDX_DOKUMENTATION_ATTACHMENT_ATTACHMENT_ID ON DA.ATTACHMENT_ID = T._id");
        sql.append(" INNER JOIN Dokumentation D indexed BY IDX_DOKUMENTATION_ID ON DA.DOKUMENTATION_ID = D.ID ");
        // The Auftrag id is compared as a quoted text literal against AUFTRAG_CONTEXT. Only
        // already synced (positive id) PDF attachments are returned, and documentation revisions
        // are not filtered by IS_LATEST here.
        sql.append(" WHERE D.AUFTRAG_CONTEXT = ").append("'").append(auftrag.getId()).append("'").append(" AND T._ID > 0 AND T.MIME_TYPE == ").append("'application/pdf'");
        sql.append(" GROUP BY T._ID");

        return queryRawCreate(sql.toString()).list();
    }


    /**
     * Sums the non-null sizes and divides by 1024. For example, sizes 512 and 1536 plus one null
     * give 2048 / 1024 = 2.0, and an empty list gives 0.0.
     */
    public float getAttachmentListSize(List<Attachment> attachmentList){
        float size = 0;
        Iterator<Attachment> iterator = attachmentList.iterator();

        while (iterator.hasNext()){
            Attachment a = iterator.next();
            if(a.getSize() != null){
                size += a.getSize();
            }
        }
        return size / 1024;
    }

    // KEEP METHODS END

}
