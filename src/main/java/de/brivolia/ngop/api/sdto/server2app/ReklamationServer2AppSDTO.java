package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;

/**
 * bean containing the details of a grievance
 */
public class ReklamationServer2AppSDTO {
    /**
     * Every field is boxed, so each may be null. No setter here checks or derives anything.
     */
    private Long id;
    private Long firmaId;
    /**
     * Stored by reference, so changes to the caller's Date after setFrist show through here.
     */
    private Date frist;
    private Boolean aktiv;
    /**
     * Boxed Boolean, so aufforderung and aktiv each have null as a third state.
     */
    private Boolean aufforderung;
    /**
     * negativPruefung and positivPruefung are plain Long values, set independently of each other.
     */
    private Long negativPruefung;
    private Long positivPruefung;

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
     * Returns the firmaId property.
     * 
     * @return firmaId
     */
    public Long getFirmaId() {
        return firmaId;
    }

    /**
     * Sets the firmaId property with the given away.
     * 
     * @param firmaId
     */
    public void setFirmaId(final Long firmaId) {
        this.firmaId = firmaId;
    }

    /**
     * Returns the frist property.
     * 
     * @return frist
     */
    public Date getFrist() {
        return frist;
    }

    /**
     * Sets the frist property with the given away.
     * 
     * @param frist
     */
    public void setFrist(final Date frist) {
        this.frist = frist;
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
    public void setAktiv(final Boolean aktiv) {
        this.aktiv = aktiv;
    }

    /**
     * Returns the aufforderung property.
     * 
     * @return aufforderung
     */
    public Boolean getAufforderung() {
        return aufforderung;
    }

    /**
     * Sets the aufforderung property with the given away.
     * 
     * @param aufforderung
     */
    public void setAufforderung(final Boolean aufforderung) {
        this.aufforderung = aufforderung;
    }

    /**
     * Returns the negativPruefung property.
     * 
     * @return negativPruefung
     */
    public Long getNegativPruefung() {
        return negativPruefung;
    }

    /**
     * Sets the negativPruefung property with the given away.
     * 
     * @param negativPruefung
     */
    public void setNegativPruefung(final Long negativPruefung) {
        this.negativPruefung = negativPruefung;
    }

    /**
     * Returns the positivPruefung property.
     * 
     * @return positivPruefung
     */
    public Long getPositivPruefung() {
        return positivPruefung;
    }

    /**
     * Sets the positivPruefung property with the given away.
     * 
     * @param positivPruefung
     */
    public void setPositivPruefung(final Long positivPruefung) {
        this.positivPruefung = positivPruefung;
    }
}
