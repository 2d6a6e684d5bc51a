/*
 * Entity linking one Einheit to one Objekt with an abgenommen flag, keyed by localId. It holds
 * both foreign-key ids plus object references that are loaded lazily; each getter loads again when
 * its id has changed since the last load, using the session set by __setDaoSession. delete, update
 * and refresh pass the entity to EinheitRaumDao and need that session. getForeignKeyOne and
 * getForeignKeyTwo return the key pair, Einheit id first and Objekt id second.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

public class EinheitRaum implements Serializable, SynchronizableMultiPrimaryKeysObejct {
    private Long localId;
    private Boolean abgenommen;
    private Long ObjektId;
    private Long EinheitId;

    /**
     * Transient, so a deserialized instance is detached until a session is set again.
     */
    private transient DaoSession daoSession;

    private Objekt objekt;
    /**
     * Records the ObjektId the cached objekt was loaded for; null means nothing has been loaded
     * yet.
     */
    private Long objekt__resolvedKey;
    private Einheit einheit;
    private Long einheit__resolvedKey;
    private transient EinheitRaumDao myDao;

    public EinheitRaum() {
    }

    public EinheitRaum(Long localId) {
        this.localId = localId;
    }

    public EinheitRaum(Long localId, Boolean abgenommen, Long ObjektId, Long EinheitId) {
        this.localId = localId;
        this.abgenommen = abgenommen;
        this.ObjektId = ObjektId;
        this.EinheitId = EinheitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getEinheitRaumDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Boolean getAbgenommen() {
        return abgenommen;
    }

    public void setAbgenommen(Boolean abgenommen) {
        this.abgenommen = abgenommen;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }

    public Long getEinheitId() {
        return EinheitId;
    }

    public void setEinheitId(Long EinheitId) {
        this.EinheitId = EinheitId;
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        // Loads again when nothing was loaded or ObjektId has changed; for example, after
        // setObjektId(7) replaces 5, the stored key 5 no longer matches and Objekt 7 is loaded.
        if (objekt__resolvedKey == null || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Objekt objektNew = daoSession.getObjektDao().load(__key);
            // The load runs outside the lock; the lock only makes the reference and its key change
            // together.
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
            // Keeps the id and the cached key in step, so the next getObjekt returns this instance
            // without a database load.
            ObjektId = objekt == null ? null : objekt.getId();
            objekt__resolvedKey = ObjektId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Einheit getEinheit() {
        Long __key = this.EinheitId;
        // Same rule as getObjekt, keyed on EinheitId.
        if (einheit__resolvedKey == null || !einheit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Einheit einheitNew = daoSession.getEinheitDao().load(__key);
            synchronized (this) {
                einheit = einheitNew;
            	einheit__resolvedKey = __key;
            }
        }
        return einheit;
    }

    public void setEinheit(Einheit einheit) {
        synchronized (this) {
            this.einheit = einheit;
            EinheitId = einheit == null ? null : einheit.getId();
            einheit__resolvedKey = EinheitId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null if the entity was never attached or was deserialized.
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
		// Key one is the Einheit id and key two the Objekt id; callers depend on this order.
		return getEinheitId();
	}

	@Override
	public Long getForeignKeyTwo() {
		return getObjektId();
	}
}
