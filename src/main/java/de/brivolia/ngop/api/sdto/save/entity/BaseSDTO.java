/*
 * Gives every offline entity SDTO an app-side id and revision; both fields are protected, so
 * subclasses may read or write them directly instead of through the accessors.
 */
package de.brivolia.ngop.api.sdto.save.entity;

/**
 * SDTO for offline entities.
 *
 */
public abstract class BaseSDTO extends AbstractSDTO {

    protected Long appId;

    protected Integer appRevision;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getAppRevision() {
        return appRevision;
    }

    public void setAppRevision(Integer appRevision) {
        this.appRevision = appRevision;
    }

}
