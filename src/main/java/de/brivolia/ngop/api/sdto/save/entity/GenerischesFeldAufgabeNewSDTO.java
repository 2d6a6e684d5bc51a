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
    private Long aufgabeAppId;
    private Long generischesFeldServerId;

    public GenerischesFeldAufgabeNewSDTO() {
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Long getAufgabeAppId() {
        return aufgabeAppId;
    }

    public void setAufgabeAppId(Long aufgabeAppId) {
        this.aufgabeAppId = aufgabeAppId;
    }

    public Long getGenerischesFeldServerId() {
        return generischesFeldServerId;
    }

    public void setGenerischesFeldServerId(Long generischesFeldServerId) {
        this.generischesFeldServerId = generischesFeldServerId;
    }
}
