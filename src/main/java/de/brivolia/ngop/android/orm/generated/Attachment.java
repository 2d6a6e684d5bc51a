/*
 * Holds one stored file attachment: its key, UUID, MIME type, file name, creation date, a local
 * flag and a size. It also resolves its documentation links lazily and builds paths to the file on
 * the device. AttachmentDao reads and writes rows through the constructors and setters, and it
 * injects the DAO session through __setDaoSession. delete, update, refresh and the lazy list all
 * depend on that session. The session is present only after the DAO has attached the entity; a new
 * or deserialized object is detached.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.server2app.AttachmentServer2AppSDTO;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Attachment implements Serializable, SynchronizableSinglePrimaryKeyObject {

    /**
     * A negative key marks a record that exists only on this device (see needsSync); the DAO's
     * save query relies on that too.
     */
    private Long id;
    private String uuid;
    private String mimeType;
    private String fileName;
    private java.util.Date datumErstellt;
    /**
     * Stored as integer 1 or 0. Objects built from server DTOs always set it to false.
     */
    private Boolean local;
    /**
     * When the DAO maps from a sync DTO, this is filled from the DTO's file size in KB.
     */
    private Long size;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttachmentDao myDao;

    /**
     * Lazily filled cache of link rows. It stays null until first read and is cleared again by
     * resetDokumentationAttachmentList.
     */
    private List<DokumentationAttachment> dokumentationAttachmentList;

    public Attachment() {
    }

    public Attachment(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order the DAO reads from a cursor (0 id to 6 size),
     * so both must change together.
     */
    public Attachment(Long id, String uuid, String mimeType, String fileName, Date datumErstellt, Boolean local, Long size) {
        this.id = id;
        this.uuid = uuid;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.datumErstellt = datumErstellt;
        this.local = local;
        this.size = size;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active operations below
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getAttachmentDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public java.util.Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(java.util.Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Boolean getLocal() {
        return local;
    }

    public void setLocal(Boolean local) {
        this.local = local;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public List<DokumentationAttachment> getDokumentationAttachmentList() {
        if (dokumentationAttachmentList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Two threads can both query, but only the first
            // result is kept, so every caller sees the same list instance.
            List<DokumentationAttachment> dokumentationAttachmentListNew = daoSession.getDokumentationAttachmentDao()._queryAttachment_DokumentationAttachmentList(id);
            synchronized (this) {
                if(dokumentationAttachmentList == null) {
                    dokumentationAttachmentList = dokumentationAttachmentListNew;
                }
            }
        }
        return dokumentationAttachmentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationAttachmentList() {
        dokumentationAttachmentList = null;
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

    /**
     * Id, file name, date and size stay null here. The object counts as remote (local false) until
     * the DAO inserts it and assigns a key.
     */
    public Attachment(AttachmentServer2AppSDTO dto) {
        this.setMimeType(dto.getMimeType());
        this.setUuid(dto.getUuid());
        this.setLocal(false);
    }

    /**
     * Returns the URI to the local stored attachment file. If you want a URL to
     * a file, append the _scheme_ with _true_ otherwise _false_ will result in
     * a direct file path.
     */
    public String buildLocalUri(boolean _scheme) {

        File filesDir = new File(Utils.getNQFolderDir());
        String result = "";
        if (_scheme) result = result + "file://";
        result = result + filesDir.getAbsolutePath() + "/" + uuid;

        return result;
    }

    public String getLocalUrl() {


        // The path is built as folder + "/" + uuid + "." + extension of fileName. For example,
        // "/data/nq" with "u1" and "plan.pdf" gives "/data/nq/u1.pdf", assuming getFileExt returns
        // "pdf".
        String uri = Utils.getNQFolderDir() + "/" + getUuid();
        String ext = Utils.getFileExt(getFileName());
        uri = uri + "." + ext;
        return uri;
    }

    public String getLocalThumbnailUrl() {
        return Utils.getNQFolderDir() + "/" + getUuid() + "-thumb.jpeg";
    }

    public String getLocalUrlWithoutExtension() {
        return Utils.getNQFolderDir() + "/" + getUuid();
    }

    public boolean isImage() {
        // A null MIME type counts as not an image. The prefix check is case-sensitive, so
        // "Image/png" returns false.
        return mimeType != null && mimeType.startsWith("image/");
    }


    public boolean needsSync() {
        // True only for a negative key, which marks a record created locally. A null id throws
        // NullPointerException when it is unboxed.
        return (getId() < 0);
    }
    
}
