package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

/**
 * bean containing the details of a room
 */
public class RaumServer2AppSDTO extends AbstractObjektServer2AppSDTO {

    private Long ebeneId;

    private List<BauteilServer2AppSDTO> bauteile;

    /**
     * Returns the ebeneId property.
     * 
     * @return ebeneId
     */
    public Long getEbeneId() {
        return ebeneId;
    }

    /**
     * Sets the ebeneId property with the given away.
     * 
     * @param ebeneId
     */
    public void setEbeneId(final Long ebeneId) {
        this.ebeneId = ebeneId;
    }

    /**
     * Returns the bauteile property.
     * 
     * @return bauteile
     */
    public List<BauteilServer2AppSDTO> getBauteile() {
        return bauteile;
    }

    /**
     * Sets the bauteile property with the given away.
     * 
     * @param bauteile
     */
    public void setBauteile(final List<BauteilServer2AppSDTO> bauteile) {
        // Null is ignored, so the earlier list stays in place.
        if (bauteile == null) {
            return;
        }

        this.bauteile = bauteile;
        // Stamps raumId with getId() as it is now. The sollwerte inside each bauteil are not
        // touched; they carry the bauteil's id.
        for (BauteilServer2AppSDTO bauteil : bauteile) {
            bauteil.setRaumId(this.getId());
        }
    }
}
