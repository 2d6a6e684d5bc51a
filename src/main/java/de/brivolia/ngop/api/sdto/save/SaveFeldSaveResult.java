package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Abbildung der ID-Zuordnung fuer eine erfolgreiche FeldSave-Speicherung auf dem Server.
 */
public class SaveFeldSaveResult {

    /**
     * This is not a SaveResult and has no app id. An entry is identified only by field name
     * together with the Aufgabe and status transition server ids.
     */
    private String feldname;

    private Long aufgabeServerId;

    private Long statusuebergangServerId;

    /**
     * The two Long ids are adjacent, so swapping aufgabeServerId and statusuebergangServerId
     * compiles without complaint.
     */
    public SaveFeldSaveResult(String feldname, Long aufgabeServerId,
        Long statusuebergangServerId) {
        super();
        this.feldname = feldname;
        this.aufgabeServerId = aufgabeServerId;
        this.statusuebergangServerId = statusuebergangServerId;
    }

    /**
     * @return the feldname
     */
    public String getFeldname() {
        return feldname;
    }

    /**
     * @param feldname the feldname to set
     */
    public void setFeldname(String feldname) {
        this.feldname = feldname;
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

    /**
     * @return the statusuebergangServerId
     */
    public Long getStatusuebergangServerId() {
        return statusuebergangServerId;
    }

    /**
     * @param statusuebergangServerId the statusuebergangServerId to set
     */
    public void setStatusuebergangServerId(Long statusuebergangServerId) {
        this.statusuebergangServerId = statusuebergangServerId;
    }

}
