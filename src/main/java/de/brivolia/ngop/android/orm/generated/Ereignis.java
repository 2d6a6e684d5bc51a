package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.StatusuebergangSaveRequestSDTOTypeEnum;
import de.brivolia.ngop.api.sdto.save.entity.StatusuebergangRequestSDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Statusübergangsobjekt mit Kommentaren und Aufgabenerstellung
 */
public class Ereignis implements Serializable, SynchronizableSinglePrimaryKeyObject {

    /**
     * ereignisTyp holds one of these codes. convertToStatusuebergangRequestSDTO only tells
     * PRUEFUNG (10) apart from all the others.
     */
    public final static int SYSTEM = 0;

    public final static int STATUSUEBERGANG = 1;
    public final static int ZEITBASIERTERUEBERGANG = 2;
    public final static int AUTOMATISCHERUEBERGANG = 3;
    public final static int UNTERAUFGABEERSTELLT = 4;
    public final static int KOMMENTAR = 5;
    public final static int AUFGABEERSTELLT = 6;
    public final static int AUFGABEERSTELLTNQ = 7;
    public final static int KOMMENTARINTERN = 8;

    public final static int EDITIERT = 9;
    public final static int PRUEFUNG = 10;
    public final static int AUFGABEERSTELLTNOTES = 11;
    public final static int AUFGABEAUFGERUFEN_WEB = 12;
    public final static int AUFGABEAUFGERUFEN_EMAIL = 13;
    public final static int EMAIL_VERSENDET = 14;
    public final static int DOKUMENTERSTELLT = 15;

    /**
     * ID
     */
    private Long id;

    /**
     * Datum für die Anzeige des Erstelldatums
     */
    private java.util.Date datumErstellt;

    /** Inhalt: Kommentartext o.ä. */
    private String inhalt;

    /** Ereignis-Typ, siehe die Konstanten dieser Klasse */
    private Integer ereignisTyp;

    /** Nur für Checkpoint-Protokollierung: Der eingetragene Wert */
    private String istwert;

    /** Nur für Checkpoint-Protokollierung: Notiz zum eingetragenen Wert */
    private String notiz;

    /** Revision zur Erfassung des Checkpoints */
    private Integer objektMerkmalRevision;

    /** Nur für Checkpoint-Protokollierung: Ergebnis des Checkpoints */
    private Boolean ergebnis;

    /** für Eigenschaft StatusuebergangId (fremdschlüsselbezug) */
    private Long StatusuebergangId;

    /** for associated object call */
    private Long statusuebergang__resolvedKey;

    /** Frist */
    private Date frist;

    /** für AuftragId */
    private Long auftragId;

    /**
     * für Eigenschaft StatusuebergangKommentar, Kommentar zum getroffenen Status
     */
    private String StatusuebergangKommentar;

    /** für Übergeordnetes Ereignis */
    private Long uebergeordnetesEreignisId;

    /** for associated object call */
    private Long ereignis__resolvedKey;

    /** für Eigenschaft AufgabeId (foreign key) */
    private Long AufgabeId;

    /** for associated object call */
    private Long aufgabe__resolvedKey;

    /** für Eigenschaft PersonId (foreign key) */
    private Long PersonId;

    /** for associated object call */
    private Long person__resolvedKey;

    /**
     * Transient, so Java serialization drops it. A deserialized instance stays detached until
     * __setDaoSession is called again, and the lazy getters throw DaoException until then.
     */
    private transient DaoSession daoSession;

    private transient EreignisDao myDao;

    /**
     * Not transient, so Java serialization writes the cached related objects along with this one.
     */
    private Statusuebergang statusuebergang;
    private Ereignis ereignis;
    private Aufgabe aufgabe;
    private Person person;
    private List<DokumentationEreignis> dokumentationEreignisList;

    public Ereignis() {
    }

    public Ereignis(Long id) {
        this.id = id;
    }

