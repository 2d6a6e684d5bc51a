package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.AbgenommeneEinheitSDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table EINHEIT.
 */
public class Einheit implements Serializable, SynchronizableSinglePrimaryKeyObject
{
    private Long id;
    private String name;
    private Date abnahmeDatum;
    private Long projektId;
    private Boolean markedToSync;
    private String benutzerAbgenommen;

    private Long AuftragId;
    /**
     * Holds the key for which auftrag was last loaded. getAuftrag reloads whenever AuftragId
     * differs from it, so setAuftragId invalidates the cached object.
     */
    private Long auftrag__resolvedKey;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient EinheitDao myDao;

    private Auftrag auftrag;

    private List<EinheitRaum> einheitRaumList;

    private List<Begehung> begehungList;

    public Einheit()
    {
    }

    public Einheit(Long id)
    {
        this.id = id;
    }

    public Einheit(Long id, String name, Date abnahmeDatum, Long projektId, Boolean markedToSync, String benutzerAbgenommen, Long AuftragId)
    {
        this.id = id;
        this.name = name;
        this.abnahmeDatum = abnahmeDatum;
        this.projektId = projektId;
        this.markedToSync = markedToSync;
        this.benutzerAbgenommen = benutzerAbgenommen;
        this.AuftragId = AuftragId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // Passing null detaches the entity. Relation getters and delete, update and refresh then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getEinheitDao() : null;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Date getAbnahmeDatum()
    {
        return abnahmeDatum;
    }

    public void setAbnahmeDatum(Date abnahmeDatum)
    {
        this.abnahmeDatum = abnahmeDatum;
    }

    public Long getProjektId()
    {
        return projektId;
    }

    public void setProjektId(Long projektId)
    {
        this.projektId = projektId;
    }

    public Boolean getMarkedToSync()
    {
        return markedToSync;
    }

    public void setMarkedToSync(Boolean markedToSync)
    {
        this.markedToSync = markedToSync;
    }

    public String getBenutzerAbgenommen()
    {
        return benutzerAbgenommen;
    }

    public void setBenutzerAbgenommen(String benutzerAbgenommen)
    {
        this.benutzerAbgenommen = benutzerAbgenommen;
    }

    public Long getAuftragId()
    {
        return AuftragId;
    }

    public void setAuftragId(Long AuftragId)
    {
        this.AuftragId = AuftragId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Auftrag getAuftrag()
    {
        Long __key = this.AuftragId;
        // While AuftragId is null, the resolved key also stays null and this check always passes,
        // so every call goes to the DAO.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key))
        {
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
            // The load runs outside the lock. The lock only makes the object and its key change
            // together.
            Auftrag auftragNew = targetDao.load(__key);
            synchronized (this)
            {
                auftrag = auftragNew;
                auftrag__resolvedKey = __key;
            }
        }
        return auftrag;
    }

    public void setAuftrag(Auftrag auftrag)
    {
        synchronized (this)
        {
            this.auftrag = auftrag;
            // Setting the object also sets AuftragId and marks it resolved, so no load follows;
            // null clears both.
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EinheitRaum> getEinheitRaumList()
    {
        // The list is cached until reset, so rows added later are not seen. After the query, the
        // second null check keeps a list that another thread stored in the meantime.
        if (einheitRaumList == null)
        {
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<EinheitRaum> einheitRaumListNew = daoSession.getEinheitRaumDao()._queryEinheit_EinheitRaumList(id);
            synchronized (this)
            {
                if (einheitRaumList == null)
                {
                    einheitRaumList = einheitRaumListNew;
                }
            }
        }
        return einheitRaumList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetEinheitRaumList()
    {
        // The next getEinheitRaumList call queries again.
        einheitRaumList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Begehung> getBegehungList()
    {
        // Same caching and double check as getEinheitRaumList.
        if (begehungList == null)
        {
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Begehung> begehungListNew = daoSession.getBegehungDao()._queryEinheit_BegehungList(id);
            synchronized (this)
            {
                if (begehungList == null)
                {
                    begehungList = begehungListNew;
                }
            }
        }
        return begehungList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBegehungList()
    {
        begehungList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public AbgenommeneEinheitSDTO convertToSDTO()
    {
        AbgenommeneEinheitSDTO ret = new AbgenommeneEinheitSDTO();

        ret.setAppId(this.getId());
        // Both the app id and the server id take this entity's id.
        ret.setServerId(this.getId());
        ret.setAbnahmeDatum(this.getAbnahmeDatum());
        ret.setBenutzerAbgenommen(this.getBenutzerAbgenommen());
        return ret;
    }

    // KEEP METHODS - put your custom methods here

    public boolean isChecked()
    {
        // Loads the room list, so the entity must be attached. Returns true when there are no
        // rooms; a null abgenommen counts as not accepted.
        for (EinheitRaum er : this.getEinheitRaumList())
        {
            if (er.getAbgenommen() == null || !er.getAbgenommen())
            {
                return false;
            }
        }

        return true;
    }

    // KEEP METHODS END

    @Override
    public String toString()
    {
        // Returns null while name is unset.
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality is by id only, and two entities with null ids are equal. Null or an object of
        // another type is never equal.
        if (!(o instanceof Einheit))
        {
            return false;
        }
        Long otherId = ((Einheit) o).getId();
        return this.getId() == null ? otherId == null : this.getId().equals(otherId);
    }

    @Override
    public int hashCode()
    {
        return this.getId() == null ? 0 : this.getId().hashCode();
    }


}
