package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for a field value set in the app on a status transition. feldname is either a static
 * field ("aufgabe.frist") or the name of a GenerischesFeld.
 */
public class FeldSaveSDTO extends AbstractSDTO {

    private String feldname;
    private Date dateValue;
    private Boolean boolValue;
    private String stringValue;
    private Integer intValue;
    private Long entityIDValue;
    private Date datumGeaendert;
    private Long aufgabeAppId;
    private Long aufgabeServerId;
    private Long statusuebergangServerId;

    public FeldSaveSDTO() {
    }

    public String getFeldname() {
        return feldname;
    }

    public void setFeldname(String feldname) {
        this.feldname = feldname;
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

    public Long getEntityIDValue() {
        return entityIDValue;
    }

    public void setEntityIDValue(Long entityIDValue) {
        this.entityIDValue = entityIDValue;
    }

    public Date getDatumGeaendert() {
        return datumGeaendert;
    }

    public void setDatumGeaendert(Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    public Long getAufgabeAppId() {
        return aufgabeAppId;
    }

    public void setAufgabeAppId(Long aufgabeAppId) {
        this.aufgabeAppId = aufgabeAppId;
    }

    public Long getAufgabeServerId() {
        return aufgabeServerId;
    }

    public void setAufgabeServerId(Long aufgabeServerId) {
        this.aufgabeServerId = aufgabeServerId;
    }

    public Long getStatusuebergangServerId() {
        return statusuebergangServerId;
    }

    public void setStatusuebergangServerId(Long statusuebergangServerId) {
        this.statusuebergangServerId = statusuebergangServerId;
    }
}
