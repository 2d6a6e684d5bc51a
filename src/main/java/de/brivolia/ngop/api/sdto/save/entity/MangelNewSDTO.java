/*
 * Holds a new Mangel created offline: an active flag, a Mangel number, the creating user, the
 * server ids of its Einheit and Objekt, a note and a creation date, plus the app id and revision
 * from BaseSDTO. The no-argument constructor leaves every field except type null; the full
 * constructor sets all eight fields, type included.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for {@link Mangel}.
 *
 */
public class MangelNewSDTO extends BaseSDTO {

    /**
     * The value comes from the class literal rather than getClass(), so a subclass would still
     * report "MangelNewSDTO". Only the full constructor can change it, and a null argument there
     * leaves type null.
     */
    private String type = MangelNewSDTO.class.getSimpleName();

    /**
     * Boxed Boolean, so it can be null as well as true or false; a caller that unboxes an unset
     * value, for example in an if condition, gets a NullPointerException.
     */
    private Boolean isAktiv;
    private Integer mangelnummer;
    private String benutzerErstellt;
    private Long einheitServerId;
    private Long objektServerId;
    private String notiz;
    private Date datumErstellt;

    public MangelNewSDTO() {
    }

    public MangelNewSDTO(String type, Boolean isAktiv, Integer mangelnummer, String benutzerErstellt,
                 Long einheitServerId, Long objektServerId, String notiz, Date datumErstellt) {
        this.type = type;
        this.isAktiv = isAktiv;
        this.mangelnummer = mangelnummer;
        this.benutzerErstellt = benutzerErstellt;
        this.einheitServerId = einheitServerId;
        this.objektServerId = objektServerId;
        this.notiz = notiz;
        this.datumErstellt = datumErstellt;
    }

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean aktiv) {
        isAktiv = aktiv;
    }

    public Integer getMangelnummer() {
        return mangelnummer;
    }

    public void setMangelnummer(Integer mangelnummer) {
        this.mangelnummer = mangelnummer;
    }

    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    public void setBenutzerErstellt(String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    public Long getEinheitServerId() {
        return einheitServerId;
    }

    public void setEinheitServerId(Long einheitServerId) {
        this.einheitServerId = einheitServerId;
    }

    public Long getObjektServerId() {
        return objektServerId;
    }

    public void setObjektServerId(Long objektServerId) {
        this.objektServerId = objektServerId;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public String getType() {
        return type;
    }
}
