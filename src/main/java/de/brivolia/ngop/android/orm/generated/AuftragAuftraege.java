/*
 * Row entity linking two Auftrag ids: SelectedAuftragId and AuftragId, with its own localId. A
 * DaoSession handed in through __setDaoSession is required before getAuftrag can lazily load the
 * referenced Auftrag and before delete, update or refresh can run. Those three pass this row to
 * the AuftragAuftraegeDao taken from that session.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;

public class AuftragAuftraege {

	/**
	 * Separate from both foreign-key ids; the two-argument constructor leaves it null.
	 */
	private Long localId;
    private Long SelectedAuftragId;
    private Long AuftragId;
    private transient DaoSession daoSession;
    private transient AuftragAuftraegeDao myDao;
    private Auftrag auftrag;
    /**
     * Key the cached auftrag was loaded for; null means no load yet, so the next getAuftrag
     * queries.
     */
    private Long auftrag__resolvedKey;


    public AuftragAuftraege() {
    }
    
    public AuftragAuftraege(Long localId) {
    	this.localId = localId;
    }

    public AuftragAuftraege(Long localId, Long SelectedAuftragId, Long AuftragId) {
    	this.localId = localId;
        this.SelectedAuftragId = SelectedAuftragId;
        this.AuftragId = AuftragId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getAuftragAuftraegeDao() : null;
    }

    public Long getLocalId() {
		return localId;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public Long getSelectedAuftragId() {
        return SelectedAuftragId;
    }

    public void setSelectedAuftragId(Long SelectedAuftragId) {
        this.SelectedAuftragId = SelectedAuftragId;
    }

    public Long getAuftragId() {
        return AuftragId;
    }

    public void setAuftragId(Long AuftragId) {
        this.AuftragId = AuftragId;
    }

    public Auftrag getAuftrag() {
        // Resolves through SelectedAuftragId, not AuftragId. Example: cached under key 5,
        // SelectedAuftragId set to 7, so the key check fails and Auftrag 7 is loaded.
        Long __key = this.SelectedAuftragId;
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            // The load runs outside the lock; only the object and key are set together under it. A
            // null key leaves the resolved key null, so each call loads again.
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
            // Keeping the id and resolved key equal lets the next getAuftrag return this object
            // without a database load.
            SelectedAuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = SelectedAuftragId;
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

	public AuftragAuftraege(Long selectedAuftragId, Long auftragId) {
		super();
		SelectedAuftragId = selectedAuftragId;
		AuftragId = auftragId;
	}

}
