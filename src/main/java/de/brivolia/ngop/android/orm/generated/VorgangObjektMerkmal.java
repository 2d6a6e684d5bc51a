package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table "VORGANG_OBJEKT_MERKMAL".
 */
public class VorgangObjektMerkmal implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    private Long localId;
    private Long VorgangId;
    private Long ObjektMerkmalId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VorgangObjektMerkmalDao myDao;

    public VorgangObjektMerkmal() {
    }

    public VorgangObjektMerkmal(Long localId) {
        this.localId = localId;
    }

    public VorgangObjektMerkmal(Long localId, Long VorgangId, Long ObjektMerkmalId) {
        this.localId = localId;
        this.VorgangId = VorgangId;
        this.ObjektMerkmalId = ObjektMerkmalId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVorgangObjektMerkmalDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getVorgangId() {
        return VorgangId;
    }

    public void setVorgangId(Long VorgangId) {
        this.VorgangId = VorgangId;
    }

    public Long getObjektMerkmalId() {
        return ObjektMerkmalId;
    }

    public void setObjektMerkmalId(Long ObjektMerkmalId) {
        this.ObjektMerkmalId = ObjektMerkmalId;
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

    // KEEP METHODS - put your custom methods here
    @Override
    public Long getForeignKeyOne() {
        return getVorgangId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getObjektMerkmalId();
    }
    // KEEP METHODS END

}
