/*
 * Carries one field value set on the app for upload. The setters fill the field name, the value in
 * the slot for its kind, the time of the change, and the ids that tie the value to its Aufgabe and
 * to the status transition it was set on.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for a field value set in the app on a status transition. feldname is either a static
 * field ("aufgabe.frist") or the name of a GenerischesFeld.
 */
public class FeldSaveSDTO extends AbstractSDTO {

    private String feldname;
    /**
     * One slot per value kind; the slot that matches the field holds the value and the rest can
     * stay null.
     */
    private Date dateValue;
    private Boolean boolValue;
    private String stringValue;
    private Integer intValue;
    private Long entityIDValue;
    /**
     * When the value was changed on the app.
     */
    private Date datumGeaendert;
    /**
     * The Aufgabe can be named by the id it got on the app, by its server id, or by both.
     */
    private Long aufgabeAppId;
    private Long aufgabeServerId;
    private Long statusuebergangServerId;

    public void setFeldname(String feldname) {
        this.feldname = feldname;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public void setEntityIDValue(Long entityIDValue) {
        this.entityIDValue = entityIDValue;
    }

    public void setDatumGeaendert(Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    public void setAufgabeAppId(Long aufgabeAppId) {
        this.aufgabeAppId = aufgabeAppId;
    }

    public void setAufgabeServerId(Long aufgabeServerId) {
        this.aufgabeServerId = aufgabeServerId;
    }

    public void setStatusuebergangServerId(Long statusuebergangServerId) {
        this.statusuebergangServerId = statusuebergangServerId;
    }
}
