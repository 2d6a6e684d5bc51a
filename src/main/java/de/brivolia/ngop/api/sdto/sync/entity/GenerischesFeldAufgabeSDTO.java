/*
 * Carries the value one Aufgabe holds for one GenerischesFeld, with one slot per value kind, and
 * versioned through its base class.
 */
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
    /**
     * The Aufgabe and the field are both named by id, not embedded.
     */
    private Long aufgabeId;
    private Long generischesFeldId;

    public Date getDateValue() {
        return dateValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public Long getAufgabeId() {
        return aufgabeId;
    }

    public Long getGenerischesFeldId() {
        return generischesFeldId;
    }
}
