/*
 * Carries a begehungAppId, merkmalId and objektId together with a type string that names the
 * concrete class, as a plain bean with getters and setters and no checks.
 */
package de.brivolia.ngop.api.sdto.save.entity;

public class PositivCheckSDTO {

    /**
     * Computed from the runtime class, so a subclass instance reports the subclass's simple name;
     * setType can still overwrite it.
     */
    private String type = this.getClass().getSimpleName();    
    private Long begehungAppId;
    private Long merkmalId;
    private Long objektId;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Long getBegehungAppId() {
        return this.begehungAppId;
    }

    public void setBegehungAppId(final Long begehungAppId) {
        this.begehungAppId = begehungAppId;
    }


    public Long getObjektId() {
        return objektId;
    }

    public void setObjektId(Long objektId) {
        this.objektId = objektId;
    }

    public Long getMerkmalId() {
        return merkmalId;
    }

    public void setMerkmalId(Long merkmalId) {
        this.merkmalId = merkmalId;
    }
}
