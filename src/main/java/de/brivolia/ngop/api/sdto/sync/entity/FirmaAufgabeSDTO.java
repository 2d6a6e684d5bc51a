/*
 * Pairs a firmaId with an aufgabeId. Through BaseSDTO it carries an id of its own, but no version
 * or revision fields.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class FirmaAufgabeSDTO extends BaseSDTO {

    private Long firmaId;

    private Long aufgabeId;

    public FirmaAufgabeSDTO() {
    }

    public Long getFirmaId() {
        return firmaId;
    }

    public void setFirmaId(Long firmaId) {
        this.firmaId = firmaId;
    }

    public Long getAufgabeId() {
        return aufgabeId;
    }

    public void setAufgabeId(Long aufgabeId) {
        this.aufgabeId = aufgabeId;
    }
}
