package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for one selectable option of a GenerischesFeld.
 */
public class GenerischesFeldOptionSDTO extends BaseSDTO {

    private String option;
    private Date dateValue;
    private String stringValue;
    private Integer intValue;
    private Boolean boolValue;
    private Long generischesFeldId;

    public GenerischesFeldOptionSDTO() {
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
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

    public Long getGenerischesFeldId() {
        return generischesFeldId;
    }

    public void setGenerischesFeldId(Long generischesFeldId) {
        this.generischesFeldId = generischesFeldId;
    }
}
