/*
 * Mutable holder of a name, an Integer bewertung, a Boolean isAktiv, four Long references, a
 * pruefbausteinRevision, an Integer merkmalTyp and a masseinheit string. It inherits id, revision,
 * revisionType and isLatest from BaseRevisionSDTO.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class MerkmalSDTO extends BaseRevisionSDTO {

    private String name;
    private Integer bewertung;
    private Boolean isAktiv;

    /**
     * pruefbausteinRevision sits beside pruefbausteinId as an Integer, the same type as the
     * revision field in BaseRevisionSDTO, while the id is a Long; the two are set independently.
     */
    private Long pruefbausteinId;
    private Integer pruefbausteinRevision;
    private Long projektId;
    private Long objektTypId;
    private Long gewerkId;

    /**
     * merkmalTyp is an Integer with no range check here, and masseinheit is free text.
     */
    private Integer merkmalTyp;
    private String masseinheit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getBewertung() {
        return bewertung;
    }

    public void setBewertung(Integer bewertung) {
        this.bewertung = bewertung;
    }

    /**
     * Named getIsAktiv as in MangelSDTO, so the bean property is isAktiv; it returns null when
     * never set.
     */
    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean aktiv) {
        isAktiv = aktiv;
    }

    public Long getPruefbausteinId() {
        return pruefbausteinId;
    }

    public void setPruefbausteinId(Long pruefbausteinId) {
        this.pruefbausteinId = pruefbausteinId;
    }

    public Long getProjektId() {
        return projektId;
    }

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }

    public Long getObjektTypId() {
        return objektTypId;
    }

    public void setObjektTypId(Long objektTypId) {
        this.objektTypId = objektTypId;
    }

    public Long getGewerkId() {
        return gewerkId;
    }

    public void setGewerkId(Long gewerkId) {
        this.gewerkId = gewerkId;
    }

    public Integer getPruefbausteinRevision() {
        return pruefbausteinRevision;
    }

    public void setPruefbausteinRevision(Integer pruefbausteinRevision) {
        this.pruefbausteinRevision = pruefbausteinRevision;
    }

    public Integer getMerkmalTyp() {
        return merkmalTyp;
    }

    public void setMerkmalTyp(Integer merkmalTyp) {
        this.merkmalTyp = merkmalTyp;
    }

    public String getMasseinheit() {
        return masseinheit;
    }

    public void setMasseinheit(String masseinheit) {
        this.masseinheit = masseinheit;
    }
}
