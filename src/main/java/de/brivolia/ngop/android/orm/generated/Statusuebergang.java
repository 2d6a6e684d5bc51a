package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.StatusuebergangTypeEnum;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.ui.adapter.StatusuebergandsFeldWrapper;

import java.util.ArrayList;
import java.util.List;

// KEEP INCLUDES - put your custom includes here

// KEEP INCLUDES END
/**
 * Represents a statusuebergang in the workflow of an object
 */
public class Statusuebergang implements java.io.Serializable, VersionableSinglePrimaryKeyObject {

    /**
     * The local database id of the statusuebergang
     */
    private Long id;

    /**
     * The entity version
     */
    private Long entityVersion;

    /**
     * The name of the statusuebergang
     */
    private String name;

    /**
     * The displayame of the statusuebergang
     */
    private String displayame;

    /**
     * The type of the statusuebergang
     */
    private String type;

    /**
     * The sort order of the statusuebergang
     */
    private Integer sort_order;

    /**
     * The name of the statusuebergangs icon
     */
    private String icon_name;

    /**
     * Reference to the starting Status
     */
    private Long startStatusId;

    /**
     * Ein Prüfübergang liefert immer ein Ergebnis, der Wert wird hier gespeichert. Die Flage "resultphase"
     * definiert, ob der GruppenPrüfungStatusüberganges zum ersten oder zweiten main-Aufgabe gehört
     */
    private Boolean ergebnis;
    /**
     * needExtraInputs only checks isCommentRequired and isAttachmentRequired for null, so a stored
     * false still counts as requiring input.
     */
    private Boolean isCommentRequired;
    private Boolean isCommentWithQuote;
    private Boolean isAttachmentRequired;
    private String confirmationRequestMessage;

    /**
     * Reference to the workflow
     */
    private Long WorkflowId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StatusuebergangDao myDao;

    private Workflow workflow;
    /**
     * Holds the WorkflowId the cached workflow was loaded for; getWorkflow reloads when the two
     * differ.
     */
    private Long workflow__resolvedKey;

    private List<StatusuebergangFeld> statusuebergangFeldList;

    private List<Ereignis> ereignisList;

    private List<StatusuebergangAufgabe> statusuebergangAufgabeList;

    // KEEP FIELDS - put your custom fields here
    public final static int NORMAL = 0;
    public final static int KOMMENTAR = 1;
    public final static int BESTAETIGUNG = 2;
    public final static int PRUEFUNG = 3;
    // KEEP FIELDS END

    public Statusuebergang() {
    }

    public Statusuebergang(Long id) {
        this.id = id;
    }

