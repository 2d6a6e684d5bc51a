package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;
import java.util.List;

/**
 * bean containing the details of a defect
 */
public class MangelServer2AppSDTO {
    /**
     * einheitId and raumId are plain ids that this class never fills itself.
     * EinheitServer2AppSDTO.setMangelList does not set einheitId either.
     */
    private Long id;
    private Long einheitId;
    private Long raumId;
    private String notiz;
    private Date datumErstellt;
    private String benutzerErstellt;
    private List<AttachmentServer2AppSDTO> attachments;
    /**
     * Boxed, so besides true and false it may be null when never set.
     */
    private Boolean aktiv;
    /**
     * Boxed as well, so null is possible and is distinct from zero.
     */
    private Integer mangelnummer;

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
     * Returns the einheitId property.
     * 
     * @return einheitId
     */
    public Long getEinheitId() {
        return einheitId;
    }

    /**
     * Sets the einheitId property with the given away.
     * 
     * @param einheitId
     */
    public void setEinheitId(final Long einheitId) {
        this.einheitId = einheitId;
    }

    /**
     * Returns the raumId property.
     * 
     * @return raumId
     */
    public Long getRaumId() {
        return raumId;
    }

    /**
     * Sets the raumId property with the given away.
     * 
     * @param raumId
     */
    public void setRaumId(final Long raumId) {
        this.raumId = raumId;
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
        return datumErstellt;
    }

    /**
     * Sets the datumErstellt property with the given away.
     * 
     * @param datumErstellt
     */
    public void setDatumErstellt(final Date datumErstellt) {
        // The Date is kept by reference, so later changes to the caller's instance show through.
        // MerkmalServer2AppSDTO and PruefaktivitaetServer2AppSDTO copy it instead.
        this.datumErstellt = datumErstellt;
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
    public void setAttachments(final List<AttachmentServer2AppSDTO> attachments) {
        // Keeps the caller's list, so adding to it through either reference changes both.
        this.attachments = attachments;
    }

    /**
     * Returns the aktiv property.
     * 
     * @return aktiv
     */
    public Boolean getAktiv() {
        return aktiv;
    }

    /**
     * Sets the aktiv property with the given away.
     * 
     * @param aktiv
     */
    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

    /**
     * Returns the mangelnummer property.
     * 
     * @return mangelnummer
     */
    public Integer getMangelnummer() {
        return mangelnummer;
    }

    /**
     * Sets the mangelnummer property with the given away.
     * 
     * @param mangelnummer
     */
    public void setMangelnummer(final Integer mangelnummer) {
        this.mangelnummer = mangelnummer;
    }

}
