package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * bean containing the details of a merkmal
 */
public class MerkmalServer2AppSDTO {
    /**
     * Only datumErstellt is copied, through Joda-Time. Every other field, the list included, is
     * held exactly as passed in.
     */
    private Long id;
    private String bezeichnung;
    private String bewertung;
    private String pruefhaeufigkeit;
    private String pruefanleitung;
    private String pruefmittel;
    /**
     * pruefzeitpunkt and pruefzeitpunktId are set independently. Unlike in BauteilServer2AppSDTO,
     * setting one never updates or clears the other, so the two can disagree.
     */
    private PruefzeitpunktServer2AppSDTO pruefzeitpunkt;
    private Long pruefzeitpunktId;
    private Date datumErstellt;
    private String benutzerErstellt;
    private Boolean aktiv;
    /**
     * Boxed Integer, so null is possible and distinct from 0.
     */
    private Integer merkmalstatus;
    private String toleranzhinweis;
    private Long projektId;
    /**
     * Held as an id only; no bauteilTyp object is kept here.
     */
    private Long bauteilTypId;
    private List<MerkmalMIUServer2AppSDTO> merkmalMIUServer2AppSDTOList;

    /**
     * Returns the id property.
     * 
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the id property with the given away.
     * 
     * @param id
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Returns the bezeichnung property.
     * 
     * @return bezeichnung
     */
    public String getBezeichnung() {
        return bezeichnung;
    }

