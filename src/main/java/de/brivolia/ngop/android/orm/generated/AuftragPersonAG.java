/*
 * Holds one link row between an Auftrag id and a Person id, keyed by localId, with the same lazy,
 * cached to-one loading as AuftragObjekte: each getter reloads only when the foreign id differs
 * from the one last resolved, and each setter stores entity and id together. delete, update and
 * refresh go through its own DAO and need __setDaoSession first. It also hands its two foreign ids
 * out as the first and second key of SynchronizableMultiPrimaryKeysObejct, and it is Serializable
 * while its session fields are transient.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;

import java.io.Serializable;

/**
 * Entity mapped to table AUFTRAG_PERSON_AG.
 */
public class AuftragPersonAG implements Serializable, SynchronizableMultiPrimaryKeysObejct {

    private Long localId;
    private Long AuftragId;
    private Long PersonId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AuftragPersonAGDao myDao;

    /**
     * Cached related entities; unlike the transient session and DAO fields, these are part of the
     * serialized form.
     */
    private Auftrag auftrag;
    private Long auftrag__resolvedKey;

    private Person person;
    private Long person__resolvedKey;

    public AuftragPersonAG() {
    }

    public AuftragPersonAG(Long localId) {
        this.localId = localId;
    }

    public AuftragPersonAG(Long localId, Long AuftragId, Long PersonId) {
        this.localId = localId;
        this.AuftragId = AuftragId;
        this.PersonId = PersonId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A deserialized copy has both transient fields null, so it stays detached until this is
        // called again, and delete, update and refresh throw DaoException meanwhile.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAuftragPersonAGDao() : null;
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
        // A cache hit needs a non-null resolved key equal to AuftragId; with AuftragId null the
        // load path runs on every call and needs an attached session.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            Auftrag auftragNew = targetDao.load(__key);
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
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Person getPerson() {
        Long __key = this.PersonId;
        // Same check for Person: setPersonId with a different id makes the next call fetch through
        // PersonDao.
        if (person__resolvedKey == null || !person__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person personNew = targetDao.load(__key);
            // Only the cache update is locked, keeping person and its resolved key consistent; the
            // load runs outside the lock.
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
            // Passing null clears PersonId as well as the cached Person.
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
    	// The first key of the pair is the Auftrag id and the second, below, the Person id; these
    	// two methods fix that order.
    	return getAuftragId();
    }
    @Override
    public Long getForeignKeyTwo() {
    	return getPersonId();
    }
    // KEEP METHODS END

}
