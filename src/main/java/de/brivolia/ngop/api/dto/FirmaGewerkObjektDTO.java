/*
 * Mutable JAXB bean pairing an id with three plain strings, firma, gewerk and objekt, rather than
 * nested DTOs; every field starts null until set.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public final class FirmaGewerkObjektDTO {
	
	private String firma;
	private String gewerk;
	private String objekt;
	private Long id;
	
	public String getFirma() {
		return firma;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	public String getGewerk() {
		return gewerk;
	}

	public void setGewerk(String gewerk) {
		this.gewerk = gewerk;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}



	public String getObjekt() {
		return objekt;
	}

	public void setObjekt(String objekt) {
		this.objekt = objekt;
	}

}
