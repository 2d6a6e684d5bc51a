package de.brivolia.ngop.api.sdto.save.entity;

/**
 * SDTO for entities which are created/changed on the server and not in the app.
 * The serverId must be set for these entities.
 *
 */
public abstract class BaseTmpSDTO extends AbstractSDTO {

    /**
     * This is the only id here; these SDTOs carry no appId or appRevision.
     */
    protected Long serverId;

    public BaseTmpSDTO() {
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long id) {
        this.serverId = id;
    }
}
