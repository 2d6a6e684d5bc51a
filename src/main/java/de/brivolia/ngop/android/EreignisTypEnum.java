package de.brivolia.ngop.android;

/**
 * Event types, each with a German display text returned by getValue().
 */
public enum EreignisTypEnum
{
	SYSTEM("System"),
	STATUSUEBERGANG("Statusübergang"),
	ZEITBASIERTERUEBERGANG("Zeit basierter Übergang"),
	AUTOMATISCHERUEBERGANG("Automatischer Übergang"),
	UNTERAUFGABEERSTELLT("Unteraufgabe erstellt"),
	KOMMENTAR("Kommentar"),
	AUFGABEERSTELLT("Aufgabe erstellt"),
	/**
	 * AUFGABEERSTELLT, AUFGABEERSTELLTNQ and AUFGABEERSTELLTNOTES share the text "Aufgabe
	 * erstellt", so a value cannot be mapped back to a single constant.
	 */
	AUFGABEERSTELLTNQ("Aufgabe erstellt"),
	KOMMENTARINTERN("Kommentar intern"),
	EDITIERT("Editiert"),
	PRUEFUNG("Prüfung"),
	AUFGABEERSTELLTNOTES("Aufgabe erstellt"),
	AUFGABEAUFGERUFEN_WEB("Aufgabe aufgerufen"),
	AUFGABEAUFGERUFEN_EMAIL("Aufgabe aus E-Mail aufgerufen"),
	EMAIL_VERSENDET("E-Mail versendet"),
	DOKUMENTERSTELLT("Dokument erstellt");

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
	private EreignisTypEnum(String value)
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
