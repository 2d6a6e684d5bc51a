package de.brivolia.ngop.android.events;

/**
 * results event of the database layer after updating an {@link de.brivolia.ngop.android.orm.generated.Aufgabe}
 * 
 */
public class AufgabeUpdatedEvent {

	/**
	 * Final, so the event keeps the id it was posted with; the boxed id may be null.
	 */
	private final Long aufgabeId;

	/**
	 * @param aufgabeId the id of the updated Aufgabe
	 */
	public AufgabeUpdatedEvent(Long aufgabeId) {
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
