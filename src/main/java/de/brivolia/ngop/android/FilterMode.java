/*
 * Lists the filter modes; the constants carry no values.
 */
package de.brivolia.ngop.android;

public enum FilterMode
{
	PRUEFUNG,
	GEFUERTE_PRUEFUNG,
	FOTO,
	DOKUMENT,
	ADHOC,
	CREATEDOK,
	BEGEHUNG,
	CREATE_BEGEHUNG,
	AUFGABE_STATUSUEBERGANG_FELD;

	private FilterMode()
	{

	}
}
