/*
 * Entity (greenDAO) for one Begehung record: its scalar columns, four foreign-key ids, and the
 * cached to-one and to-many objects reached through those keys. To-one getters reload the target
 * only when the cached object was resolved for a different key, and to-many lists are queried once
 * and kept until reset. delete, update, refresh and conclude go through the BegehungDao that
 * __setDaoSession attaches, and they throw while the entity is detached. convertToSDTO and
 * needSync build the sync payload from completed objects and related tasks.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.api.sdto.save.entity.BegehungNewSDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Begehung implements Serializable, VersionableSinglePrimaryKeyObject {

    private Long id;
    private Long entityVersion;
    private String notiz;
    private Long checkListId;
    private Date frist;
    private Boolean showExistingAufgaben;
    private Boolean concluded;
    private Date datumErstellt;
    private Long BegehungstypId;
    private Long ObjektTypId;
    private Long EinheitId;
    private Long AuftragId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BegehungDao myDao;

    private Begehungstyp begehungstyp;
    /**
     * Foreign-key value the cached begehungtyp was loaded for; null means nothing is resolved yet,
     * and the same pattern applies to the three pairs below.
     */
    private Long begehungstyp__resolvedKey;

    private ObjektTyp objektTyp;
    private Long objektTyp__resolvedKey;

    private Einheit einheit;
    private Long einheit__resolvedKey;

    private Auftrag auftrag;
    private Long auftrag__resolvedKey;

    private List<Dokumentation> dokumentationList;
    private List<PositivCheck> positivCheckList;
    private List<CompletedObjekt> completedObjektList;

    public Begehung() {
    }

    public Begehung(Long id) {
        this.id = id;
    }

    public Begehung(Long id, Long entityVersion, String notiz, Long checkListId, Date frist, Boolean showExistingAufgaben, Boolean concluded, Date datumErstellt, Long BegehungstypId, Long ObjektTypId, Long EinheitId, Long AuftragId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.notiz = notiz;
        this.checkListId = checkListId;
        this.frist = frist;
        this.showExistingAufgaben = showExistingAufgaben;
        this.concluded = concluded;
        this.datumErstellt = datumErstellt;
        this.BegehungstypId = BegehungstypId;
        this.ObjektTypId = ObjektTypId;
        this.EinheitId = EinheitId;
        this.AuftragId = AuftragId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and every DAO-backed call then
        // throws DaoException.
        myDao = daoSession != null ? daoSession.getBegehungDao() : null;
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

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public Long getCheckListId() {
        return checkListId;
    }

    public void setCheckListId(Long checkListId) {
        this.checkListId = checkListId;
    }

    public Date getFrist() {
        return frist;
    }

    public void setFrist(Date frist) {
        this.frist = frist;
    }

    public Boolean getShowExistingAufgaben() {
        return showExistingAufgaben;
    }

    public void setShowExistingAufgaben(Boolean showExistingAufgaben) {
        this.showExistingAufgaben = showExistingAufgaben;
    }

    public Boolean getConcluded() {
        return concluded;
    }

    public void setConcluded(Boolean concluded) {
        this.concluded = concluded;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Long getBegehungstypId() {
        return BegehungstypId;
    }

    public void setBegehungstypId(Long BegehungstypId) {
        this.BegehungstypId = BegehungstypId;
    }

    public Long getObjektTypId() {
        return ObjektTypId;
    }

    public void setObjektTypId(Long ObjektTypId) {
        this.ObjektTypId = ObjektTypId;
    }

    public Long getEinheitId() {
        return EinheitId;
    }

    public void setEinheitId(Long EinheitId) {
        this.EinheitId = EinheitId;
    }

    public Long getAuftragId() {
        return AuftragId;
    }

    public void setAuftragId(Long AuftragId) {
        this.AuftragId = AuftragId;
    }

    /** To-one relationship, resolved on first access. */
    public Begehungstyp getBegehungstyp() {
        Long __key = this.BegehungstypId;
        // Reloads only when the cache is stale: if BegehungstypId went from 3 to 4 through the
        // plain setter, the stored key 3 no longer matches and 4 is loaded. A null id leaves the
        // stored key null, so it is looked up again on every call.
        if (begehungstyp__resolvedKey == null || !begehungstyp__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BegehungstypDao targetDao = daoSession.getBegehungstypDao();
            // The lookup runs outside the lock; only the assignment of object and key is
            // synchronized, so both always change together.
            Begehungstyp begehungstypNew = targetDao.load(__key);
            synchronized (this) {
                begehungstyp = begehungstypNew;
            	begehungstyp__resolvedKey = __key;
            }
        }
        return begehungstyp;
    }

    public void setBegehungstyp(Begehungstyp begehungstyp) {
        synchronized (this) {
            this.begehungstyp = begehungstyp;
            // The id and the stored key are set from the given object, so the next get returns
            // this object without a query; passing null clears the id as well.
            BegehungstypId = begehungstyp == null ? null : begehungstyp.getId();
            begehungstyp__resolvedKey = BegehungstypId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ObjektTyp getObjektTyp() {
        Long __key = this.ObjektTypId;
        // Same stale-key check as getBegehungstyp, here for ObjektTypId.
        if (objektTyp__resolvedKey == null || !objektTyp__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektTypDao targetDao = daoSession.getObjektTypDao();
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
            ObjektTypId = objektTyp == null ? null : objektTyp.getId();
            objektTyp__resolvedKey = ObjektTypId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Einheit getEinheit() {
        Long __key = this.EinheitId;
        // Same stale-key check as getBegehungstyp, here for EinheitId.
        if (einheit__resolvedKey == null || !einheit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EinheitDao targetDao = daoSession.getEinheitDao();
            Einheit einheitNew = targetDao.load(__key);
            synchronized (this) {
                einheit = einheitNew;
            	einheit__resolvedKey = __key;
            }
        }
        return einheit;
    }

    public void setEinheit(Einheit einheit) {
        synchronized (this) {
            this.einheit = einheit;
            EinheitId = einheit == null ? null : einheit.getId();
            einheit__resolvedKey = EinheitId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftrag() {
        Long __key = this.AuftragId;
        // Same stale-key check as getBegehungstyp, here for AuftragId.
        if (auftrag__resolvedKey == null || !auftrag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuftragDao targetDao = daoSession.getAuftragDao();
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
            AuftragId = auftrag == null ? null : auftrag.getId();
            auftrag__resolvedKey = AuftragId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getDokumentationList() {
        if (dokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // The query uses this entity's id, so rows added afterwards are not seen until
            // resetDokumentationList clears the cache.
            List<Dokumentation> dokumentationListNew = targetDao._queryBegehung_DokumentationList(id);
            synchronized (this) {
                // Checked again under the lock so that, when two threads query at once, the first
                // list stored is kept and returned to both.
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
    public List<PositivCheck> getPositivCheckList() {
        if (positivCheckList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PositivCheckDao targetDao = daoSession.getPositivCheckDao();
            // Same cached, lock-rechecked pattern as getDokumentationList.
            List<PositivCheck> positivCheckListNew = targetDao._queryBegehung_PositivCheckList(id);
            synchronized (this) {
                if(positivCheckList == null) {
                    positivCheckList = positivCheckListNew;
                }
            }
        }
        return positivCheckList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPositivCheckList() {
        positivCheckList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CompletedObjekt> getCompletedObjektList() {
        if (completedObjektList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CompletedObjektDao targetDao = daoSession.getCompletedObjektDao();
            // Same cached, lock-rechecked pattern as getDokumentationList;
            // getCompletedObjektListIds resets it before every read.
            List<CompletedObjekt> completedObjektListNew = targetDao._queryBegehung_CompletedObjektList(id);
            synchronized (this) {
                if(completedObjektList == null) {
                    completedObjektList = completedObjektListNew;
                }
            }
        }
        return completedObjektList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCompletedObjektList() {
        completedObjektList = null;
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

    public boolean isConcluded() {
        // A null concluded counts as not concluded.
        return Boolean.TRUE.equals(concluded);
    }

    public String toString() {
        // May query the Einheit and Begehungstyp on first use, so it needs an attached session.
        return getEinheit().getName() + ", " + getBegehungstyp().getName() + ", " + getDatumErstellt();
    }

	public void conclude() {
        // The flag is only stored once update writes it through the attached DAO.
        this.setConcluded(true);
        update();
    }

    public BegehungNewSDTO convertToSDTO(Auftrag auftrag) {
        BegehungNewSDTO begehungFormSDTO = new BegehungNewSDTO();
        // Settings are read from shared preferences and then passed to every Objekt and Aufgabe
        // lookup below.
        BegehungSettings einstellungen = BegehungSettings.loadFromPreferences(App.getSharedPreferenceManager(), this.daoSession, App.getContext());

        begehungFormSDTO.setAppId(this.getId());
        begehungFormSDTO.setNotiz(this.getNotiz());
        begehungFormSDTO.setDatumErstellt(this.datumErstellt);
        begehungFormSDTO.setEinheitId(this.getEinheitId());
        begehungFormSDTO.setBegehungstypId(this.getBegehungstypId());
        begehungFormSDTO.setObjekttypId(this.getObjektTypId());

        List<Long> newAufgaben = new ArrayList<>();
        List<Long> changedAufgaben = new ArrayList<>();
        List<Long> objektmangelfrei = new ArrayList<>();

        // Completed objects are always re-queried, because getCompletedObjektListIds resets the
        // cached list.
        for (Long id : this.getCompletedObjektListIds()) {
            objektmangelfrei.add(id);
        }
        for (Aufgabe aufgabe : this.getBegehungAufgabeList(auftrag, einstellungen)) {
            // The id sign splits the tasks: positive ids go to the server list as is, while zero
            // or negative ids go to the app list without repeats. For example, ids 12, -3, -3 and
            // 0 give a server list of [12] and an app list of [-3, 0].
            if (aufgabe.getId() > 0) {
                changedAufgaben.add(aufgabe.getId());
            } else if (!newAufgaben.contains(aufgabe.getId())) {
                newAufgaben.add(aufgabe.getId());
            }
        }
        begehungFormSDTO.setObjektmangelfreiIdList(objektmangelfrei);
        begehungFormSDTO.setAufgabeServerIdList(changedAufgaben);
        begehungFormSDTO.setAufgabeAppIdList(newAufgaben);
        return begehungFormSDTO;
    }

    private List<Aufgabe> getBegehungAufgabeList(Auftrag auftrag, BegehungSettings einstellungen) {
        // Collects the open tasks and then the closed tasks of each Begehung object, in object
        // order; this needs the session to be attached.
        List<Objekt> objekte = this.daoSession.getObjektDao().getBegehungsObjekte(auftrag, this, einstellungen, false);
        List<Aufgabe> aufgabeList = new ArrayList<>();
        for (Objekt objekt : objekte) {
            aufgabeList.addAll(objekt.getOpenAufgaben(auftrag, this, einstellungen));
            aufgabeList.addAll(objekt.getClosedAufgaben(auftrag, this, einstellungen));
        }
        return aufgabeList;
    }

	public boolean needSync() {
		// Short-circuits: a negative id with concluded true returns true without a query; for id
		// -5 and concluded true the result is true, while for id 8 the DAO decides from the task
		// state.
		return (this.id < 0 && Boolean.TRUE.equals(this.concluded)) || daoSession.getBegehungDao().begehungAufgabenNeedSave(this.id);
	}

	public List<Long> getCompletedObjektListIds() {
		List<Long> result = new ArrayList<>();
		// The reset forces a fresh query, so the ids always reflect the current database rows
		// instead of an older cached list.
		this.resetCompletedObjektList();
		for (CompletedObjekt co : this.getCompletedObjektList()) {
			result.add(co.getObjektId());
		}
		return result;
	}

}
