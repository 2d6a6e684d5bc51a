package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for an Einheit (dwelling unit) and the date it was accepted.
 */
public class EinheitSDTO extends BaseSDTO {

    private String name;
    private Date abnahme_datum;

    public String getName() {
        return name;
    }

    public Date getAbnahme_datum() {
        return abnahme_datum;
    }
}
