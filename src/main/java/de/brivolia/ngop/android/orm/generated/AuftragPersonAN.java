/*
 * Entity for one link between an Auftrag and a Person, holding the two ids next to its own local
 * id. Each to-one getter loads the target through the DaoSession and caches it against the id it
 * was loaded for. A changed id therefore triggers a reload, and each setter keeps the id and the
 * cache in step. The session and DAO fields are transient, so a deserialized copy is detached
 * until __setDaoSession is called again. Until then the getters and delete, update and refresh
 * throw DaoException. The two ids are exposed as foreign keys one and two.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table "AUFTRAG_PERSON_AN".
 */
public class AuftragPersonAN implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    private Long localId;
    private Long AuftragId;
    private Long PersonId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AuftragPersonANDao myDao;

    private Auftrag auftrag;
    /**
     * Holds the AuftragId the cached auftrag was loaded for. It is compared against the current id
     * to decide whether the cache is still valid.
     */
    private Long auftrag__resolvedKey;

    private Person person;
    private Long person__resolvedKey;

    public AuftragPersonAN() {
    }

    public AuftragPersonAN(Long localId) {
        this.localId = localId;
    }

    public AuftragPersonAN(Long localId, Long AuftragId, Long PersonId) {
        this.localId = localId;
        this.AuftragId = AuftragId;
        this.PersonId = PersonId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw rather than act on
        // a stale DAO.
        myDao = daoSession != null ? daoSession.getAuftragPersonANDao() : null;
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

    public Long getPersonId() {
        return PersonId;
    }

    public void setPersonId(Long PersonId) {
        this.PersonId = PersonId;
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftrag() {
        Long __key = this.AuftragId;
        // Reloads when nothing was resolved yet or the id changed since. Example: the cache was
        // resolved for 5, then setAuftragId(6) makes 5 differ from 6, so the Auftrag is loaded
        // again. A null AuftragId leaves the resolved key null, so every call goes back to the
        // DAO.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            Auftrag auftragNew = targetDao.load(__key);
            // The object and its key are written together under the entity's lock, so another
            // thread never sees a cached Auftrag paired with the wrong key.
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
            // Taking the id from the given Auftrag keeps AuftragId, the cache and the resolved key
            // consistent. A null argument clears all three.
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Person getPerson() {
        Long __key = this.PersonId;
        // Same cache check as getAuftrag, keyed on PersonId.
        if (person__resolvedKey == null || !person__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person personNew = targetDao.load(__key);
            synchronized (this) {
                person = personNew;
            	person__resolvedKey = __key;
            }
        }
        return person;
    }

    public void setPerson(Person person) {
        synchronized (this) {
            this.person = person;
            // Null clears PersonId along with the cache, mirroring setAuftrag.
            PersonId = person == null ? null : person.getId();
            person__resolvedKey = PersonId;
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
        // Key one is the Auftrag id and key two the Person id. This is the same order in which the
        // AG DAO's sync mapping reads them.
        return getAuftragId();
    }

    @Override
    public Long getForeignKeyTwo() {
        return getPersonId();
    }
    // KEEP METHODS END

}
