/*
 * Holds one stored row linking an Objekt to a Merkmal with a target value (sollwert), plus
 * revision, audit and deleted columns, as a greenDAO entity. The DaoSession passed to
 * __setDaoSession is the shared state behind the relation getters and the delete, update and
 * refresh helpers; while it is null, those calls throw DaoException. To-one relations cache the
 * loaded target together with the foreign key it was loaded for. To-many lists stay cached until
 * their reset method clears them, and getMerkmalVersioned picks the Merkmal row that matches both
 * MerkmalId and merkmalRevision. The convert methods copy selected fields into request DTOs for
 * new, update and temp saves, and the remaining methods run joined queries through the session's
 * DAOs.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.RevisionableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.ObjektMerkmalNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.ObjektMerkmalTempSDTO;
import de.brivolia.ngop.api.sdto.save.entity.ObjektMerkmalUpdateSDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * equals compares only id, and hashCode hashes id, falling back to the identity hash while id is
 * null.
 */
public class ObjektMerkmal implements Serializable, RevisionableSinglePrimaryKeyObject, DeletableObject {

    /**
     * Local row key; the three to-many lists query their target rows by this value, not by id.
     */
    private Long localId;
    /**
     * This is the value sent as AppId or ServerId in the DTOs, compared in equals, and matched
     * against ObjektMerkmalId in the Vorgang join and the raw SQL queries.
     */
    private Long id;
    private Integer revision;
    private Integer revisionType;
    private Boolean isLatest;
    private String sollwert;
    private Boolean pruefanforderung;
    private String sollwertquelle;
    private String benutzerErstellt;
    private java.util.Date datumErstellt;
    private String benutzerGeaendert;
    private java.util.Date datumGeaendert;
    /**
     * Together with MerkmalId, this selects a single Merkmal row in getMerkmalVersioned;
     * convertToNewSDTO sends the revision read from that row.
     */
    private Integer merkmalRevision;
    private Boolean deleted;
    /**
     * Foreign keys hold the target's id, not its local key, because setMerkmal and setObjekt copy
     * them from getId().
     */
    private Long MerkmalId;
    private Long ObjektId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ObjektMerkmalDao myDao;

    private Merkmal merkmal;
    /**
     * Records the MerkmalId that the cached merkmal was loaded for; getMerkmal reloads whenever
     * this differs from the current MerkmalId, so setMerkmalId invalidates the cache on the next
     * access.
     */
    private Long merkmal__resolvedKey;

    /**
     * Cached apart from merkmal and only ever filled here, so changing MerkmalId or
     * merkmalRevision after the first resolution leaves the earlier row in place.
     */
    private Merkmal merkmalVersioned;

    private Objekt objekt;
    private Long objekt__resolvedKey;

    private List<Aufgabe> aufgabeList;

    private List<DokumentationObjektMerkmal> dokumentationObjektMerkmalList;

    private List<VorgangObjektMerkmal> vorgangObjektMerkmalList;

    public ObjektMerkmal() {
    }

    public ObjektMerkmal(Long localId) {
        this.localId = localId;
    }

    public ObjektMerkmal(Long localId, Long id, Integer revision, Integer revisionType, Boolean isLatest, String sollwert, Boolean pruefanforderung, String sollwertquelle, String benutzerErstellt, java.util.Date datumErstellt, String benutzerGeaendert, java.util.Date datumGeaendert, Integer merkmalRevision, Boolean deleted, Long MerkmalId, Long ObjektId) {
        this.localId = localId;
        this.id = id;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.sollwert = sollwert;
        this.pruefanforderung = pruefanforderung;
        this.sollwertquelle = sollwertquelle;
        this.benutzerErstellt = benutzerErstellt;
        this.datumErstellt = datumErstellt;
        this.benutzerGeaendert = benutzerGeaendert;
        this.datumGeaendert = datumGeaendert;
        this.merkmalRevision = merkmalRevision;
        this.deleted = deleted;
        this.MerkmalId = MerkmalId;
        this.ObjektId = ObjektId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao also becomes null, so delete, update, refresh
        // and the null-checked relation getters throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getObjektMerkmalDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public Integer getRevisionType() {
        return revisionType;
    }

    public void setRevisionType(Integer revisionType) {
        this.revisionType = revisionType;
    }

    public Boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(Boolean isLatest) {
        this.isLatest = isLatest;
    }

    public String getSollwert() {
        return sollwert;
    }

    public void setSollwert(String sollwert) {
        this.sollwert = sollwert;
    }

    public Boolean getPruefanforderung() {
        return pruefanforderung;
    }

    public void setPruefanforderung(Boolean pruefanforderung) {
        this.pruefanforderung = pruefanforderung;
    }

    public String getSollwertquelle() {
        return sollwertquelle;
    }

