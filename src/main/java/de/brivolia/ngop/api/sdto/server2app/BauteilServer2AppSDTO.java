package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

/**
 * bean containing the details of a component
 */
public final class BauteilServer2AppSDTO extends AbstractObjektServer2AppSDTO {

    /**
     * The list and type setters below keep child objects and ids in step with this component.
     * Child links use getId() as it stands when the setter runs.
     */
    private String kennziffer;
    private Long raumId;
    private Long bauteilTypId;
    private BauteilTypServer2AppSDTO bauteilTyp;
    private List<SollwertServer2AppSDTO> sollwerte;

    /**
     * Returns the kennziffer property.
     * 
     * @return kennziffer
     */
    public String getKennziffer() {
        return kennziffer;
    }

    /**
     * Sets the kennziffer property with the given away.
     * 
     * @param kennziffer
     */
    public void setKennziffer(final String kennziffer) {
        this.kennziffer = kennziffer;
    }

    /**
     * Returns the sollwerte property.
     * 
     * @return sollwerte
     */
    public List<SollwertServer2AppSDTO> getSollwerte() {
        return sollwerte;
    }

    /**
     * Sets the sollwerte property with the given away.
     * 
     * @param sollwerte
     */
    public void setSollwerte(final List<SollwertServer2AppSDTO> sollwerte) {
        // Assigned before the null check, so null clears the list here. The other list setters in
        // this package ignore null instead.
        this.sollwerte = sollwerte;
        if (sollwerte == null) {
            return;
        }
        
        // We need to set the bauteilId for this sollwert
        for (SollwertServer2AppSDTO sollwertSDTO : sollwerte) {
            sollwertSDTO.setBauteilId(this.getId());
        }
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
     * Gets the associated bauteilTyp, which is sent by server to Client.
     * 
     * @return bauteilTypId
     */
    public Long getBauteilTypId() {
        return this.bauteilTypId;
    }

    /**
     * Sets the bauteilTypId associated with the instance of
     * BauteilServer2AppSDTO.
     * 
     * @param bauteilTypId
     *            bauteilTypId to be set
     */
    public void setBauteilTypId(final Long bauteilTypId) {
        this.bauteilTypId = bauteilTypId;
        // Drops the stored type so it can never disagree with the new id. Calling setBauteilTyp
        // and then this setter therefore loses the type object.
        this.bauteilTyp = null;
    }

    /**
     * Returns the bauteiltyp property.
     * 
     * @return bauteilTyp
     */
    public BauteilTypServer2AppSDTO getBauteilTyp() {
        return bauteilTyp;
    }

    /**
     * Sets the bauteiltyp property with the given away.
     * 
     * @param bauteilTyp
     */

    public void setBauteilTyp(final BauteilTypServer2AppSDTO bauteilTyp) {
        // Null is ignored, so the current type and bauteilTypId both stay. setBauteilTypId(null)
        // clears both.
        if (bauteilTyp == null) {
            return;
        }
        this.bauteilTyp = bauteilTyp;
        // Keeps the id in step with the object just stored.
        this.bauteilTypId = bauteilTyp.getId();
    }
}
