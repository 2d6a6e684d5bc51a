/*
 * Carries one bundle of data from server to app: a version string, one project, and lists of
 * Bauteil types, Pruefzeitpunkte and Merkmale. PUBLIC_MEMBER access makes JAXB map the public
 * getter/setter pairs rather than the private fields. So a new property needs both accessors to
 * show up in the XML. Setters store the given reference without copying or checks, and each
 * property stays null until it is set.
 */
package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The SuperDTO that is used for app up- and download.
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class Server2AppSDTO {

	/**
	 * Reaches the XML only through the getNgOpVersion/setNgOpVersion pair, which sits at the end
	 * of the class.
	 */
	private String ngOpVersion;
	private ProjektServer2AppSDTO projekt;
	private List<BauteilTypServer2AppSDTO> bauteilTypList; 
	private List<PruefzeitpunktServer2AppSDTO> pruefzeitpunktList;
	private List<MerkmalServer2AppSDTO> merkmalList;
	
	public ProjektServer2AppSDTO getProjekt() {
		return projekt;
	}
	public void setProjekt(ProjektServer2AppSDTO projekt) {
		this.projekt = projekt;
	}
	public List<BauteilTypServer2AppSDTO> getBauteilTypList() {
		return bauteilTypList;
	}
	public void setBauteilTypList(List<BauteilTypServer2AppSDTO> bauteilTypList) {
		this.bauteilTypList = bauteilTypList;
	}
	public List<PruefzeitpunktServer2AppSDTO> getPruefzeitpunktList() {
		return pruefzeitpunktList;
	}
	public void setPruefzeitpunktList(
			List<PruefzeitpunktServer2AppSDTO> pruefzeitpunktList) {
		this.pruefzeitpunktList = pruefzeitpunktList;
	}
	public List<MerkmalServer2AppSDTO> getMerkmalList() {
		return merkmalList;
	}
	public void setMerkmalList(List<MerkmalServer2AppSDTO> merkmalList) {
		this.merkmalList = merkmalList;
	}
	public void setNgOpVersion(String ngOpVersion) {
		this.ngOpVersion = ngOpVersion;
	}
	public String getNgOpVersion() {
		return ngOpVersion;
	}
}
