package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

/**
 * bean containing the details of a building
 */
public class BauwerkServer2AppSDTO extends AbstractObjektServer2AppSDTO {

    private Long projektId;

    private List<EbeneServer2AppSDTO> ebenen;

    /**
     * Returns the projektId property.
     * 
     * @return projektId
     */
    public Long getProjektId() {
        return projektId;
    }

    /**
     * Sets the projektId property with the given away.
     * 
     * @param projektId
     */
    public void setProjektId(final Long projektId) {
        this.projektId = projektId;
    }

    /**
     * Returns the ebenen property.
     * 
     * @return ebenen
     */
    public List<EbeneServer2AppSDTO> getEbenen() {
        return ebenen;
    }

    /**
     * Sets the ebenen property with the given away.
     * 
     * @param ebenen
     */
    public void setEbenen(final List<EbeneServer2AppSDTO> ebenen) {
        // Null is ignored, so any earlier list stays in place.
        if (ebenen == null) {
            return;
        }
        this.ebenen = ebenen;
        // Each ebene gets getId() as it is now. Set the id first, or the ebenen carry a stale or
        // null bauwerkId.
        for (EbeneServer2AppSDTO ebene : ebenen) {
            ebene.setBauwerkId(this.getId());
        }
    }
}
