package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Fehlerhafter Eintrag einer Feldsave/Statusuebergang beim Speichern auf dem Server durch Feldvalidierung.
 */
@Deprecated
public class SaveErrorFeldSaveResult {

    /**
     * There is no explicit constructor, so all three fields stay null until set. SaveErrorResult
     * carries the same two server ids but has no field name.
     */
    private Long aufgabeServerId;

    private String feldname;

    private Long statusuebergangServerId;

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
