/*
 * Mutable holder of an Integer mangelnummer, a notiz, a Date, a benutzerErstellt string, a Boolean
 * isAktiv and two Long references, plus the inherited id and entityVersion.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class MangelSDTO extends BaseEntityVersionSDTO {

    private Integer mangelnummer;
    private String notiz;
    private Date datumErstellt;
    /**
     * benutzerErstellt is a String, not a Long person id like those in other holders here.
     */
    private String benutzerErstellt;
    private Boolean isAktiv;

    private Long einheitId;
    private Long raumId;

    /**
     * Named getIsAktiv, so under JavaBeans naming the property is isAktiv, unlike latest in
     * BaseRevisionSDTO; it returns null until set.
     */
    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean aktiv) {
        isAktiv = aktiv;
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }

    public Long getRaumId() {
        return raumId;
    }

    public void setRaumId(Long raumId) {
        this.raumId = raumId;
    }

    public Integer getMangelnummer() {
        return mangelnummer;
    }

    public void setMangelnummer(Integer mangelnummer) {
        this.mangelnummer = mangelnummer;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    public void setBenutzerErstellt(String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }
}
