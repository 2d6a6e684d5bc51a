/*
 * Adds a revisionType, a revision number and an isLatest flag to the id from BaseSDTO.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public abstract class BaseRevisionSDTO extends BaseSDTO {

    protected Integer revisionType;
    protected Integer revision;
    protected Boolean isLatest;

    /**
     * Leaves revisionType and the inherited id null; they must be set separately.
     */
    public BaseRevisionSDTO(Integer revision, Boolean isLatest) {
        this.revision = revision;
        this.isLatest = isLatest;
    }

    public BaseRevisionSDTO() {
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    /**
     * The getter is named getLatest rather than getIsLatest, so under JavaBeans naming the
     * property is latest.
     */
    public Boolean getLatest() {
        return isLatest;
    }

    public void setLatest(Boolean latest) {
        isLatest = latest;
    }

    public Integer getRevisionType() {
        return revisionType;
    }

    public void setRevisionType(Integer revisionType) {
        this.revisionType = revisionType;
    }
}
