/*
 * Carries one Sollwert to the app with its ids, its Merkmal and its Pruefaktivitaeten. The Merkmal
 * is held both as an object and as an id, and the two setters keep them from disagreeing. Setting
 * the Pruefaktivitaeten stamps this object's current id onto each of them, so setId has to run
 * before setPruefaktivitaeten.
 */
package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

/**
 * SDTO for the app that holds all the information of the client SollwertEntity
 * and its parents.
 */
public final class SollwertServer2AppSDTO {
	private Long id;

	private Long bauteilId;

	private Long merkmalId;
	private MerkmalServer2AppSDTO merkmal;

	private String sollwert;
	private Boolean pruefanforderung;
	private List<PruefaktivitaetServer2AppSDTO> pruefaktivitaeten;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getBauteilId() {
		return bauteilId;
	}

	public void setBauteilId(Long bauteilId) {
		this.bauteilId = bauteilId;
	}

	public MerkmalServer2AppSDTO getMerkmal() {
		return merkmal;
	}

	/**
	 * Derives merkmalId from the object so the two always agree. A null merkmal clears
	 * merkmalId as well.
	 */
	public void setMerkmal(MerkmalServer2AppSDTO merkmal) {
		this.merkmal = merkmal;
		this.merkmalId = merkmal == null ? null : merkmal.getId();
	}

	public Long getMerkmalId() {
		return merkmalId;
	}

	public void setMerkmalId(Long merkmalId) {
		this.merkmalId = merkmalId;
		// Drops the object so that a Merkmal set earlier with a different id cannot contradict the
		// new id. After this, getMerkmal returns null.
		this.merkmal = null;
	}

	public List<PruefaktivitaetServer2AppSDTO> getPruefaktivitaeten() {
		return pruefaktivitaeten;
	}

	public void setPruefaktivitaeten(List<PruefaktivitaetServer2AppSDTO> pruefaktivitaeten) {
		this.pruefaktivitaeten = pruefaktivitaeten;

		// A null list is stored and nothing is stamped. An empty list passes through the loop zero
		// times.
		if (pruefaktivitaeten == null) {
			return;
		}

		for (PruefaktivitaetServer2AppSDTO sdto : pruefaktivitaeten) {
			// Reads the id at call time: with id 7, each child gets sollwertId 7; with no id yet,
			// they get null; and a later setId does not reach them. A null element in the list
			// throws NullPointerException.
			sdto.setSollwertId(getId());
		}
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
}
