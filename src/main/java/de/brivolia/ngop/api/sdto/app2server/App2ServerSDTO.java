/*
 * Request body of the sync call, sending in one object the requested project id, the app version,
 * and lists of accepted units, new Mängel, Merkmale, Prüfaktivitäten and Sollwerte. All fields are
 * plain bean properties with no initial values. Any list the client omits therefore stays null
 * rather than empty, and consumers must check for null before iterating.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.List;

public class App2ServerSDTO {

    /**
     * Entries of AbgenommeneEinheitApp2ServerSDTO; this is the only list here not named as new
     * items.
     */
    private List<AbgenommeneEinheitApp2ServerSDTO> abgenommeneEinheiten;
    
    /**
     * Free-form version string sent by the app; nothing here checks its format.
     */
    private String appVersion;

    private List<NewMangelApp2ServerSDTO> newMaengel;

    private List<NewMerkmalApp2ServerSDTO> newMerkmale;
    
	private List<NewPruefungsaktivitaetApp2ServerSDTO> newPruefaktivitaeten;

    private List<NewSollwertApp2ServerSDTO> newSollwerte;

    /**
     * Id of the project the app requests; null if the client leaves it out.
     */
    private Long requestedProjektId;

    public Long getRequestedProjektId() {
        return requestedProjektId;
    }

    public void setRequestedProjektId(Long requestedProjektId) {
        this.requestedProjektId = requestedProjektId;
    }

    public List<NewMerkmalApp2ServerSDTO> getNewMerkmale() {
        return newMerkmale;
    }

    public void setNewMerkmale(List<NewMerkmalApp2ServerSDTO> newMerkmale) {
        this.newMerkmale = newMerkmale;
    }

    public List<NewSollwertApp2ServerSDTO> getNewSollwerte() {
        return newSollwerte;
    }

    public void setNewSollwerte(List<NewSollwertApp2ServerSDTO> newSollwerte) {
        this.newSollwerte = newSollwerte;
    }

    public List<NewPruefungsaktivitaetApp2ServerSDTO> getNewPruefaktivitaeten() {
        return newPruefaktivitaeten;
    }

    public void setNewPruefaktivitaeten(List<NewPruefungsaktivitaetApp2ServerSDTO> newPruefaktivitaeten) {
        this.newPruefaktivitaeten = newPruefaktivitaeten;
    }

    public List<NewMangelApp2ServerSDTO> getNewMaengel() {
        return newMaengel;
    }

    public void setNewMaengel(List<NewMangelApp2ServerSDTO> newMaengel) {
        this.newMaengel = newMaengel;
    }

    public List<AbgenommeneEinheitApp2ServerSDTO> getAbgenommeneEinheiten() {
        return abgenommeneEinheiten;
    }

    public void setAbgenommeneEinheiten(List<AbgenommeneEinheitApp2ServerSDTO> abgenommeneEinheiten) {
        this.abgenommeneEinheiten = abgenommeneEinheiten;
    }

    /**
     * set the app version
     * @param appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;

    }

    /**
     * get the app version
     */
    public String getAppVersion() {
        return appVersion;
    }
}
