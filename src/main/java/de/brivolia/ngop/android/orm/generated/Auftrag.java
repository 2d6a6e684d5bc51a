package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.WorkflowEnum;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity with column fields, lazily loaded to-one references and lazily queried to-many lists.
 * Anything that reaches the database needs a session set through __setDaoSession. Without one,
 * those calls throw DaoException.
 */
public class Auftrag implements Serializable, SynchronizableSinglePrimaryKeyObject, DeletableObject {

    /**
     * --------------------------------
     * COLUMNS
     * --------------------------------
     */

    private Long id;
    private String name;
    private String kostenstelle;
    private Integer projektObjektStatus;
    private java.util.Date lastSync;
    private Long einheitId;
    private Long projektId;
    private Boolean stammDaten;
    private Boolean deleted;
    /**
     * The capitalised id fields are the foreign keys the to-one getters read. Changing one makes
     * the matching cached object stale, so the next get reloads it.
     */
    private Long FirmaAuftragnehmerId;
    private Long FirmaAuftraggeberId;
    private Long GewerkId;
    private Long WorkflowId;

    /**
     * These fields are transient, so a deserialized instance comes back detached. Lazy getters,
     * delete, update, refresh and isAborted then throw until __setDaoSession is called again. The
     * cached related objects and lists are not transient and are serialized with the entity.
     */
    private transient DaoSession daoSession;
    private transient AuftragDao myDao;

    private Firma firmaAuftragnehmer;
    /**
     * Id that the cached firmaAuftragnehmer was loaded or set for. When it differs from
     * FirmaAuftragnehmerId the cache is stale. The three key fields below pair with their objects
     * the same way.
     */
    private Long firmaAuftragnehmer__resolvedKey;

    private Firma firmaAuftraggeber;
    private Long firmaAuftraggeber__resolvedKey;

    private Gewerk gewerk;
    private Long gewerk__resolvedKey;

    private Workflow workflow;
    private Long workflow__resolvedKey;

    /** ---------------------------------------
     * REFERENCED
     * ---------------------------------------
     */
    private List<AuftragAuftraege> auftragAuftraegeList;
    /**
     * Every list field, including auftragAuftraegeList above, is null until its first get. The
     * reset methods set it back to null so the next get queries again.
     */
    private List<Einheit> einheitList;
    private List<AuftragObjekte> auftragObjekteList;
    private List<AuftragBerechtigung> auftragBerechtigungList;
    private List<FeldBerechtigung> feldBerechtigungList;
    private List<GenerischesFeld> generischesFeldList;
    private List<Aufgabe> aufgabeList;
    private List<Begehung> begehungList;
    private List<Dokumentation> dokumentationList;
    private List<AuftragPersonAN> auftragPersonANList;
    private List<AuftragPersonAG> auftragPersonAGList;

    public Auftrag() {
    }

    public Auftrag(Long id) {
        this.id = id;
    }

    public Auftrag(Long id, String name, String kostenstelle, Integer projektObjektStatus,
            java.util.Date lastSync, Long einheitId, Long projektId, Boolean stammDaten,
            Boolean deleted, Long FirmaAuftragnehmerId, Long FirmaAuftraggeberId,
            Long GewerkId, Long WorkflowId) {
        this.id = id;
        this.name = name;
        this.kostenstelle = kostenstelle;
        this.projektObjektStatus = projektObjektStatus;
        this.lastSync = lastSync;
        this.einheitId = einheitId;
        this.projektId = projektId;
        this.stammDaten = stammDaten;
        this.deleted = deleted;
        this.FirmaAuftragnehmerId = FirmaAuftragnehmerId;
        this.FirmaAuftraggeberId = FirmaAuftraggeberId;
        this.GewerkId = GewerkId;
        this.WorkflowId = WorkflowId;
    }

