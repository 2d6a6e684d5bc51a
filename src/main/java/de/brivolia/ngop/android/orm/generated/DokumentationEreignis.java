/*
 * Stores one link between a Dokumentation and an Ereignis, with its own localId and the two
 * foreign ids. Each related object is loaded lazily through the DaoSession and cached together
 * with the id it was loaded for, so changing an id forces a reload on the next get. A DAO attaches
 * the session through __setDaoSession, and only then do the relation getters and delete, update
 * and refresh work. getForeignKeyOne and getForeignKeyTwo expose the id pair to the multi-key sync
 * interface.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table "DOKUMENTATION_EREIGNIS".
 */
public class DokumentationEreignis implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    /**
     * This is the row's own key, kept apart from the two foreign ids that the sync interface
     * treats as the pair of keys.
     */
    private Long localId;
    private Long DokumentationId;
    private Long EreignisId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DokumentationEreignisDao myDao;

    private Dokumentation dokumentation;
    /**
     * This is the id that dokumentation was loaded or set for. A null value never counts as
     * resolved.
     */
    private Long dokumentation__resolvedKey;

    private Ereignis ereignis;
    private Long ereignis__resolvedKey;

    /**
     * An entity made with any of these constructors has no session until a DAO attaches it.
     */
    public DokumentationEreignis() {
    }

    public DokumentationEreignis(Long localId) {
        this.localId = localId;
    }

    public DokumentationEreignis(Long localId, Long DokumentationId, Long EreignisId) {
        this.localId = localId;
        this.DokumentationId = DokumentationId;
        this.EreignisId = EreignisId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw DaoException until
        // a session is attached again. This also holds after deserialization, because both fields
        // are transient.
        myDao = daoSession != null ? daoSession.getDokumentationEreignisDao() : null;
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

    public Long getEreignisId() {
        return EreignisId;
    }

    public void setEreignisId(Long EreignisId) {
        this.EreignisId = EreignisId;
    }

    /** To-one relationship, resolved on first access. */
    public Dokumentation getDokumentation() {
        Long __key = this.DokumentationId;
        // The cache is reused only when the ids match. Example: DokumentationId 7 with resolvedKey
        // 7 returns the cached object, but after setDokumentationId(8) the keys differ and
        // Dokumentation 8 is loaded.
        if (dokumentation__resolvedKey == null || !dokumentation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // The load runs outside the lock, and only the pair of assignments below is made
            // atomic, so the object and its key are never seen out of step.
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
            // Taking the id from the object keeps DokumentationId and the cache consistent, so the
            // next get returns this object without loading. Setting null clears both, so the next
            // get goes back to the DAO.
            DokumentationId = dokumentation == null ? null : dokumentation.getId();
            dokumentation__resolvedKey = DokumentationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ereignis getEreignis() {
        Long __key = this.EreignisId;
        // The same rule applies as in getDokumentation, but it is keyed on EreignisId and
        // ereignis__resolvedKey.
        if (ereignis__resolvedKey == null || !ereignis__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EreignisDao targetDao = daoSession.getEreignisDao();
            Ereignis ereignisNew = targetDao.load(__key);
            synchronized (this) {
                ereignis = ereignisNew;
            	ereignis__resolvedKey = __key;
            }
        }
        return ereignis;
    }

    public void setEreignis(Ereignis ereignis) {
        synchronized (this) {
            this.ereignis = ereignis;
            // Mirrors setDokumentation: a null Ereignis clears the id, and because the resolved
            // key is then null, the next getEreignis looks it up again.
            EreignisId = ereignis == null ? null : ereignis.getId();
            ereignis__resolvedKey = EreignisId;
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
        // The order is fixed: key one is always the Dokumentation id and key two is always the
        // Ereignis id.
        return getDokumentationId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getEreignisId();
    }
    // KEEP METHODS END

}
