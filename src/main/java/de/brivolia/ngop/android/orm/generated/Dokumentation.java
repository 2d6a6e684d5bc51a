/*
 * Holds one documentation record as a database entity: plain columns, foreign-key ids for twelve
 * to-one relations, and four lazily loaded to-many lists, all resolved through a DaoSession that
 * must be attached with __setDaoSession. Each to-one getter compares its id field with the key it
 * last resolved and queries the matching DAO only when they differ. Each to-one setter writes the
 * object, the id and the resolved key together, so the next get returns that object without a
 * query. The to-many lists are queried by localId once and kept until their reset method clears
 * them. The entity can also report whether it still needs syncing, list its attachments by a plain
 * join or by revision, and build a DokumentationNewSDTO from its columns and the session.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.RevisionableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.DokumentationNewSDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, but the session and DAO fields are transient, so a deserialized instance keeps its
 * column values yet throws DaoException from any getter that must load, and from delete, update
 * and refresh, until a session is attached again.
 */
public class Dokumentation implements java.io.Serializable, RevisionableSinglePrimaryKeyObject, DeletableObject {


    /**
     * Local row key; the four to-many queries filter on this value, not on id.
     */
    private Long localId;
    /**
     * Identifier used for syncing and for the backend: needsSync tests its sign, both attachment
     * queries filter on it, and convertToSDTO sends it as the app id.
     */
    private Long id;
    /**
     * Revision number; getAttachmentListVersioned matches the documentation row with exactly this
     * revision and only attachment links whose revision is not above it.
     */
    private Integer revision;
    private Integer revisionType;
    private Boolean isLatest;
    private String notiz;
    private java.util.Date datumErstellt;
    private Boolean deleted;
    /**
     * Foreign-key ids behind the to-one relations below. Changing one through its plain setter
     * leaves the cached object in place, but the mismatch with the resolved key makes the next
     * relation getter reload it.
     */
    private Long MerkmalId;
    private Long PruefbausteinId;
    private Long MerkmalTagId;
    private Long GewerkTagId;
    private Long FirmaTagId;
    private Long ObjektTypTagId;
    private Long ObjektTagId;
    private Long ObjektId;
    private Long AufgabeId;
    private Long PersonErstelltId;
    private Long BegehungId;
    private Long AuftragTagId;
    private Long auftragContext;

    /** To-one relationship, resolved on first access. */
    private Merkmal merkmal;
    /**
     * Key that merkmal was last loaded or set for; null means nothing has been resolved, so the
     * getter queries. Every __resolvedKey field below pairs with its relation the same way.
     */
    private Long merkmal__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Pruefbaustein pruefbaustein;
    private Long pruefbaustein__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Merkmal merkmalTag;
    private Long merkmalTag__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Gewerk gewerkTag;
    private Long gewerkTag__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Firma firmaTag;
    private Long firmaTag__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private ObjektTyp objektTypTag;
    private Long objektTypTag__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Objekt objektTag;
    private Long objektTag__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Objekt objekt;
    private Long objekt__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Aufgabe aufgabe;
    private Long aufgabe__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Person PersonErstellt;
    private Long PersonErstellt__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Begehung begehung;
    private Long begehung__resolvedKey;

    /** To-one relationship, resolved on first access. */
    private Auftrag auftragTag;
    private Long auftragTag__resolvedKey;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<DokumentationAttachment> dokumentationAttachmentList;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<DokumentationObjektMerkmal> dokumentationObjektMerkmalList;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<DokumentationEreignis> dokumentationEreignisList;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<DokumentationAufgabe> dokumentationAufgabeList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DokumentationDao myDao;

    /**
     * Leaves every field null, the session included, so relation getters throw until
     * __setDaoSession is called.
     */
    public Dokumentation() {
    }

    public Dokumentation(Long localId) {
        this.localId = localId;
    }

