package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Abbildung der ID-Zuordnung fuer eine erfolgreiche Speicherung auf dem Server.
 */
public class SaveResult {

    /**
     * Protected so that subclasses can reach these fields directly.
     */
    protected Long appId;

    protected Long serverId;

    public SaveResult(Long appId, Long serverId) {
        this.appId = appId;
        this.serverId = serverId;
    }

    /**
     * @return the appId
     */
    public Long getAppId() {
        return appId;
    }

    /**
     * @param appId the appId to set
     */
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * @return the serverId
     */
    public Long getServerId() {
        return serverId;
    }

    /**
     * @param serverId the serverId to set
     */
    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    /**
     * Each id is right-aligned in five characters, with nothing between them. appId 12 and
     * serverId 345 give "ID-App:    12ID-Server:   345". Null prints as " null", and longer ids
     * are not cut.
     */
    @Override
    public String toString() {
        return String.format("ID-App: %5sID-Server: %5s", appId, serverId);
    }
}
