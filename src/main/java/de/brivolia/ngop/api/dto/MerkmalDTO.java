/*
 * Mutable JAXB bean for a Merkmal: id, bezeichnung, merkmalstatus and an aktiv flag, the Gewerk
 * and Projekt it belongs to, the id of its Bauteil type, several Pruef text fields with a
 * toleranzhinweis, a Pruefzeitpunkt, and a list of sollwertvorlagen strings. The Bauteil type is
 * linked by id only, while Gewerk, Projekt and Pruefzeitpunkt are nested DTOs. No constructor sets
 * defaults, so every field starts null.
 */
package de.brivolia.ngop.api.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType (XmlAccessType.PUBLIC_MEMBER)
public final class MerkmalDTO {
	
    private Long id;
    private String bezeichnung;
    // This is a bare id rather than a nested BauteilTypDTO like the one BauteilDTO carries, so
    // serialized output holds only the number.
    private Long bauteiltypId;
	private GewerkDTO gewerk;
	private ProjektDTO projekt;
	// Because this is a boxed Boolean that starts null, unboxing it without a null check throws
	// NullPointerException.
	private Boolean aktiv;	
    private String bewertung;
    private String pruefanleitung;

    private String pruefmittel;
    private String pruefhaeufigkeit;
    private PruefzeitpunktDTO pruefzeitpunkt;
    private String toleranzhinweis;
    private String merkmalstatus;
    // The setter stores this list by reference and the getter returns that same list, so changes a
    // caller makes after setSollwertvorlagen show up here.
    private List<String> sollwertvorlagen;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}
	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public String getMerkmalstatus() {
		return merkmalstatus;
	}
	public void setMerkmalstatus(String merkmalstatus) {
		this.merkmalstatus = merkmalstatus;
	}

    public ProjektDTO getProjekt() {
		return projekt;
	}
	public void setProjekt(ProjektDTO projekt) {
		this.projekt = projekt;
	}

	public String getBewertung() {
		return bewertung;
	}
	public void setBewertung(String bewertung) {
		this.bewertung = bewertung;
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

	public String getPruefhaeufigkeit() {
		return pruefhaeufigkeit;
	}
	public void setPruefhaeufigkeit(String pruefhaeufigkeit) {
		this.pruefhaeufigkeit = pruefhaeufigkeit;
	}

	public PruefzeitpunktDTO getPruefzeitpunkt() {
		return pruefzeitpunkt;
	}
	public void setPruefzeitpunkt(PruefzeitpunktDTO pruefzeitpunkt) {
		this.pruefzeitpunkt = pruefzeitpunkt;
	}

	public String getToleranzhinweis() {
		return toleranzhinweis;
	}
	public void setToleranzhinweis(String toleranzhinweis) {
		this.toleranzhinweis = toleranzhinweis;
	}

	public List<String> getSollwertvorlagen() {
		return sollwertvorlagen;
	}
	public void setSollwertvorlagen(List<String> sollwertvorlagen) {
		this.sollwertvorlagen = sollwertvorlagen;
	}
	
	public void setAktiv(Boolean aktiv) {
		this.aktiv = aktiv;
	}
	public Boolean getAktiv() {
		return aktiv;
	}
	
	public GewerkDTO getGewerk() {
		return this.gewerk;
	}
	
	// The parameter is named gewerkDTO, but the method still sets the gewerk property, and JAXB
	// pairs it with getGewerk by the method names alone.
	public void setGewerk(GewerkDTO gewerkDTO) {
		this.gewerk = gewerkDTO;
	}
	
	public Long getBauteiltypId() {
		return this.bauteiltypId;
	}
	
	public void setBauteiltypId(Long bauteiltypId) {
		this.bauteiltypId = bauteiltypId;
	}
	
}
