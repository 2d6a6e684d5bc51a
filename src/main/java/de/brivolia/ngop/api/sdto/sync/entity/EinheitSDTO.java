package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for an Einheit (dwelling unit) and the date it was accepted.
 */
public class EinheitSDTO extends BaseSDTO {

    private String name;
    private Date abnahme_datum;

    public EinheitSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getAbnahme_datum() {
        return abnahme_datum;
    }

    public void setAbnahme_datum(Date abnahme_datum) {
        this.abnahme_datum = abnahme_datum;
    }
}
