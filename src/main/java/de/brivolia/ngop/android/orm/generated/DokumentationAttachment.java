/*
 * Holds one row of the DOKUMENTATION_ATTACHMENT link table: a local key, revision bookkeeping
 * (revision number, revision type, latest flag, deleted flag) and the two foreign keys that pair a
 * Dokumentation with an Attachment. The DAO fills it from cursors and attaches it through
 * __setDaoSession. That call supplies the session used to lazily load both linked objects and the
 * DAO used by delete, update and refresh. Each to-one link keeps the raw id, the cached object and
 * the id that object was loaded for, and the getter reloads whenever the raw id no longer equals
 * that resolved id.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.RevisionableMultiPrimaryKeyObject;

import java.io.Serializable;

/**
 * Entity mapped to table DOKUMENTATION_ATTACHMENT.
 */
public class DokumentationAttachment implements Serializable, RevisionableMultiPrimaryKeyObject, DeletableObject {

    /**
     * Primary key column LOCAL_ID; null until the DAO inserts the row and copies the SQLite row id
     * back through updateKeyAfterInsert.
     */
    private Long localId;
    private Integer revision;
    private Integer revisionType;
    /**
     * Stored as 1 or 0; the DAO's overridden load only returns a row when this is true.
     */
    private Boolean isLatest;
    private Boolean deleted;
    /**
     * Raw foreign keys; they drive the lazy getters and can differ from the cached objects until
     * the next get.
     */
    private Long DokumentationId;
    private Long AttachmentId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DokumentationAttachmentDao myDao;

    /**
     * Cached Dokumentation plus the DokumentationId it was loaded for; a null resolved key means
     * nothing has been resolved yet.
     */
    private Dokumentation dokumentation;
    private Long dokumentation__resolvedKey;

    private Attachment attachment;
    private Long attachment__resolvedKey;

    public DokumentationAttachment() {
    }

    public DokumentationAttachment(Long localId) {
        this.localId = localId;
    }

    public DokumentationAttachment(Long localId, Integer revision, Integer revisionType, Boolean isLatest, Boolean deleted, Long DokumentationId, Long AttachmentId) {
        this.localId = localId;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.deleted = deleted;
        this.DokumentationId = DokumentationId;
        this.AttachmentId = AttachmentId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getDokumentationAttachmentDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    @Override
    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    @Override
    public Integer getRevisionType() {
        return revisionType;
    }

    public void setRevisionType(Integer revisionType) {
        this.revisionType = revisionType;
    }

    @Override
    public Boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(Boolean isLatest) {
        this.isLatest = isLatest;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getDokumentationId() {
        return DokumentationId;
    }

    public void setDokumentationId(Long DokumentationId) {
        this.DokumentationId = DokumentationId;
    }

    public Long getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(Long AttachmentId) {
        this.AttachmentId = AttachmentId;
    }

    /** To-one relationship, resolved on first access. */
    public Dokumentation getDokumentation() {
        Long __key = this.DokumentationId;
        // Reloads when nothing was resolved or the key changed since: resolved for 5 with
        // DokumentationId now 8 means load(8) runs. With a null DokumentationId the resolved key
        // is stored as null, so every call loads again.
        if (dokumentation__resolvedKey == null || !dokumentation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // The load runs outside the lock; only the object and its key are assigned together
            // under the same lock the setter takes.
            Dokumentation dokumentationNew = targetDao.load(__key);
            synchronized (this) {
                dokumentation = dokumentationNew;
            	dokumentation__resolvedKey = __key;
            }
        }
        return dokumentation;
    }

    public void setDokumentation(Dokumentation dokumentation) {
        synchronized (this) {
            this.dokumentation = dokumentation;
            // For a non-null argument the key comes from getLocalId and is marked resolved, so the
            // next getDokumentation returns this object without a database load.
            DokumentationId = dokumentation == null ? null : dokumentation.getLocalId();
            dokumentation__resolvedKey = DokumentationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Attachment getAttachment() {
        Long __key = this.AttachmentId;
        if (attachment__resolvedKey == null || !attachment__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AttachmentDao targetDao = daoSession.getAttachmentDao();
            Attachment attachmentNew = targetDao.load(__key);
            synchronized (this) {
                attachment = attachmentNew;
            	attachment__resolvedKey = __key;
            }
        }
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        synchronized (this) {
            this.attachment = attachment;
            // Unlike the Dokumentation link, the Attachment key is taken from getId(); a null
            // argument clears both the object and AttachmentId.
            AttachmentId = attachment == null ? null : attachment.getId();
            attachment__resolvedKey = AttachmentId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public Long getForeignKeyOne() {
        // Key one is the Dokumentation id. The DAO's sync function maps an incoming key one back
        // into DokumentationId, so the two keys must keep this order.
        return getDokumentationId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getAttachmentId();
    }

}
