/*
 * Holds one Prüfungsaktivität as sent by the app: result, Istwert, note, creation date,
 * Reklamation status, an optionally opened Reklamation and attached files. It is nested under a
 * Sollwert and also serves as the base of NewPruefungsaktivitaetApp2ServerSDTO. That subclass adds
 * the Sollwert id for entries sent on their own.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewSollwertPruefungsaktivitaetApp2ServerSDTO {

    private Boolean ergebnis;

    /**
     * Istwert is kept as text, like the Sollwert itself, so non-numeric readings pass through
     * unchanged.
     */
    private String istwert;

    private String notiz;

    private Date datumErstellt;

    private Boolean reklamationsstatus;

    /**
     * Null unless the client sends a Reklamation with this activity.
     */
    private ReklamationApp2ServerSDTO openedReklamation;

    /**
     * Starts empty so callers can iterate without a null check, unless setAttachments later stores
     * null.
     */
    private List<AttachmentApp2ServerSDTO> attachments = new ArrayList<>();

    public Boolean getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(Boolean ergebnis) {
        this.ergebnis = ergebnis;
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

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Boolean getReklamationsstatus() {
        return reklamationsstatus;
    }

    public void setReklamationsstatus(Boolean reklamationsstatus) {
        this.reklamationsstatus = reklamationsstatus;
    }

    public ReklamationApp2ServerSDTO getOpenedReklamation() {
        return openedReklamation;
    }

    public void setOpenedReklamation(ReklamationApp2ServerSDTO openedReklamation) {
        this.openedReklamation = openedReklamation;
    }

    public List<AttachmentApp2ServerSDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentApp2ServerSDTO> attachments) {
        this.attachments = attachments;
    }
}
