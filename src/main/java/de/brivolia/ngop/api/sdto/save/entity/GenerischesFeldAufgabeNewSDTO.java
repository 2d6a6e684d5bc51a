/*
 * Carries a GenerischesFeld value created on the app. The value sits in the slot for its kind, and
 * two ids link it to its Aufgabe and its field.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for a GenerischesFeld value created on the app.
 */
public class GenerischesFeldAufgabeNewSDTO extends BaseSDTO {

    private Date dateValue;
    private Boolean boolValue;
    private Integer intValue;
    private String stringValue;
    /**
     * The Aufgabe is named by its app id, while the field is named by its server id.
     */
    private Long aufgabeAppId;
    private Long generischesFeldServerId;

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setAufgabeAppId(Long aufgabeAppId) {
        this.aufgabeAppId = aufgabeAppId;
    }

    public void setGenerischesFeldServerId(Long generischesFeldServerId) {
        this.generischesFeldServerId = generischesFeldServerId;
    }
}
