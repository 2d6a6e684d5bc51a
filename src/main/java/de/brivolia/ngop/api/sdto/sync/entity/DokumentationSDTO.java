/*
 * Mutable holder of a notiz text, a Date, several Long references and five tag ids, inheriting id,
 * revision, revisionType and isLatest from BaseRevisionSDTO. Accessors only read or assign fields.
 * No combination of ids is enforced, so each one can be null on its own.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Declared final, unlike the other entity holders shown, so it cannot be subclassed. It declares
 * no constructor, so the implicit one calls BaseRevisionSDTO().
 */
public final class DokumentationSDTO extends BaseRevisionSDTO {

    private String notiz;
    private Date datumErstellt;

    private Long begehungId;
    private Long objektId;
    private Long personErstelltId;

    private Long pruefbausteinId;

    /**
     * The five tag ids sit side by side as separate nullable fields; each is read and written on
     * its own, and none is derived from another.
     */
    private Long objektTagId;
    private Long merkmalTagId;
    private Long gewerkTagId;
    private Long objektTypTagId;
    private Long firmaTagId;

    /**
     * auftragContext has no Id suffix but is still a Long that is set and read like the others;
     * auftragTagId is a separate field.
     */
    private Long auftragContext;
    private Long auftragTagId;

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it changes this object.
     */
    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Long getPersonErstelltId() {
        return personErstelltId;
    }

    public void setPersonErstelltId(Long personErstelltId) {
        this.personErstelltId = personErstelltId;
    }

    public Long getPruefbausteinId() {
        return pruefbausteinId;
    }

    public void setPruefbausteinId(Long pruefbausteinId) {
        this.pruefbausteinId = pruefbausteinId;
    }

    public Long getObjektTagId() {
        return objektTagId;
    }

    public void setObjektTagId(Long objektTagId) {
        this.objektTagId = objektTagId;
    }

    public Long getMerkmalTagId() {
        return merkmalTagId;
    }

    public void setMerkmalTagId(Long merkmalTagId) {
        this.merkmalTagId = merkmalTagId;
    }

    public Long getGewerkTagId() {
        return gewerkTagId;
    }

    public void setGewerkTagId(Long gewerkTagId) {
        this.gewerkTagId = gewerkTagId;
    }

    public Long getObjektTypTagId() {
        return objektTypTagId;
    }

    public void setObjektTypTagId(Long objektTypTagId) {
        this.objektTypTagId = objektTypTagId;
    }

    public Long getFirmaTagId() {
        return firmaTagId;
    }

    public void setFirmaTagId(Long firmaTagId) {
        this.firmaTagId = firmaTagId;
    }

    public Long getObjektId() {
        return objektId;
    }

    public void setObjektId(Long objektId) {
        this.objektId = objektId;
    }

    public Long getBegehungId() {
        return begehungId;
    }

    public void setBegehungId(Long begehungId) {
        this.begehungId = begehungId;
    }

    public Long getAuftragContext() {
        return auftragContext;
    }

    public void setAuftragContext(Long auftragContext) {
        this.auftragContext = auftragContext;
    }

    public Long getAuftragTagId() {
        return auftragTagId;
    }

    public void setAuftragTagId(Long auftragTagId) {
        this.auftragTagId = auftragTagId;
    }
}
