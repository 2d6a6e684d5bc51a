/*
 * Holds the values sent with a status transition request: comment, note, measured value, creation
 * date, Merkmal revision, order id, the app-side and server-side task ids, and a type string. It
 * adds these to BaseUpdateSDTO as plain getter/setter pairs with no checks.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

public class StatusuebergangRequestSDTO extends BaseUpdateSDTO {

    private String kommentar;
    private String notiz;
    private String istWert;
    private Date datumErstellt;
    private Integer objektMerkmalRevision;
    private Long auftragId;

    /**
     * aufgabeAppId and aufgabeServerId are set separately. Setting one neither clears nor fills
     * the other, so a request may carry either id, both or neither.
     */
    private Long aufgabeAppId;
    private Long aufgabeServerId;
    /**
     * Unlike PositivCheckSDTO and PruefungNewSDTO, this type string has no default. It stays null
     * until setType is called, so code that reads it has to handle null.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * @return the aufgabeAppId
     */
    public Long getAufgabeAppId() {
        return aufgabeAppId;
    }

    /**
     * @param aufgabeAppId the aufgabeAppId to set
     */
    public void setAufgabeAppId(final Long aufgabeAppId) {
        this.aufgabeAppId = aufgabeAppId;
    }

    /**
     * @return the aufgabeServerId
     */
    public Long getAufgabeServerId() {
        return aufgabeServerId;
    }

    /**
     * @param aufgabeServerId the aufgabeServerId to set
     */
    public void setAufgabeServerId(final Long aufgabeServerId) {
        this.aufgabeServerId = aufgabeServerId;
    }

    public String getKommentar() {
        return this.kommentar;
    }

    public void setKommentar(final String kommentar) {
        this.kommentar = kommentar;
    }

    public String getNotiz() {
        return this.notiz;
    }

    public void setNotiz(final String notiz) {
        this.notiz = notiz;
    }

    public String getIstWert() {
        return this.istWert;
    }

    public void setIstWert(final String istWert) {
        this.istWert = istWert;
    }

    public Date getDatumErstellt() {
        return this.datumErstellt;
    }

    public void setDatumErstellt(final Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Integer getObjektMerkmalRevision() {
        return this.objektMerkmalRevision;
    }

    public void setObjektMerkmalRevision(final Integer objektMerkmalRevision) {
        this.objektMerkmalRevision = objektMerkmalRevision;
    }

    public Long getAuftragId() {
        return this.auftragId;
    }

    public void setAuftragId(final Long auftragId) {
        this.auftragId = auftragId;
    }

}
