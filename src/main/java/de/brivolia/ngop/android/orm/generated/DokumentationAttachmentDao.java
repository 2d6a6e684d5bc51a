/*
 * Maps DokumentationAttachment rows to and from SQLite and adds the revision-aware lookups used by
 * synchronization. Incoming sync records become entities through
 * baseDeltaSyncToDokumentationAttachment. Stored rows are written by bindValues and read back by
 * the two readEntity methods, which must keep the column order declared in Properties and
 * createTable. load is overridden so a key lookup yields only the row flagged latest, while
 * loadByRevision and deleteRevisionableEntities find rows by the Dokumentation id, Attachment id
 * and revision triple that a unique index guards. The deep methods build one joined SELECT over
 * both linked tables, cache its text, and split each cursor row into three entities by column
 * counts.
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
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for table DOKUMENTATION_ATTACHMENT.
 */
public class DokumentationAttachmentDao extends AbstractDao<DokumentationAttachment, Long> {

    public static final String TABLENAME = "DOKUMENTATION_ATTACHMENT";

    /**
     * Main function for converting an sdto delta to the database entity.
     * The base part. Relations must be set by caller.
     */
    public static Function<SyncStateRelationshipRevision, DokumentationAttachment> baseDeltaSyncToDokumentationAttachment = new Function<SyncStateRelationshipRevision, DokumentationAttachment>() {
        @Override
        public DokumentationAttachment apply(SyncStateRelationshipRevision from) {
            DokumentationAttachment item = new DokumentationAttachment();

            item.setRevision(from.getRevision());
            item.setRevisionType(from.getRevisionType());
            item.setDokumentationId(from.getForeignKeyOne());
            item.setAttachmentId(from.getForeignKeyTwo());

            return item;
        }
    };

    /**
     * Properties of entity DokumentationAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column index used by readEntity; bindValues binds at ordinal
         * plus one. Only LocalId is flagged as the primary key.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Revision = new Property(1, Integer.class, "revision", false, "REVISION");
        public final static Property RevisionType = new Property(2, Integer.class, "revisionType", false, "REVISION_TYPE");
        public final static Property IsLatest = new Property(3, Boolean.class, "isLatest", false, "IS_LATEST");
        public final static Property Deleted = new Property(4, Boolean.class, "deleted", false, "DELETED");
        public final static Property DokumentationId = new Property(5, Long.class, "DokumentationId", false, "DOKUMENTATION_ID");
        public final static Property AttachmentId = new Property(6, Long.class, "AttachmentId", false, "ATTACHMENT_ID");
    }

    private DaoSession daoSession;

    /**
     * Each query is built once under the DAO lock, then copied per thread by forCurrentThread
     * before its parameter is set.
     */
    private Query<DokumentationAttachment> dokumentation_DokumentationAttachmentListQuery;
    private Query<DokumentationAttachment> attachment_DokumentationAttachmentListQuery;

