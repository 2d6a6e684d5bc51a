/*
 * Holds a new OpenedReklamation: the Firma's server id, a frist date and an aufforderung flag,
 * plus the app id and revision from BaseSDTO.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for {@link OpenedReklamation}.
 *
 */
public class OpenedReklamationNewSDTO extends BaseSDTO {

    /**
     * The class literal keeps the value "OpenedReklamationNewSDTO" even for subclasses; only the
     * four-argument constructor overwrites it.
     */
    private String type = OpenedReklamationNewSDTO.class.getSimpleName();

    private Long firmaServerId;
    private Date frist;
    /**
     * Boxed, so it may be null as well as true or false; unboxing an unset value throws a
     * NullPointerException.
     */
    private Boolean aufforderung;

    public OpenedReklamationNewSDTO() {
    }

    public OpenedReklamationNewSDTO(String type, Long firmaServerId, Date frist, Boolean aufforderung) {
        this.type = type;
        this.firmaServerId = firmaServerId;
        this.frist = frist;
        this.aufforderung = aufforderung;
    }

    public Long getFirmaServerId() {
        return firmaServerId;
    }

    public void setFirmaServerId(Long firmaServerId) {
        this.firmaServerId = firmaServerId;
    }

    public Date getFrist() {
        return frist;
    }

    public void setFrist(Date frist) {
        this.frist = frist;
    }

    public Boolean getAufforderung() {
        return aufforderung;
    }

    public void setAufforderung(Boolean aufforderung) {
        this.aufforderung = aufforderung;
    }

    public String getType() {
        return type;
    }
}
