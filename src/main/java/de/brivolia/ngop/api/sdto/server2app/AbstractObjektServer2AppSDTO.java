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
    private Integer status;
    private Boolean platzhalter;

    public AbstractObjektServer2AppSDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Date getDatumGeaendert() {
        return datumGeaendert;
    }

    public void setDatumGeaendert(Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    public Boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getPlatzhalter() {
        return platzhalter;
    }

    public void setPlatzhalter(Boolean platzhalter) {
        this.platzhalter = platzhalter;
    }
}