    /**
     * Fills every column in declaration order but no relation cache, so each relation getter loads
     * on its first call once a session is attached.
     */
    public Dokumentation(Long localId, Long id, Integer revision, Integer revisionType, Boolean isLatest, String notiz, java.util.Date datumErstellt, Boolean deleted, Long MerkmalId, Long PruefbausteinId, Long MerkmalTagId, Long GewerkTagId, Long FirmaTagId, Long ObjektTypTagId, Long ObjektTagId, Long ObjektId, Long AufgabeId, Long PersonErstelltId, Long BegehungId, Long AuftragTagId, Long auftragContext) {
        this.localId = localId;
        this.id = id;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.notiz = notiz;
        this.datumErstellt = datumErstellt;
        this.deleted = deleted;
        this.MerkmalId = MerkmalId;
        this.PruefbausteinId = PruefbausteinId;
        this.MerkmalTagId = MerkmalTagId;
        this.GewerkTagId = GewerkTagId;
        this.FirmaTagId = FirmaTagId;
        this.ObjektTypTagId = ObjektTypTagId;
        this.ObjektTagId = ObjektTagId;
        this.ObjektId = ObjektId;
        this.AufgabeId = AufgabeId;
        this.PersonErstelltId = PersonErstelltId;
        this.BegehungId = BegehungId;
        this.AuftragTagId = AuftragTagId;
        this.auftragContext = auftragContext;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw DaoException just
        // as relation loads do.
        myDao = daoSession != null ? daoSession.getDokumentationDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * Hands the RevisionableSinglePrimaryKeyObject contract id rather than localId, so callers of
     * that interface see the sync identifier.
     */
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

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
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

    /**
     * Required by DeletableObject; it only changes the field, and nothing is written until
     * update() runs.
     */
    @Override
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getMerkmalId() {
        return MerkmalId;
    }

    public void setMerkmalId(Long MerkmalId) {
        this.MerkmalId = MerkmalId;
    }

    public Long getPruefbausteinId() {
        return PruefbausteinId;
    }

    public void setPruefbausteinId(Long PruefbausteinId) {
        this.PruefbausteinId = PruefbausteinId;
    }

    public Long getMerkmalTagId() {
        return MerkmalTagId;
    }

    public void setMerkmalTagId(Long MerkmalTagId) {
        this.MerkmalTagId = MerkmalTagId;
    }

    public Long getGewerkTagId() {
        return GewerkTagId;
    }

    public void setGewerkTagId(Long GewerkTagId) {
        this.GewerkTagId = GewerkTagId;
    }

    public Long getFirmaTagId() {
        return FirmaTagId;
    }

    public void setFirmaTagId(Long FirmaTagId) {
        this.FirmaTagId = FirmaTagId;
    }

    public Long getObjektTypTagId() {
        return ObjektTypTagId;
    }

    public void setObjektTypTagId(Long ObjektTypTagId) {
        this.ObjektTypTagId = ObjektTypTagId;
    }

    public Long getObjektTagId() {
        return ObjektTagId;
    }

    public void setObjektTagId(Long ObjektTagId) {
        this.ObjektTagId = ObjektTagId;
    }

    public Long getObjektId() {
        return ObjektId;
    }

    public void setObjektId(Long ObjektId) {
        this.ObjektId = ObjektId;
    }

    public Long getAufgabeId() {
        return AufgabeId;
    }

    public void setAufgabeId(Long AufgabeId) {
        this.AufgabeId = AufgabeId;
    }

    public Long getPersonErstelltId() {
        return PersonErstelltId;
    }

    public void setPersonErstelltId(Long PersonErstelltId) {
        this.PersonErstelltId = PersonErstelltId;
    }

    public Long getBegehungId() {
        return BegehungId;
    }

    public void setBegehungId(Long BegehungId) {
        this.BegehungId = BegehungId;
    }

    public Long getAuftragTagId() {
        return AuftragTagId;
    }

    public void setAuftragTagId(Long AuftragTagId) {
        this.AuftragTagId = AuftragTagId;
    }

    public Long getAuftragContext() {
        return auftragContext;
    }

    public void setAuftragContext(Long auftragContext) {
        this.auftragContext = auftragContext;
    }

    /** To-one relationship, resolved on first access. */
    public Merkmal getMerkmal() {
        // The id field is read once into __key, so the comparison, the load and the stored
        // resolved key all use the same value.
        Long __key = this.MerkmalId;
        // Reloads when nothing is resolved or the id has moved: MerkmalId 7 loads and caches key
        // 7, and a later setMerkmalId(9) makes the next call load 9. A null id is never cached,
        // because the resolved key then stays null and this check is true on each call.
        if (merkmal__resolvedKey == null || !merkmal__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the two assignments are synchronized, so object
            // and key change together for other threads.
            Merkmal merkmalNew = daoSession.getMerkmalDao().load(__key);
            synchronized (this) {
                merkmal = merkmalNew;
            	merkmal__resolvedKey = __key;
            }
        }
        return merkmal;
    }

    /**
     * Sets object, id and resolved key under one lock, so the next getMerkmal returns this object
     * without a query; a null argument clears both id and key, after which the getter queries
     * again.
     */
    public void setMerkmal(Merkmal merkmal) {
        synchronized (this) {
            this.merkmal = merkmal;
            // Copies the related object's getLocalId, the value getMerkmal later passes to the
            // Merkmal DAO's load; the Gewerk and later setters copy getId instead.
            MerkmalId = merkmal == null ? null : merkmal.getLocalId();
            merkmal__resolvedKey = MerkmalId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Pruefbaustein getPruefbaustein() {
        // Same lazy pattern as getMerkmal, keyed on PruefbausteinId.
        Long __key = this.PruefbausteinId;
        if (pruefbaustein__resolvedKey == null || !pruefbaustein__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Pruefbaustein pruefbausteinNew = daoSession.getPruefbausteinDao().load(__key);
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
            // Copies getLocalId, like setMerkmal.
            PruefbausteinId = pruefbaustein == null ? null : pruefbaustein.getLocalId();
            pruefbaustein__resolvedKey = PruefbausteinId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Merkmal getMerkmalTag() {
        Long __key = this.MerkmalTagId;
        if (merkmalTag__resolvedKey == null || !merkmalTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses the same Merkmal DAO as getMerkmal but its own key and cache, so the two
            // relations can point at different rows.
            Merkmal merkmalTagNew = daoSession.getMerkmalDao().load(__key);
            synchronized (this) {
                merkmalTag = merkmalTagNew;
            	merkmalTag__resolvedKey = __key;
            }
        }
        return merkmalTag;
    }

    public void setMerkmalTag(Merkmal merkmalTag) {
        synchronized (this) {
            this.merkmalTag = merkmalTag;
            // Also copies getLocalId, matching setMerkmal.
            MerkmalTagId = merkmalTag == null ? null : merkmalTag.getLocalId();
            merkmalTag__resolvedKey = MerkmalTagId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Gewerk getGewerkTag() {
        Long __key = this.GewerkTagId;
        if (gewerkTag__resolvedKey == null || !gewerkTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Gewerk gewerkTagNew = daoSession.getGewerkDao().load(__key);
            synchronized (this) {
                gewerkTag = gewerkTagNew;
            	gewerkTag__resolvedKey = __key;
            }
        }
        return gewerkTag;
    }

    public void setGewerkTag(Gewerk gewerkTag) {
        synchronized (this) {
            this.gewerkTag = gewerkTag;
            // Copies getId of the Gewerk, not getLocalId as the Merkmal and Pruefbaustein setters
            // do; this is the value getGewerkTag later loads by.
            GewerkTagId = gewerkTag == null ? null : gewerkTag.getId();
            gewerkTag__resolvedKey = GewerkTagId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Firma getFirmaTag() {
        Long __key = this.FirmaTagId;
        if (firmaTag__resolvedKey == null || !firmaTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by FirmaTagId through the Firma DAO; same caching rule as getMerkmal.
            Firma firmaTagNew = daoSession.getFirmaDao().load(__key);
            synchronized (this) {
                firmaTag = firmaTagNew;
            	firmaTag__resolvedKey = __key;
            }
        }
        return firmaTag;
    }

    public void setFirmaTag(Firma firmaTag) {
        synchronized (this) {
            this.firmaTag = firmaTag;
            FirmaTagId = firmaTag == null ? null : firmaTag.getId();
            firmaTag__resolvedKey = FirmaTagId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ObjektTyp getObjektTypTag() {
        Long __key = this.ObjektTypTagId;
        if (objektTypTag__resolvedKey == null || !objektTypTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by ObjektTypTagId through the ObjektTyp DAO; same caching rule as getMerkmal.
            ObjektTyp objektTypTagNew = daoSession.getObjektTypDao().load(__key);
            synchronized (this) {
                objektTypTag = objektTypTagNew;
            	objektTypTag__resolvedKey = __key;
            }
        }
        return objektTypTag;
    }

    public void setObjektTypTag(ObjektTyp objektTypTag) {
        synchronized (this) {
            this.objektTypTag = objektTypTag;
            ObjektTypTagId = objektTypTag == null ? null : objektTypTag.getId();
            objektTypTag__resolvedKey = ObjektTypTagId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjektTag() {
        Long __key = this.ObjektTagId;
        if (objektTag__resolvedKey == null || !objektTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Shares the Objekt DAO with getObjekt, with separate key and cache.
            Objekt objektTagNew = daoSession.getObjektDao().load(__key);
            synchronized (this) {
                objektTag = objektTagNew;
            	objektTag__resolvedKey = __key;
            }
        }
        return objektTag;
    }

    public void setObjektTag(Objekt objektTag) {
        synchronized (this) {
            this.objektTag = objektTag;
            ObjektTagId = objektTag == null ? null : objektTag.getId();
            objektTag__resolvedKey = ObjektTagId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Objekt getObjekt() {
        Long __key = this.ObjektId;
        if (objekt__resolvedKey == null || !objekt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same Objekt DAO as getObjektTag, keyed on ObjektId, with its own cache.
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
    public Aufgabe getAufgabe() {
        Long __key = this.AufgabeId;
        if (aufgabe__resolvedKey == null || !aufgabe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by AufgabeId; convertToSDTO reads that id directly and does not go through
            // this getter.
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
            AufgabeId = aufgabe == null ? null : aufgabe.getId();
            aufgabe__resolvedKey = AufgabeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Person getPersonErstellt() {
        Long __key = this.PersonErstelltId;
        if (PersonErstellt__resolvedKey == null || !PersonErstellt__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by PersonErstelltId through the Person DAO; convertToSDTO sends only the id.
            Person PersonErstelltNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                PersonErstellt = PersonErstelltNew;
            	PersonErstellt__resolvedKey = __key;
            }
        }
        return PersonErstellt;
    }

    public void setPersonErstellt(Person PersonErstellt) {
        synchronized (this) {
            this.PersonErstellt = PersonErstellt;
            PersonErstelltId = PersonErstellt == null ? null : PersonErstellt.getId();
            PersonErstellt__resolvedKey = PersonErstelltId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Begehung getBegehung() {
        Long __key = this.BegehungId;
        if (begehung__resolvedKey == null || !begehung__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by BegehungId through the Begehung DAO; same caching rule as getMerkmal.
            Begehung begehungNew = daoSession.getBegehungDao().load(__key);
            synchronized (this) {
                begehung = begehungNew;
            	begehung__resolvedKey = __key;
            }
        }
        return begehung;
    }

    public void setBegehung(Begehung begehung) {
        synchronized (this) {
            this.begehung = begehung;
            BegehungId = begehung == null ? null : begehung.getId();
            begehung__resolvedKey = BegehungId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Auftrag getAuftragTag() {
        Long __key = this.AuftragTagId;
        if (auftragTag__resolvedKey == null || !auftragTag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded by AuftragTagId through the Auftrag DAO; same caching rule as getMerkmal.
            Auftrag auftragTagNew = daoSession.getAuftragDao().load(__key);
            synchronized (this) {
                auftragTag = auftragTagNew;
            	auftragTag__resolvedKey = __key;
            }
        }
        return auftragTag;
    }

    public void setAuftragTag(Auftrag auftragTag) {
        synchronized (this) {
            this.auftragTag = auftragTag;
            AuftragTagId = auftragTag == null ? null : auftragTag.getId();
            auftragTag__resolvedKey = AuftragTagId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DokumentationAttachment> getDokumentationAttachmentList() {
        // Null means not loaded; unlike the to-one getters there is no key check, so a later
        // change to localId keeps the old list until resetDokumentationAttachmentList is called.
        if (dokumentationAttachmentList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried by localId through the link DAO, outside the lock.
            List<DokumentationAttachment> dokumentationAttachmentListNew = daoSession.getDokumentationAttachmentDao()._queryDokumentation_DokumentationAttachmentList(localId);
            synchronized (this) {
                // Checked again under the lock so that when two threads load at once, the first
                // list stored wins and every later caller gets that same instance.
                if(dokumentationAttachmentList == null) {
                    dokumentationAttachmentList = dokumentationAttachmentListNew;
                }
            }
        }
        return dokumentationAttachmentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationAttachmentList() {
        // Only drops the cache; the next get needs an attached session to query again.
        dokumentationAttachmentList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DokumentationObjektMerkmal> getDokumentationObjektMerkmalList() {
        if (dokumentationObjektMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same load-once pattern as the attachment list, keyed on localId.
            List<DokumentationObjektMerkmal> dokumentationObjektMerkmalListNew = daoSession.getDokumentationObjektMerkmalDao()._queryDokumentation_DokumentationObjektMerkmalList(localId);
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
    public List<DokumentationEreignis> getDokumentationEreignisList() {
        if (dokumentationEreignisList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same load-once pattern, keyed on localId; convertToSDTO queries these links by id
            // instead and does not use this cache.
            List<DokumentationEreignis> dokumentationEreignisListNew = daoSession.getDokumentationEreignisDao()._queryDokumentation_DokumentationEreignisList(localId);
            synchronized (this) {
                if(dokumentationEreignisList == null) {
                    dokumentationEreignisList = dokumentationEreignisListNew;
                }
            }
        }
        return dokumentationEreignisList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationEreignisList() {
        dokumentationEreignisList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DokumentationAufgabe> getDokumentationAufgabeList() {
        if (dokumentationAufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same load-once pattern, keyed on localId.
            List<DokumentationAufgabe> dokumentationAufgabeListNew = daoSession.getDokumentationAufgabeDao()._queryDokumentation_DokumentationAufgabeList(localId);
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs __setDaoSession with a non-null session first; the to-many lists cached on this
        // instance are left as they are.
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
        // Setters only change fields, so changes such as setDeleted reach the database through
        // this call.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the columns; cached to-one objects stay, but a changed id no longer matches its
        // resolved key, so the next getter reloads.
        myDao.refresh(this);
    }

	public boolean needsSync() {
		// For example id -4 gives true, while 0 or 15 give false.
		return id < 0; //use negative identifier to mark objects that are not synced with the backend
	}
	
	public List<Attachment> getAttachmentList(){
		// Reads daoSession directly, so the entity must already be attached.
		QueryBuilder<Attachment> queryBuilder = this.daoSession.getAttachmentDao().queryBuilder();
		// Joins each attachment to the DokumentationAttachment link rows whose AttachmentId points
		// to it.
		Join<Attachment, DokumentationAttachment> da = queryBuilder.join(DokumentationAttachment.class, DokumentationAttachmentDao.Properties.AttachmentId);
		// Keeps links whose DokumentationId equals id, with no revision filter, so links from
		// every revision contribute their attachment.
		da.where(DokumentationAttachmentDao.Properties.DokumentationId.eq(this.getId()));
		
	    return queryBuilder.list();
	}
	
	/**
	 * @return list of latest version of attachments
	 */
	public List<Attachment> getAttachmentListVersioned(DaoSession ds){
		// A passed session runs the query and a null argument falls back to the entity's own
		// session. When a session is passed and the entity has none, the entity is attached to it,
		// so later relation getters work too; an entity already attached keeps its own session.
		if(ds == null){
			ds = this.daoSession;
		} else if(this.daoSession == null){
			this.__setDaoSession(ds);
		}
		AttachmentDao aDao = ds.getAttachmentDao();
		// Derived table latest_objects: joins this documentation row, matched on id and exact
		// revision, to its attachment links whose revision is not above it. It groups the link
		// rows by LOCAL_ID and keeps groups whose highest REVISION_TYPE is below 2. A link with
		// rows at revisions 1 and 3, for a documentation at revision 2, is judged only on its
		// revision 1 row. id and revision are written into the SQL text, so a null is printed as
		// null and matches no row.
		String DOKUMENTATION_SQL = "(SELECT DA.DOKUMENTATION_ID, DA.ATTACHMENT_ID FROM DOKUMENTATION D  JOIN DOKUMENTATION_ATTACHMENT DA ON (DA.DOKUMENTATION_ID  = D.ID AND DA.REVISION <= D.REVISION) " + 
			"WHERE D.ID = " + this.id + " AND D.REVISION = " + this.revision + " " +
			"GROUP BY DA.LOCAL_ID " +
			"HAVING MAX(DA.REVISION_TYPE) < 2)  AS latest_objects";
		// The leading comma adds the derived table to the FROM list of the attachment query, whose
		// table alias is T; the WHERE part keeps attachments whose _ID equals a surviving
		// ATTACHMENT_ID.
		String DOKUMENTATION_WHERE_PART = ", "+ DOKUMENTATION_SQL + " WHERE T._ID = latest_objects.ATTACHMENT_ID;";
        // Built from raw SQL on each call, with no bound arguments.
        Query<Attachment> qb = aDao.queryRawCreate(DOKUMENTATION_WHERE_PART);
        return qb.list();
	}
	
	/**
	 * Needs an attached session, since the attachment list and the event lookup read daoSession
	 * directly. id and revision go out as the app id and revision, and most tag ids are copied
	 * unchanged; only the Merkmal tag and Aufgabe ids are checked for sign.
	 */
	public DokumentationNewSDTO convertToSDTO(){
		DokumentationNewSDTO sdto = new DokumentationNewSDTO();
		sdto.setAppId(this.getId());
		sdto.setAppRevision(this.getRevision());
		sdto.setNotiz(this.getNotiz());
		sdto.setDatumErstellt(this.getDatumErstellt());
		sdto.setPersonId(this.getPersonErstelltId());
		sdto.setObjektTagServerId(this.getObjektTagId());
		
		// Sent only when positive: 8 is set, while -5, 0 or null leave the server id unset.
		if(this.getMerkmalTagId() != null && this.getMerkmalTagId() > 0){
			sdto.setMerkmalTagServerId(this.getMerkmalTagId());
		}
		
		sdto.setGewerkTagServerId(this.getGewerkTagId());
		sdto.setObjektTypTagServerId(this.getObjektTypTagId());
		sdto.setFirmaTagServerId(this.getFirmaTagId());
		sdto.setAuftragTagServerId(this.getAuftragTagId());
		
		List<String> attachmentUUIDList = new ArrayList<String>();
		// Uses the unversioned join, so every linked attachment adds its UUID, whatever the
		// revision of its link.
		for(Attachment a : this.getAttachmentList()){
			attachmentUUIDList.add(a.getUuid());
		}
		
		// A positive AufgabeId goes out as both server and app id, so 12 sets both; 0 or a
		// negative value such as -3 sets only the app id, and null sets neither.
		if(this.getAufgabeId() != null){
			if(this.getAufgabeId() > 0){
				sdto.setAufgabeServerId(this.getAufgabeId());
			}
			sdto.setAufgabeAppId(this.getAufgabeId());
		}
		
		// unique() expects at most one event link for this id. When one exists, its Ereignis is
		// loaded and that Ereignis's Statusuebergang id is sent; with none, the status field stays
		// unset.
		DokumentationEreignis de = this.daoSession.getDokumentationEreignisDao().queryBuilder().where(DokumentationEreignisDao.Properties.DokumentationId.eq(this.getId())).unique();
		if(de != null)
			sdto.setStatusuebergangServerId(this.daoSession.getEreignisDao().load(de.getEreignisId()).getStatusuebergangId());
		
		// Set even when no attachment was found, giving an empty list rather than none.
		sdto.setAttachmentUUIDList(attachmentUUIDList);
		
		return sdto;
	}

}
