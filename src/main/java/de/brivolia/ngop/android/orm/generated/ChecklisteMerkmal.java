package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table "CHECKLISTE_MERKMAL".
 */
public class ChecklisteMerkmal implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    private Long localId;
    private Long ChecklisteId;
    private Long MerkmalId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChecklisteMerkmalDao myDao;

    public ChecklisteMerkmal() {
    }

    public ChecklisteMerkmal(Long localId) {
        this.localId = localId;
    }

    public ChecklisteMerkmal(Long localId, Long ChecklisteId, Long MerkmalId) {
        this.localId = localId;
        this.ChecklisteId = ChecklisteId;
        this.MerkmalId = MerkmalId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChecklisteMerkmalDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getChecklisteId() {
        return ChecklisteId;
    }

    public void setChecklisteId(Long ChecklisteId) {
        this.ChecklisteId = ChecklisteId;
    }

    public Long getMerkmalId() {
        return MerkmalId;
    }

    public void setMerkmalId(Long MerkmalId) {
        this.MerkmalId = MerkmalId;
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
        return getChecklisteId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getMerkmalId();
    }
    // KEEP METHODS END

}
