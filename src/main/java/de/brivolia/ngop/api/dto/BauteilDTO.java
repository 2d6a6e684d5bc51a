/*
 * Adds a list of SollwertDTO entries, a kennziffer string and a nested BauteilTypDTO to the fields
 * inherited from AbstractObjektDTO.
 */
package de.brivolia.ngop.api.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public final class BauteilDTO extends AbstractObjektDTO {
	
	/**
	 * There is no constructor setting defaults, so this and the other fields stay null until their
	 * setters run.
	 */
	private List<SollwertDTO> sollwerte;
	private String kennziffer;
	private BauteilTypDTO bauteilTyp;
	
	public List<SollwertDTO> getSollwerte() {
		return this.sollwerte;
	}
	
	public void setSollwerte(List<SollwertDTO> sollwerte) {
		this.sollwerte = sollwerte;
	}
	
	public String getKennziffer() {
		return kennziffer;
	}
	
	public void setKennziffer(String kennziffer) {
		this.kennziffer = kennziffer;
	}

	public BauteilTypDTO getBauteilTyp() {
		return bauteilTyp;
	}

	public void setBauteilTyp(BauteilTypDTO bauteilTyp) {
		this.bauteilTyp = bauteilTyp;
	}
	
}
