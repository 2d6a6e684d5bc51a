/*
 * Holds the fields common to the Objekt beans the server sends. Every field is a boxed type, so
 * any of them can be null when the server leaves it out.
 */
package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;

/**
 * Common part of the Objekt beans (Projekt, Bauwerk, Ebene, Raum, Bauteil).
 */
public abstract class AbstractObjektServer2AppSDTO {

    private Long id;
    private String name;
    private Date datumErstellt;
    private Date datumGeaendert;
    private Boolean aktiv;
    /**
     * A numeric code carried as it arrives, with no mapping done here.
     */
    private Integer status;
    private Boolean platzhalter;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public Date getDatumGeaendert() {
        return datumGeaendert;
    }

    public Boolean getAktiv() {
        return aktiv;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getPlatzhalter() {
        return platzhalter;
    }
}
