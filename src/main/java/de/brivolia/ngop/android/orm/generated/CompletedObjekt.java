package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "COMPLETED_OBJEKT".
 */
public class CompletedObjekt implements Serializable {

    private Long localId;
    private Long BegehungId;
    private Long ObjektId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CompletedObjektDao myDao;

    public CompletedObjekt() {
    }

    public CompletedObjekt(Long localId) {
        this.localId = localId;
    }

    public CompletedObjekt(Long localId, Long BegehungId, Long ObjektId) {
        this.localId = localId;
        this.BegehungId = BegehungId;
        this.ObjektId = ObjektId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCompletedObjektDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getBegehungId() {
        return BegehungId;
    }

    public void setBegehungId(Long BegehungId) {
        this.BegehungId = BegehungId;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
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
