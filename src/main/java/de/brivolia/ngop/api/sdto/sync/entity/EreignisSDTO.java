/*
 * Mutable holder of an Integer ereignisTyp, an inhalt text, a Date, three Long references, an
 * istwert string, a notiz, an Integer objektMerkmalRevision and a Boolean ergebnis. It extends
 * BaseSDTO directly, so it has an id but neither entityVersion nor revision fields.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class EreignisSDTO extends BaseSDTO {

    private Integer ereignisTyp;
    private String inhalt;

    private Date datumErstellt;

    /**
     * These three references are bare Long ids; nothing here resolves them to objects.
     */
    private Long uebergeordnetesEreignisId;
    private Long aufgabeId;
    private Long personId;

    /**
     * istwert is stored as a String; nothing here parses it.
     */
    private String istwert;
    private String notiz;
    /**
     * objektMerkmalRevision is an Integer, the same type as the revision field in
     * BaseRevisionSDTO, while the references above are Long.
     */
    private Integer objektMerkmalRevision;
    /**
     * ergebnis is a Boolean wrapper with three states: true, false, and null when unset. Unboxing
     * a null throws NullPointerException.
     */
    private Boolean ergebnis;

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public String getInhalt() {
        return inhalt;
    }

    public void setInhalt(String inhalt) {
        this.inhalt = inhalt;
    }

    public Integer getEreignisTyp() {
        return ereignisTyp;
    }

    public void setEreignisTyp(Integer ereignisTyp) {
        this.ereignisTyp = ereignisTyp;
    }

    public Long getAufgabeId() {
        return aufgabeId;
    }

    public void setAufgabeId(Long aufgabeId) {
        this.aufgabeId = aufgabeId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getUebergeordnetesEreignisId() {
        return uebergeordnetesEreignisId;
    }

    public void setUebergeordnetesEreignisId(Long uebergeordnetesEreignisId) {
        this.uebergeordnetesEreignisId = uebergeordnetesEreignisId;
    }

    public String getIstwert() {
        return istwert;
    }

    public void setIstwert(String istwert) {
        this.istwert = istwert;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public Integer getObjektMerkmalRevision() {
        return objektMerkmalRevision;
    }

    public void setObjektMerkmalRevision(Integer objektMerkmalRevision) {
        this.objektMerkmalRevision = objektMerkmalRevision;
    }

    public Boolean getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }
}
