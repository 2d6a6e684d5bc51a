/*
 * Holds one link row between a Dokumentation and an ObjektMerkmal, with revision, revisionType and
 * isLatest exposed through RevisionableMultiPrimaryKeyObject, whose two foreign keys map to
 * DokumentationId and ObjektMerkmalId. Each relation getter loads its target lazily through the
 * DaoSession and caches it together with the id it was loaded for, reloading once the id field
 * changes. Each relation setter updates the object, the id and the cached id together. A session
 * must be attached through __setDaoSession before relation getters or delete, update and refresh
 * are used; otherwise they throw DaoException.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.RevisionableMultiPrimaryKeyObject;

import java.io.Serializable;

/**
 * Entity linking a Dokumentation to an ObjektMerkmal.
 */
public class DokumentationObjektMerkmal implements Serializable, RevisionableMultiPrimaryKeyObject{

    private Long localId;
    private Integer revision;
    private Integer revisionType;
    private Boolean isLatest;
    private Long DokumentationId;
    private Long ObjektMerkmalId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DokumentationObjektMerkmalDao myDao;

    private Dokumentation dokumentation;
    /**
     * The DokumentationId the cached dokumentation was loaded for; comparing it with the current
     * id tells getDokumentation when to reload.
     */
    private Long dokumentation__resolvedKey;

    private ObjektMerkmal objektMerkmal;
    private Long objektMerkmal__resolvedKey;


    public DokumentationObjektMerkmal() {
    }

    public DokumentationObjektMerkmal(Long localId) {
        this.localId = localId;
    }

    public DokumentationObjektMerkmal(Long localId, Integer revision, Integer revisionType, Boolean isLatest, Long DokumentationId, Long ObjektMerkmalId) {
        this.localId = localId;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.DokumentationId = DokumentationId;
        this.ObjektMerkmalId = ObjektMerkmalId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both the session and the DAO become null, and later
        // lazy loads or active calls throw.
        myDao = daoSession != null ? daoSession.getDokumentationObjektMerkmalDao() : null;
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

    public Long getDokumentationId() {
        return DokumentationId;
    }

    public void setDokumentationId(Long DokumentationId) {
        this.DokumentationId = DokumentationId;
    }

    public Long getObjektMerkmalId() {
        return ObjektMerkmalId;
    }

    public void setObjektMerkmalId(Long ObjektMerkmalId) {
        this.ObjektMerkmalId = ObjektMerkmalId;
    }

    /** To-one relationship, resolved on first access. */
    public Dokumentation getDokumentation() {
        Long __key = this.DokumentationId;
        // Reloads when nothing has been resolved yet or when DokumentationId was changed since the
        // last load, for example by setDokumentationId(7) after loading id 3.
        if (dokumentation__resolvedKey == null || !dokumentation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock and only the cache update is synchronized, so two
            // threads may both load, but each writes a matching object and key pair.
            Dokumentation dokumentationNew = daoSession.getDokumentationDao().load(__key);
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
            // Passing null clears the id as well. Otherwise the id is taken from the object's
            // localId and recorded as resolved, so the next get returns this object without
            // loading.
            DokumentationId = dokumentation == null ? null : dokumentation.getLocalId();
            dokumentation__resolvedKey = DokumentationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ObjektMerkmal getObjektMerkmal() {
        Long __key = this.ObjektMerkmalId;
        // Same rule as for dokumentation: reload when unresolved or when ObjektMerkmalId no longer
        // equals the id last loaded.
        if (objektMerkmal__resolvedKey == null || !objektMerkmal__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektMerkmal objektMerkmalNew = daoSession.getObjektMerkmalDao().load(__key);
            synchronized (this) {
                objektMerkmal = objektMerkmalNew;
            	objektMerkmal__resolvedKey = __key;
            }
        }
        return objektMerkmal;
    }

    public void setObjektMerkmal(ObjektMerkmal objektMerkmal) {
        synchronized (this) {
            this.objektMerkmal = objektMerkmal;
            ObjektMerkmalId = objektMerkmal == null ? null : objektMerkmal.getLocalId();
            // The cache key is set to the new id, so getObjektMerkmal returns the given object
            // until the id field changes again.
            objektMerkmal__resolvedKey = ObjektMerkmalId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so entities built with a constructor throw here
        // until they are attached.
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
     * The first key of the pair is DokumentationId and the second is ObjektMerkmalId; code that
     * reads the pair generically depends on this order.
     */
    @Override
    public Long getForeignKeyOne() {
        return getDokumentationId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getObjektMerkmalId();
    }
}