    public void setSollwertquelle(String sollwertquelle) {
        this.sollwertquelle = sollwertquelle;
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

    public String getBenutzerGeaendert() {
        return benutzerGeaendert;
    }

    public void setBenutzerGeaendert(String benutzerGeaendert) {
        this.benutzerGeaendert = benutzerGeaendert;
    }

    public java.util.Date getDatumGeaendert() {
        return datumGeaendert;
    }

    public void setDatumGeaendert(java.util.Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    public Integer getMerkmalRevision() {
        return merkmalRevision;
    }

    public void setMerkmalRevision(Integer merkmalRevision) {
        this.merkmalRevision = merkmalRevision;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getMerkmalId() {
        return MerkmalId;
    }

    public void setMerkmalId(Long MerkmalId) {
        this.MerkmalId = MerkmalId;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }

    /** To-one relationship, resolved on first access. */
    public Merkmal getMerkmal() {
        Long __key = this.MerkmalId;
        // On the first call the resolved key is null, so a load happens. Example: with MerkmalId
        // 7, the target is loaded once and then reused; after setMerkmalId(9), 7 differs from 9
        // and row 9 is loaded. While MerkmalId is null the resolved key stays null, so every call
        // goes back to the DAO.
        if (merkmal__resolvedKey == null || !merkmal__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MerkmalDao targetDao = daoSession.getMerkmalDao();
            Merkmal merkmalNew = targetDao.load(__key);
            // The load runs outside the lock, and the cached value and its key are written
            // together inside it.
            synchronized (this) {
                merkmal = merkmalNew;
            	merkmal__resolvedKey = __key;
            }
        }
        return merkmal;
    }

    public void setMerkmal(Merkmal merkmal) {
        synchronized (this) {
            this.merkmal = merkmal;
            // The foreign key is taken from the target's id. Setting resolvedKey here lets
            // the next getMerkmal return this instance without a load.
            MerkmalId = merkmal == null ? null : merkmal.getId();
            merkmal__resolvedKey = MerkmalId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        // Same rule as getMerkmal: a reload happens on the first access and whenever ObjektId no
        // longer equals the key the cached objekt was loaded for.
        if (objekt__resolvedKey == null || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektDao targetDao = daoSession.getObjektDao();
            Objekt objektNew = targetDao.load(__key);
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
            // As in setMerkmal, this key is taken from the target's id, not its local id.
            ObjektId = objekt == null ? null : objekt.getId();
            objekt__resolvedKey = ObjektId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Aufgabe> getAufgabeList() {
        // Null means the list was never loaded or has been reset; a loaded empty list stays cached
        // and is not queried again.
        if (aufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            // The query key is localId, not id.
            List<Aufgabe> aufgabeListNew = targetDao._queryObjektMerkmal_AufgabeList(localId);
            synchronized (this) {
                // A second null check inside the lock keeps a list that another thread stored
                // while this one was querying, so callers share one list instance.
                if(aufgabeList == null) {
                    aufgabeList = aufgabeListNew;
                }
            }
        }
        return aufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAufgabeList() {
        // This is synchronized so it cannot interleave with the locked assignment in
        // getAufgabeList.
        aufgabeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DokumentationObjektMerkmal> getDokumentationObjektMerkmalList() {
        if (dokumentationObjektMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationObjektMerkmalDao targetDao = daoSession.getDokumentationObjektMerkmalDao();
            // As with the Aufgabe list, the query uses localId, and a list already stored by
            // another thread wins.
            List<DokumentationObjektMerkmal> dokumentationObjektMerkmalListNew = targetDao._queryObjektMerkmal_DokumentationObjektMerkmalList(localId);
            synchronized (this) {
                if(dokumentationObjektMerkmalList == null) {
                    dokumentationObjektMerkmalList = dokumentationObjektMerkmalListNew;
                }
            }
        }
        return dokumentationObjektMerkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationObjektMerkmalList() {
        dokumentationObjektMerkmalList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VorgangObjektMerkmal> getVorgangObjektMerkmalList() {
        if (vorgangObjektMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VorgangObjektMerkmalDao targetDao = daoSession.getVorgangObjektMerkmalDao();
            // As with the Aufgabe list, the query uses localId, and a list already stored by
            // another thread wins.
            List<VorgangObjektMerkmal> vorgangObjektMerkmalListNew = targetDao._queryObjektMerkmal_VorgangObjektMerkmalList(localId);
            synchronized (this) {
                if(vorgangObjektMerkmalList == null) {
                    vorgangObjektMerkmalList = vorgangObjektMerkmalListNew;
                }
            }
        }
        return vorgangObjektMerkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVorgangObjektMerkmalList() {
        vorgangObjektMerkmalList = null;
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

    /**
     * Konvertiert eine lokale Datenbankinstanz in DTO für Anfragen.
     * @return                dto für Anfrage
     */
    public ObjektMerkmalNewSDTO convertToNewSDTO() {
        ObjektMerkmalNewSDTO objektMerkmalDTO = new ObjektMerkmalNewSDTO();
        objektMerkmalDTO.setAppId(this.getId());
        objektMerkmalDTO.setAppRevision(this.getRevision());
        objektMerkmalDTO.setSollwert(this.getSollwert());
        // ObjektServerId receives the stored foreign key ObjektId, which setObjekt fills from the
        // Objekt's id.
        objektMerkmalDTO.setObjektServerId(this.getObjektId());

        String benutzerErstellt;
        // A null or empty creator falls back to the stored user email preference, which is itself
        // an empty string when none is saved.
        if (this.getBenutzerErstellt() != null && !this.getBenutzerErstellt().equals("")) {
            benutzerErstellt = this.getBenutzerErstellt();
        } else {
            benutzerErstellt = App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "");
        }
        objektMerkmalDTO.setBenutzerErstellt(benutzerErstellt);

        objektMerkmalDTO.setDatumErstellt(this.getDatumErstellt());
        // Requires an attached session, non-null MerkmalId and merkmalRevision, and a Merkmal row
        // matching both, because the revision is read from the row that getMerkmalVersioned
        // resolves.
        objektMerkmalDTO.setMerkmalRevision(this.getMerkmalVersioned().getRevision());
        return objektMerkmalDTO;
    }

    /**
     * Konvertiert eine lokale Datenbankinstanz in DTO für Anfragen.
     * @return                dto für Anfrage
     */
    public ObjektMerkmalUpdateSDTO convertToUpdateObjektMerkmalSDTO() {
        ObjektMerkmalUpdateSDTO objektMerkmalDTO = new ObjektMerkmalUpdateSDTO();
        objektMerkmalDTO.setAppId(this.getId());
        // AppId and ServerId both receive the same id. Besides the revision, only sollwert,
        // sollwertquelle and the change date are sent; creator fields and foreign keys are left
        // unset.
        objektMerkmalDTO.setServerId(this.getId());
        objektMerkmalDTO.setAppRevision(this.getRevision());
        objektMerkmalDTO.setSollwert(this.getSollwert());
        objektMerkmalDTO.setSollwertquelle(this.getSollwertquelle());
        objektMerkmalDTO.setDatumGeaendert(this.getDatumGeaendert());
        return objektMerkmalDTO;
    }

    /**
     * Konvertiert eine lokale Datenbankinstanz in DTO für Anfragen.
     * @return                dto für Anfrage
     */
    public ObjektMerkmalTempSDTO convertToTempSDTO() {
        ObjektMerkmalTempSDTO objektMerkmalDTO = new ObjektMerkmalTempSDTO();
        // Only the id is carried, so the temp DTO identifies an existing row without any of its
        // values.
        objektMerkmalDTO.setServerId(this.getId());
        return objektMerkmalDTO;
    }

    @Override
    public String toString() {
        // The target value serves as the display text and is null while no sollwert is set.
        return sollwert;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        if (other == this) return true;
        if (!(other instanceof ObjektMerkmal)) return false;
        ObjektMerkmal otherObjektMerkmal = (ObjektMerkmal)other;
        // Revision, localId and all other fields are ignored, so two revisions of the same id
        // compare equal.
        return getId().equals(otherObjektMerkmal.getId());
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * Liefert den fruehesten Beginn aller Vorgaenge dieses Objektmerkmals.
     * 
     * @return Niedrigster (Datum - Start) aller Vorgaenge, oder null
     */
    public Date getVorgangZeitraumStart() {
        // Without an id there are no link rows to join, so the query is skipped.
        if (this.getId() == null) return null; // bei POJOs ID = null -> dann sind wir fertig

        // Selects Vorgang rows linked through VorgangObjektMerkmal whose ObjektMerkmalId equals
        // this id.
        QueryBuilder<Vorgang> vorgangQB = daoSession.getVorgangDao().queryBuilder();
        vorgangQB.join(VorgangObjektMerkmal.class, VorgangObjektMerkmalDao.Properties.VorgangId)
            .where(VorgangObjektMerkmalDao.Properties.ObjektMerkmalId.eq(this.getId()));

        // sortiere nach Beginn der Vorgaenge ...
        vorgangQB.orderAsc(VorgangDao.Properties.DatumStart);

        List<Vorgang> vorgangsListe;
        vorgangsListe = vorgangQB.list();
        // All matching rows are loaded and the first one is taken; an empty result gives null.
        // Example: starts at t3, t1 and t2 sort to t1, t2, t3, so t1 is returned.
        if (vorgangsListe.size() > 0) {
            // niedrigsten Beginn der Liste uebernehmen ...
            return vorgangsListe.get(0).getDatumStart();
        } else {
            return null;
        }       
    }

    /**
     * Liefert das spaeteste Ende aller Vorgaenge dieses Objektmerkmals.
     * 
     * @return Hoechster (Datum - Ende) aller Vorgaenge, oder null
     */
    public Date getVorgangZeitraumEnde() {
        // Without an id there are no link rows to join, so the query is skipped.
        if (this.getId() == null) return null; // bei POJOs ID = null -> dann sind wir fertig

        // This uses the same join as getVorgangZeitraumStart, but sorts DatumEnde in descending
        // order so the latest end comes first.
        QueryBuilder<Vorgang> vorgangQB = daoSession.getVorgangDao().queryBuilder();
        vorgangQB.join(VorgangObjektMerkmal.class, VorgangObjektMerkmalDao.Properties.VorgangId)
            .where(VorgangObjektMerkmalDao.Properties.ObjektMerkmalId.eq(this.getId()));

        // sortiere nach Enden der Vorgaenge ...
        vorgangQB.orderDesc(VorgangDao.Properties.DatumEnde);

        List<Vorgang> vorgangsListe;
        vorgangsListe = vorgangQB.list();
        // An empty result gives null. Example: ends at t2, t5 and t4 sort to t5, t4, t2, so t5 is
        // returned.
        if (vorgangsListe.size() > 0) {
            // groesstes Ende der Liste uebernehmen ...
            return vorgangsListe.get(0).getDatumEnde();
        } else {
            return null;
        }       
    }

    public Merkmal getMerkmalVersioned() {
        // Once the field is filled it is returned without any session check or query.
        if (merkmalVersioned == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // If either key is missing, the method returns null and caches nothing, so the query
            // runs again on the next call.
            if (MerkmalId != null && merkmalRevision != null) {
                // unique() returns null when no Merkmal has both this id and this revision.
                Merkmal merkmalVersionedNew = daoSession.getMerkmalDao().queryBuilder()
                        .where(MerkmalDao.Properties.Id.eq(MerkmalId),
                                MerkmalDao.Properties.Revision.eq(merkmalRevision)).unique();
                synchronized (this) {
                    // A row stored by another thread during the query is kept in preference to
                    // this result.
                    if (merkmalVersioned == null) {
                        merkmalVersioned = merkmalVersionedNew;
                    }
                }
                return merkmalVersioned;
            }
            else
                return null;
        }
        return merkmalVersioned;
    }

    public List<Auftrag> getAuftragList() {
        // String.valueOf turns a null id into the text "null", which then appears in the WHERE
        // clause.
        String stringId = String.valueOf(this.id);
        // The raw clause is appended to the Auftrag select, where T is that table's alias. It
        // walks from each Auftrag through AUFTRAG_OBJEKTE to the OBJEKT_MERKMAL rows of the same
        // objekt and keeps Auftraege with a row whose id equals this id.
        return daoSession.getAuftragDao().queryRawCreate(
                " LEFT JOIN AUFTRAG_OBJEKTE AO ON T._id = AO.auftrag_id LEFT JOIN OBJEKT_MERKMAL OM ON OM.objekt_id = AO.objekt_id " +
                        "WHERE OM.id = '" + stringId +"'").list();
    }

    public List<Dokumentation> getDokumentationListVersioned() {
        DokumentationDao daoDocu = daoSession.getDokumentationDao();

        // The subquery takes the DokumentationObjektMerkmal links for this id at this revision
        // whose own revision is at most it, and groups them by LOCAL_ID. HAVING then drops a group
        // when any revision in it has REVISION_TYPE 2 or higher. Example: links at revision 1
        // (type 0) and revision 3 (type 2) against OM revision 3 give a maximum of 2, so the group
        // is excluded; against OM revision 2 only revision 1 counts, so it is included.
        String sql = "(SELECT DOM.DOKUMENTATION_ID, " +
                "DOM.OBJEKT_MERKMAL_ID " +
                "FROM OBJEKT_MERKMAL OM " +
                " JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON (DOM.OBJEKT_MERKMAL_ID = OM.ID AND DOM.REVISION <= OM.REVISION) " +
                "WHERE OM.ID = " + this.id +
                " AND OM.REVISION = " + this.revision +
                " GROUP BY DOM.LOCAL_ID " +
                "HAVING MAX(DOM.REVISION_TYPE) < 2)  AS latest_objects";

        // The leading comma adds the subquery as a second FROM source of the Dokumentation select.
        // The WHERE clause keeps each Dokumentation whose ID matches a surviving DOKUMENTATION_ID.
        return daoDocu.queryRawCreate(", " + sql + " WHERE T.ID = latest_objects.DOKUMENTATION_ID;").list();
    }

}
