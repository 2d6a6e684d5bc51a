package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for the value of a GenerischesFeld on one Aufgabe.
 */
public class GenerischesFeldAufgabeSDTO extends BaseEntityVersionSDTO {

    private Date dateValue;
    private String stringValue;
    private Integer intValue;
    private Boolean boolValue;
    private Long aufgabeId;
    private Long generischesFeldId;

    public GenerischesFeldAufgabeSDTO() {
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public Long getAufgabeId() {
        return aufgabeId;
    }

    public void setAufgabeId(Long aufgabeId) {
        this.aufgabeId = aufgabeId;
    }

    public Long getGenerischesFeldId() {
        return generischesFeldId;
    }

    public void setGenerischesFeldId(Long generischesFeldId) {
        this.generischesFeldId = generischesFeldId;
    }
}
