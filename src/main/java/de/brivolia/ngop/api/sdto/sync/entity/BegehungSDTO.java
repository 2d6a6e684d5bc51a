/*
 * Mutable holder of three Long id references and a Date, plus the inherited id and entityVersion;
 * accessors only read or assign.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class BegehungSDTO extends BaseEntityVersionSDTO {

    private Long begehungstypId;
    private Long einheitId;
    private Long objekttypId;
    private Date datumErstellt;

    /**
     * Implicitly calls BaseEntityVersionSDTO(), so id and entityVersion stay null until their
     * setters run.
     */
    public BegehungSDTO() {
    }

    /**
     * Returns the stored Date instance itself, not a copy.
     */
    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Long getBegehungstypId() {
        return begehungstypId;
    }

    public void setBegehungstypId(Long begehungstypId) {
        this.begehungstypId = begehungstypId;
    }

    public Long getObjekttypId() {
        return objekttypId;
    }

    public void setObjekttypId(Long objekttypId) {
        this.objekttypId = objekttypId;
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }
}
