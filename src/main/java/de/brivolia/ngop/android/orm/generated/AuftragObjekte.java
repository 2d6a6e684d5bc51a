/*
 * Holds one link row between an Auftrag id and an Objekt id, keyed by its own localId, and lazily
 * loads and caches each linked entity through the DaoSession that the DAO attaches. Each to-one
 * getter compares the current foreign id with the id it last resolved and reloads only when they
 * differ, while each setter stores an entity and its id together so no reload follows. delete,
 * update and refresh forward to this entity's own DAO and work only after __setDaoSession has
 * given it a session.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table AUFTRAG_OBJEKTE.
 */
public class AuftragObjekte {

    private Long localId;
    private Long AuftragId;
    private Long ObjektId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AuftragObjekteDao myDao;

    private Auftrag auftrag;
    /**
     * Foreign id that the cached auftrag was loaded for; null means nothing resolved yet, so a
     * changed or never-read AuftragId forces a load on the next getAuftrag.
     */
    private Long auftrag__resolvedKey;

    private Objekt objekt;
    private Long objekt__resolvedKey;

    public AuftragObjekte() {
    }

    public AuftragObjekte(Long localId) {
        this.localId = localId;
    }

    public AuftragObjekte(Long localId, Long AuftragId, Long ObjektId) {
        this.localId = localId;
        this.AuftragId = AuftragId;
        this.ObjektId = ObjektId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which puts the entity back in the detached state that
        // delete, update and refresh reject.
        myDao = daoSession != null ? daoSession.getAuftragObjekteDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getAuftragId() {
        return AuftragId;
    }

    public void setAuftragId(Long AuftragId) {
        this.AuftragId = AuftragId;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftrag() {
        Long __key = this.AuftragId;
        // Example: after a load for id 5, setAuftragId(7) makes resolved key 5 differ from 7, so
        // the Auftrag is fetched again. While AuftragId is null the resolved key stays null, so
        // this branch runs on every call and needs an attached session.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            Auftrag auftragNew = targetDao.load(__key);
            // Only the cache update is locked, so the entity and its key change together; the load
            // itself runs outside the lock.
            synchronized (this) {
                auftrag = auftragNew;
            	auftrag__resolvedKey = __key;
            }
        }
        return auftrag;
    }

    public void setAuftrag(Auftrag auftrag) {
        synchronized (this) {
            this.auftrag = auftrag;
            // Takes the id from the given entity, so a null argument clears the foreign id too.
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        // Same check for Objekt: a changed ObjektId makes the next call fetch through ObjektDao.
        if (objekt__resolvedKey == null || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektDao targetDao = daoSession.getObjektDao();
            Objekt objektNew = targetDao.load(__key);
            synchronized (this) {
                objekt = objektNew;
            	objekt__resolvedKey = __key;
            }
        }
        return objekt;
    }

    public void setObjekt(Objekt objekt) {
        synchronized (this) {
            this.objekt = objekt;
            ObjektId = objekt == null ? null : objekt.getId();
            objekt__resolvedKey = ObjektId;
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

}
