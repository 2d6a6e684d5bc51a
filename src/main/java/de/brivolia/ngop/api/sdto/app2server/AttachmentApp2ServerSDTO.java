package de.brivolia.ngop.api.sdto.app2server;

import de.brivolia.ngop.api.dto.AttachmentDTO;

/**
 * Adds the links to app-side records on top of the fields inherited from AttachmentDTO.
 */
public class AttachmentApp2ServerSDTO extends AttachmentDTO {

	// Links the attachment to a Mangel or a Prüfaktivität of the app
	private Long appPruefaktivitaetId;
	/**
	 * Both links are nullable, and nothing here enforces that exactly one of them is set.
	 */
	private Long appMangelId;

	public Long getAppPruefaktivitaetId() {
		return appPruefaktivitaetId;
	}

	public void setAppPruefaktivitaetId(Long appPruefaktivitaetId) {
		this.appPruefaktivitaetId = appPruefaktivitaetId;
	}

	public Long getAppMangelId() {
		return appMangelId;
	}

	public void setAppMangelId(Long appMangelId) {
		this.appMangelId = appMangelId;
	}
}
