package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;
import de.brivolia.ngop.api.sdto.save.entity.PositivCheckSDTO;

import java.io.Serializable;

/**
 * One positiv check entry referencing a Begehung, an Objekt and a Merkmal.
 */
public class PositivCheck implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    /**
     * Row key in the local table, filled by insert; distinct from the ids of the three referenced
     * entities.
     */
    private Long localId;

    private Long BegehungId;

    private Long ObjektId;

    private Long MerkmalId;

    private Begehung begehung;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PositivCheckDao myDao;

    /**
     * Id that the cached begehung was loaded for. Null means nothing is cached yet. The getter
     * reloads whenever BegehungId no longer equals it.
     */
    private Long begehung__resolvedKey;


    private Objekt objekt;

    private Long objekt__resolvedKey;


    private Merkmal merkmal;

    private Long merkmal__resolvedKey;
    public PositivCheck() {
    }
    public PositivCheck(Long localId) {
        this.localId = localId;
    }
    public PositivCheck(Long localId, Long BegehungId, Long ObjektId,
            Long MerkmalId) {
        this.localId = localId;
        this.BegehungId = BegehungId;
        this.ObjektId = ObjektId;
        this.MerkmalId = MerkmalId;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Without a session myDao stays null, so delete, update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getPositivCheckDao() : null;
    }
    public Long getLocalId() {
        return this.localId;
    }
    public void setLocalId(Long localId) {
        this.localId = localId;
    }
    public Long getBegehungId() {
        return this.BegehungId;
    }
    public void setBegehungId(Long BegehungId) {
        this.BegehungId = BegehungId;
    }
    public Long getObjektId() {
        return this.ObjektId;
    }
    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }
    public Long getMerkmalId() {
        return this.MerkmalId;
    }
    public void setMerkmalId(Long MerkmalId) {
        this.MerkmalId = MerkmalId;
    }
    /** To-one relationship, resolved on first access. */
    public Begehung getBegehung() {
        // Reloads when BegehungId has changed since the last load, so calling setBegehungId alone
        // invalidates the cached object. While BegehungId is null the resolved key stays null, so
        // every call goes back to the DAO.
        Long __key = this.BegehungId;
        if (begehung__resolvedKey == null
                || !begehung__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            BegehungDao targetDao = daoSession.getBegehungDao();
            // The load runs outside the lock. Only the object and its key are set together, under
            // the same lock as setBegehung.
            Begehung begehungNew = targetDao.load(__key);
            synchronized (this) {
                begehung = begehungNew;
                begehung__resolvedKey = __key;
            }
        }
        return begehung;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setBegehung(Begehung begehung) {
        synchronized (this) {
            this.begehung = begehung;
            // Takes the id from the object and marks it resolved, so the next getBegehung returns
            // this object without a load. A null object clears the id.
            BegehungId = begehung == null ? null : begehung.getId();
            begehung__resolvedKey = BegehungId;
        }
    }
    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        if (objekt__resolvedKey == null
                || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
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
    /** called by internal mechanisms, do not call yourself. */
    public void setObjekt(Objekt objekt) {
        synchronized (this) {
            this.objekt = objekt;
            ObjektId = objekt == null ? null : objekt.getId();
            objekt__resolvedKey = ObjektId;
        }
    }
    /** To-one relationship, resolved on first access. */
    public Merkmal getMerkmal() {
        Long __key = this.MerkmalId;
        if (merkmal__resolvedKey == null
                || !merkmal__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            MerkmalDao targetDao = daoSession.getMerkmalDao();
            Merkmal merkmalNew = targetDao.load(__key);
            synchronized (this) {
                merkmal = merkmalNew;
                merkmal__resolvedKey = __key;
            }
        }
        return merkmal;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setMerkmal(Merkmal merkmal) {
        synchronized (this) {
            this.merkmal = merkmal;
            // Merkmal is linked by its localId, while Begehung and Objekt are linked by getId().
            MerkmalId = merkmal == null ? null : merkmal.getLocalId();
            merkmal__resolvedKey = MerkmalId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession. An entity that was never loaded or inserted
        // through a session has none.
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
     * The two keys are ObjektId and MerkmalId. BegehungId is not part of this pair.
     */
    @Override
    public Long getForeignKeyOne() {
        return this.getObjektId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return this.getMerkmalId();
    }

    /**
     * Converts this entry into its transfer object.
     *
     * @return this positiv check as SDTO
     */
    public PositivCheckSDTO convertToSDTO() {
        // Only the three reference ids are copied, and localId stays behind. BegehungId goes into
        // the begehungAppId field.
        PositivCheckSDTO positivCheckSDTO = new PositivCheckSDTO();
        positivCheckSDTO.setBegehungAppId(getBegehungId());
        positivCheckSDTO.setObjektId(getObjektId());
        positivCheckSDTO.setMerkmalId(getMerkmalId());
        return positivCheckSDTO;
    }
}
