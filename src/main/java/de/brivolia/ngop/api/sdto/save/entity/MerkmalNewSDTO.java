/*
 * Holds a new Merkmal: its name, the creating user, a creation date, the server ids of its
 * Objekttyp, Projekt and Gewerk, and the ObjektMerkmalNewSDTO entries that belong to it. Each
 * entry has its own merkmal field that can point back to a MerkmalNewSDTO, so the same Merkmal may
 * be reachable again through an entry, and a recursive walk over both links can revisit it.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SDTO for {@link Merkmal}.
 *
 */
public class MerkmalNewSDTO extends BaseSDTO {

    /**
     * Uses the class literal, so a subclass would still report "MerkmalNewSDTO"; only the full
     * constructor replaces the value.
     */
    private String type = MerkmalNewSDTO.class.getSimpleName();

    private String name;
    private String benutzerErstellt;
    private Date datumErstellt;
    private Long objektTypServerId;
    private Long projektServerId;
    private Long gewerkServerId;
    private List<ObjektMerkmalNewSDTO> objektMerkmalList;

    public MerkmalNewSDTO() {
    }

    public MerkmalNewSDTO(String type, String name, String benutzerErstellt, Date datumErstellt,
                          Long objektTypServerId, Long projektServerId, Long gewerkServerId,
                          List<ObjektMerkmalNewSDTO> objektMerkmalList) {
        this.type = type;
        this.name = name;
        this.benutzerErstellt = benutzerErstellt;
        this.datumErstellt = datumErstellt;
        this.objektTypServerId = objektTypServerId;
        this.projektServerId = projektServerId;
        this.gewerkServerId = gewerkServerId;
        this.objektMerkmalList = objektMerkmalList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getObjektTypServerId() {
        return objektTypServerId;
    }

    public void setObjektTypServerId(Long objektTypServerId) {
        this.objektTypServerId = objektTypServerId;
    }

    public Long getProjektServerId() {
        return projektServerId;
    }

    public void setProjektServerId(Long projektServerId) {
        this.projektServerId = projektServerId;
    }

    public Long getGewerkServerId() {
        return gewerkServerId;
    }

    public void setGewerkServerId(Long gewerkServerId) {
        this.gewerkServerId = gewerkServerId;
    }

    /**
     * A null list yields a new empty ArrayList on each call, so adding to that result changes
     * nothing here. A list that was set is returned as the same reference, so changes to it reach
     * this object.
     */
    public List<ObjektMerkmalNewSDTO> getObjektMerkmalList() {
        return (objektMerkmalList != null) ? objektMerkmalList : new ArrayList<>();
    }

    public void setObjektMerkmalList(List<ObjektMerkmalNewSDTO> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    public String getType() {
        return type;
    }
}
