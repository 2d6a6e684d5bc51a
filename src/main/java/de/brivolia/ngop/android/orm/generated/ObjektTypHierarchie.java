package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;

import java.io.Serializable;

/**
 * Entity mapped to table "OBJEKT_TYP_HIERARCHIE".
 */
public class ObjektTypHierarchie implements Serializable, VersionableSinglePrimaryKeyObject {

    private Long id;
    private Long entityVersion;
    private String name;
    private Integer level;
    private String icon_name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ObjektTypHierarchieDao myDao;

    public ObjektTypHierarchie() {
    }

    public ObjektTypHierarchie(Long id) {
        this.id = id;
    }

    public ObjektTypHierarchie(Long id, Long entityVersion, String name, Integer level, String icon_name) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.level = level;
        this.icon_name = icon_name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getObjektTypHierarchieDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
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

}
