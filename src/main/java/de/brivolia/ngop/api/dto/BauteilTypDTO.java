/*
 * Mutable JAXB bean for a Bauteil type: id, name and kuerzel, the flags aktiv and platzhalter, and
 * three Pruefungen counts. All fields are boxed wrappers that start null, so a missing value stays
 * distinct from false or zero.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
@XmlAccessorType (XmlAccessType.PUBLIC_MEMBER )
public final class BauteilTypDTO {
	
	// Because this is a boxed Boolean that may be null, unboxing it without a null check throws
	// NullPointerException.
	private Boolean aktiv;
	private String kuerzel;
	private String name;
	private Long id;
	private Boolean platzhalter;
	// The three counts are plain values set from outside; nothing here keeps them consistent with
	// one another or derives a total.
	private Long numPruefungenOffen;
	private Long numPruefungenAbgeschlossen;
	private Long numPruefungenUnvollstaendigGeplant;
	
	public Boolean getAktiv() {
		return this.aktiv;
	}

	public void setAktiv(Boolean aktiv) {
		this.aktiv = aktiv;
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getPlatzhalter() {
		return platzhalter;
	}

	public void setPlatzhalter(Boolean platzhalter) {
		this.platzhalter = platzhalter;
	}

	public Long getNumPruefungenOffen() {
		return this.numPruefungenOffen;
	}

	public void setNumPruefungenOffen(Long numPruefungenOffen) {
		this.numPruefungenOffen = numPruefungenOffen;
	}

	public Long getNumPruefungenAbgeschlossen() {
		return numPruefungenAbgeschlossen;
	}

	public void setNumPruefungenAbgeschlossen(Long numPruefungenAbgeschlossen) {
		this.numPruefungenAbgeschlossen = numPruefungenAbgeschlossen;
	}

	public Long getNumPruefungenUnvollstaendigGeplant() {
		return numPruefungenUnvollstaendigGeplant;
	}

	public void setNumPruefungenUnvollstaendigGeplant(Long numPruefungenUnvollstaendigGeplant) {
		this.numPruefungenUnvollstaendigGeplant = numPruefungenUnvollstaendigGeplant;
	}
	
}
