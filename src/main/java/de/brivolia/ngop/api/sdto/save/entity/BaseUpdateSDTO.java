package de.brivolia.ngop.api.sdto.save.entity;

/**
 * SDTO for entities which are changed on the app.
 *
 */
public abstract class BaseUpdateSDTO extends BaseSDTO {

    /**
     * Sits beside the inherited appId and appRevision, so both id kinds travel together.
     */
    protected Long serverId;

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
