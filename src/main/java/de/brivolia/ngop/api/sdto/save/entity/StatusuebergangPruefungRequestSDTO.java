/*
 * Extends the sync-side StatusuebergangPruefungSDTO with request-only values: note, measured
 * value, creation and deadline dates, an order id and a Merkmal revision. Every added member is a
 * plain getter/setter pair with no logic.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import de.brivolia.ngop.api.sdto.sync.entity.StatusuebergangPruefungSDTO;

import java.util.Date;

/**
 * Any code that still uses this class gets a deprecation warning from the compiler.
 */
@Deprecated
public class StatusuebergangPruefungRequestSDTO extends StatusuebergangPruefungSDTO {

    private String notiz;
    private String istWert;
    private Date datumErstellt;
    private Date datumFrist;
    /**
     * Its getter and setter spell it getAuftragid and setAuftragid. Bean-based mapping therefore
     * sees the property as auftragid, not auftragId as in StatusuebergangRequestSDTO.
     */
    private Long auftragid;
    private Integer objektMerkmalRevision;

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

    public Date getDatumFrist() {
        return this.datumFrist;
    }

    public void setDatumFrist(final Date datumFrist) {
        this.datumFrist = datumFrist;
    }

    public Long getAuftragid() {
        return this.auftragid;
    }

    public void setAuftragid(final Long auftragid) {
        this.auftragid = auftragid;
    }

    public Integer getObjektMerkmalRevision() {
        return this.objektMerkmalRevision;
    }

    public void setObjektMerkmalRevision(final Integer objektMerkmalRevision) {
        this.objektMerkmalRevision = objektMerkmalRevision;
    }

}
