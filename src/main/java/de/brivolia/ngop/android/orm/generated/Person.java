package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;

import java.io.Serializable;

/**
 * Entity mapped to table "PERSON".
 */
public class Person implements Serializable, SynchronizableSinglePrimaryKeyObject {

    private Long id;
    private String vorname;
    private String nachname;
    private String email;
    private Long auftragId;
    private Long FirmaId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonDao myDao;

    private Firma firma;
    private Long firma__resolvedKey;

    public Person() {
    }

    public Person(Long id) {
        this.id = id;
    }

    public Person(Long id, String vorname, String nachname, String email, Long auftragId, Long FirmaId) {
        this.id = id;
        this.vorname = vorname;
        this.nachname = nachname;
        this.email = email;
        this.auftragId = auftragId;
        this.FirmaId = FirmaId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVorname() {
        return vorname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public String getNachname() {
        return nachname;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getAuftragId() {
        return auftragId;
    }

    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    public Long getFirmaId() {
        return FirmaId;
    }

    public void setFirmaId(Long FirmaId) {
        this.FirmaId = FirmaId;
    }

    /** To-one relationship, resolved on first access. */
    public Firma getFirma() {
        Long __key = this.FirmaId;
        if (firma__resolvedKey == null || !firma__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FirmaDao targetDao = daoSession.getFirmaDao();
            Firma firmaNew = targetDao.load(__key);
            synchronized (this) {
                firma = firmaNew;
            	firma__resolvedKey = __key;
            }
        }
        return firma;
    }

    public void setFirma(Firma firma) {
        synchronized (this) {
            this.firma = firma;
            FirmaId = firma == null ? null : firma.getId();
            firma__resolvedKey = FirmaId;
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
    /** Equal by id, so a Person loaded twice is found in lists (spinner selection). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Person && id != null && id.equals(((Person) o).getId());
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /** Shown by spinners of persons. */
    @Override
    public String toString() {
        return vorname + " " + nachname;
    }
    // KEEP METHODS END

}
