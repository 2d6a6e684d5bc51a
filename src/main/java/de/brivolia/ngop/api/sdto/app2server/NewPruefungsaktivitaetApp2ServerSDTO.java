/*
 * Adds a sollwertId to the nested activity type so an activity can be sent on its own in
 * App2ServerSDTO and still name its Sollwert.
 */
package de.brivolia.ngop.api.sdto.app2server;

public class NewPruefungsaktivitaetApp2ServerSDTO extends NewSollwertPruefungsaktivitaetApp2ServerSDTO {

    private Long sollwertId;

    public Long getSollwertId() {
        return sollwertId;
    }

    public void setSollwertId(Long sollwertId) {
        this.sollwertId = sollwertId;
    }
}
