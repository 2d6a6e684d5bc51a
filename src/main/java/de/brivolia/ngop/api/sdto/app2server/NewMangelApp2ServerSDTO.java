/*
 * Carries one Mangel created in the app: its Einheit and Raum ids, number, note, result, active
 * flag, creator, creation date and attached files. Every value is a nullable wrapper except the
 * attachment list. That list starts empty, so a payload without attachments still yields a usable
 * list.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMangelApp2ServerSDTO {

    private Boolean aktiv;

    private String benutzerErstellt;

    private Date datumErstellt;

    private Long einheitId;

    private Boolean ergebnis;

    /**
     * Id assigned by the app; an AttachmentApp2ServerSDTO links to a Mangel through its
     * appMangelId.
     */
    private Long id;

    /**
     * Integer wrapper, so an unsent number arrives as null rather than 0.
     */
    private Integer mangelnummer;

    private String notiz;

    private Long raumId;

    private List<AttachmentApp2ServerSDTO> attachments = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }

    public Long getRaumId() {
        return raumId;
    }

    public void setRaumId(Long raumId) {
        this.raumId = raumId;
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

    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    public void setBenutzerErstellt(String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    public Boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

    public Integer getMangelnummer() {
        return mangelnummer;
    }

    public void setMangelnummer(Integer mangelnummer) {
        this.mangelnummer = mangelnummer;
    }

    public Boolean getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }

    public List<AttachmentApp2ServerSDTO> getAttachments() {
        return attachments;
    }

    /**
     * Replaces the default empty list; passing null here makes getAttachments return null.
     */
    public void setAttachments(List<AttachmentApp2ServerSDTO> attachments) {
        this.attachments = attachments;
    }
}
