/*
 * Links a process ID to an object-feature ID as a plain bean with no SDTO base class; both IDs are
 * nullable and stored unchecked.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class VorgangObjektMerkmalSDTO {

	private Long vorgangId;
	private Long objektMerkmalId;

	public Long getVorgangId() {
		return vorgangId;
	}

	public void setVorgangId(Long vorgangId) {
		this.vorgangId = vorgangId;
	}

	public Long getObjektMerkmalId() {
		return objektMerkmalId;
	}

	public void setObjektMerkmalId(Long objektMerkmalId) {
		this.objektMerkmalId = objektMerkmalId;
	}
}
