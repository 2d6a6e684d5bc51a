/*
 * Holds one open complaint: the object-feature ID, a company ID, a deadline and a negative
 * inspection reference, all nullable and set without checks.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class OpenedReklamationSDTO extends BaseSDTO {

	private Long objektMerkmalId;
	/**
	 * getFrist returns the stored Date instance itself, and setFrist keeps the caller's instance,
	 * so later changes to that Date show up here.
	 */
	private Date frist;
	private Long firmaId;
	private Long negativPruefung;

	public Long getFirmaId() {
		return firmaId;
	}

	public void setFirmaId(Long firmaId) {
		this.firmaId = firmaId;
	}

	public Date getFrist() {
		return frist;
	}

	public void setFrist(Date frist) {
		this.frist = frist;
	}

	public Long getNegativPruefung() {
		return negativPruefung;
	}

	public void setNegativPruefung(Long negativPruefung) {
		this.negativPruefung = negativPruefung;
	}

	public Long getObjektMerkmalId() {
		return objektMerkmalId;
	}

	public void setObjektMerkmalId(Long objektMerkmalId) {
		this.objektMerkmalId = objektMerkmalId;
	}
}