    /**
     * Sets the bezeichnung property with the given away.
     * 
     * @param bezeichnung
     */
    public void setBezeichnung(final String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    /**
     * Returns the bewertung property.
     * 
     * @return bewertung
     */
    public String getBewertung() {
        return bewertung;
    }

    /**
     * Sets the bewertung property with the given away.
     * 
     * @param bewertung
     */
    public void setBewertung(final String bewertung) {
        this.bewertung = bewertung;
    }

    /**
     * Returns the pruefhaeufigkeit property.
     * 
     * @return pruefhaeufigkeit
     */
    public String getPruefhaeufigkeit() {
        return pruefhaeufigkeit;
    }

    /**
     * Sets the pruefhaeufigkeit property with the given away.
     * 
     * @param pruefhaeufigkeit
     */
    public void setPruefhaeufigkeit(final String pruefhaeufigkeit) {
        this.pruefhaeufigkeit = pruefhaeufigkeit;
    }

    /**
     * Returns the pruefanleitung property.
     * 
     * @return pruefanleitung
     */
    public String getPruefanleitung() {
        return pruefanleitung;
    }

    /**
     * Sets the pruefanleitung property with the given away.
     * 
     * @param pruefanleitung
     */
    public void setPruefanleitung(final String pruefanleitung) {
        this.pruefanleitung = pruefanleitung;
    }

    /**
     * Returns the pruefmittel property.
     * 
     * @return pruefmittel
     */
    public String getPruefmittel() {
        return pruefmittel;
    }

    /**
     * Sets the pruefmittel property with the given away.
     * 
     * @param pruefmittel
     */
    public void setPruefmittel(final String pruefmittel) {
        this.pruefmittel = pruefmittel;
    }

    /**
     * Returns the datumErstellt property.
     * 
     * @return datumErstellt
     */
    public Date getDatumErstellt() {
        // Returns a fresh Date on each call, so callers cannot alter the stored value. A null
        // field is returned as null.
        return datumErstellt == null ? null : new DateTime(datumErstellt).toDate();
    }

    /**
     * Sets the datumErstellt property with the given away.
     * 
     * @param datumErstellt
     */
    public void setDatumErstellt(final Date datumErstellt) {
        // Copies the Date so later changes to the argument do not leak in. A null argument is
        // stored as null. The zone Joda uses makes no difference because a
        // Date holds only milliseconds.
        this.datumErstellt = datumErstellt == null ? null : new DateTime(datumErstellt).toDate();
    }

    /**
     * Returns the benutzerErstellt property.
     * 
     * @return benutzerErstellt
     */
    public String getBenutzerErstellt() {
        return benutzerErstellt;
    }

    /**
     * Sets the benutzerErstellt property with the given away.
     * 
     * @param benutzerErstellt
     */
    public void setBenutzerErstellt(final String benutzerErstellt) {
        this.benutzerErstellt = benutzerErstellt;
    }

    /**
     * Returns the aktiv property.
     * 
     * @return aktiv
     */
    public Boolean getAktiv() {
        return aktiv;
    }

    /**
     * Sets the aktiv property with the given away.
     * 
     * @param aktiv
     */
    public void setAktiv(final Boolean aktiv) {
        this.aktiv = aktiv;
    }

    /**
     * Returns the merkmalstatus property.
     * 
     * @return merkmalstatus
     */
    public Integer getMerkmalstatus() {
        return merkmalstatus;
    }

    /**
     * Sets the merkmalstatus property with the given away.
     * 
     * @param merkmalstatus
     */
    public void setMerkmalstatus(final Integer merkmalstatus) {
        this.merkmalstatus = merkmalstatus;
    }

    /**
     * Returns the toleranzhinweis property.
     * 
     * @return toleranzhinweis
     */
    public String getToleranzhinweis() {
        return toleranzhinweis;
    }

    /**
     * Sets the toleranzhinweis property with the given away.
     * 
     * @param toleranzhinweis
     */
    public void setToleranzhinweis(final String toleranzhinweis) {
        this.toleranzhinweis = toleranzhinweis;
    }

    /**
     * Returns the pruefzeitpunkt property.
     * 
     * @return pruefzeitpunkt
     */
    public PruefzeitpunktServer2AppSDTO getPruefzeitpunkt() {
        return pruefzeitpunkt;
    }

    /**
     * Sets the pruefzeitpunkt property with the given away.
     * 
     * @param pruefzeitpunkt
     */
    public void setPruefzeitpunkt(
            final PruefzeitpunktServer2AppSDTO pruefzeitpunkt) {
        this.pruefzeitpunkt = pruefzeitpunkt;
    }

    /**
     * Returns the projektId property.
     * 
     * @return projektId
     */
    public Long getProjektId() {
        return projektId;
    }

    /**
     * Sets the projektId property with the given away.
     * 
     * @param projektId
     */
    public void setProjektId(final Long projektId) {
        this.projektId = projektId;
    }

    /**
     * Returns the pruefzeitpunktId property.
     * 
     * @return pruefzeitpunktId
     */
    public Long getPruefzeitpunktId() {
        return pruefzeitpunktId;
    }

    /**
     * Sets the pruefzeitpunktId property with the given away.
     * 
     * @param pruefzeitpunktId
     */
    public void setPruefzeitpunktId(final Long pruefzeitpunktId) {
        this.pruefzeitpunktId = pruefzeitpunktId;
    }

    /**
     * Returns the merkmalMIUServer2AppSDTOList property.
     * 
     * @return merkmalMIUServer2AppSDTOList
     */
    public List<MerkmalMIUServer2AppSDTO> getMerkmalMIUServer2AppSDTOList() {
        return merkmalMIUServer2AppSDTOList;
    }

    /**
     * Sets the merkmalMIUServer2AppSDTOList property with the given away.
     * 
     * @param merkmalMIUServer2AppSDTOList
     */
    public void setMerkmalMIUServer2AppSDTOList(
            final List<MerkmalMIUServer2AppSDTO> merkmalMIUServer2AppSDTOList) {
        // Null is ignored, so the earlier list stays in place.
        if (merkmalMIUServer2AppSDTOList == null) {
            return;
        }
        this.merkmalMIUServer2AppSDTOList = merkmalMIUServer2AppSDTOList;
        // Each entry gets getId() as it is now. Call setId before this setter, or the entries keep
        // a null or old merkmalId.
        for (MerkmalMIUServer2AppSDTO merkmalMIUServer2AppSDTO : merkmalMIUServer2AppSDTOList) {
            merkmalMIUServer2AppSDTO.setMerkmalId(this.getId());
        }
    }

    /**
     * Returns the bauteilTypId property.
     * 
     * @return bauteilTypId
     */
    public Long getBauteilTypId() {
        return bauteilTypId;
    }

    /**
     * Sets the bauteilTypId property with the given away.
     * 
     * @param bauteilTypId
     */
    public void setBauteilTypId(Long bauteilTypId) {
        this.bauteilTypId = bauteilTypId;
    }

}
