/*
 * Carries one object-feature record as a plain bean: IDs of an object, a feature and a last
 * inspection, a target value with its source, an inspection flag and a feature revision. Every
 * field is a nullable wrapper, each getter returns its field as stored, and each setter overwrites
 * it without checks.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class ObjektMerkmalSDTO extends BaseRevisionSDTO {
	private Long objektId;
	private Long merkmalId;
	private String sollwert;
	private Boolean pruefanforderung;
	private Long letztePruefungId;
	private Integer merkmalRevision;
	private String sollwertquelle;

	public Long getObjektId() {
		return objektId;
	}

	public void setObjektId(Long objektId) {
		this.objektId = objektId;
	}

	public Long getMerkmalId() {
		return merkmalId;
	}

	public void setMerkmalId(Long merkmalId) {
		this.merkmalId = merkmalId;
	}

	public String getSollwert() {
		return sollwert;
	}

	public void setSollwert(String sollwert) {
		this.sollwert = sollwert;
	}

	public Boolean getPruefanforderung() {
		return pruefanforderung;
	}

	public void setPruefanforderung(Boolean pruefanforderung) {
		this.pruefanforderung = pruefanforderung;
	}

	/**
	 * These two overrides read and write the revision field inherited from BaseRevisionSDTO;
	 * merkmalRevision below is a separate value that they never touch.
	 */
	@Override
	public Integer getRevision() {
		return revision;
	}

	@Override
	public void setRevision(Integer revision) {
		this.revision = revision;
	}

	public Long getLetztePruefungId() {
		return letztePruefungId;
	}

	public void setLetztePruefungId(Long letztePruefungId) {
		this.letztePruefungId = letztePruefungId;
	}

	public Integer getMerkmalRevision() {
		return merkmalRevision;
	}

	public void setMerkmalRevision(Integer merkmalRevision) {
		this.merkmalRevision = merkmalRevision;
	}

	public String getSollwertquelle() {
		return sollwertquelle;
	}

	public void setSollwertquelle(String sollwertquelle) {
		this.sollwertquelle = sollwertquelle;
	}

}
