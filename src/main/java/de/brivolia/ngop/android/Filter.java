/*
 * Defines the filter criteria, each with a display label returned by getName(), and exposes four
 * fixed subsets of them through static getters. The same constant can appear in several subsets;
 * ORTE is in all four.
 */
package de.brivolia.ngop.android;

public enum Filter
{
	ORTE("Orte/Bauteile"),
	GEWERK("Gewerk"),
	MERKMAL("Merkmal"),
	STATUS("Status"),
	EINHEIT("Einheit"),
	FIRMA("Firma"),
	ANSPRECHPARTNER("Ansprechpartner"),
	AUFNAHMEZEITPUNKT("Aufnahmezeitpunkt"),
	BEARBEITUNGSZEITRAUM("Bearbeitungszeitraum"),
	OBJEKTTYP("Objekttyp"),
	ERSTELLT_VON("Erstellt von"),
	STARTDATUM("Startdatum"), 
	ENDDATUM("Enddatum");

	/**
	 * Count of all constants (13). It is derived from values(), so adding a constant updates it
	 * automatically.
	 */
	private static final int size;

	private static final Filter[] aufgabenFilter = { ORTE, GEWERK, MERKMAL, STATUS, EINHEIT,
			FIRMA, ANSPRECHPARTNER, AUFNAHMEZEITPUNKT, BEARBEITUNGSZEITRAUM, OBJEKTTYP };

	private static final Filter[] dokumentationFilter = { ORTE, GEWERK, MERKMAL, ERSTELLT_VON, OBJEKTTYP, FIRMA, STARTDATUM, ENDDATUM };

	private static final Filter[] createDokumentationFilter = { ORTE, GEWERK, MERKMAL, OBJEKTTYP, FIRMA };
	
	private static final Filter[] begehungFilter = { ORTE, AUFNAHMEZEITPUNKT };

	/**
	 * Runs after every constant is built, so values() is complete here.
	 */
	static
	{
		size = values().length;
	}

	/**
	 * Display label; it is separate from the built-in name().
	 */
	private final String name;

	private Filter(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public static int getSize()
	{
		return size;
	}

	public static Filter[] getAufgabenFilter()
	{
		return aufgabenFilter;
	}

	public static Filter[] getDokumentationFilter()
	{
		return dokumentationFilter;
	}

	public static Filter[] getCreateDokumentationFilter()
	{
		return createDokumentationFilter;
	}

	public static Filter[] getBegehungFilter()
	{
		return begehungFilter;
	}
}