    /**
     * Sets only the columns. Related objects stay unresolved until their getter loads them by
     * these keys.
     */
    public Ereignis(Long id, Date datumErstellt, String inhalt, Integer ereignisTyp, String istwert, String notiz, Integer objektMerkmalRevision, Boolean ergebnis, Long StatusuebergangId, Date frist, Long auftragId, String StatusuebergangKommentar, Long uebergeordnetesEreignisId, Long AufgabeId, Long PersonId) {
        this.id = id;
        this.datumErstellt = datumErstellt;
        this.inhalt = inhalt;
        this.ereignisTyp = ereignisTyp;
        this.istwert = istwert;
        this.notiz = notiz;
        this.objektMerkmalRevision = objektMerkmalRevision;
        this.ergebnis = ergebnis;
        this.StatusuebergangId = StatusuebergangId;
        this.frist = frist;
        this.auftragId = auftragId;
        this.StatusuebergangKommentar = StatusuebergangKommentar;
        this.uebergeordnetesEreignisId = uebergeordnetesEreignisId;
        this.AufgabeId = AufgabeId;
        this.PersonId = PersonId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getEreignisDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Datum für die Anzeige des Erstelldatums
     */
    public java.util.Date getDatumErstellt() {
        return datumErstellt;
    }

    /**
     * Datum für die Anzeige des Erstelldatums
     */
    public void setDatumErstellt(java.util.Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    /** Inhalt: Kommentartext o.ä. */
    public String getInhalt() {
        return inhalt;
    }

    /** Inhalt: Kommentartext o.ä. */
    public void setInhalt(String inhalt) {
        this.inhalt = inhalt;
    }

    /** Ereignis-Typ, siehe die Konstanten dieser Klasse */
    public Integer getEreignisTyp() {
        return ereignisTyp;
    }

    /** Ereignis-Typ, siehe die Konstanten dieser Klasse */
    public void setEreignisTyp(Integer ereignisTyp) {
        this.ereignisTyp = ereignisTyp;
    }

    /** Nur für Checkpoint-Protokollierung: Der eingetragene Wert */
    public String getIstwert() {
        return istwert;
    }

    /** Nur für Checkpoint-Protokollierung: Der eingetragene Wert */
    public void setIstwert(String istwert) {
        this.istwert = istwert;
    }

    /** Nur für Checkpoint-Protokollierung: Notiz zum eingetragenen Wert */
    public String getNotiz() {
        return notiz;
    }

    /** Nur für Checkpoint-Protokollierung: Notiz zum eingetragenen Wert */
    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    /** Revision zur Erfassung des Checkpoints */
    public Integer getObjektMerkmalRevision() {
        return objektMerkmalRevision;
    }

    /** Revision zur Erfassung des Checkpoints */
    public void setObjektMerkmalRevision(Integer objektMerkmalRevision) {
        this.objektMerkmalRevision = objektMerkmalRevision;
    }

    /** Nur für Checkpoint-Protokollierung: Ergebnis des Checkpoints */
    public Boolean getErgebnis() {
        return ergebnis;
    }

    /** Nur für Checkpoint-Protokollierung: Ergebnis des Checkpoints */
    public void setErgebnis(Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }

    /** für Eigenschaft StatusuebergangId (fremdschlüsselbezug) */
    public Long getStatusuebergangId() {
        return StatusuebergangId;
    }

    /** für Eigenschaft StatusuebergangId (fremdschlüsselbezug) */
    public void setStatusuebergangId(Long StatusuebergangId) {
        this.StatusuebergangId = StatusuebergangId;
    }

    /** Frist */
    public Date getFrist() {
        return frist;
    }

    /** Frist */
    public void setFrist(Date frist) {
        this.frist = frist;
    }

    /** für AuftragId */
    public Long getAuftragId() {
        return auftragId;
    }

    /** für AuftragId */
    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    /**
     * für Eigenschaft StatusuebergangKommentar, Kommentar zum getroffenen Status
     */
    public String getStatusuebergangKommentar() {
        return StatusuebergangKommentar;
    }

    /**
     * für Eigenschaft StatusuebergangKommentar, Kommentar zum getroffenen Status
     */
    public void setStatusuebergangKommentar(String StatusuebergangKommentar) {
        this.StatusuebergangKommentar = StatusuebergangKommentar;
    }

    /** für Übergeordnetes Ereignis */
    public Long getUebergeordnetesEreignisId() {
        return uebergeordnetesEreignisId;
    }

    /** für Übergeordnetes Ereignis */
    public void setUebergeordnetesEreignisId(Long uebergeordnetesEreignisId) {
        this.uebergeordnetesEreignisId = uebergeordnetesEreignisId;
    }

    /** für Eigenschaft AufgabeId (foreign key) */
    public Long getAufgabeId() {
        return AufgabeId;
    }

    /** für Eigenschaft AufgabeId (foreign key) */
    public void setAufgabeId(Long AufgabeId) {
        this.AufgabeId = AufgabeId;
    }

    /** für Eigenschaft PersonId (foreign key) */
    public Long getPersonId() {
        return PersonId;
    }

    /** für Eigenschaft PersonId (foreign key) */
    public void setPersonId(Long PersonId) {
        this.PersonId = PersonId;
    }

    /** To-one association, resolved on first access */
    public Statusuebergang getStatusuebergang() {
        Long __key = this.StatusuebergangId;
        // A null resolved key never counts as resolved. With a null foreign key, every call goes
        // back to the DAO with load(null).
        if (statusuebergang__resolvedKey == null || !statusuebergang__resolvedKey.equals(__key)) {
            // A cached object whose key is unchanged is still returned while detached. Only a
            // reload needs the session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StatusuebergangDao targetDao = daoSession.getStatusuebergangDao();
            // The load runs outside the lock. Only the pair of object and resolved key is
            // published together, so other threads never see one without the other.
            Statusuebergang statusuebergangNew = targetDao.load(__key);
            synchronized (this) {
                statusuebergang = statusuebergangNew;
            	statusuebergang__resolvedKey = __key;
            }
        }
        return statusuebergang;
    }

    public void setStatusuebergang(Statusuebergang statusuebergang) {
        synchronized (this) {
            this.statusuebergang = statusuebergang;
            // An object with a null id leaves the key and resolved key null. The next
            // getStatusuebergang call then reloads and replaces the object set here.
            StatusuebergangId = statusuebergang == null ? null : statusuebergang.getId();
            statusuebergang__resolvedKey = StatusuebergangId;
        }
    }

    /** To-one association, resolved on first access */
    public Ereignis getEreignis() {
        Long __key = this.uebergeordnetesEreignisId;
        if (ereignis__resolvedKey == null || !ereignis__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EreignisDao targetDao = daoSession.getEreignisDao();
            Ereignis ereignisNew = targetDao.load(__key);
            synchronized (this) {
                ereignis = ereignisNew;
            	ereignis__resolvedKey = __key;
            }
        }
        return ereignis;
    }

    public void setEreignis(Ereignis ereignis) {
        synchronized (this) {
            this.ereignis = ereignis;
            // Same rule as setStatusuebergang. A parent Ereignis without an id is dropped on the
            // next getEreignis call.
            uebergeordnetesEreignisId = ereignis == null ? null : ereignis.getId();
            ereignis__resolvedKey = uebergeordnetesEreignisId;
        }
    }

    /** To-one association, resolved on first access */
    public Aufgabe getAufgabe() {
        Long __key = this.AufgabeId;
        if (aufgabe__resolvedKey == null || !aufgabe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            Aufgabe aufgabeNew = targetDao.load(__key);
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

    /** To-one association, resolved on first access */
    public Person getPerson() {
        Long __key = this.PersonId;
        if (person__resolvedKey == null || !person__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person personNew = targetDao.load(__key);
            synchronized (this) {
                person = personNew;
            	person__resolvedKey = __key;
            }
        }
        return person;
    }

    public void setPerson(Person person) {
        synchronized (this) {
            this.person = person;
            PersonId = person == null ? null : person.getId();
            person__resolvedKey = PersonId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DokumentationEreignis> getDokumentationEreignisList() {
        // The list is cached until resetDokumentationEreignisList. Later changes in the database
        // are not seen before that.
        if (dokumentationEreignisList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationEreignisDao targetDao = daoSession.getDokumentationEreignisDao();
            // Queried by this entity's id. A null id is passed through unchanged.
            List<DokumentationEreignis> dokumentationEreignisListNew = targetDao._queryEreignis_DokumentationEreignisList(id);
            synchronized (this) {
                // A second check under the lock keeps a list that another thread stored meanwhile,
                // so every caller gets the same list instance.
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

    /** Löscht das Objekt aus der Datenbank */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Aktualisiert das Objekt in der Datenbank */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Frischt die Daten des Objekts aus der Datenbank auf */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Konvertiert zu einem StatusuebergangRequestSDTO */
    public StatusuebergangRequestSDTO convertToStatusuebergangRequestSDTO() {
        StatusuebergangRequestSDTO statusuebergangRequestSDTO = new StatusuebergangRequestSDTO();
        // App id and server id both carry the StatusuebergangId.
        statusuebergangRequestSDTO.setAppId(this.getStatusuebergangId());
        statusuebergangRequestSDTO.setServerId(this.getStatusuebergangId());
        // AufgabeId is unboxed here and must not be null, or a NullPointerException is thrown. The
        // server id is only set for positive ids, while the app id is always copied.
        if(this.getAufgabeId() > 0){
            statusuebergangRequestSDTO.setAufgabeServerId(this.getAufgabeId());
        }
    	statusuebergangRequestSDTO.setAufgabeAppId(this.getAufgabeId());
        statusuebergangRequestSDTO.setKommentar(this.getStatusuebergangKommentar());
        statusuebergangRequestSDTO.setDatumErstellt(this.getDatumErstellt());
        statusuebergangRequestSDTO.setAuftragId(this.getAuftragId());
        statusuebergangRequestSDTO.setObjektMerkmalRevision(objektMerkmalRevision);
        statusuebergangRequestSDTO.setIstWert(istwert);
        statusuebergangRequestSDTO.setNotiz(notiz);
        // ereignisTyp is unboxed for the comparison and must not be null. PRUEFUNG selects the
        // Pruefung request type, and every other code selects the plain one.
        if (this.getEreignisTyp() == Ereignis.PRUEFUNG) {
            statusuebergangRequestSDTO.setType(StatusuebergangSaveRequestSDTOTypeEnum.StatusuebergangPruefungRequestSDTO.getValue());
        } else {
            statusuebergangRequestSDTO.setType(StatusuebergangSaveRequestSDTOTypeEnum.StatusuebergangRequestSDTO.getValue());
        }

        return statusuebergangRequestSDTO;
    }
}
