package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

// KEEP INCLUDES - put your custom includes here

// KEEP INCLUDES END
/**
 * Links a Statusuebergang to an Aufgabe.
 */
public class StatusuebergangAufgabe implements java.io.Serializable, SynchronizableMultiPrimaryKeysObejct {

    /**
     * Local primary key, Surrogat
     */
    private Long localId;

    /**
     * Reference to the statusuebergang
     */
    private Long StatusuebergangId;

    /**
     * Reference to the Aufgabe
     */
    private Long AufgabeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StatusuebergangAufgabeDao myDao;

    private Statusuebergang statusuebergang;
    /**
     * Holds the StatusuebergangId the cached object was loaded for; the getter reloads when they
     * differ.
     */
    private Long statusuebergang__resolvedKey;

    private Aufgabe aufgabe;
    private Long aufgabe__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public StatusuebergangAufgabe() {
    }

    public StatusuebergangAufgabe(Long localId) {
        this.localId = localId;
    }

    public StatusuebergangAufgabe(Long localId, Long StatusuebergangId, Long AufgabeId) {
        this.localId = localId;
        this.StatusuebergangId = StatusuebergangId;
        this.AufgabeId = AufgabeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session myDao is null, and delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getStatusuebergangAufgabeDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getStatusuebergangId() {
        return StatusuebergangId;
    }

    public void setStatusuebergangId(Long StatusuebergangId) {
        this.StatusuebergangId = StatusuebergangId;
    }

    public Long getAufgabeId() {
        return AufgabeId;
    }

    public void setAufgabeId(Long AufgabeId) {
        this.AufgabeId = AufgabeId;
    }

    /** To-one relationship, resolved on first access. */
    public Statusuebergang getStatusuebergang() {
        Long __key = this.StatusuebergangId;
        // The load runs outside the lock; only the object and key pair is assigned under it. A
        // null StatusuebergangId keeps the resolved key null, so it is queried again on every
        // call.
        if (statusuebergang__resolvedKey == null || !statusuebergang__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StatusuebergangDao targetDao = daoSession.getStatusuebergangDao();
            Statusuebergang statusuebergangNew = targetDao.load(__key);
            synchronized (this) {
                statusuebergang = statusuebergangNew;
            	statusuebergang__resolvedKey = __key;
            }
        }
        return statusuebergang;
    }

    public void setStatusuebergang(Statusuebergang statusuebergang) {
        synchronized (this) {
            this.statusuebergang = statusuebergang;
            // The foreign key comes from the object's id, so passing an object that has not been
            // inserted yet sets it to null.
            StatusuebergangId = statusuebergang == null ? null : statusuebergang.getId();
            statusuebergang__resolvedKey = StatusuebergangId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Aufgabe getAufgabe() {
        Long __key = this.AufgabeId;
        // Same pattern as getStatusuebergang: reloads when AufgabeId changed, and on every call
        // while it is null.
        if (aufgabe__resolvedKey == null || !aufgabe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            Aufgabe aufgabeNew = targetDao.load(__key);
            synchronized (this) {
                aufgabe = aufgabeNew;
            	aufgabe__resolvedKey = __key;
            }
        }
        return aufgabe;
    }

    public void setAufgabe(Aufgabe aufgabe) {
        synchronized (this) {
            this.aufgabe = aufgabe;
            AufgabeId = aufgabe == null ? null : aufgabe.getId();
            aufgabe__resolvedKey = AufgabeId;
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

    // KEEP METHODS - put your custom methods here

    @Override
    public Long getForeignKeyOne() {
        // The order is fixed: the first key is the Statusuebergang id and the second is the
        // Aufgabe id. Swapping them changes what callers of the interface see.
        return getStatusuebergangId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getAufgabeId();
    }
    // KEEP METHODS END

}
