/*
 * Holds a feldname together with an auftragId, a statusId and three Boolean flags. It extends
 * nothing, so it has no id of its own.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class FeldBerechtigungSDTO {

    private String feldname;

    private Long auftragId;
    private Long statusId;

    /**
     * Each flag is a Boolean wrapper and may be null as well as true or false; a caller that
     * unboxes a null flag gets a NullPointerException.
     */
    private Boolean isWritable;
    private Boolean isRequired;
    private Boolean isInvisible;

    public FeldBerechtigungSDTO() {
    }

    public String getFeldname() {
        return feldname;
    }

    public void setFeldname(String feldname) {
        this.feldname = feldname;
    }

    public Long getAuftragId() {
        return auftragId;
    }

    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    /**
     * The accessors drop the is prefix, so under JavaBeans naming the properties are writable,
     * required and invisible.
     */
    public Boolean getWritable() {
        return isWritable;
    }

    public void setWritable(Boolean writable) {
        isWritable = writable;
    }

    public Boolean getRequired() {
        return isRequired;
    }

    public void setRequired(Boolean required) {
        isRequired = required;
    }

    public Boolean getInvisible() {
        return isInvisible;
    }

    public void setInvisible(Boolean invisible) {
        isInvisible = invisible;
    }
}
