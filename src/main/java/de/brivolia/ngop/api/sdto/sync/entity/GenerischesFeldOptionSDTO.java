/*
 * Carries one selectable option of a GenerischesFeld: its label and a value in the slot for the
 * field's kind.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for one selectable option of a GenerischesFeld.
 */
public class GenerischesFeldOptionSDTO extends BaseSDTO {

    /**
     * Label of the option, kept apart from the typed value it stands for.
     */
    private String option;
    private Date dateValue;
    private String stringValue;
    private Integer intValue;
    private Boolean boolValue;
    /**
     * Links the option back to its field by id.
     */
    private Long generischesFeldId;

    public String getOption() {
        return option;
    }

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

    public Long getGenerischesFeldId() {
        return generischesFeldId;
    }
}
