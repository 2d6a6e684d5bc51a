/*
 * Holds the data for a new Pruefung: result, measured value, note, creation date, the revision and
 * object of the checked Merkmal, and an optional opened Reklamation. Fields are filled either all
 * at once through the full constructor or one at a time through setters. No value is checked.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

public class PruefungNewSDTO extends BaseSDTO {

    /**
     * Fixed literal rather than getClass().getSimpleName(), so a subclass still reports this name.
     * There is no setter, so only the full constructor can change it, and it accepts null there.
     */
    private String type = "PruefungNewSDTO";
    private Boolean ergebnis;
    private String istwert;
    private String notiz;
    private Date datumErstellt;
    /**
     * Stored independently of objektMerkmal; nothing here keeps the two consistent.
     */
    private Integer objektMerkmalRevision;
    /**
     * Declared as AbstractSDTO, so any subtype fits here.
     */
    private AbstractSDTO objektMerkmal;
    private OpenedReklamationNewSDTO reklamation;

    public PruefungNewSDTO() {
    }

    /**
     * Copies every argument as given, including a null type or null references. The type parameter
     * replaces the default literal.
     */
    public PruefungNewSDTO(final String type, final Boolean ergebnis, final String istwert, final String notiz,
        final Date datumErstellt, final Integer objektMerkmalRevision, final AbstractSDTO objektMerkmal,
        final OpenedReklamationNewSDTO reklamation) {
        this.type = type;
        this.ergebnis = ergebnis;
        this.istwert = istwert;
        this.notiz = notiz;
        this.datumErstellt = datumErstellt;
        this.objektMerkmalRevision = objektMerkmalRevision;
        this.objektMerkmal = objektMerkmal;
        this.reklamation = reklamation;
    }

    public Boolean getErgebnis() {
        return this.ergebnis;
    }

    public void setErgebnis(final Boolean ergebnis) {
        this.ergebnis = ergebnis;
    }

    public String getIstwert() {
        return this.istwert;
    }

    public void setIstwert(final String istwert) {
        this.istwert = istwert;
    }

    public String getNotiz() {
        return this.notiz;
    }

    public void setNotiz(final String notiz) {
        this.notiz = notiz;
    }

    public Date getDatumErstellt() {
        return this.datumErstellt;
    }

    public void setDatumErstellt(final Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Integer getObjektMerkmalRevision() {
        return objektMerkmalRevision;
    }

    public void setObjektMerkmalRevision(final Integer objektMerkmalRevision) {
        this.objektMerkmalRevision = objektMerkmalRevision;
    }


    public OpenedReklamationNewSDTO getReklamation() {
        return reklamation;
    }

    public void setReklamation(final OpenedReklamationNewSDTO reklamation) {
        this.reklamation = reklamation;
    }

    public AbstractSDTO getObjektMerkmal() {
        return objektMerkmal;
    }

    public void setObjektMerkmal(final AbstractSDTO objektMerkmal) {
        this.objektMerkmal = objektMerkmal;
    }

    public String getType() {
        return type;
    }

}
