package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

/**
 * bean containing the details of a level
 */
public final class EbeneServer2AppSDTO extends AbstractObjektServer2AppSDTO {

    private Long bauwerkId;

    private List<RaumServer2AppSDTO> raeume;

    /**
     * Returns the bauwerkId property.
     * 
     * @return bauwerkId
     */
    public Long getBauwerkId() {
        return bauwerkId;
    }

    /**
     * Sets the bauwerkId property with the given away.
     * 
     * @param bauwerkId
     */
    public void setBauwerkId(final Long bauwerkId) {
        this.bauwerkId = bauwerkId;
    }

    /**
     * Returns the raeume property.
     * 
     * @return raeume
     */
    public List<RaumServer2AppSDTO> getRaeume() {
        return raeume;
    }

    /**
     * Sets the raeume property with the given away.
     * 
     * @param raeume
     */
    public void setRaeume(List<RaumServer2AppSDTO> raeume) {
        // Null is ignored, so a previously set list stays in place.
        if (raeume == null) {
            return;
        }

        this.raeume = raeume;
        // Stamps each raum with getId() as it is now. An id assigned later does not reach raeume
        // that were already set.
        for (RaumServer2AppSDTO raum : raeume) {
            raum.setEbeneId(this.getId());
        }
    }
}
