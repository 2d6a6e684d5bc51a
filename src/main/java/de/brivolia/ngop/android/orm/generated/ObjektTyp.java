package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.List;

/**
 * Entity keyed by a single id with an entityVersion. Unlike ObjektMerkmal, it has no separate
 * local key, so relations and equality all use id.
 */
public class ObjektTyp implements Serializable, VersionableSinglePrimaryKeyObject {

    private Long id;
    private Long entityVersion;
    private String name;
    private String kuerzel;
    private Integer kennzifferlaenge;
    private Boolean isAktiv;
    private Long ObjektTypHierarchieId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ObjektTypDao myDao;

    private ObjektTypHierarchie objektTypHierarchie;
    private Long objektTypHierarchie__resolvedKey;

    private List<Dokumentation> objektDokumentationList;

    private List<Begehung> begehungList;

    public ObjektTyp() {
    }

    public ObjektTyp(Long id) {
        this.id = id;
    }

    public ObjektTyp(Long id, Long entityVersion, String name, String kuerzel, Integer kennzifferlaenge, Boolean isAktiv, Long ObjektTypHierarchieId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.kuerzel = kuerzel;
        this.kennzifferlaenge = kennzifferlaenge;
        this.isAktiv = isAktiv;
        this.ObjektTypHierarchieId = ObjektTypHierarchieId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null also clears myDao, after which delete, update and refresh throw
        // DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getObjektTypDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(Long entityVersion) {
        this.entityVersion = entityVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKuerzel() {
        return kuerzel;
    }

    public void setKuerzel(String kuerzel) {
        this.kuerzel = kuerzel;
    }

    public Integer getKennzifferlaenge() {
        return kennzifferlaenge;
    }

    public void setKennzifferlaenge(Integer kennzifferlaenge) {
        this.kennzifferlaenge = kennzifferlaenge;
    }

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean isAktiv) {
        this.isAktiv = isAktiv;
    }

    public Long getObjektTypHierarchieId() {
        return ObjektTypHierarchieId;
    }

    public void setObjektTypHierarchieId(Long ObjektTypHierarchieId) {
        this.ObjektTypHierarchieId = ObjektTypHierarchieId;
    }

    /** To-one relationship, resolved on first access. */
    public ObjektTypHierarchie getObjektTypHierarchie() {
        // A null key never matches the resolved key, so each call with no hierarchy id reloads
        // through the DAO.
        Long __key = this.ObjektTypHierarchieId;
        if (objektTypHierarchie__resolvedKey == null || !objektTypHierarchie__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektTypHierarchieDao targetDao = daoSession.getObjektTypHierarchieDao();
            ObjektTypHierarchie objektTypHierarchieNew = targetDao.load(__key);
            // The load runs outside the lock. The object and its resolved key are published
            // together.
            synchronized (this) {
                objektTypHierarchie = objektTypHierarchieNew;
            	objektTypHierarchie__resolvedKey = __key;
            }
        }
        return objektTypHierarchie;
    }

    public void setObjektTypHierarchie(ObjektTypHierarchie objektTypHierarchie) {
        synchronized (this) {
            this.objektTypHierarchie = objektTypHierarchie;
            // Storing the target's id as the resolved key makes the next getter call return this
            // instance without a load.
            ObjektTypHierarchieId = objektTypHierarchie == null ? null : objektTypHierarchie.getId();
            objektTypHierarchie__resolvedKey = ObjektTypHierarchieId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getObjektDokumentationList() {
        if (objektDokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // Queried by id, so the list depends on id being set before first access. It stays
            // cached until resetObjektDokumentationList.
            List<Dokumentation> objektDokumentationListNew = targetDao._queryObjektTyp_ObjektDokumentationList(id);
            synchronized (this) {
                // The query runs unlocked, so another thread may have stored a list meanwhile. The
                // first stored list is kept.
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Begehung> getBegehungList() {
        if (begehungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BegehungDao targetDao = daoSession.getBegehungDao();
            List<Begehung> begehungListNew = targetDao._queryObjektTyp_BegehungList(id);
            synchronized (this) {
                if(begehungList == null) {
                    begehungList = begehungListNew;
                }
            }
        }
        return begehungList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBegehungList() {
        begehungList = null;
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
    public String toString() {
        // May return null when no name is set.
        return name;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        // An instance always equals itself; otherwise a null id never matches. Only id is
        // compared, and entityVersion is ignored.
        if (other instanceof ObjektTyp) {
            ObjektTyp otherObjektTyp = (ObjektTyp)other;
            return this == other || (getId() != null && getId().equals(otherObjektTyp.getId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}