    public DokumentationAttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public DokumentationAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    @SuppressWarnings("SpellCheckingInspection")
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so a repeated call with
        // ifNotExists true leaves existing objects untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOKUMENTATION_ATTACHMENT\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"REVISION\" INTEGER," + // 1: revision
                "\"REVISION_TYPE\" INTEGER," + // 2: revisionType
                "\"IS_LATEST\" INTEGER," + // 3: isLatest
                "\"DELETED\" INTEGER," + // 4: deleted
                "\"DOKUMENTATION_ID\" INTEGER," + // 5: DokumentationId
                "\"ATTACHMENT_ID\" INTEGER);"); // 6: AttachmentId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_REVISION ON DOKUMENTATION_ATTACHMENT (\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_IS_LATEST ON DOKUMENTATION_ATTACHMENT (\"IS_LATEST\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_DOKUMENTATION_ID ON DOKUMENTATION_ATTACHMENT (\"DOKUMENTATION_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_ATTACHMENT_ID ON DOKUMENTATION_ATTACHMENT (\"ATTACHMENT_ID\");");
        // A pair of ids can hold many revisions but not two rows with the same revision number.
        // SQLite treats NULLs as distinct here, so rows missing any of the three values are not
        // constrained.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_DOKUMENTATION_ID_ATTACHMENT_ID_REVISION ON DOKUMENTATION_ATTACHMENT (\"DOKUMENTATION_ID\",\"ATTACHMENT_ID\",\"REVISION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOKUMENTATION_ATTACHMENT_LOCAL_ID_IS_LATEST ON DOKUMENTATION_ATTACHMENT (\"LOCAL_ID\",\"IS_LATEST\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOKUMENTATION_ATTACHMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DokumentationAttachment entity) {
        // Clearing first means every null field below stays unbound and is stored as NULL, instead
        // of keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Integer revision = entity.getRevision();
        if (revision != null) {
            stmt.bindLong(2, revision);
        }
 
        Integer revisionType = entity.getRevisionType();
        if (revisionType != null) {
            stmt.bindLong(3, revisionType);
        }
 
        Boolean isLatest = entity.getIsLatest();
        if (isLatest != null) {
            // Booleans are stored as 1 or 0 in the INTEGER column; readEntity turns any nonzero
            // value back into true.
            stmt.bindLong(4, isLatest ? 1L : 0L);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(5, deleted ? 1L: 0L);
        }
 
        Long DokumentationId = entity.getDokumentationId();
        if (DokumentationId != null) {
            stmt.bindLong(6, DokumentationId);
        }
 
        Long AttachmentId = entity.getAttachmentId();
        if (AttachmentId != null) {
            stmt.bindLong(7, AttachmentId);
        }
    }

    @Override
    protected void attachEntity(DokumentationAttachment entity) {
        super.attachEntity(entity);
        // Gives the entity the session so that, after a load, its lazy getters and its delete,
        // update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DokumentationAttachment readEntity(Cursor cursor, int offset) {
        // Cursor positions offset+0 to offset+6 follow createTable's column order; offset lets the
        // row start later in a wider cursor.
        DokumentationAttachment entity = new DokumentationAttachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // revision
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // revisionType
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isLatest
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // deleted
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // DokumentationId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // AttachmentId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DokumentationAttachment entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRevision(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRevisionType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsLatest(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDeleted(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDokumentationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAttachmentId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DokumentationAttachment entity, long rowId) {
        // The SQLite row id becomes localId, because LOCAL_ID is the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and so aliases the row id.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DokumentationAttachment entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** Internal query to resolve the "dokumentationAttachmentList" to-many relationship of Dokumentation. */
    public List<DokumentationAttachment> _queryDokumentation_DokumentationAttachmentList(Long DokumentationId) {
        synchronized (this) {
            if (dokumentation_DokumentationAttachmentListQuery == null) {
                QueryBuilder<DokumentationAttachment> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real DokumentationId is bound on
                // each call below.
                queryBuilder.where(Properties.DokumentationId.eq(null));
                dokumentation_DokumentationAttachmentListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own query instance, so setParameter does not
        // disturb a caller on another thread.
        Query<DokumentationAttachment> query = dokumentation_DokumentationAttachmentListQuery.forCurrentThread();
        query.setParameter(0, DokumentationId);
        return query.list();
    }

    /** Internal query to resolve the "dokumentationAttachmentList" to-many relationship of Attachment. */
    public List<DokumentationAttachment> _queryAttachment_DokumentationAttachmentList(Long AttachmentId) {
        synchronized (this) {
            if (attachment_DokumentationAttachmentListQuery == null) {
                QueryBuilder<DokumentationAttachment> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AttachmentId.eq(null));
                attachment_DokumentationAttachmentListQuery = queryBuilder.build();
            }
        }
        Query<DokumentationAttachment> query = attachment_DokumentationAttachmentListQuery.forCurrentThread();
        query.setParameter(0, AttachmentId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // The text is cached in selectDeep after the first call. Building it needs daoSession,
        // which only the two-argument constructor sets.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in the order this table (T), Dokumentation (T0), Attachment (T1);
            // loadCurrentDeep computes its offsets from that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDokumentationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAttachmentDao().getAllColumns());
            builder.append(" FROM DOKUMENTATION_ATTACHMENT T");
            builder.append(" LEFT JOIN DOKUMENTATION T0 ON T.\"DOKUMENTATION_ID\"=T0.\"LOCAL_ID\"");
            // Left joins keep link rows whose Dokumentation or Attachment is missing, and the
            // joined columns come back NULL.
            builder.append(" LEFT JOIN ATTACHMENT T1 ON T.\"ATTACHMENT_ID\"=T1.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DokumentationAttachment loadCurrentDeep(Cursor cursor, boolean lock) {
        DokumentationAttachment entity = loadCurrent(cursor, 0, lock);
        // This table has 7 columns, so Dokumentation's columns start at index 7, and Attachment's
        // start at 7 plus Dokumentation's column count.
        int offset = getAllColumns().length;

        Dokumentation dokumentation = loadCurrentOther(daoSession.getDokumentationDao(), cursor, offset);
        // setDokumentation also rewrites DokumentationId from the loaded object and marks it
        // resolved. If loadCurrentOther yields null, DokumentationId is set to null as well.
        entity.setDokumentation(dokumentation);
        offset += daoSession.getDokumentationDao().getAllColumns().length;

        Attachment attachment = loadCurrentOther(daoSession.getAttachmentDao(), cursor, offset);
        entity.setAttachment(attachment);

        return entity;    
    }

    public DokumentationAttachment loadDeep(Long key) {
        // Requires a single-column key, here LOCAL_ID. Unlike the overridden load, this lookup
        // does not filter on IS_LATEST.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as the bound string argument for the single placeholder that
        // appendColumnsEqValue adds.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DokumentationAttachment objects. */
    public List<DokumentationAttachment> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DokumentationAttachment> list = new ArrayList<DokumentationAttachment>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole read and is sized for count up front.
            // That is why loadCurrentDeep is called with lock false for each row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception while reading from leaving the identity
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DokumentationAttachment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    } 
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DokumentationAttachment> queryDeep(String where, String... selectionArgs) {
        // where is appended verbatim after the deep SELECT. It must carry its own WHERE keyword
        // and can use the aliases T, T0 and T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }
     
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    //list retrieving
    /**
     * Main function for getting items based on list of references from another entity (Dokumentation).
     */
    public List<DokumentationAttachment> findDokumentationAttachmentsForSync(List<Dokumentation> items) {
        // Runs one query per Dokumentation, matching on its getId(), and concatenates the results.
        // There is no IS_LATEST filter, so every revision is returned; an empty input list gives
        // an empty result.
        List<DokumentationAttachment> relatedEntityList = new ArrayList<>();
        for (Dokumentation item : items) {
            relatedEntityList.addAll(queryBuilder()
                    .where(Properties.DokumentationId.eq(item.getId()))
                    .list());
        }

        return relatedEntityList;
    }
    /**
     * Deletes all DokumentationAttachment items (all revisions and the actual versions)
     * of the given Dokumentation.
     */
    public void deleteForDokumentation(Long dokumentationId) {
        // A bulk SQL delete that loads no entities; entities already held in memory are not
        // detached.
        queryBuilder()
                .where(Properties.DokumentationId.eq(dokumentationId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
    /**
     * Returns the latest version of an entity with the given id, or null.
     *
     */
    @Override
    public DokumentationAttachment load(Long localId) {
        if (localId == null) {
            return null;
        }
        // Both LocalId and IsLatest must match, so a row whose IS_LATEST is false or NULL gives
        // null even though its key exists.
        return queryBuilder()
                .where(Properties.LocalId.eq(localId), Properties.IsLatest.eq(true))
                .unique();
    }
    /**
     * Returns a revision of an entity with the given locale ids and revision number, or null.
     */
    public DokumentationAttachment loadByRevision (
            Long dokumentationId,
            Long attachmentId,
            Integer revision) {

        // If any part of the triple is missing, the method returns null without querying; the
        // unique index constrains only rows where all three are set.
        if (dokumentationId == null
                || attachmentId == null
                || revision == null) {
            return null;
        }
        return queryBuilder()
                .where(
                        Properties.DokumentationId.eq(dokumentationId),
                        Properties.AttachmentId.eq(attachmentId),
                        Properties.Revision.eq(revision)
                )
                .unique();
    }
    /**
     * Deletes the stored revisions matching the given revisions that are marked as deleted.
     *
     */
    public void deleteRevisionableEntities(List<SyncStateRelationshipRevision> entities) {
        if (entities == null) {
            return;
        }
        List<Long> deleteKeys = new ArrayList<>();
        for (SyncStateRelationshipRevision entityRevision : entities) {
            // Only revisions flagged deleted, with a revision number and non-negative foreign
            // keys, are looked up. For example, deleted true, revision 3 and keys 10 and 20 call
            // loadByRevision(10, 20, 3) and queue that row's localId; null or negative keys are
            // skipped.
            if (entityRevision.getIsDeleted() != null
                    && entityRevision.getIsDeleted()
                    && entityRevision.getRevision() != null
                    && entityRevision.getForeignKeyOne() != null
                    && entityRevision.getForeignKeyOne() >= 0
                    && entityRevision.getForeignKeyTwo() != null
                    && entityRevision.getForeignKeyTwo() >= 0) {
                DokumentationAttachment entity = loadByRevision(
                        entityRevision.getForeignKeyOne(),
                        entityRevision.getForeignKeyTwo(),
                        entityRevision.getRevision()
                );
                if (entity != null) {
                    deleteKeys.add(entity.getLocalId());
                }
            }
        }
        // All collected rows are deleted in one transaction, and the key list is passed on even
        // when it is empty.
        deleteByKeyInTx(deleteKeys);
    }

}
