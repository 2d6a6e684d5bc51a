/*
 * Mutable data holder with nullable Long references to other records, four text fields, two Date
 * values and two person ids, on top of the id and entityVersion it inherits through
 * BaseEntityVersionSDTO. Every accessor only reads or assigns its own field. Nothing validates,
 * defaults or links the values, so keeping them consistent is up to whoever fills the object.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class AufgabeSDTO extends BaseEntityVersionSDTO {

    /**
     * Each id field is a Long wrapper, so null, not 0, stands for an unset reference; unboxing a
     * null into a long throws NullPointerException.
     */
    private Long auftragId;
    private Long objektMerkmalId;
    private Long objektId;
    private Long statusId;
    private Long parentAufgabeId;

    private String aufgabennummer;
    private String beschreibungExtern;
    private String beschreibungIntern;
    private String stichwort;

    /**
     * The Date fields keep whatever instance the setter receives, and the getters hand back that
     * same instance, so calling setTime on a returned Date also changes this object.
     */
    private Date datumErstellt;
    private Date datumFrist;

    /**
     * The two person references are plain ids, so the object carries no nested person data.
     */
    private Long personAuftraggeberId;
    private Long personAuftragnehmerId;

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

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getObjektMerkmalId() {
        return objektMerkmalId;
    }

    public void setObjektMerkmalId(Long objektMerkmalId) {
        this.objektMerkmalId = objektMerkmalId;
    }

    public Long getAuftragId() {
        return auftragId;
    }

    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    public Long getPersonAuftraggeberId() {
        return personAuftraggeberId;
    }

    public void setPersonAuftraggeberId(Long personAuftraggeberId) {
        this.personAuftraggeberId = personAuftraggeberId;
    }

    public Long getPersonAuftragnehmerId() {
        return personAuftragnehmerId;
    }

    public void setPersonAuftragnehmerId(Long personAuftragnehmerId) {
        this.personAuftragnehmerId = personAuftragnehmerId;
    }

    public Long getObjektId() {
        return objektId;
    }

    public void setObjektId(Long objektId) {
        this.objektId = objektId;
    }

    public Date getDatumFrist() {
        return datumFrist;
    }

    public void setDatumFrist(Date datumFrist) {
        this.datumFrist = datumFrist;
    }

    public Long getParentAufgabeId() {
        return parentAufgabeId;
    }

    public void setParentAufgabeId(Long parentAufgabeId) {
        this.parentAufgabeId = parentAufgabeId;
    }
}