    /** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and myDao becomes null with it.
        myDao = daoSession != null ? daoSession.getAuftragDao() : null;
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

    public String getKostenstelle() {
        return kostenstelle;
    }

    public void setKostenstelle(String kostenstelle) {
        this.kostenstelle = kostenstelle;
    }

    public Integer getProjektObjektStatus() {
        return projektObjektStatus;
    }

    public void setProjektObjektStatus(Integer projektObjektStatus) {
        this.projektObjektStatus = projektObjektStatus;
    }

    public java.util.Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(java.util.Date lastSync) {
        this.lastSync = lastSync;
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }

    public Long getProjektId() {
        return projektId;
    }

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }

    public Boolean getStammDaten() {
        return stammDaten;
    }

    public void setStammDaten(Boolean stammDaten) {
        this.stammDaten = stammDaten;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Long getFirmaAuftragnehmerId() {
        return FirmaAuftragnehmerId;
    }

    public void setFirmaAuftragnehmerId(Long FirmaAuftragnehmerId) {
        this.FirmaAuftragnehmerId = FirmaAuftragnehmerId;
    }

    public Long getFirmaAuftraggeberId() {
        return FirmaAuftraggeberId;
    }

    public void setFirmaAuftraggeberId(Long FirmaAuftraggeberId) {
        this.FirmaAuftraggeberId = FirmaAuftraggeberId;
    }

    public Long getGewerkId() {
        return GewerkId;
    }

    public void setGewerkId(Long GewerkId) {
        this.GewerkId = GewerkId;
    }

    public Long getWorkflowId() {
        return WorkflowId;
    }

    public void setWorkflowId(Long WorkflowId) {
        this.WorkflowId = WorkflowId;
    }

    public Firma getFirmaAuftragnehmer() {
        // The id is read once, so the comparison, the load and the stored key all use the same
        // value even if the setter runs meanwhile. A null id leaves the resolved key null, so
        // every call goes back to the DAO.
        Long __key = this.FirmaAuftragnehmerId;
        if (firmaAuftragnehmer__resolvedKey == null
                || !firmaAuftragnehmer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FirmaDao targetDao = daoSession.getFirmaDao();
            // The load runs outside the lock. Only the assignment of object and key happens under
            // it, so the two are written together.
            Firma firmaAuftragnehmerNew = targetDao.load(__key);
            synchronized (this) {
                firmaAuftragnehmer = firmaAuftragnehmerNew;
                firmaAuftragnehmer__resolvedKey = __key;
            }
        }
        return firmaAuftragnehmer;
    }

    public void setFirmaAuftragnehmer(Firma firmaAuftragnehmer) {
        synchronized (this) {
            this.firmaAuftragnehmer = firmaAuftragnehmer;
            // Id and resolved key come from the passed object, so the next get returns it without
            // a load. An unsaved Firma with a null id clears the foreign key.
            FirmaAuftragnehmerId = firmaAuftragnehmer == null ? null : firmaAuftragnehmer.getId();
            firmaAuftragnehmer__resolvedKey = FirmaAuftragnehmerId;
        }
    }

    /**
     * Same caching rules as getFirmaAuftragnehmer, keyed by FirmaAuftraggeberId.
     */
    public Firma getFirmaAuftraggeber() {
        Long __key = this.FirmaAuftraggeberId;
        if (firmaAuftraggeber__resolvedKey == null
                || !firmaAuftraggeber__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FirmaDao targetDao = daoSession.getFirmaDao();
            Firma firmaAuftraggeberNew = targetDao.load(__key);
            synchronized (this) {
                firmaAuftraggeber = firmaAuftraggeberNew;
                firmaAuftraggeber__resolvedKey = __key;
            }
        }
        return firmaAuftraggeber;
    }

    public void setFirmaAuftraggeber(Firma firmaAuftraggeber) {
        synchronized (this) {
            this.firmaAuftraggeber = firmaAuftraggeber;
            FirmaAuftraggeberId = firmaAuftraggeber == null ? null : firmaAuftraggeber.getId();
            firmaAuftraggeber__resolvedKey = FirmaAuftraggeberId;
        }
    }

