package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "VORGANG".
 */
public class Vorgang implements Serializable, VersionableSinglePrimaryKeyObject {

    private Long id;
    private Long entityVersion;
    private Date datumStart;
    private Date datumEnde;
    private Long ProjektId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VorgangDao myDao;

    public Vorgang() {
    }

    public Vorgang(Long id) {
        this.id = id;
    }

    public Vorgang(Long id, Long entityVersion, Date datumStart, Date datumEnde, Long ProjektId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.datumStart = datumStart;
        this.datumEnde = datumEnde;
        this.ProjektId = ProjektId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVorgangDao() : null;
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

    public Date getDatumStart() {
        return datumStart;
    }

    public void setDatumStart(Date datumStart) {
        this.datumStart = datumStart;
    }

    public Date getDatumEnde() {
        return datumEnde;
    }

    public void setDatumEnde(Date datumEnde) {
        this.datumEnde = datumEnde;
    }

    public Long getProjektId() {
        return ProjektId;
    }

    public void setProjektId(Long ProjektId) {
        this.ProjektId = ProjektId;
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
