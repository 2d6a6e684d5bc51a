/*
 * Flat holder that JAXB can marshal as a root element, bundling a Merkmal's text and key, the
 * Gewerk, Bauteil and location strings, sollwert, toleranz and pruefanleitung, attachments, units,
 * an open complaint, the list of tests and a separately held latest test. With PUBLIC_MEMBER
 * access and private fields, JAXB binds only the getter/setter pairs, so a property appears only
 * if it has both methods. Apart from datum, every accessor passes values through unchanged and
 * lists are kept by reference, so the filling code keeps related fields consistent.
 */
package de.brivolia.ngop.api.dto;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.DateTime;

/**
 * Bean für DTO eines Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class ObjektMerkmalDTO
{
    /**
     * Display text of the Merkmal; merkmalId holds its key, and nothing here keeps the two in
     * step.
     */
    private String merkmal;
    /**
     * Key of the Gewerk whose name sits in gewerk; the two are set separately.
     */
    private Long gewerkId;
    private String gewerk;
    private String bauteil;
    private String bauteiltyp;
    /**
     * Bauwerk, Ebene and Raum are plain strings, so the location travels as text with no ids to
     * resolve.
     */
    private String bauwerk;
    private String ebene;
    private String raum;
    private Long id;
    private String sollwert;
    private List<AttachmentDTO> attachments;
    private String pruefanleitung;
    private String toleranz;
    /**
     * Open complaint object, may be null; hasOpenReklamationByBauteilAndMerkmal is a separate flag
     * and is not derived from it.
     */
    private ReklamationDTO openReklamation;
    private List<PruefungsaktivitaetDTO> pruefungen;
    /**
     * Held apart from pruefungen; the class does not pick it out of that list, so callers must set
     * both.
     */
    private PruefungsaktivitaetDTO letztePruefung;
    private List<EinheitDTO> einheiten;
    /**
     * pruefer, datum, pruefergebnis and pruefungsart flatten test details into this row next to
     * the nested PruefungsaktivitaetDTO objects.
     */
    private String pruefer;
    private Date datum;
    private String pruefergebnis;
    private String pruefungsart;
    /**
     * Boolean wrapper, so an unset flag stays null rather than false.
     */
    private Boolean hasOpenReklamationByBauteilAndMerkmal;
    /**
     * Total count for paging, carried on each row; this class only stores it and computes nothing.
     */
    private Long totalItemsPagination;
    private Long merkmalId; 

    public void setTotalItemsPagination(Long totalItemsPagination) {
        this.totalItemsPagination = totalItemsPagination;
    }

    public Long getTotalItemsPagination() {
        return totalItemsPagination;
    }

    public Boolean getHasOpenReklamationByBauteilAndMerkmal() {
        return hasOpenReklamationByBauteilAndMerkmal;
    }

    public void setHasOpenReklamationByBauteilAndMerkmal(Boolean hasOpenReklamationByBauteilAndMerkmal) {
        this.hasOpenReklamationByBauteilAndMerkmal = hasOpenReklamationByBauteilAndMerkmal;
    }
    
    public String getBauteil()
    {
        return bauteil;
    }

    public void setBauteil( final String bauteil )
    {
        this.bauteil = bauteil;
    }

    public String getBauteiltyp()
    {
        return bauteiltyp;
    }

    public void setBauteiltyp( final String bauteiltyp )
    {
        this.bauteiltyp = bauteiltyp;
    }

    public String getBauwerk()
    {
        return bauwerk;
    }

    public void setBauwerk( final String bauwerk )
    {
        this.bauwerk = bauwerk;
    }

    /**
     * Rebuilds the Date through Joda DateTime, which yields a new Date with the same milliseconds,
     * so callers can change the result without touching the stored value; null stays null.
     */
    public Date getDatum() {
        return datum != null ? new DateTime(datum).toDate() : null;
    }

    /**
     * Copies the incoming Date the same way, so later changes to the caller's object do not reach
     * this bean; a Date at 1000 ms is stored as a different Date, also at 1000 ms, whatever the
     * default time zone.
     */
    public void setDatum(Date datum) {
        this.datum = datum != null ? new DateTime(datum).toDate() : null;
    }

    public String getEbene()
    {
        return ebene;
    }

    public void setEbene( final String ebene )
    {
        this.ebene = ebene;
    }

    public List<EinheitDTO> getEinheiten()
    {
        return einheiten;
    }

    public void setEinheiten( final List<EinheitDTO> einheiten )
    {
        this.einheiten = einheiten;
    }

    public Long getGewerkId()
    {
        return gewerkId;
    }

    public void setGewerkId( final Long gewerkId )
    {
        this.gewerkId = gewerkId;
    }

    public String getGewerk()
    {
        return gewerk;
    }

    public void setGewerk( final String gewerk )
    {
        this.gewerk = gewerk;
    }

    public Long getId()
    {
        return id;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

    public String getMerkmal()
    {
        return merkmal;
    }

    public void setMerkmal( final String merkmal )
    {
        this.merkmal = merkmal;
    }

    public String getRaum()
    {
        return raum;
    }

    public void setRaum( final String raum )
    {
        this.raum = raum;
    }

    public String getSollwert()
    {
        return sollwert;
    }

    public void setSollwert( final String sollwert )
    {
        this.sollwert = sollwert;
    }

    public List<AttachmentDTO> getAttachments()
    {
        return attachments;
    }

    public void setAttachments( final List<AttachmentDTO> attachments )
    {
        this.attachments = attachments;
    }

    public String getPruefanleitung()
    {
        return pruefanleitung;
    }

    public void setPruefanleitung( final String pruefanleitung )
    {
        this.pruefanleitung = pruefanleitung;
    }

    public String getToleranz()
    {
        return toleranz;
    }

    public void setToleranz( final String toleranz )
    {
        this.toleranz = toleranz;
    }

    public ReklamationDTO getOpenReklamation()
    {
        return openReklamation;
    }

    public void setOpenReklamation( final ReklamationDTO openReklamation )
    {
        this.openReklamation = openReklamation;
    }

    public List<PruefungsaktivitaetDTO> getPruefungen()
    {
        return pruefungen;
    }

    public void setPruefungen( final List<PruefungsaktivitaetDTO> pruefungen )
    {
        this.pruefungen = pruefungen;
    }

    public PruefungsaktivitaetDTO getLetztePruefung()
    {
        return letztePruefung;
    }

    public void setLetztePruefung( final PruefungsaktivitaetDTO letztePruefung )
    {
        this.letztePruefung = letztePruefung;
    }

    public String getPruefer()
    {
        return pruefer;
    }

    public void setPruefer( final String pruefer )
    {
        this.pruefer = pruefer;
    }

    public String getPruefergebnis()
    {
        return pruefergebnis;
    }

    public void setPruefergebnis( final String pruefergebnis )
    {
        this.pruefergebnis = pruefergebnis;
    }

    public String getPruefungsart()
    {
        return pruefungsart;
    }

    public void setPruefungsart( final String pruefungsart )
    {
        this.pruefungsart = pruefungsart;
    }

    public Long getMerkmalId() {
        return merkmalId;
    }

    public void setMerkmalId(Long merkmalId) {
        this.merkmalId = merkmalId;
    }      
    
}