    /**
     * Same caching rules as getFirmaAuftragnehmer, keyed by GewerkId.
     */
    public Gewerk getGewerk() {
        Long __key = this.GewerkId;
        if (gewerk__resolvedKey == null || !gewerk__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GewerkDao targetDao = daoSession.getGewerkDao();
            Gewerk gewerkNew = targetDao.load(__key);
            synchronized (this) {
                gewerk = gewerkNew;
                gewerk__resolvedKey = __key;
            }
        }
        return gewerk;
    }

    public void setGewerk(Gewerk gewerk) {
        synchronized (this) {
            this.gewerk = gewerk;
            GewerkId = gewerk == null ? null : gewerk.getId();
            gewerk__resolvedKey = GewerkId;
        }
    }

    /**
     * Same caching rules as getFirmaAuftragnehmer, keyed by WorkflowId.
     */
    public Workflow getWorkflow() {
        Long __key = this.WorkflowId;
        if (workflow__resolvedKey == null || !workflow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkflowDao targetDao = daoSession.getWorkflowDao();
            Workflow workflowNew = targetDao.load(__key);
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
            WorkflowId = workflow == null ? null : workflow.getId();
            workflow__resolvedKey = WorkflowId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragAuftraege> getAuftragAuftraegeList() {
        // The query runs with this entity's id, and the result is cached until reset. The second
        // null check inside the lock keeps a list another thread stored first, so all callers
        // share one instance. The other list getters follow the same pattern.
        if (auftragAuftraegeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragAuftraegeDao targetDao = daoSession.getAuftragAuftraegeDao();
            List<AuftragAuftraege> auftragAuftraegeListNew = targetDao._queryAuftrag_AuftragAuftraegeList(id);
            synchronized (this) {
                if (auftragAuftraegeList == null) {
                    auftragAuftraegeList = auftragAuftraegeListNew;
                }
            }
        }
        return auftragAuftraegeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAuftragAuftraegeList() {
        auftragAuftraegeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Einheit> getEinheitList() {
        if (einheitList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EinheitDao targetDao = daoSession.getEinheitDao();
            List<Einheit> einheitListNew = targetDao._queryAuftrag_EinheitList(id);
            synchronized (this) {
                if (einheitList == null) {
                    einheitList = einheitListNew;
                }
            }
        }
        return einheitList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetEinheitList() {
        einheitList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragObjekte> getAuftragObjekteList() {
        if (auftragObjekteList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragObjekteDao targetDao = daoSession.getAuftragObjekteDao();
            List<AuftragObjekte> auftragObjekteListNew = targetDao._queryAuftrag_AuftragObjekteList(id);
            synchronized (this) {
                if (auftragObjekteList == null) {
                    auftragObjekteList = auftragObjekteListNew;
                }
            }
        }
        return auftragObjekteList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAuftragObjekteList() {
        auftragObjekteList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragBerechtigung> getAuftragBerechtigungList() {
        if (auftragBerechtigungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragBerechtigungDao targetDao = daoSession.getAuftragBerechtigungDao();
            List<AuftragBerechtigung> auftragBerechtigungListNew = targetDao._queryAuftrag_AuftragBerechtigungList(id);
            synchronized (this) {
                if (auftragBerechtigungList == null) {
                    auftragBerechtigungList = auftragBerechtigungListNew;
                }
            }
        }
        return auftragBerechtigungList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAuftragBerechtigungList() {
        auftragBerechtigungList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FeldBerechtigung> getFeldBerechtigungList() {
        if (feldBerechtigungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeldBerechtigungDao targetDao = daoSession.getFeldBerechtigungDao();
            List<FeldBerechtigung> feldBerechtigungListNew = targetDao._queryAuftrag_FeldBerechtigungList(id);
            synchronized (this) {
                if (feldBerechtigungList == null) {
                    feldBerechtigungList = feldBerechtigungListNew;
                }
            }
        }
        return feldBerechtigungList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetFeldBerechtigungList() {
        feldBerechtigungList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GenerischesFeld> getGenerischesFeldList() {
        if (generischesFeldList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GenerischesFeldDao targetDao = daoSession.getGenerischesFeldDao();
            List<GenerischesFeld> generischesFeldListNew = targetDao._queryAuftrag_GenerischesFeldList(id);
            synchronized (this) {
                if (generischesFeldList == null) {
                    generischesFeldList = generischesFeldListNew;
                }
            }
        }
        return generischesFeldList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetGenerischesFeldList() {
        generischesFeldList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Aufgabe> getAufgabeList() {
        if (aufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            List<Aufgabe> aufgabeListNew = targetDao._queryAuftrag_AufgabeList(id);
            synchronized (this) {
                if (aufgabeList == null) {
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Begehung> getBegehungList() {
        if (begehungList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BegehungDao targetDao = daoSession.getBegehungDao();
            List<Begehung> begehungListNew = targetDao._queryAuftrag_BegehungList(id);
            synchronized (this) {
                if (begehungList == null) {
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getDokumentationList() {
        if (dokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            List<Dokumentation> dokumentationListNew = targetDao._queryAuftrag_DokumentationList(id);
            synchronized (this) {
                if (dokumentationList == null) {
                    dokumentationList = dokumentationListNew;
                }
            }
        }
        return dokumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetDokumentationList() {
        dokumentationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragPersonAN> getAuftragPersonANList() {
        if (auftragPersonANList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragPersonANDao targetDao = daoSession.getAuftragPersonANDao();
            List<AuftragPersonAN> auftragPersonANListNew = targetDao._queryAuftrag_AuftragPersonANList(id);
            synchronized (this) {
                if (auftragPersonANList == null) {
                    auftragPersonANList = auftragPersonANListNew;
                }
            }
        }
        return auftragPersonANList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAuftragPersonANList() {
        auftragPersonANList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragPersonAG> getAuftragPersonAGList() {
        if (auftragPersonAGList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragPersonAGDao targetDao = daoSession.getAuftragPersonAGDao();
            List<AuftragPersonAG> auftragPersonAGListNew = targetDao._queryAuftrag_AuftragPersonAGList(id);
            synchronized (this) {
                if (auftragPersonAGList == null) {
                    auftragPersonAGList = auftragPersonAGListNew;
                }
            }
        }
        return auftragPersonAGList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAuftragPersonAGList() {
        auftragPersonAGList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // A freshly constructed entity has no DAO until __setDaoSession is called.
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

    /** Creates a unique name from the Kostenstelle and the id.
     * @return The identifier of the Auftrag
     */
    public String getAuftragUniqueName() {
        // Example: kostenstelle "K12" and id 7 give "_K12_7". A null id yields "_K12_null", while
        // a null kostenstelle makes concat throw NullPointerException.
        return "_"
                .concat(this.kostenstelle)
                .concat("_")
                .concat(String.valueOf(this.id));
    }

    public boolean isAufforderungZurMangelbehebung() {
        // This goes through getWorkflow, so it needs an attached session and a WorkflowId that
        // loads a Workflow with a non-null name. Otherwise it throws.
        return this.getWorkflow().getName().equals(
                WorkflowEnum.AUFFORDERUNG_ZUR_MANGELBEHEBUNG.getValue());
    }

    public String getEinheitTempUniqueName() {
        // Example: "_K12_7" becomes "_K12_7_EINHEIT_OBJEKT_TEMP" before the character replacement.
        String unique = getAuftragUniqueName().concat("_EINHEIT_OBJEKT_TEMP");
        unique = Utils.replaceUmlauteAndCharacters(unique);
        return unique;
    }

    public String getEinheitTempTableName(){
        // Runs before the name is returned and receives the session even when it is null. The
        // returned name is the same as getEinheitTempUniqueName.
        TempTablesUtils.checkTempTables(daoSession, this);
        return getEinheitTempUniqueName();
    }

    @Override
	public String toString(){
        // A null name or kostenstelle shows up as "null".
        return getName() +" ("+getKostenstelle()+")";
    }

    public boolean isAborted(){
        // Checks myDao even though the lookup below does not touch the database, so a detached
        // entity throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // True only when this id is in the stored id list. With no stored value, the empty default
        // list makes the answer false.
        return App.getSharedPreferenceManager()
                .loadPreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, new ArrayList<Long>())
                .contains(getId());
    }

    @Override
	public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

}
