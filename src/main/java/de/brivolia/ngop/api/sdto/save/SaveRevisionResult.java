package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Abbildung der Revision-Zuordnung fuer eine erfolgreiche Speicherung einer bereits existierenden
 * Revision auf dem Server.
 */
public class SaveRevisionResult extends SaveResult {

    /**
     * Integer, so either revision may be null. The inherited toString shows neither.
     */
    private Integer serverRevision;

    private Integer appRevision;

    /**
     * Revision order is server first, then app, the reverse of the appId, serverId order before
     * it. Both are Integer, so a swap compiles.
     */
    public SaveRevisionResult(Long appId, Long serverId, Integer serverRevision,
        Integer appRevision) {
        super(appId, serverId);
        this.serverRevision = serverRevision;
        this.appRevision = appRevision;
    }

    /**
     * @return the serverRevision
     */
    public Integer getServerRevision() {
        return serverRevision;
    }

    /**
     * @param serverRevision the serverRevision to set
     */
    public void setServerRevision(Integer serverRevision) {
        this.serverRevision = serverRevision;
    }

    /**
     * @return the appRevision
     */
    public Integer getAppRevision() {
        return appRevision;
    }

    /**
     * @param appRevision the appRevision to set
     */
    public void setAppRevision(Integer appRevision) {
        this.appRevision = appRevision;
    }

}
