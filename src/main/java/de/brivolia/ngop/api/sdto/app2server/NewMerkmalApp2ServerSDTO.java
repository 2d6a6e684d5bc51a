/*
 * Describes one Merkmal created in the app, with its descriptive text fields, creation data and
 * active flag. It references Bauteiltyp, Gewerk, Projekt and Prüfzeitpunkt by id. Its Sollwerte
 * travel nested inside it as NewMerkmalSollwertApp2ServerSDTO entries, which carry no merkmalId
 * because the enclosing object supplies it. Sollwerte sent on their own go instead through the
 * newSollwerte list of App2ServerSDTO, whose type adds that merkmalId.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.Date;
import java.util.List;

public class NewMerkmalApp2ServerSDTO {

    private Boolean aktiv;

	private Long bauteiltypId;

    private String benutzerErstellt;

    private String bewertung;

    private String bezeichnung;

    private Date datumErstellt;

    private Long gewerkId;

    /**
     * Ids are Long wrappers, so a missing reference arrives as null rather than 0.
     */
    private Long projektId;

    private String pruefanleitung;

    /**
     * Prüfhäufigkeit, Bewertung and the other descriptive fields are plain strings; no format or
     * allowed values are enforced here.
     */
    private String pruefhaeufigkeit;

    private String pruefmittel;

    private Long pruefzeitpunktId;

   	/**
   	 * Unlike the attachment lists in the Mangel and activity types, this list has no initial
   	 * value, so it is null unless the client sends it.
   	 */
   	private List<NewMerkmalSollwertApp2ServerSDTO> sollwerte;

    private String toleranzhinweis;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getBewertung() {
        return bewertung;
    }

    public void setBewertung(String bewertung) {
        this.bewertung = bewertung;
    }

    public String getPruefhaeufigkeit() {
        return pruefhaeufigkeit;
    }

    public void setPruefhaeufigkeit(String pruefhaeufigkeit) {
        this.pruefhaeufigkeit = pruefhaeufigkeit;
    }

    public String getPruefanleitung() {
        return pruefanleitung;
    }

    public void setPruefanleitung(String pruefanleitung) {
        this.pruefanleitung = pruefanleitung;
    }

    public String getPruefmittel() {
        return pruefmittel;
    }

    public void setPruefmittel(String pruefmittel) {
        this.pruefmittel = pruefmittel;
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

    public Boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

    public String getToleranzhinweis() {
        return toleranzhinweis;
    }

    public void setToleranzhinweis(String toleranzhinweis) {
        this.toleranzhinweis = toleranzhinweis;
    }

    public Long getPruefzeitpunktId() {
        return pruefzeitpunktId;
    }

    public void setPruefzeitpunktId(Long pruefzeitpunktId) {
        this.pruefzeitpunktId = pruefzeitpunktId;
    }

    public Long getBauteiltypId() {
        return bauteiltypId;
    }

    public void setBauteiltypId(Long bauteiltypId) {
        this.bauteiltypId = bauteiltypId;
    }

    public Long getProjektId() {
        return projektId;
    }

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }

    public Long getGewerkId() {
        return gewerkId;
    }

    public void setGewerkId(Long gewerkId) {
        this.gewerkId = gewerkId;
    }

    public List<NewMerkmalSollwertApp2ServerSDTO> getSollwerte() {
        return sollwerte;
    }

    public void setSollwerte(List<NewMerkmalSollwertApp2ServerSDTO> sollwerte) {
        this.sollwerte = sollwerte;
    }
}
