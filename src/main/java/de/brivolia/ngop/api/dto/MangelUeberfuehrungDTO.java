/*
 * Mutable JAXB bean grouping a Mangel id with a Raum, BauteilTyp, Bauteil, Merkmal, a sollwert
 * string and a Pruefungsaktivitaet. It refers to the Mangel only by id, while the other references
 * are nested DTOs. Every field starts null until set.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public final class MangelUeberfuehrungDTO {

	private RaumDTO raum;
	private Long mangelId;	
	private BauteilTypDTO bauteilTyp;
	private BauteilDTO bauteil;
	private MerkmalDTO merkmal;
	/**
	 * The sollwert here is a plain String, while BauteilDTO holds its sollwerte as a list of
	 * SollwertDTO; nothing in this class converts between the two.
	 */
	private String sollwert;
	private PruefungsaktivitaetDTO pruefungsaktivitaet;
	
	public RaumDTO getRaum() {
		return raum;
	}

	public void setRaum(RaumDTO raum) {
		this.raum = raum;
	}

	public BauteilTypDTO getBauteilTyp() {
		return bauteilTyp;
	}

	public void setBauteilTyp(BauteilTypDTO bauteilTyp) {
		this.bauteilTyp = bauteilTyp;
	}

	public Long getMangelId() {
		return mangelId;
	}

	public void setMangelId(Long mangelId) {
		this.mangelId = mangelId;
	}

	public BauteilDTO getBauteil() {
		return bauteil;
	}

	public void setBauteil(BauteilDTO bauteil) {
		this.bauteil = bauteil;
	}
	
	public MerkmalDTO getMerkmal() {
		return merkmal;
	}

	public void setMerkmal(MerkmalDTO merkmal) {
		this.merkmal = merkmal;
	}

	public String getSollwert() {
		return sollwert;
	}

	public void setSollwert(String sollwert) {
		this.sollwert = sollwert;
	}

	public PruefungsaktivitaetDTO getPruefungsaktivitaet() {
		return pruefungsaktivitaet;
	}

	public void setPruefungsaktivitaet(PruefungsaktivitaetDTO pruefungsaktivitaet) {
		this.pruefungsaktivitaet = pruefungsaktivitaet;
	}

	
}
