/*
 * Pairs a status-transition ID with a task ID; it extends no SDTO base class, so it carries only
 * these two nullable IDs.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class StatusuebergangAufgabeSDTO {

	private Long statusuebergangId;
	private Long aufgabeId;

	public Long getStatusuebergangId() {
		return statusuebergangId;
	}

	public void setStatusuebergangId(Long statusuebergangId) {
		this.statusuebergangId = statusuebergangId;
	}

	public Long getAufgabeId() {
		return aufgabeId;
	}

	public void setAufgabeId(Long aufgabeId) {
		this.aufgabeId = aufgabeId;
	}
}
