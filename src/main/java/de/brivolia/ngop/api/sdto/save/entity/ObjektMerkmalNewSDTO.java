/*
 * Holds an ObjektMerkmal: its sollwert, the server id of its Objekt, the creating user and date, a
 * Merkmal revision, the Merkmal itself and its Pruefung entries. As a BaseUpdateSDTO it also
 * carries a server id, an app id and an app revision.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SDTO for {@link ObjektMerkmal}.
 *
 */
public class ObjektMerkmalNewSDTO extends BaseUpdateSDTO {

    /**
     * Uses the class literal, so a subclass still reports "ObjektMerkmalNewSDTO"; only the full
     * constructor overwrites the value.
     */
    private String type = ObjektMerkmalNewSDTO.class.getSimpleName();

    private String sollwert;
    private Long objektServerId;
    private String benutzerErstellt;
    private Date datumErstellt;
    /**
     * Stored independently of the appRevision inherited from BaseSDTO; this class never links the
     * two values.
     */
    private Integer merkmalRevision;
    /**
     * May be null, or may point to the MerkmalNewSDTO whose objektMerkmalList contains this
     * object, which forms a reference cycle.
     */
    private MerkmalNewSDTO merkmal;
    private List<PruefungNewSDTO> pruefungList;

    public ObjektMerkmalNewSDTO() {
    }

    public ObjektMerkmalNewSDTO(String type, String sollwert, Long objektServerId, String benutzerErstellt,
                                Date datumErstellt, Integer merkmalRevision,
                                MerkmalNewSDTO merkmal, List<PruefungNewSDTO> pruefungList) {
        this.type = type;
        this.sollwert = sollwert;
        this.objektServerId = objektServerId;
        this.benutzerErstellt = benutzerErstellt;
        this.datumErstellt = datumErstellt;
        this.merkmalRevision = merkmalRevision;
        this.merkmal = merkmal;
        this.pruefungList = pruefungList;
    }

    public String getSollwert() {
        return sollwert;
    }

    public void setSollwert(String sollwert) {
        this.sollwert = sollwert;
    }

    public Long getObjektServerId() {
        return objektServerId;
    }

    public void setObjektServerId(Long objektServerId) {
        this.objektServerId = objektServerId;
    }

    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    public void setBenutzerErstellt(String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Integer getMerkmalRevision() {
        return merkmalRevision;
    }

    public void setMerkmalRevision(Integer merkmalRevision) {
        this.merkmalRevision = merkmalRevision;
    }

    /**
     * Returns a fresh empty ArrayList when no list was set, so entries added to that result are
     * lost; setPruefungList must be used instead.
     */
    public List<PruefungNewSDTO> getPruefungList() {
        return (pruefungList != null) ? pruefungList : new ArrayList<>();
    }

    public void setPruefungList(List<PruefungNewSDTO> pruefungList) {
        this.pruefungList = pruefungList;
    }

    public MerkmalNewSDTO getMerkmal() {
        return merkmal;
    }

    public void setMerkmal(MerkmalNewSDTO merkmal) {
        this.merkmal = merkmal;
    }

    public String getType() {
        return type;
    }

}
