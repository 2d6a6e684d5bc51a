package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "GENERISCHES_FELD_OPTION".
 */
public class GenerischesFeldOption implements Serializable {

    private Long localId;
    private String option;
    private Date dateValue;
    private String stringValue;
    private Integer intValue;
    private Boolean boolValue;
    private Long GenerischesFeldId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GenerischesFeldOptionDao myDao;

    public GenerischesFeldOption() {
    }

    public GenerischesFeldOption(Long localId) {
        this.localId = localId;
    }

    public GenerischesFeldOption(Long localId, String option, Date dateValue, String stringValue, Integer intValue, Boolean boolValue, Long GenerischesFeldId) {
        this.localId = localId;
        this.option = option;
        this.dateValue = dateValue;
        this.stringValue = stringValue;
        this.intValue = intValue;
        this.boolValue = boolValue;
        this.GenerischesFeldId = GenerischesFeldId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGenerischesFeldOptionDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public Long getGenerischesFeldId() {
        return GenerischesFeldId;
    }

    public void setGenerischesFeldId(Long GenerischesFeldId) {
        this.GenerischesFeldId = GenerischesFeldId;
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
    public GenerischesFeldOption(String option, Date dateValue, String stringValue, Integer intValue, Boolean boolValue, Long GenerischesFeldId) {
        this(null, option, dateValue, stringValue, intValue, boolValue, GenerischesFeldId);
    }

    /** The option's key, as its DAO loads it. */
    public Long getId() {
        return localId;
    }
    // KEEP METHODS END

}
