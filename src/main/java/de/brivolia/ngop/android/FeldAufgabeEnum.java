package de.brivolia.ngop.android;

/**
 * Maps task fields to dotted keys under the "aufgabe." prefix; key suffixes differ from constant
 * names, e.g. PERSON_AUFTRAG_NEHMER uses "aufgabe.personAuftragnehmer".
 */
public enum FeldAufgabeEnum
{
	AUGGABE_NUMMER("aufgabe.aufgabennummer"),
	DATUM_FRIST("aufgabe.frist"),
	DATUM_AUFFORDERUNG("aufgabe.aufforderung"),
	AUFTRAG("aufgabe.auftrag"),
	PERSON_AUFTRAG_NEHMER("aufgabe.personAuftragnehmer"),
	PERSON_AUFTRAG_GEBER("aufgabe.personAuftraggeber"),
	OBJEKT("aufgabe.objekt"),
	STICHWORT("aufgabe.stichwort"),
	STATUS_NAME("aufgabe.statusName"),
	PREVIOUS_STATUS_NAME("aufgabe.previousStatusName"),
	BESCHREIBUNG_EXTERN("aufgabe.beschreibungExtern"),
	BESCHREIBUNG_INTERN("aufgabe.beschreibungIntern");

	/**
	 * Holds the value of the current enum instance and is fetched by
	 * <code>getValue()</code>.
	 */
	private final String value;

	/**
	 * Constructs an enum instance with its correspondent value.
	 * 
	 * @param value
	 *            the value to assign to the enum type.
	 */
	private FeldAufgabeEnum(String value)
	{
		this.value = value;
	}

	/**
	 * Gets the value of the enum instance.
	 * 
	 * @return the value that the enum holds.
	 */
	public String getValue()
	{
		return value;
	}
}
