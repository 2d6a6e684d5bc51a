/*
 * Carries one inspection: a result flag, a measured value, a note, an object-feature ID and
 * revision, plus the creation date and creating user. Unlike PruefungEreignisSDTO, it holds an
 * object-feature ID and creation data instead of an event ID.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class PruefungSDTO extends BaseSDTO {

	private Boolean ergebnis;
	private String istwert;
	private Long objektMerkmalId;
	private String notiz;
	/**
	 * The getter returns and the setter keeps the same Date instance, so changing that Date
	 * elsewhere also changes this object.
	 */
	private Date datumErstellt;
	private String benutzerErstellt;
	private Integer objektMerkmalRevision;

	public Boolean getErgebnis() {
		return ergebnis;
	}

	public void setErgebnis(Boolean ergebnis) {
		this.ergebnis = ergebnis;
	}

	public String getIstwert() {
		return istwert;
	}

	public void setIstwert(String istwert) {
		this.istwert = istwert;
	}

	public Long getObjektMerkmalId() {
		return objektMerkmalId;
	}

	public void setObjektMerkmalId(Long objektMerkmalId) {
		this.objektMerkmalId = objektMerkmalId;
	}

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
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

	public Integer getObjektMerkmalRevision() {
		return objektMerkmalRevision;
	}

	public void setObjektMerkmalRevision(Integer objektMerkmalRevision) {
		this.objektMerkmalRevision = objektMerkmalRevision;
	}

}
