package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Abbildung der ID-Zuordnung fuer eine erfolgreiche Statusuebergangsspeicherung auf dem Server.
 */
public class SaveAufgabeResult extends SaveResult {

    /**
     * Extra id on top of the inherited app/server pair. The inherited toString does not print it.
     */
    private Long aufgabeServerId;

    /**
     * This is the only constructor. There is no no-argument one.
     */
    public SaveAufgabeResult(Long appId, Long serverId, Long aufgabeServerId) {
        super(appId, serverId);
        this.aufgabeServerId = aufgabeServerId;
    }

    /**
     * @return the aufgabeServerId
     */
    public Long getAufgabeServerId() {
        return aufgabeServerId;
    }

    /**
     * @param aufgabeServerId the aufgabeServerId to set
     */
    public void setAufgabeServerId(Long aufgabeServerId) {
        this.aufgabeServerId = aufgabeServerId;
    }

}
