package de.brivolia.ngop.android.events;

/**
 * results event of the creation of a dokumentation Aufgabe in the database layer
 * 
 */
public class NewAufgabeCreatedEvent {

	/**
	 * Final, so the event keeps the id of the created Aufgabe; it may be null.
	 */
	private final Long aufgabeId;

	/**
	 * @param aufgabeId the id of the created Aufgabe
	 */
	public NewAufgabeCreatedEvent(Long aufgabeId) {
		super();
		this.aufgabeId = aufgabeId;
	}

	/**
	 * @return the aufgabeId
	 */
	public Long getAufgabeId() {
		return aufgabeId;
	}

}
