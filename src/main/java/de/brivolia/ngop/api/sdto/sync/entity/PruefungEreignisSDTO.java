/*
 * Records one inspection result tied to an event ID: a pass or fail flag, a measured value, a note
 * and an object-feature revision number. Each field is stored and returned unchanged.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class PruefungEreignisSDTO extends BaseSDTO {

	private Long ereignisId;
	/**
	 * Has three values: true, false, or null when unset; check for null before unboxing to
	 * boolean.
	 */
	private Boolean ergebnis;
	private String istwert;
	private String notiz;
	private Integer objektMerkmalRevision;

	public String getIstwert() {
		return istwert;
	}

	public void setIstwert(String istwert) {
		this.istwert = istwert;
	}

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public Integer getObjektMerkmalRevision() {
		return objektMerkmalRevision;
	}

	public void setObjektMerkmalRevision(Integer objektMerkmalRevision) {
		this.objektMerkmalRevision = objektMerkmalRevision;
	}

	public Long getEreignisId() {
		return ereignisId;
	}

	public void setEreignisId(Long ereignisId) {
		this.ereignisId = ereignisId;
	}

	public Boolean getErgebnis() {
		return ergebnis;
	}

	public void setErgebnis(Boolean ergebnis) {
		this.ergebnis = ergebnis;
	}

}
