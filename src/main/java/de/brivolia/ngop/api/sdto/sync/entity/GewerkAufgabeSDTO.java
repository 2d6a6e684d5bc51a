/*
 * Pairs a gewerkId with an aufgabeId. Like FirmaAufgabeSDTO, it extends BaseSDTO directly, which
 * gives it an id of its own but no version fields.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class GewerkAufgabeSDTO extends BaseSDTO {

    private Long gewerkId;

    private Long aufgabeId;

    public GewerkAufgabeSDTO() {
    }

    public Long getGewerkId() {
        return gewerkId;
    }

    public void setGewerkId(Long gewerkId) {
        this.gewerkId = gewerkId;
    }

    public Long getAufgabeId() {
        return aufgabeId;
    }

    public void setAufgabeId(Long aufgabeId) {
        this.aufgabeId = aufgabeId;
    }
}
