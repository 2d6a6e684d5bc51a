package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * bean containing the details of a substantiation
 */
public class PruefaktivitaetServer2AppSDTO {

    /**
     * reklamationsstatus, openedReklamation and closedReklamation are set independently. No setter
     * here keeps them consistent with each other.
     */
    private Long id;
    /**
     * Boxed, so null is a third state besides true and false.
     */
    private Boolean ergebnis;
    private String istwert;
    private String notiz;
    private Date datumErstellt;
    private String benutzerErstellt;
    /**
     * Held as an id only; nothing here links to a sollwert object.
     */
    private Long sollwertId;
    private Boolean reklamationsstatus;
    private ReklamationServer2AppSDTO openedReklamation;
    private ReklamationServer2AppSDTO closedReklamation;
    private List<AttachmentServer2AppSDTO> attachments;

    /**
     * Returns the id property.
     * 
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the id property with the given away.
     * 
     * @param id
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Returns the ergebnis property.
     * 
     * @return ergebnis
     */
    public Boolean getErgebnis() {
        return ergebnis;
    }

    /**
     * Sets the ergebnis property with the given away.
     * 
     * @param ergebnis
     */
    public void setErgebnis(final Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }

    /**
     * Returns the istwert property.
     * 
     * @return istwert
     */
    public String getIstwert() {
        return istwert;
    }

    /**
     * Sets the istwert property with the given away.
     * 
     * @param istwert
     */
    public void setIstwert(final String istwert) {
        this.istwert = istwert;
    }

    /**
     * Returns the notiz property.
     * 
     * @return notiz
     */
    public String getNotiz() {
        return notiz;
    }

    /**
     * Sets the notiz property with the given away.
     * 
     * @param notiz
     */
    public void setNotiz(final String notiz) {
        this.notiz = notiz;
    }

    /**
     * Returns the datumErstellt property.
     * 
     * @return datumErstellt
     */
    public Date getDatumErstellt() {
        // Returns a fresh copy, so callers cannot change the stored value. An unset date reads
        // as null.
        return datumErstellt == null ? null : new DateTime(datumErstellt).toDate();
    }

    /**
     * Sets the datumErstellt property with the given away.
     * 
     * @param datumErstellt
     */
    public void setDatumErstellt(final Date datumErstellt) {
        // Copies the argument, so later changes to the caller's Date do not show here. A null
        // argument is stored as null.
        this.datumErstellt = datumErstellt == null ? null : new DateTime(datumErstellt).toDate();
    }

    /**
     * Returns the benutzerErstellt property.
     * 
     * @return benutzerErstellt
     */
    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    /**
     * Sets the benutzerErstellt property with the given away.
     * 
     * @param benutzerErstellt
     */
    public void setBenutzerErstellt(final String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    /**
     * Returns the reklamationsstatus property.
     * 
     * @return reklamationsstatus
     */
    public Boolean getReklamationsstatus() {
        return reklamationsstatus;
    }

    /**
     * Sets the reklamationsstatus property with the given away.
     * 
     * @param reklamationsstatus
     */
    public void setReklamationsstatus(final Boolean reklamationsstatus) {
        this.reklamationsstatus = reklamationsstatus;
    }

    /**
     * Returns the sollwertId property.
     * 
     * @return sollwertId
     */
    public Long getSollwertId() {
        return sollwertId;
    }

    /**
     * Sets the sollwertId property with the given away.
     * 
     * @param sollwertId
     */
    public void setSollwertId(final Long sollwertId) {
        this.sollwertId = sollwertId;
    }

    /**
     * Returns the attachments property.
     * 
     * @return attachments
     */
    public List<AttachmentServer2AppSDTO> getAttachments() {
        return attachments;
    }

    /**
     * Sets the attachments property with the given away.
     * 
     * @param attachments
     */
    public void setAttachments(List<AttachmentServer2AppSDTO> attachments) {
        // Stored by reference as given, null included.
        this.attachments = attachments;
    }

    /**
     * Returns the openedReklamation property.
     * 
     * @return openedReklamation
     */
    public ReklamationServer2AppSDTO getOpenedReklamation() {
        return openedReklamation;
    }

    /**
     * Sets the openedReklamation property with the given away.
     * 
     * @param openedReklamation
     */
    public void setOpenedReklamation(
            ReklamationServer2AppSDTO openedReklamation) {
        this.openedReklamation = openedReklamation;
    }

    /**
     * Returns the closedReklamation property.
     * 
     * @return closedReklamation
     */
    public ReklamationServer2AppSDTO getClosedReklamation() {
        return closedReklamation;
    }

    /**
     * Sets the closedReklamation property with the given away.
     * 
     * @param closedReklamation
     */
    public void setClosedReklamation(
            ReklamationServer2AppSDTO closedReklamation) {
        this.closedReklamation = closedReklamation;
    }
}
