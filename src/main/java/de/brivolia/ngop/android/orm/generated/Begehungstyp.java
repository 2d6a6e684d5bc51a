package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "BEGEHUNGSTYP".
 */
public class Begehungstyp implements Serializable, VersionableSinglePrimaryKeyObject {

    /**
     * Row key. A null id makes the to-many lookups query with a null key.
     */
    private Long id;
    private Long entityVersion;
    private String name;
    private String aufnahmezeitpunkt;
    /**
     * Foreign key of the to-one relation. getWorkflow reloads whenever this differs from
     * workflow__resolvedKey.
     */
    private Long WorkflowId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BegehungstypDao myDao;

    private Workflow workflow;
    /**
     * Key that workflow was last loaded or set for. Null means unresolved, so a null WorkflowId is
     * never served from the cache and is loaded again on every call.
     */
    private Long workflow__resolvedKey;

    /**
     * Null until first read and again after resetBegehungList. A loaded list is never refreshed on
     * its own.
     */
    private List<Begehung> begehungList;
    private List<BegehungstypCheckliste> begehungstypChecklisteList;

    public Begehungstyp() {
    }

    public Begehungstyp(Long id) {
        this.id = id;
    }

    public Begehungstyp(Long id, Long entityVersion, String name, String aufnahmezeitpunkt, Long WorkflowId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.aufnahmezeitpunkt = aufnahmezeitpunkt;
        this.WorkflowId = WorkflowId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so delete, update and refresh throw until the entity is
        // attached again.
        myDao = daoSession != null ? daoSession.getBegehungstypDao() : null;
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

    public String getAufnahmezeitpunkt() {
        return aufnahmezeitpunkt;
    }

    public void setAufnahmezeitpunkt(String aufnahmezeitpunkt) {
        this.aufnahmezeitpunkt = aufnahmezeitpunkt;
    }

    public Long getWorkflowId() {
        return WorkflowId;
    }

    public void setWorkflowId(Long WorkflowId) {
        this.WorkflowId = WorkflowId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Workflow getWorkflow() {
        // Reads the key once, so the cache check, the load and the stored resolved key all use the
        // same value even if setWorkflowId runs meanwhile.
        Long __key = this.WorkflowId;
        if (workflow__resolvedKey == null || !workflow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the object and its key are stored together
            // under the lock, so they always describe the same row.
            Workflow workflowNew = daoSession.getWorkflowDao().load(__key);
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
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getWorkflow returns this object without a query. A workflow whose id is still null
            // leaves WorkflowId null.
            WorkflowId = workflow == null ? null : workflow.getId();
            workflow__resolvedKey = WorkflowId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Begehung> getBegehungList() {
        if (begehungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Two threads may both run this query. The second null check below keeps whichever
            // list was stored first.
            List<Begehung> begehungListNew = daoSession.getBegehungDao()._queryBegehungstyp_BegehungList(id);
            synchronized (this) {
                // Checked again under the lock so a list already stored by another thread is not
                // replaced.
                if (begehungList == null) {
                    begehungList = begehungListNew;
                }
            }
        }
        // The cached list. Adding or removing elements writes nothing to the database.
        return begehungList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBegehungList() {
        begehungList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BegehungstypCheckliste> getBegehungstypChecklisteList() {
        if (begehungstypChecklisteList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<BegehungstypCheckliste> begehungstypChecklisteListNew = daoSession.getBegehungstypChecklisteDao()._queryBegehungstyp_BegehungstypChecklisteList(id);
            synchronized (this) {
                if (begehungstypChecklisteList == null) {
                    begehungstypChecklisteList = begehungstypChecklisteListNew;
                }
            }
        }
        return begehungstypChecklisteList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBegehungstypChecklisteList() {
        begehungstypChecklisteList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only entities attached through __setDaoSession with a non-null session can be written.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } 
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Returns the name unchanged, so this can be null.
        return getName();
    }

}