    public Statusuebergang(Long id, Long entityVersion, String name, String displayame, String type, Integer sort_order, String icon_name, Long startStatusId, Boolean ergebnis, Boolean isCommentRequired, Boolean isCommentWithQuote, Boolean isAttachmentRequired, String confirmationRequestMessage, Long WorkflowId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.displayame = displayame;
        this.type = type;
        this.sort_order = sort_order;
        this.icon_name = icon_name;
        this.startStatusId = startStatusId;
        this.ergebnis = ergebnis;
        this.isCommentRequired = isCommentRequired;
        this.isCommentWithQuote = isCommentWithQuote;
        this.isAttachmentRequired = isAttachmentRequired;
        this.confirmationRequestMessage = confirmationRequestMessage;
        this.WorkflowId = WorkflowId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session myDao is null too, and delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getStatusuebergangDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getDisplayame() {
        return displayame;
    }

    public void setDisplayame(String displayame) {
        this.displayame = displayame;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public void setSort_order(Integer sort_order) {
        this.sort_order = sort_order;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public Long getStartStatusId() {
        return startStatusId;
    }

    public void setStartStatusId(Long startStatusId) {
        this.startStatusId = startStatusId;
    }

    public Boolean getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }

    public Boolean getIsCommentRequired() {
        return isCommentRequired;
    }

    public void setIsCommentRequired(Boolean isCommentRequired) {
        this.isCommentRequired = isCommentRequired;
    }

    public Boolean getIsCommentWithQuote() {
        return isCommentWithQuote;
    }

    public void setIsCommentWithQuote(Boolean isCommentWithQuote) {
        this.isCommentWithQuote = isCommentWithQuote;
    }

    public Boolean getIsAttachmentRequired() {
        return isAttachmentRequired;
    }

    public void setIsAttachmentRequired(Boolean isAttachmentRequired) {
        this.isAttachmentRequired = isAttachmentRequired;
    }

    public String getConfirmationRequestMessage() {
        return confirmationRequestMessage;
    }

    public void setConfirmationRequestMessage(String confirmationRequestMessage) {
        this.confirmationRequestMessage = confirmationRequestMessage;
    }

    public Long getWorkflowId() {
        return WorkflowId;
    }

    public void setWorkflowId(Long WorkflowId) {
        this.WorkflowId = WorkflowId;
    }

    /** To-one relationship, resolved on first access. */
    public Workflow getWorkflow() {
        Long __key = this.WorkflowId;
        // The load runs outside the lock and only the assignment of object and key is
        // synchronized, so both stay a matching pair. A null WorkflowId leaves the resolved key
        // null, so it is queried again on every call.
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
            // The foreign key and cache are set together; a workflow without an id sets WorkflowId
            // to null.
            WorkflowId = workflow == null ? null : workflow.getId();
            workflow__resolvedKey = WorkflowId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StatusuebergangFeld> getStatusuebergangFeldList() {
        if (statusuebergangFeldList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried by this entity's id. If another thread filled the list meanwhile, the check
            // inside the lock keeps that first list.
            List<StatusuebergangFeld> statusuebergangFeldListNew = daoSession.getStatusuebergangFeldDao()._queryStatusuebergang_StatusuebergangFeldList(id);
            synchronized (this) {
                if(statusuebergangFeldList == null) {
                    statusuebergangFeldList = statusuebergangFeldListNew;
                }
            }
        }
        return statusuebergangFeldList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStatusuebergangFeldList() {
        statusuebergangFeldList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Ereignis> getEreignisList() {
        if (ereignisList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Ereignis> ereignisListNew = daoSession.getEreignisDao()._queryStatusuebergang_EreignisList(id);
            synchronized (this) {
                if(ereignisList == null) {
                    ereignisList = ereignisListNew;
                }
            }
        }
        return ereignisList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEreignisList() {
        ereignisList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StatusuebergangAufgabe> getStatusuebergangAufgabeList() {
        if (statusuebergangAufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<StatusuebergangAufgabe> statusuebergangAufgabeListNew = daoSession.getStatusuebergangAufgabeDao()._queryStatusuebergang_StatusuebergangAufgabeList(id);
            synchronized (this) {
                if(statusuebergangAufgabeList == null) {
                    statusuebergangAufgabeList = statusuebergangAufgabeListNew;
                }
            }
        }
        return statusuebergangAufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStatusuebergangAufgabeList() {
        statusuebergangAufgabeList = null;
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

    /**
     * @return a ordered statusuebergangFeld list
     */
    public List<StatusuebergangFeld> getStatusuebergangFeldOrderedList() {

        // Unlike getStatusuebergangFeldList this queries on every call without caching, returns
        // only rows with LocalId above 0, and sorts them by Sortierung.
        return daoSession.getStatusuebergangFeldDao()
                .queryBuilder()
                .where(StatusuebergangFeldDao.Properties.StatusuebergangId.eq(this.getId()), StatusuebergangFeldDao.Properties.LocalId.gt(0))
                .orderAsc(StatusuebergangFeldDao.Properties.Sortierung).list();

    }

    /**
     * Fields whose name contains "aufgabe" (case-sensitive) are left out here and returned by
     * getStatusuebergangFeldForAufgabe instead; fields with a null name appear in neither list.
     */
    public List<StatusuebergandsFeldWrapper> getStatusuebergangFeldWrapperList(Aufgabe aufgabeDummy, ObjektMerkmal merkmal){
        List<StatusuebergandsFeldWrapper> statusuebergandsFeldWrappers = new ArrayList<StatusuebergandsFeldWrapper>();
        for (StatusuebergangFeld statusuebergangFeld : getStatusuebergangFeldOrderedList()) {
            if (statusuebergangFeld.getFeldName() != null && ! statusuebergangFeld.getFeldName().contains("aufgabe") )
                statusuebergandsFeldWrappers.add(new StatusuebergandsFeldWrapper(
                        aufgabeDummy,
                        merkmal,
                        statusuebergangFeld,
                        statusuebergangFeld.getGenerischesFeld(statusuebergangFeld.getStatusuebergang())
                        ));
        }

        return statusuebergandsFeldWrappers;
    }

    /**
     *
     * @return the statusuebergangFelds for the properties of the aufgabe
     */
    public List<StatusuebergangFeld> getStatusuebergangFeldForAufgabe() {
        List<StatusuebergangFeld> statusuebergangFelds = new ArrayList<StatusuebergangFeld>();
        for (StatusuebergangFeld statusuebergangFeld : getStatusuebergangFeldOrderedList()) {
            if (statusuebergangFeld.getFeldName() != null && statusuebergangFeld.getFeldName().contains("aufgabe"))
                statusuebergangFelds.add(statusuebergangFeld);
        }
        return statusuebergangFelds;

    }

    /**
     * Checks if the statusuebergang of type pruefung
     */
    public boolean isPruefung() {
        // Exact, case-sensitive string comparison against the enum's value.
        return getType().equals(StatusuebergangTypeEnum.PRUEFUNG.getValue());
    }

    /**
     * Checks if the statusuebergang is a manual switch of state
     */
    public boolean isManuell() {
        return getType().equals(StatusuebergangTypeEnum.STATUSUEBERGANG.getValue());
    }

    /**
     * Will called to check if extra inputs with the giving statusuebergang needed
     * After that the statusuebergang can be executed
     *
     * @param resultphase defines if the statusuebergang of second part of the aufgabe object will executed
     * (second aufgabe object of gruppenaufgabe has 2)
     * @return true if extra inputs needed else false
     */
    public boolean needExtraInputs(boolean resultphase) {

        // Any attached field requires extra input, whatever the type or phase. This getter may
        // query the database and throws when the entity is detached.
        if (getStatusuebergangFeldList() != null && !getStatusuebergangFeldList().isEmpty())
            return true;

        // For a Prüfung in the result phase, extra input is needed only when ergebnis is false. In
        // the first phase a Prüfung always needs it; a manual transition needs it when either flag
        // is set, even to false; other types need none.
        if (this.isPruefung() && resultphase) {
            if (!this.getErgebnis())
                return true;
        } else {
            // Prüfungsuebergang phase 1 always needs extra inputs;
            // a manual statusuebergang needs them when comment or attachment settings are present
            if (this.isPruefung() && !resultphase)
                return true;
            else {
                if (isManuell()) {
                    if (this.getIsCommentRequired() != null)
                        return true;
                    if (this.getIsAttachmentRequired() != null)
                        return true;
                }
            }
        }

        // Reached, for example, by a Prüfung in the result phase whose ergebnis is true and which
        // has no fields.
        return false;

    }

    // KEEP METHODS END

}
