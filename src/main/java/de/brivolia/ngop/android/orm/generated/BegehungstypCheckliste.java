/*
 * Holds one row linking a Begehungstyp to a Checkliste: a local key assigned on insert plus the
 * two foreign-key ids. When the DAO attaches the entity it calls __setDaoSession. The to-one
 * getters use that session to load the linked objects lazily, and delete, update and refresh
 * delegate to the DAO it provides, so all of these throw DaoException on a detached instance. Each
 * to-one getter caches the loaded object together with the key it was loaded for, and loads again
 * once the id field no longer matches that key.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table "BEGEHUNGSTYP_CHECKLISTE".
 */
public class BegehungstypCheckliste implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    /**
     * Row key assigned by SQLite on insert; the DAO writes it back through setLocalId in
     * updateKeyAfterInsert.
     */
    private Long localId;

    private Long BegehungstypId;

    private Long ChecklisteId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BegehungstypChecklisteDao myDao;

    /**
     * Cache for getBegehungstyp: the loaded object and the BegehungstypId it was loaded for; a
     * null resolved key forces a load on the next access.
     */
    private Begehungstyp begehungstyp;
    private Long begehungstyp__resolvedKey;

    private Checkliste checkliste;
    private Long checkliste__resolvedKey;


    public BegehungstypCheckliste() {
    }

    public BegehungstypCheckliste(Long localId) {
        this.localId = localId;
    }

    /**
     * The DAO's readEntity builds instances with this constructor, passing cursor columns in the
     * order localId, BegehungstypId, ChecklisteId.
     */
    public BegehungstypCheckliste(Long localId, Long BegehungstypId, Long ChecklisteId) {
        this.localId = localId;
        this.BegehungstypId = BegehungstypId;
        this.ChecklisteId = ChecklisteId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh fail with DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getBegehungstypChecklisteDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getBegehungstypId() {
        return BegehungstypId;
    }

    public void setBegehungstypId(Long BegehungstypId) {
        this.BegehungstypId = BegehungstypId;
    }

    public Long getChecklisteId() {
        return ChecklisteId;
    }

    public void setChecklisteId(Long ChecklisteId) {
        this.ChecklisteId = ChecklisteId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Begehungstyp getBegehungstyp() {
        Long __key = this.BegehungstypId;
        // Loads when nothing has been resolved yet or the id field has changed since. For example,
        // after a load for BegehungstypId 5, setting the id to 7 makes the next call load id 7.
        if (begehungstyp__resolvedKey == null || !begehungstyp__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the swap of object and resolved key is
            // synchronized, so those two always change together.
            Begehungstyp begehungstypNew = daoSession.getBegehungstypDao().load(__key);
            synchronized (this) {
                begehungstyp = begehungstypNew;
                begehungstyp__resolvedKey = __key;
            }
        }
        return begehungstyp;
    }

    public void setBegehungstyp(Begehungstyp begehungstyp) {
        synchronized (this) {
            this.begehungstyp = begehungstyp;
            // Keeps the id and the cached key in step with the object, so the next getBegehungstyp
            // returns this object without touching the database; a null argument clears the id.
            BegehungstypId = begehungstyp == null ? null : begehungstyp.getId();
            begehungstyp__resolvedKey = BegehungstypId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Checkliste getCheckliste() {
        Long __key = this.ChecklisteId;
        if (checkliste__resolvedKey == null || !checkliste__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Checkliste checklisteNew = daoSession.getChecklisteDao().load(__key);
            synchronized (this) {
                checkliste = checklisteNew;
                checkliste__resolvedKey = __key;
            }
        }
        return checkliste;
    }

    public void setCheckliste(Checkliste checkliste) {
        synchronized (this) {
            this.checkliste = checkliste;
            // Same bookkeeping as setBegehungstyp, for the Checkliste side.
            ChecklisteId = checkliste == null ? null : checkliste.getId();
            checkliste__resolvedKey = ChecklisteId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.refresh(this);
    }

    @Override
    public Long getForeignKeyOne() {
        // The two foreign keys are exposed in a fixed order, Begehungstyp first and Checkliste
        // second. baseDeltaSyncToBegehungstypCheckliste in the DAO maps SyncStateRelationship
        // fields back in the same order.
        return getBegehungstypId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getChecklisteId();
    }
}
