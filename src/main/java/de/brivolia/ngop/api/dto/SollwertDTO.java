/*
 * Holds a sollwert text tied to a Merkmal and a Bauteil by their Long keys, a pruefanforderung
 * flag, the list of test activities and a separately set latest activity. All accessors pass
 * values through unchanged, so keeping them consistent is up to the caller.
 */
package de.brivolia.ngop.api.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO einer Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class SollwertDTO
{
    private Long id;
    private String sollwert;
    private Long merkmalId;
    /**
     * Only keys are stored, so resolving the Merkmal or Bauteil needs a lookup outside this class.
     */
    private Long bauteilId;
    /**
     * Boolean wrapper, so it can be true, false or null when unset.
     */
    private Boolean pruefanforderung;
    private List<PruefungsaktivitaetDTO> pruefungsaktivitaetList;
    /**
     * Not computed from pruefungsaktivitaetList; a caller that changes the list must set this too
     * if both are to agree.
     */
    private PruefungsaktivitaetDTO letztePruefungsaktivitaet;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSollwert() {
        return sollwert;
    }

    public void setSollwert(String sollwert) {
        this.sollwert = sollwert;
    }

    public Long getMerkmalId() {
        return merkmalId;
    }

    public void setMerkmalId(Long merkmalId) {
        this.merkmalId = merkmalId;
    }

    public Long getBauteilId() {
        return bauteilId;
    }

    public void setBauteilId(Long bauteilId) {
        this.bauteilId = bauteilId;
    }

    public Boolean getPruefanforderung()
    {
        return pruefanforderung;
    }

    public void setPruefanforderung( final Boolean pruefanforderung )
    {
        this.pruefanforderung = pruefanforderung;
    }

    public List<PruefungsaktivitaetDTO> getPruefungsaktivitaetList()
    {
        return pruefungsaktivitaetList;
    }

    public void setPruefungsaktivitaetList( final List<PruefungsaktivitaetDTO> pruefungsaktivitaetList )
    {
        this.pruefungsaktivitaetList = pruefungsaktivitaetList;
    }

    public PruefungsaktivitaetDTO getLetztePruefungsaktivitaet()
    {
        return letztePruefungsaktivitaet;
    }

    public void setLetztePruefungsaktivitaet( final PruefungsaktivitaetDTO letztePruefungsaktivitaet )
    {
        this.letztePruefungsaktivitaet = letztePruefungsaktivitaet;
    }
}
