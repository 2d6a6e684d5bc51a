/*
 * Holds a confirmation message for one status transition, referenced by its ID, in addition to
 * what BaseSDTO carries; both values are stored without checks.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class StatusuebergangBestaetigungSDTO extends BaseSDTO {
	private Long statusuebergangId;
	private String nachricht;

	public Long getStatusuebergangId() {
		return statusuebergangId;
	}

	public void setStatusuebergangId(Long statusuebergangId) {
		this.statusuebergangId = statusuebergangId;
	}

	public String getNachricht() {
		return nachricht;
	}

	public void setNachricht(String nachricht) {
		this.nachricht = nachricht;
	}
}
