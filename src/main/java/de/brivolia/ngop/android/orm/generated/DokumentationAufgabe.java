/*
 * Holds one row of the DOKUMENTATION_AUFGABE link table: a local key and the two foreign keys that
 * pair a Dokumentation with an Aufgabe, with no revision fields. Its DAO attaches it through
 * __setDaoSession, which supplies the session for lazily loading both linked objects and the DAO
 * behind delete, update and refresh. Each link caches the loaded object together with the id it
 * was loaded for, and the getter reloads whenever the raw id differs from that cached id.
 * getForeignKeyOne and getForeignKeyTwo expose the Dokumentation id and the Aufgabe id, in that
 * order, to the multi-key interface.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table DOKUMENTATION_AUFGABE.
 */
public class DokumentationAufgabe implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    private Long localId;
    private Long DokumentationId;
    private Long AufgabeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DokumentationAufgabeDao myDao;

    /**
     * Cached Dokumentation and the DokumentationId it was resolved for; the getter compares the
     * two to decide whether to reload.
     */
    private Dokumentation dokumentation;
    private Long dokumentation__resolvedKey;

    private Aufgabe aufgabe;
    private Long aufgabe__resolvedKey;

    public DokumentationAufgabe() {
    }

    public DokumentationAufgabe(Long localId) {
        this.localId = localId;
    }

    public DokumentationAufgabe(Long localId, Long DokumentationId, Long AufgabeId) {
        this.localId = localId;
        this.DokumentationId = DokumentationId;
        this.AufgabeId = AufgabeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getDokumentationAufgabeDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getDokumentationId() {
        return DokumentationId;
    }

    public void setDokumentationId(Long DokumentationId) {
        this.DokumentationId = DokumentationId;
    }

    public Long getAufgabeId() {
        return AufgabeId;
    }

    public void setAufgabeId(Long AufgabeId) {
        this.AufgabeId = AufgabeId;
    }

    /** To-one relationship, resolved on first access. */
    public Dokumentation getDokumentation() {
        Long __key = this.DokumentationId;
        // A null resolved key or a changed DokumentationId triggers a load. For example, resolved
        // for 4 with DokumentationId now 9 loads 9; with DokumentationId null it loads again on
        // every call.
        if (dokumentation__resolvedKey == null || !dokumentation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // The load runs outside the lock; only the object and its key are assigned together
            // under the lock the setter also takes.
            Dokumentation dokumentationNew = targetDao.load(__key);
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
            // The key is taken from getLocalId and marked resolved, so a following
            // getDokumentation returns this object without loading.
            DokumentationId = dokumentation == null ? null : dokumentation.getLocalId();
            dokumentation__resolvedKey = DokumentationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Aufgabe getAufgabe() {
        Long __key = this.AufgabeId;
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
            // The Aufgabe key comes from getId(), not getLocalId as for Dokumentation; a null
            // argument clears AufgabeId.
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

    @Override
    public Long getForeignKeyOne() {
        return getDokumentationId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getAufgabeId();
    }

}
