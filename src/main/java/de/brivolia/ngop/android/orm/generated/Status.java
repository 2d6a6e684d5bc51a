package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.List;

/**
 * This entity is keyed by id. Workflow, FeldBerechtigung and Aufgabe relations are loaded lazily
 * through the attached DaoSession, and every lazy getter throws when the entity is detached.
 */
public class Status implements java.io.Serializable, SynchronizableSinglePrimaryKeyObject {

    private Long id;
    private String name;
    private String displayName;
    private Boolean isEndStatus;
    private Boolean isStartStatus;
    private Boolean isSystematicInspectionStartState;
    private String iconName;
    private Long WorkflowId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StatusDao myDao;

    private Workflow workflow;
    /**
     * This holds the WorkflowId that the cached workflow was loaded for. setWorkflowId leaves it
     * alone, so the next getWorkflow sees the mismatch and reloads.
     */
    private Long workflow__resolvedKey;

    private List<FeldBerechtigung> feldBerechtigungList;
    private List<Aufgabe> aufgabeList;

    public Status() {
    }

    public Status(Long id) {
        this.id = id;
    }

    public Status(Long id, String name, String displayName, Boolean isEndStatus, Boolean isStartStatus, Boolean isSystematicInspectionStartState, String iconName, Long WorkflowId) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.isEndStatus = isEndStatus;
        this.isStartStatus = isStartStatus;
        this.isSystematicInspectionStartState = isSystematicInspectionStartState;
        this.iconName = iconName;
        this.WorkflowId = WorkflowId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Detaching with a null session also clears myDao, so delete, update and refresh then
        // throw.
        myDao = daoSession != null ? daoSession.getStatusDao() : null;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Boolean getIsEndStatus() {
        return isEndStatus;
    }

    public void setIsEndStatus(Boolean isEndStatus) {
        this.isEndStatus = isEndStatus;
    }

    public Boolean getIsStartStatus() {
        return isStartStatus;
    }

    public void setIsStartStatus(Boolean isStartStatus) {
        this.isStartStatus = isStartStatus;
    }

    public Boolean getIsSystematicInspectionStartState() {
        return isSystematicInspectionStartState;
    }

    public void setIsSystematicInspectionStartState(Boolean isSystematicInspectionStartState) {
        this.isSystematicInspectionStartState = isSystematicInspectionStartState;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Long getWorkflowId() {
        return WorkflowId;
    }

    public void setWorkflowId(Long WorkflowId) {
        this.WorkflowId = WorkflowId;
    }

    /** To-one relationship, resolved on first access. */
    public Workflow getWorkflow() {
        // The key is read once, so the load and the recorded resolved key use the same value.
        Long __key = this.WorkflowId;
        // A null key is never recorded as resolved in a way that matches, so with no WorkflowId
        // every call loads again.
        if (workflow__resolvedKey == null || !workflow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkflowDao targetDao = daoSession.getWorkflowDao();
            Workflow workflowNew = targetDao.load(__key);
            // The load runs outside the lock. Only the pair of fields is set together, so the
            // cached workflow and its key always match.
            synchronized (this) {
                workflow = workflowNew;
            	workflow__resolvedKey = __key;
            }
        }
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        synchronized (this) {
            this.workflow = workflow;
            // The foreign key follows the given object and is marked resolved, so getWorkflow
            // returns this object without a query.
            WorkflowId = workflow == null ? null : workflow.getId();
            workflow__resolvedKey = WorkflowId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FeldBerechtigung> getFeldBerechtigungList() {
        if (feldBerechtigungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeldBerechtigungDao targetDao = daoSession.getFeldBerechtigungDao();
            // The list is the FeldBerechtigung rows for this status id, queried once and then
            // cached until reset.
            List<FeldBerechtigung> feldBerechtigungListNew = targetDao._queryStatus_FeldBerechtigungList(id);
            synchronized (this) {
                // This is checked again under the lock: if two threads load at once, the first
                // stored list is kept and the other result is discarded.
                if(feldBerechtigungList == null) {
                    feldBerechtigungList = feldBerechtigungListNew;
                }
            }
        }
        return feldBerechtigungList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFeldBerechtigungList() {
        // The next getFeldBerechtigungList queries again and picks up changes made to the target
        // entities.
        feldBerechtigungList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Aufgabe> getAufgabeList() {
        if (aufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            // The list is the Aufgabe rows for this status id, cached like feldBerechtigungList.
            List<Aufgabe> aufgabeListNew = targetDao._queryStatus_AufgabeList(id);
            synchronized (this) {
                if(aufgabeList == null) {
                    aufgabeList = aufgabeListNew;
                }
            }
        }
        return aufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAufgabeList() {
        aufgabeList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // This needs an entity loaded through or attached to a session. A newly constructed Status
        // has no DAO.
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
