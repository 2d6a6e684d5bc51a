/*
 * Models one Merkmal row stored through greenDAO, with a local row key (localId) next to a server
 * id and revision. The to-one links to ObjektTyp, Pruefbaustein and Gewerk are loaded lazily from
 * their id fields and cached. The to-many lists are queried by localId and kept until a reset
 * method clears them. Relation getters, delete, update, refresh and the custom queries need a
 * session attached through __setDaoSession first; the shown checks throw DaoException when it is
 * missing. The custom methods build the SDTOs for the save API, run narrower queries against
 * related tables, and define equality by server id.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.orm.RevisionableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.MerkmalNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.MerkmalTempSDTO;

import java.util.List;

// KEEP INCLUDES END
public class Merkmal implements java.io.Serializable, RevisionableSinglePrimaryKeyObject {

    /**
     * Local database key. The to-many getters pass this value, not id, to the target DAOs.
     */
    private Long localId;
    /**
     * Server id. equals and hashCode use only this value, and convertToTempSDTO sends it as the
     * server id.
     */
    private Long id;
    private Integer revision;
    private Integer revisionType;
    private Boolean isLatest;
    private Boolean isAktiv;
    private String name;
    private Integer bewertung;
    private Integer status;
    private Long projektId;
    private String benutzerErstellt;
    private java.util.Date datumErstellt;
    private Boolean deleted;
    /**
     * Paired with PruefbausteinId in getPruefbausteinVersioned to select one stored revision,
     * while getPruefbaustein loads by id alone.
     */
    private Integer pruefbausteinRevision;
    private Integer merkmalTyp;
    private String masseinheit;
    /**
     * Foreign-key ids. Their setters change only the id, so the cached object stays until the next
     * getter call sees that the id no longer matches its resolved key and reloads.
     */
    private Long ObjektTypId;
    private Long PruefbausteinId;
    private Long GewerkId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MerkmalDao myDao;

    private ObjektTyp objektTyp;
    /**
     * The id that objektTyp was loaded for. Null means nothing has been resolved yet.
     */
    private Long objektTyp__resolvedKey;

    private Pruefbaustein pruefbaustein;
    /**
     * Cached separately from pruefbaustein. Once set it is not cleared by any setter or reset
     * method shown here.
     */
    private Pruefbaustein pruefbausteinVersioned;
    private Long pruefbaustein__resolvedKey;

    private Gewerk gewerk;
    private Long gewerk__resolvedKey;

    /**
     * A null list means the next getter call queries the database. The reset methods set it back
     * to null.
     */
    private List<ObjektMerkmal> objektMerkmalList;
    private List<ChecklisteMerkmal> checklisteMerkmalList;
    private List<Dokumentation> dokumentationList;

    // KEEP FIELDS - put your custom fields here

    @Override
    public String toString() { return name; }

    /**
     * name is also what toString returns, so toString gives null until a name is set.
     */
    public void setName(String name) {
        this.name = name;
    }

    // KEEP FIELDS END

    public Merkmal() {
    }

    public Merkmal(Long localId) {
        this.localId = localId;
    }

    /**
     * Fills only the column fields. Relation caches stay empty and the entity stays detached until
     * __setDaoSession is called.
     */
    public Merkmal(Long localId, Long id, Integer revision, Integer revisionType, Boolean isLatest, Boolean isAktiv, String name, Integer bewertung, Integer status, Long projektId, String benutzerErstellt, java.util.Date datumErstellt, Boolean deleted, Integer pruefbausteinRevision, Integer merkmalTyp, String masseinheit, Long ObjektTypId, Long PruefbausteinId, Long GewerkId) {
        this.localId = localId;
        this.id = id;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.isAktiv = isAktiv;
        this.name = name;
        this.bewertung = bewertung;
        this.status = status;
        this.projektId = projektId;
        this.benutzerErstellt = benutzerErstellt;
        this.datumErstellt = datumErstellt;
        this.deleted = deleted;
        this.pruefbausteinRevision = pruefbausteinRevision;
        this.merkmalTyp = merkmalTyp;
        this.masseinheit = masseinheit;
        this.ObjektTypId = ObjektTypId;
        this.PruefbausteinId = PruefbausteinId;
        this.GewerkId = GewerkId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw, and the relation getters throw through the daoSession check.
        myDao = daoSession != null ? daoSession.getMerkmalDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    @Override
    public Integer getRevisionType() {
        return revisionType;
    }

    public void setRevisionType(Integer revisionType) {
        this.revisionType = revisionType;
    }

    @Override
    public Boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(Boolean isLatest) {
        this.isLatest = isLatest;
    }

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean isAktiv) {
        this.isAktiv = isAktiv;
    }

    public String getName() {
        return name;
    }

    public Integer getBewertung() {
        return bewertung;
    }

    public void setBewertung(Integer bewertung) {
        this.bewertung = bewertung;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getProjektId() {
        return projektId;
    }

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }

    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    public void setBenutzerErstellt(String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    public java.util.Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(java.util.Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getPruefbausteinRevision() {
        return pruefbausteinRevision;
    }

    public void setPruefbausteinRevision(Integer pruefbausteinRevision) {
        this.pruefbausteinRevision = pruefbausteinRevision;
    }

    public Integer getMerkmalTyp() {
        return merkmalTyp;
    }

    public void setMerkmalTyp(Integer merkmalTyp) {
        this.merkmalTyp = merkmalTyp;
    }

    public String getMasseinheit() {
        return masseinheit;
    }

    public void setMasseinheit(String masseinheit) {
        this.masseinheit = masseinheit;
    }

    public Long getObjektTypId() {
        return ObjektTypId;
    }

    public void setObjektTypId(Long ObjektTypId) {
        this.ObjektTypId = ObjektTypId;
    }

    public Long getPruefbausteinId() {
        return PruefbausteinId;
    }

    public void setPruefbausteinId(Long PruefbausteinId) {
        this.PruefbausteinId = PruefbausteinId;
    }

    public Long getGewerkId() {
        return GewerkId;
    }

    public void setGewerkId(Long GewerkId) {
        this.GewerkId = GewerkId;
    }

    /** To-one relationship, resolved on first access. */
    public ObjektTyp getObjektTyp() {
        // The cache is reused only while the resolved key equals the current id. For example,
        // loaded for 5, then setObjektTypId(7), means the next call loads with key 7. While
        // ObjektTypId is null the resolved key is also null, so every call goes back to the DAO.
        Long __key = this.ObjektTypId;
        if (objektTyp__resolvedKey == null || !objektTyp__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektTypDao targetDao = daoSession.getObjektTypDao();
            // The load runs outside the lock. Only the pair of assignments below is synchronized,
            // so the object and its key always change together.
            ObjektTyp objektTypNew = targetDao.load(__key);
            synchronized (this) {
                objektTyp = objektTypNew;
            	objektTyp__resolvedKey = __key;
            }
        }
        return objektTyp;
    }

    public void setObjektTyp(ObjektTyp objektTyp) {
        synchronized (this) {
            this.objektTyp = objektTyp;
            // The target's id becomes both the foreign key and the resolved key, so the next
            // getObjektTyp returns this object without a query. A target whose id is still null
            // leaves the resolved key null, so the next get loads again.
            ObjektTypId = (objektTyp == null) ? null : objektTyp.getId();
            objektTyp__resolvedKey = ObjektTypId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Pruefbaustein getPruefbaustein() {
        // Same resolve-and-cache scheme as getObjektTyp, keyed by PruefbausteinId and ignoring
        // pruefbausteinRevision.
        Long __key = this.PruefbausteinId;
        if (pruefbaustein__resolvedKey == null || !pruefbaustein__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PruefbausteinDao targetDao = daoSession.getPruefbausteinDao();
            Pruefbaustein pruefbausteinNew = targetDao.load(__key);
            synchronized (this) {
                pruefbaustein = pruefbausteinNew;
            	pruefbaustein__resolvedKey = __key;
            }
        }
        return pruefbaustein;
    }

    public void setPruefbaustein(Pruefbaustein pruefbaustein) {
        synchronized (this) {
            this.pruefbaustein = pruefbaustein;
            // This link stores the target's id, as ObjektTyp and Gewerk do.
            PruefbausteinId = (pruefbaustein == null) ? null : pruefbaustein.getId();
            pruefbaustein__resolvedKey = PruefbausteinId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Gewerk getGewerk() {
        // Same resolve-and-cache scheme as getObjektTyp, keyed by GewerkId.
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
            GewerkId = (gewerk == null) ? null : gewerk.getId();
            gewerk__resolvedKey = GewerkId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ObjektMerkmal> getObjektMerkmalList() {
        if (objektMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektMerkmalDao targetDao = daoSession.getObjektMerkmalDao();
            // The result is a snapshot keyed by localId. Rows added or removed later are not seen
            // until resetObjektMerkmalList is called.
            List<ObjektMerkmal> objektMerkmalListNew = targetDao._queryMerkmal_ObjektMerkmalList(localId);
            synchronized (this) {
                // Another thread may have stored a list between the first null test and the lock.
                // The list stored first is kept and this result is dropped.
                if(objektMerkmalList == null) {
                    objektMerkmalList = objektMerkmalListNew;
                }
            }
        }
        return objektMerkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetObjektMerkmalList() {
        objektMerkmalList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ChecklisteMerkmal> getChecklisteMerkmalList() {
        if (checklisteMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChecklisteMerkmalDao targetDao = daoSession.getChecklisteMerkmalDao();
            List<ChecklisteMerkmal> checklisteMerkmalListNew = targetDao._queryMerkmal_ChecklisteMerkmalList(localId);
            synchronized (this) {
                if(checklisteMerkmalList == null) {
                    checklisteMerkmalList = checklisteMerkmalListNew;
                }
            }
        }
        return checklisteMerkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChecklisteMerkmalList() {
        checklisteMerkmalList = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationList() {
        dokumentationList = null;
        // Also clears objektDokumentationList, so this reset forces getObjektDokumentationList to
        // query again as well.
        objektDokumentationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getObjektDokumentationList() {
        if (objektDokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // Follows the same lazy caching as getObjektMerkmalList. It is cleared by
            // resetObjektDokumentationList or resetDokumentationList.
            List<Dokumentation> objektDokumentationListNew = targetDao._queryMerkmal_ObjektDokumentationList(localId);
            synchronized (this) {
                if(objektDokumentationList == null) {
                    objektDokumentationList = objektDokumentationListNew;
                }
            }
        }
        return objektDokumentationList;
    }    private List<Dokumentation> objektDokumentationList;
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetObjektDokumentationList() {
        objektDokumentationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PositivCheck> getPositivCheckList() {
        if (positivCheckList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PositivCheckDao targetDao = daoSession.getPositivCheckDao();
            // Lazy and cached like the other lists. Only resetPositivCheckList clears it.
            List<PositivCheck> positivCheckListNew = targetDao._queryMerkmal_PositivCheckList(localId);
            synchronized (this) {
                if(positivCheckList == null) {
                    positivCheckList = positivCheckListNew;
                }
            }
        }
        return positivCheckList;
    }    private List<PositivCheck> positivCheckList;
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPositivCheckList() {
        positivCheckList = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor must be
        // attached before this call.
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
        // Overwrites this object's column fields with the stored row. Relation caches are not
        // touched here, and the to-one getters reload only when an id has changed.
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here
	public MerkmalNewSDTO convertToNewSDTO() {
    	// Copies the server id and revision as app values, plus name, creator, date and three
    	// foreign ids as server ids. Fields such as bewertung, status, merkmalTyp, masseinheit and
    	// PruefbausteinId are not copied.
    	MerkmalNewSDTO merkmal = new MerkmalNewSDTO();
		merkmal.setAppId(this.getId());
		merkmal.setAppRevision(this.getRevision());
		merkmal.setName(this.getName());
		merkmal.setBenutzerErstellt(this.getBenutzerErstellt());
		merkmal.setDatumErstellt(this.getDatumErstellt());
		merkmal.setObjektTypServerId(this.getObjektTypId());
		merkmal.setProjektServerId(this.getProjektId());
		merkmal.setGewerkServerId(this.getGewerkId());
		return merkmal;
	}

	public MerkmalTempSDTO convertToTempSDTO() {
		MerkmalTempSDTO merkmal = new MerkmalTempSDTO();
		// Carries only the server id. Every other field is left at its default in the SDTO.
		merkmal.setServerId(this.getId());
		return merkmal;
	}

	public List<ObjektMerkmal> getObjektPruefbausteinListForSave() {

		// The id is inlined as a quoted string. A null id becomes the text "null", so the query
		// then compares MERKMAL_ID with 'null'.
		String varId = String.valueOf(getId());
    	// Selects ObjektMerkmal rows for this Merkmal where id, revision or letzte_pruefung_id is
    	// negative and DELETED is 0 or null, grouped by id and revision. There is no detached
    	// check here, so daoSession must already be set.
    	return daoSession.getObjektMerkmalDao().queryRawCreate(" WHERE T.MERKMAL_ID = '"+ varId +"' AND (T.id < 0 OR T.REVISION < 0 OR T.letzte_pruefung_id < 0) AND ( T.DELETED = 0 OR T.DELETED IS NULL) GROUP BY T.id, T.revision").
    	list();
	}

	public Pruefbaustein getPruefbausteinVersioned() {
		if(this.pruefbausteinVersioned == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // Returns null without caching when either key part is missing, so a later call can
            // still resolve once both are set.
            if(this.PruefbausteinId == null || pruefbausteinRevision == null) {
                return null;
            }

            QueryBuilder<Pruefbaustein> qb = daoSession.getPruefbausteinDao().queryBuilder();
            if(this.pruefbausteinRevision != null) {
            	qb.where(PruefbausteinDao.Properties.Id.eq(this.PruefbausteinId),PruefbausteinDao.Properties.Revision.eq(this.pruefbausteinRevision));
            }else if(this.pruefbaustein != null) {
            	qb.where(PruefbausteinDao.Properties.Id.eq(this.PruefbausteinId),PruefbausteinDao.Properties.Revision.isNull());
            }else{
            	return null;
            }
            // greenDAO's unique returns null when no row matches and throws DaoException when more
            // than one matches. A null result is not cached, so the next call queries again.
            Pruefbaustein pruefbaustein = qb.unique();

            synchronized (this) {
                // Only the first non-null result is stored. Later changes to PruefbausteinId or
                // pruefbausteinRevision do not replace it.
                if(this.pruefbausteinVersioned == null) {
                	this.pruefbausteinVersioned = pruefbaustein;
                }
            }
        }
        return this.pruefbausteinVersioned;
	}

	// Revisionable Objekte lassen sich so vergleichen, nicht lokale.
	@Override
	public boolean equals(Object check) {
		// Compares by server id, or by identity while the id is null, so two revisions with the
		// same id are equal. The instanceof test already rejects null.
		if(check != null && check instanceof Merkmal) {
			return getId() != null ? getId().equals(((Merkmal) check).getId()) : this == check;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: every instance without an id hashes to 0, and those instances are equal
		// only to themselves.
		return getId() == null ? 0 : getId().hashCode();
	}

	// Zugeordnet zum Objekt?
	public boolean hasObjektMerkmal() {
    	// Checks the session before querying, as the generated getters do.
    	if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

		List<ObjektMerkmal> ret = daoSession.getObjektMerkmalDao().queryBuilder().
		where(ObjektMerkmalDao.Properties.MerkmalId.eq(getId()),ObjektMerkmalDao.Properties.MerkmalRevision.eq(getRevision())).
		list();
		// A match needs both id and revision, so links held by another revision of this Merkmal do
		// not count. The full list is loaded just to test whether it is empty.
		return ret.size() > 0;
	}

	public boolean isChecked(Begehung begehung, Objekt objekt) {
    	if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

		// Matches on Begehung id, Objekt id and this Merkmal's id, ignoring revision, unlike
		// hasObjektMerkmal. A null begehung or objekt throws NullPointerException when its getId
		// is called.
		return daoSession.getPositivCheckDao().queryBuilder().
		where(PositivCheckDao.Properties.BegehungId.eq(begehung.getId()),PositivCheckDao.Properties.ObjektId.eq(objekt.getId()),PositivCheckDao.Properties.MerkmalId.eq(getId())).
		count() > 0;
	}

	// Attributive Daten wenn DB-Wert = 1
	public static final int ATTRIBUTIVE_DATEN = 1;
	// Stetige Daten wenn DB-Wert = 0
	public static final int STETIGE_DATEN = 0;
    // KEEP METHODS END

}
