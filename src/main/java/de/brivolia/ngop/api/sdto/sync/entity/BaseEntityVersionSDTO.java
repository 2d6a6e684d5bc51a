/*
 * Adds a nullable Long entityVersion to the id from BaseSDTO, for use by subclasses.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public abstract class BaseEntityVersionSDTO extends BaseSDTO {

    protected Long entityVersion;

    /**
     * Chains implicitly to BaseSDTO(), so id stays null when only the version is given.
     */
    public BaseEntityVersionSDTO(Long entityVersion) {
        this.entityVersion = entityVersion;
    }

    public BaseEntityVersionSDTO() {
    }

    public Long getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(Long entityVersion) {
        this.entityVersion = entityVersion;
    }
}
