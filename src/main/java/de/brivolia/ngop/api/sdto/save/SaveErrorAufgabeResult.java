package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Fehlerhafter Eintrag wenn eine Aufgabe nicht vollständig gespeichert werden konnte,
 * da ein Feldsave-/Statusübergangeintrag nicht gespeichert werden konnte.
 */
@Deprecated
public class SaveErrorAufgabeResult {

    private Long aufgabeServerId;

    /**
     * This is the only constructor, so the Aufgabe server id is always passed in, though it may be
     * null. The setter can change it later.
     */
    public SaveErrorAufgabeResult(Long aufgabeServerId) {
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
