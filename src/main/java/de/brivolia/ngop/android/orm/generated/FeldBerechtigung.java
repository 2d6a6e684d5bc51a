/*
 * Holds the access flags for one named field, linked by foreign keys to an Auftrag and a Status.
 * The linked objects are loaded lazily through the DaoSession set in __setDaoSession, and delete,
 * update and refresh forward to this entity's own DAO from that session. Each getter or
 * persistence method that has to reach the database throws DaoException while no session is
 * attached.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;

import java.io.Serializable;

/**
 * Feldberechtigung
 */
public class FeldBerechtigung implements Serializable, SynchronizableSinglePrimaryKeyObject {

    private Long id;
    private String feldName;
    /**
     * The three flags are Boolean objects, not primitives, so they stay null when the instance
     * comes from the no-argument or id-only constructor.
     */
    private Boolean isWritable;
    private Boolean isRequired;
    private Boolean isInvisible;
    /**
     * AuftragId and StatusId are the stored keys; auftrag and status only cache the objects last
     * loaded for them.
     */
    private Long AuftragId;
    private Long StatusId;

    private transient DaoSession daoSession;

    private transient FeldBerechtigungDao myDao;

    private Auftrag auftrag;
    /**
     * Records which AuftragId the cached auftrag belongs to; null means nothing has been resolved
     * yet.
     */
    private Long auftrag__resolvedKey;

    private Status status;
    private Long status__resolvedKey;


    public FeldBerechtigung() {
    }

    public FeldBerechtigung(Long id) {
        this.id = id;
    }

    public FeldBerechtigung(Long id, String feldName, Boolean isWritable, Boolean isRequired, Boolean isInvisible, Long AuftragId, Long StatusId) {
        this.id = id;
        this.feldName = feldName;
        this.isWritable = isWritable;
        this.isRequired = isRequired;
        this.isInvisible = isInvisible;
        this.AuftragId = AuftragId;
        this.StatusId = StatusId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches the entity and makes delete,
        // update and refresh throw.
        myDao = daoSession != null ? daoSession.getFeldBerechtigungDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeldName() {
        return feldName;
    }

    public void setFeldName(String feldName) {
        this.feldName = feldName;
    }

    public Boolean getIsWritable() {
        return isWritable;
    }

    public void setIsWritable(Boolean isWritable) {
        this.isWritable = isWritable;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Boolean getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(Boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    /** für Eigenschaft AuftragId (foreign key) */
    public Long getAuftragId() {
        return AuftragId;
    }

    /** für Eigenschaft AuftragId (foreign key) */
    public void setAuftragId(Long AuftragId) {
        this.AuftragId = AuftragId;
    }

    /** für Eigenschaft StatusId (foreign key) */
    public Long getStatusId() {
        return StatusId;
    }

    /** für Eigenschaft StatusId (foreign key) */
    public void setStatusId(Long StatusId) {
        this.StatusId = StatusId;
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftrag() {
        Long __key = this.AuftragId;
        // Loads again when nothing was resolved yet or the key changed since, e.g. setAuftragId(7)
        // after a load for key 5 makes the next call fetch Auftrag 7.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            Auftrag auftragNew = targetDao.load(__key);
            // The load runs outside the lock; only the cached object and its key are written
            // together, so readers never see one without the other.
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
            // The key is taken from the object's id, so an object without an id leaves AuftragId
            // and the resolved key null, and the next getAuftrag call loads from the database
            // instead of returning this object.
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Status getStatus() {
        Long __key = this.StatusId;
        // Same rule as for the Auftrag: a changed StatusId or an unresolved cache triggers a fresh
        // load through the StatusDao.
        if (status__resolvedKey == null || !status__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StatusDao targetDao = daoSession.getStatusDao();
            Status statusNew = targetDao.load(__key);
            synchronized (this) {
                status = statusNew;
            	status__resolvedKey = __key;
            }
        }
        return status;
    }

    public void setStatus(Status status) {
        synchronized (this) {
            this.status = status;
            // Setting the resolved key to the new StatusId marks the passed object as current, so
            // getStatus returns it without a database read.
            StatusId = status == null ? null : status.getId();
            status__resolvedKey = StatusId;
        }
    }

    /** Löscht das Objekt aus der Datenbank */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity created with a constructor cannot
        // delete itself until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Aktualisiert das Objekt in der Datenbank */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Frischt die Daten des Objekts aus der Datenbank auf */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
