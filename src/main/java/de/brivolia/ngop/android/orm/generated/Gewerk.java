package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.List;

/**
 * Entity row of table GEWERK. The session and DAO fields are transient, so a deserialized copy
 * arrives detached: relation getters and delete, update and refresh throw until the DAO attaches
 * it again.
 */
public class Gewerk implements Serializable, SynchronizableSinglePrimaryKeyObject {

    private Long id;

    private String name;

    private String nummer;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GewerkDao myDao;

    private List<Auftrag> auftragList;
    private List<Merkmal> merkmalList;
    private List<Dokumentation> objektDokumentationList;

    public Gewerk() {
    }

    public Gewerk(Long id) {
        this.id = id;
    }

    public Gewerk(Long id, String name, String nummer) {
        this.id = id;
        this.name = name;
        this.nummer = nummer;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, so delete, update and refresh then throw
        // DaoException instead of acting on an old DAO.
        myDao = daoSession != null ? daoSession.getGewerkDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }
    
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Auftrag> getAuftragList() {
        // Null means not loaded yet or reset; a non-null result counts as loaded, even when it is
        // empty.
        if (auftragList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is stored, so every later caller sees that same list instance.
            List<Auftrag> auftragListNew = daoSession.getAuftragDao()._queryGewerk_AuftragList(id);
            synchronized (this) {
                if(auftragList == null) {
                    auftragList = auftragListNew;
                }
            }
        }
        return auftragList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuftragList() {
        auftragList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Merkmal> getMerkmalList() {
        if (merkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Merkmal> merkmalListNew = daoSession.getMerkmalDao()._queryGewerk_MerkmalList(id);
            synchronized (this) {
                if(merkmalList == null) {
                    merkmalList = merkmalListNew;
                }
            }
        }
        return merkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMerkmalList() {
        merkmalList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getObjektDokumentationList() {
        if (objektDokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Dokumentation> objektDokumentationListNew = daoSession.getDokumentationDao()._queryGewerk_ObjektDokumentationList(id);
            synchronized (this) {
                if(objektDokumentationList == null) {
                    objektDokumentationList = objektDokumentationListNew;
                }
            }
        }
        return objektDokumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetObjektDokumentationList() {
        objektDokumentationList = null;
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
    public boolean equals(Object o) {
    	
    	// Equality is by id only, so two instances with the same id but different name or nummer
    	// are equal.
    	return (o != null && o instanceof Gewerk)? (this == o || (this.getId() != null && this.getId().equals(((Gewerk)o).getId()))) : false;
    }

    @Override
    public int hashCode() {
    	return this.getId() != null ? this.getId().hashCode() : System.identityHashCode(this);
    }

	@Override
	public String toString() {
		// Null fields print as "null"; nummer "01" with a null name gives "01 - null".
		return nummer + " - " + name;
	}

}
