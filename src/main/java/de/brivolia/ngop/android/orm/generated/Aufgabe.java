/*
 * Models one Aufgabe row as an entity: column fields hold its data, and foreign-key ids point to a
 * parent Aufgabe, an Objekt, a Status, an ObjektMerkmal, an Auftrag and two Person rows. Lazily
 * filled caches hold those targets and six lists of dependent rows. A DaoSession must be attached
 * through __setDaoSession before the relation getters or delete, update and refresh run; the
 * generated getters throw DaoException when it is missing, while the hand-written helpers further
 * down use the session directly. To-one getters compare the current foreign key with the key last
 * resolved and reload through the matching DAO when they differ; to-many getters query once and
 * keep the list until the matching reset method clears it. The helpers combine these lookups to
 * decide whether the row needs syncing, to build an AufgabeNewSDTO and to describe the row as
 * text.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.AufgabeNewSDTO;

import java.util.ArrayList;
import java.util.List;

public class Aufgabe implements java.io.Serializable, VersionableSinglePrimaryKeyObject, DeletableObject {

    /**
     * Primary key; needsSync treats a negative value as not yet synced, and every to-many query
     * filters on this value.
     */
    private Long id;
    private Long entityVersion;
    private String aufgabennummer;
    private String beschreibungIntern;
    private String beschreibungExtern;
    private String stichwort;
    private java.util.Date datumErstellt;
    private Long mainAuftragId;
    private java.util.Date datumFrist;
    private Boolean deleted;
    /**
     * convertToAufgabeNewSDTO copies this value, not AuftragId, into the transfer object's Auftrag
     * id.
     */
    private Long basedAuftragId;
    private Long begehungAppId;
    /**
     * Parent key: getAufgabe loads by it, setAufgabe writes it, and getUnteraufgaben finds the
     * rows whose value equals this row's id.
     */
    private Long parentAufgabeId;
    private Long ObjektId;
    private Long StatusId;
    /**
     * When set through setObjektMerkmal this holds the target's getLocalId value;
     * getLatestObjektMerkmal matches it against the Id property.
     */
    private Long ObjektMerkmalId;
    private Long AuftragId;
    private Long PersonAuftraggeberId;
    private Long PersonAuftragnehmerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AufgabeDao myDao;

    /**
     * Cached parent, valid only while aufgabe__resolvedKey equals parentAufgabeId.
     */
    private Aufgabe aufgabe;
    /**
     * Key the cache was filled for, and the same pattern holds for the five pairs below; null
     * means unresolved, so a null foreign key never counts as cached and every getter call with a
     * null key goes to the DAO again.
     */
    private Long aufgabe__resolvedKey;

    private Objekt objekt;
    private Long objekt__resolvedKey;

    private Status status;
    private Long status__resolvedKey;

    private ObjektMerkmal objektMerkmal;
    private Long objektMerkmal__resolvedKey;

    private Auftrag auftrag;
    private Long auftrag__resolvedKey;

    private Person personAg;
    private Long personAg__resolvedKey;

    private Person personAn;
    private Long personAn__resolvedKey;

    /**
     * Null means not loaded; once a query result is stored, even an empty list, it is returned
     * without a new query until reset.
     */
    private List<GenerischesFeldAufgabe> generischesFeldAufgabeList;

    private List<Ereignis> ereignisList;

    private List<StatusuebergangAufgabe> statusuebergangAufgabeList;

    private List<Dokumentation> dokumentationList;

    private List<DokumentationAufgabe> dokumentationAufgabeList;

    private List<NqLog> nqLogList;

    /**
     * Every field stays null and the entity stays detached until a session is attached.
     */
    public Aufgabe() {
    }

    public Aufgabe(Long id) {
        this.id = id;
    }

    /**
     * Sets every column field; relation caches and resolved keys stay null, so the first call of
     * each relation getter goes to the DAO.
     */
    public Aufgabe(Long id, Long entityVersion, String aufgabennummer, String beschreibungIntern, String beschreibungExtern, String stichwort, java.util.Date datumErstellt, Long mainAuftragId, java.util.Date datumFrist, Boolean deleted, Long basedAuftragId, Long begehungAppId, Long parentAufgabeId, Long ObjektId, Long StatusId, Long ObjektMerkmalId, Long AuftragId, Long PersonAuftraggeberId, Long PersonAuftragnehmerId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.aufgabennummer = aufgabennummer;
        this.beschreibungIntern = beschreibungIntern;
        this.beschreibungExtern = beschreibungExtern;
        this.stichwort = stichwort;
        this.datumErstellt = datumErstellt;
        this.mainAuftragId = mainAuftragId;
        this.datumFrist = datumFrist;
        this.deleted = deleted;
        this.basedAuftragId = basedAuftragId;
        this.begehungAppId = begehungAppId;
        this.parentAufgabeId = parentAufgabeId;
        this.ObjektId = ObjektId;
        this.StatusId = StatusId;
        this.ObjektMerkmalId = ObjektMerkmalId;
        this.AuftragId = AuftragId;
        this.PersonAuftraggeberId = PersonAuftraggeberId;
        this.PersonAuftragnehmerId = PersonAuftragnehmerId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both fields follow the argument, so passing null detaches the entity and later relation
        // getters, delete, update and refresh throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAufgabeDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changing the id does not clear the to-many caches, which keep the lists queried with the old
     * id until reset.
     */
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

    public String getAufgabennummer() {
        return aufgabennummer;
    }

    public void setAufgabennummer(String aufgabennummer) {
        this.aufgabennummer = aufgabennummer;
    }

    public String getBeschreibungIntern() {
        return beschreibungIntern;
    }

    public void setBeschreibungIntern(String beschreibungIntern) {
        this.beschreibungIntern = beschreibungIntern;
    }

    public String getBeschreibungExtern() {
        return beschreibungExtern;
    }

    public void setBeschreibungExtern(String beschreibungExtern) {
        this.beschreibungExtern = beschreibungExtern;
    }

    public String getStichwort() {
        return stichwort;
    }

    public void setStichwort(String stichwort) {
        this.stichwort = stichwort;
    }

    public java.util.Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(java.util.Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Long getMainAuftragId() {
        return mainAuftragId;
    }

    public void setMainAuftragId(Long mainAuftragId) {
        this.mainAuftragId = mainAuftragId;
    }

    public java.util.Date getDatumFrist() {
        return datumFrist;
    }

    public void setDatumFrist(java.util.Date datumFrist) {
        this.datumFrist = datumFrist;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getBasedAuftragId() {
        return basedAuftragId;
    }

    public void setBasedAuftragId(Long basedAuftragId) {
        this.basedAuftragId = basedAuftragId;
    }

    public Long getBegehungAppId() {
        return begehungAppId;
    }

    public void setBegehungAppId(Long begehungAppId) {
        this.begehungAppId = begehungAppId;
    }

    public Long getParentAufgabeId() {
        return parentAufgabeId;
    }

    /**
     * Setting the key directly leaves the cached parent in place until getAufgabe sees the
     * mismatch and reloads.
     */
    public void setParentAufgabeId(Long parentAufgabeId) {
        this.parentAufgabeId = parentAufgabeId;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }

    public Long getStatusId() {
        return StatusId;
    }

    public void setStatusId(Long StatusId) {
        this.StatusId = StatusId;
    }

    public Long getObjektMerkmalId() {
        return ObjektMerkmalId;
    }

    public void setObjektMerkmalId(Long ObjektMerkmalId) {
        this.ObjektMerkmalId = ObjektMerkmalId;
    }

    public Long getAuftragId() {
        return AuftragId;
    }

    public void setAuftragId(Long AuftragId) {
        this.AuftragId = AuftragId;
    }

    public Long getPersonAuftraggeberId() {
        return PersonAuftraggeberId;
    }

    public void setPersonAuftraggeberId(Long PersonAuftraggeberId) {
        this.PersonAuftraggeberId = PersonAuftraggeberId;
    }

    public Long getPersonAuftragnehmerId() {
        return PersonAuftragnehmerId;
    }

    public void setPersonAuftragnehmerId(Long PersonAuftragnehmerId) {
        this.PersonAuftragnehmerId = PersonAuftragnehmerId;
    }

    /** To-one relationship, resolved on first access. */
    public Aufgabe getAufgabe() {
        // Reading the key once into a local keeps the comparison and the load on the same value
        // even if parentAufgabeId changes meanwhile.
        Long __key = this.parentAufgabeId;
        // Example: after setAufgabe with an Aufgabe whose id is 7, key and resolved key are both 7
        // and no query runs; after setParentAufgabeId(9) they differ and the row with key 9 is
        // loaded.
        if (aufgabe__resolvedKey == null || !aufgabe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock so database access does not block other synchronized
            // calls on this entity; only the paired assignment is locked, so the cached object and
            // its key always change together.
            Aufgabe aufgabeNew = daoSession.getAufgabeDao().load(__key);
            synchronized (this) {
                aufgabe = aufgabeNew;
            	aufgabe__resolvedKey = __key;
            }
        }
        return aufgabe;
    }

    public void setAufgabe(Aufgabe aufgabe) {
        synchronized (this) {
            this.aufgabe = aufgabe;
            // A target without an id leaves both key and resolved key null, so the next getAufgabe
            // call queries again instead of returning this object.
            parentAufgabeId = aufgabe == null ? null : aufgabe.getId();
            aufgabe__resolvedKey = parentAufgabeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        // Same cache check as getAufgabe, keyed on ObjektId.
        if (objekt__resolvedKey == null || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Objekt objektNew = daoSession.getObjektDao().load(__key);
            synchronized (this) {
                objekt = objektNew;
            	objekt__resolvedKey = __key;
            }
        }
        return objekt;
    }

    public void setObjekt(Objekt objekt) {
        synchronized (this) {
            this.objekt = objekt;
            ObjektId = objekt == null ? null : objekt.getId();
            objekt__resolvedKey = ObjektId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Status getStatus() {
        Long __key = this.StatusId;
        if (status__resolvedKey == null || !status__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Status statusNew = daoSession.getStatusDao().load(__key);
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
            StatusId = status == null ? null : status.getId();
            status__resolvedKey = StatusId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ObjektMerkmal getObjektMerkmal() {
        Long __key = this.ObjektMerkmalId;
        if (objektMerkmal__resolvedKey == null || !objektMerkmal__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektMerkmal objektMerkmalNew = daoSession.getObjektMerkmalDao().load(__key);
            synchronized (this) {
                objektMerkmal = objektMerkmalNew;
            	objektMerkmal__resolvedKey = __key;
            }
        }
        return objektMerkmal;
    }

    public void setObjektMerkmal(ObjektMerkmal objektMerkmal) {
        synchronized (this) {
            this.objektMerkmal = objektMerkmal;
            // Unlike the other setters this takes getLocalId, so ObjektMerkmalId stores the
            // target's local id and getObjektMerkmal later loads by that value.
            ObjektMerkmalId = objektMerkmal == null ? null : objektMerkmal.getLocalId();
            objektMerkmal__resolvedKey = ObjektMerkmalId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftrag() {
        Long __key = this.AuftragId;
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Auftrag auftragNew = daoSession.getAuftragDao().load(__key);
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
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Person getPersonAg() {
        Long __key = this.PersonAuftraggeberId;
        if (personAg__resolvedKey == null || !personAg__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Both Person relations use the Person DAO and differ only in the key they read:
            // PersonAuftraggeberId here, PersonAuftragnehmerId in getPersonAn.
            Person personAgNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                personAg = personAgNew;
            	personAg__resolvedKey = __key;
            }
        }
        return personAg;
    }

    public void setPersonAg(Person personAg) {
        synchronized (this) {
            this.personAg = personAg;
            PersonAuftraggeberId = personAg == null ? null : personAg.getId();
            personAg__resolvedKey = PersonAuftraggeberId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Person getPersonAn() {
        Long __key = this.PersonAuftragnehmerId;
        if (personAn__resolvedKey == null || !personAn__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Person personAnNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                personAn = personAnNew;
            	personAn__resolvedKey = __key;
            }
        }
        return personAn;
    }

    public void setPersonAn(Person personAn) {
        synchronized (this) {
            this.personAn = personAn;
            PersonAuftragnehmerId = personAn == null ? null : personAn.getId();
            personAn__resolvedKey = PersonAuftragnehmerId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GenerischesFeldAufgabe> getGenerischesFeldAufgabeList() {
        // The first check without the lock avoids synchronizing on every call once the list is
        // loaded.
        if (generischesFeldAufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs unlocked and filters by this entity's id; two threads may both run
            // it, and the second null check below keeps whichever list was stored first.
            List<GenerischesFeldAufgabe> generischesFeldAufgabeListNew = daoSession.getGenerischesFeldAufgabeDao()._queryAufgabe_GenerischesFeldAufgabeList(id);
            synchronized (this) {
                if(generischesFeldAufgabeList == null) {
                    generischesFeldAufgabeList = generischesFeldAufgabeListNew;
                }
            }
        }
        return generischesFeldAufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGenerischesFeldAufgabeList() {
        // Synchronized like the getter's store, so a reset cannot interleave with storing a
        // freshly queried list.
        generischesFeldAufgabeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Ereignis> getEreignisList() {
        if (ereignisList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Ereignis> ereignisListNew = daoSession.getEreignisDao()._queryAufgabe_EreignisList(id);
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
            List<StatusuebergangAufgabe> statusuebergangAufgabeListNew = daoSession.getStatusuebergangAufgabeDao()._queryAufgabe_StatusuebergangAufgabeList(id);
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getDokumentationList() {
        if (dokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Dokumentation> dokumentationListNew = daoSession.getDokumentationDao()._queryAufgabe_DokumentationList(id);
            synchronized (this) {
                if(dokumentationList == null) {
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
    public List<DokumentationAufgabe> getDokumentationAufgabeList() {
        if (dokumentationAufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DokumentationAufgabe> dokumentationAufgabeListNew = daoSession.getDokumentationAufgabeDao()._queryAufgabe_DokumentationAufgabeList(id);
            synchronized (this) {
                if(dokumentationAufgabeList == null) {
                    dokumentationAufgabeList = dokumentationAufgabeListNew;
                }
            }
        }
        return dokumentationAufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationAufgabeList() {
        dokumentationAufgabeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<NqLog> getNqLogList() {
        if (nqLogList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<NqLog> nqLogListNew = daoSession.getNqLogDao()._queryAufgabe_NqLogList(id);
            synchronized (this) {
                if(nqLogList == null) {
                    nqLogList = nqLogListNew;
                }
            }
        }
        return nqLogList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetNqLogList() {
        nqLogList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so a newly constructed or deserialized entity must
        // be attached first.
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

	public ObjektMerkmal getLatestObjektMerkmal() {
		// Uses daoSession without the detached check the generated getters make, so the session
		// must already be attached.
		QueryBuilder<ObjektMerkmal> qB = daoSession.getObjektMerkmalDao().queryBuilder();
		if(getObjektMerkmalId() != null) {
			// The two conditions are combined with AND: the row must have this id and be flagged
			// as latest; unique expects at most one such row.
			qB.where(ObjektMerkmalDao.Properties.Id.eq(getObjektMerkmalId()),ObjektMerkmalDao.Properties.IsLatest.eq(true));
			return qB.unique();
		}
		
		// A null ObjektMerkmalId returns without querying.
		return null;
	}
	
	public List<Statusuebergang> getStatusuebergaenge() {
		List<Statusuebergang> statusuebergaenge = new ArrayList<Statusuebergang>();
		
		// Reads the cached link list, so resetStatusuebergangAufgabeList is needed before newly
		// linked rows show up.
		List<StatusuebergangAufgabe> statusuebergangAufgaben = getStatusuebergangAufgabeList();
		if(statusuebergangAufgaben.size() > 0) {
			for (StatusuebergangAufgabe statusuebergangAufgabe : statusuebergangAufgaben) {
				// Links whose target resolves to null are skipped; example: three links, one of
				// them without a target, give a list of two.
				if(statusuebergangAufgabe.getStatusuebergang() != null) {
					statusuebergaenge.add(statusuebergangAufgabe.getStatusuebergang());
				}
			}
		}
		return statusuebergaenge;
	}
	
	public List<GenerischesFeld> getGenerischesFeldList() {
		List<GenerischesFeld> generischesFeldList = new ArrayList<GenerischesFeld>();
		
		// No null filter here, so each link adds one entry even when its target is null and the
		// result size always equals the link count.
		for (GenerischesFeldAufgabe generischesFeldAufgabe : getGenerischesFeldAufgabeList()) {
			generischesFeldList.add(generischesFeldAufgabe.getGenerischesFeld());
		}
		
		return generischesFeldList;
	}

	public Ereignis getlatestKommentarEreignis() {
		// Returns the first comment event in the order getEreignisList yields, with whatever
		// filtering the DAO applies for false; an event whose type is null would throw, since
		// equals is called on the type.
		for(Ereignis e : daoSession.getEreignisDao().getEreignisList(this, false)) {
			// 5 is the event type of a comment
			if(e.getEreignisTyp().equals(Ereignis.KOMMENTAR))
				return e;
		}
		// Reached when no event in the list is a comment, including when the list is empty.
		return null;
	}
	
	public boolean needsSync() {
		// Three conditions, checked in order with short-circuit: a negative own id, a latest event
		// with a negative id, or a latest ObjektMerkmal with a negative revision. getId is
		// unboxed, so the id must not be null. Example: id 12 and a latest event with id -3 give
		// true without querying the ObjektMerkmal. Each repeated helper call runs its query again.
		return (getId() < 0)
				|| ((getLatestEreignis(false) != null) && (getLatestEreignis(false).getId() < 0))
				|| ((getLatestObjektMerkmal() != null) && (getLatestObjektMerkmal().getRevision().intValue() < 0));
	}

	public Ereignis getLatestEreignis(boolean unsyncedOnly) {
		// Passes the flag through unchanged; what it filters is decided by the DAO.
		return daoSession.getEreignisDao().getLatesUnSyncEreignis(this, unsyncedOnly);
	}
	
	public AufgabeNewSDTO convertToAufgabeNewSDTO() {
		AufgabeNewSDTO aufgabeNewSDTO = new AufgabeNewSDTO();
		
		// The local primary key goes into AppId.
		aufgabeNewSDTO.setAppId(this.getId());
		aufgabeNewSDTO.setBeschreibungExtern(this.getBeschreibungExtern());
		aufgabeNewSDTO.setDatumErstellt(this.getDatumErstellt());
		aufgabeNewSDTO.setStichwort(this.getStichwort());
		
		// Only seven fields are copied in total; the Auftrag id comes from basedAuftragId, and the
		// internal description, Aufgabennummer, deadline and person ids are not set.
		aufgabeNewSDTO.setObjektId(this.getObjektId());
		aufgabeNewSDTO.setAuftragId(this.getBasedAuftragId());
		aufgabeNewSDTO.setStatusId(this.getStatusId());
		
		return aufgabeNewSDTO;
	}
	
	public boolean hasReklamation() {
		// The systematic check runs first, so the status name is read only when the status is not
		// a systematic start state. Example: the name "Positiv Geprüft" lowercases to contain the
		// phrase, giving false. getStatus must return a non-null status or this throws.
		return !isSystematicInspection() && !getStatus().getName().toLowerCase().contains("positiv gepr\u00fcft");
	}
	
	public boolean isSystematicInspection() {
		// Needs an attached session and a resolvable status; the flag is read from the loaded
		// Status.
		return getStatus().getIsSystematicInspectionStartState();
	}
	
	public List<Aufgabe> getUnteraufgaben() {
		// Runs a fresh query on every call, with no cache, matching rows whose parent key equals
		// this id.
		return daoSession.getAufgabeDao().queryBuilder().where(AufgabeDao.Properties.ParentAufgabeId.eq(getId())).list();
	}
	
	public Aufgabe getOberAufgabe() {
		// Same cached to-one lookup as getAufgabe, through parentAufgabeId.
		return getAufgabe();
	}

	/**
	 * Resolves documents through the DokumentationAufgabe link list, unlike getDokumentationList,
	 * which reads the direct relation; links without a target are skipped.
	 */
	public List<Dokumentation> dokumentationList() {
		List<Dokumentation> dokus = new ArrayList<Dokumentation>();

		for (DokumentationAufgabe da : getDokumentationAufgabeList()) {
			if(da.getDokumentation() != null)
				dokus.add(da.getDokumentation());
		}

		return dokus;
	}

	@Override
	public String toString () {
		// Shows only id and version; toDescriptionString gives the long form.
		return "Aufgabe ID: " + id + "\n" +
	            "EntityVersion: " + entityVersion;
	}

	public String toDescriptionString () {
            // Lists every column field except deleted and begehungAppId; null values print as the
            // text null.
            return "Aufgabe ID: " + id + "\n" +
            "EntityVersion: " + entityVersion + "\n" +
            "Aufgabennummer: " + aufgabennummer + "\n" +
            "BeschreibungIntern: " + beschreibungIntern + "\n" +
            "BeschreibungExtern: " + beschreibungExtern + "\n" +
            "Stichwort: " + stichwort + "\n" +
            "DatumErstellt: " + datumErstellt + "\n" +
            "MainAuftragId: " + mainAuftragId + "\n" +
            "DatumFrist: " + datumFrist + "\n" +
            "BasedAuftragId: " + basedAuftragId + "\n" +
            "ParentAufgabeId: " + parentAufgabeId + "\n" +
            "ObjektId: " + ObjektId + "\n" +
            "StatusId: " + StatusId + "\n" +
            "ObjektMerkmalId: " + ObjektMerkmalId + "\n" +
            "AuftragId: " + AuftragId + "\n" +
            "PersonAuftraggeberId: " + PersonAuftraggeberId + "\n" +
            "PersonAuftragnehmerId: " + PersonAuftragnehmerId;
	}
}
